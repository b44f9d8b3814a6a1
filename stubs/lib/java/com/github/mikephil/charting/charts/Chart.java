// Stand-in for MPAndroidChart's Chart (library not served): a plain renderer base keeping data, legend, marker and selection listener; a tap selects an entry.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    protected Highlight highlight;
    private boolean highlightPerTapEnabled = true;
    protected float phaseX = 1f;
    protected float phaseY = 1f;
    protected final float density;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                return drag(e2.getX(), e2.getY(), dx, dy);
            }
        });
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** A drag here stops with the finger, so there is no deceleration to tune. */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    /** Selects the first of the given highlights; null or empty clears the selection. */
    public void highlightValues(Highlight[] highs) {
        // Every highlight after the first is dropped here, whereas MPAndroidChart keeps and draws
        // all the highlights it is given.
        highlight = highs == null || highs.length == 0 ? null : highs[0];
        invalidate();
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, null, true);
    }

    public void animateY(int durationMillis) {
        animate(durationMillis, null, false);
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        animate(durationMillis, easing, false);
    }

    private void animate(int durationMillis, TimeInterpolator easing, boolean alongX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        // With no easing the ValueAnimator keeps Android's default accelerate-decelerate
        // interpolator, whereas MPAndroidChart animates linearly when no easing is given.
        if (easing != null) animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (alongX) phaseX = (float) a.getAnimatedValue();
            else phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The entry under (x, y) as a highlight, or null when none is there. */
    protected abstract Highlight highlightAt(float x, float y);

    protected abstract Entry entryFor(Highlight h);

    /** Colours and names the legend lists. */
    protected abstract void legendEntries(List<Integer> colors, List<String> labels);

    /** Handles a drag by (dx, dy) that ended at (x, y); returns whether it was used. */
    protected boolean drag(float x, float y, float dx, float dy) {
        return false;
    }

    private void tap(float x, float y) {
        if (!highlightPerTapEnabled || data == null) return;
        Highlight h = highlightAt(x, y);
        boolean same = h != null && highlight != null && h.getX() == highlight.getX()
                && h.getDataSetIndex() == highlight.getDataSetIndex();
        if (h == null || same) {
            highlight = null;
            invalidate();
            if (selectionListener != null) selectionListener.onNothingSelected();
        } else {
            highlight = h;
            invalidate();
            if (selectionListener != null) selectionListener.onValueSelected(entryFor(h), h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    protected void drawMarker(Canvas canvas, Entry e, float posX, float posY) {
        if (marker == null || e == null) return;
        marker.refreshContent(e, highlight);
        marker.draw(canvas, posX, posY);
    }

    /** Height in px the legend takes, laid out in rows across {@code width}. */
    protected float legendHeight(float width) {
        return legend.isEnabled() ? legendRows(width).size() * legendLineHeight() : 0f;
    }

    private float legendLineHeight() {
        return Math.max(legend.getTextSize(), legend.getFormSize()) * density + legend.getYEntrySpace() * density + 4 * density;
    }

    /** Rows of legend entry indices; a vertical legend puts each entry on its own row. */
    private List<List<Integer>> legendRows(float width) {
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        legendEntries(colors, labels);
        paint.setTextSize(legend.getTextSize() * density);
        List<List<Integer>> rows = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float used = 0;
        for (int i = 0; i < labels.size(); i++) {
            float w = entryWidth(labels.get(i));
            boolean wrap = legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    || (legend.isWordWrapEnabled() && used + w > width);
            if (wrap && !row.isEmpty()) {
                rows.add(row);
                row = new ArrayList<>();
                used = 0;
            }
            row.add(i);
            used += w;
        }
        if (!row.isEmpty()) rows.add(row);
        return rows;
    }

    private float entryWidth(String label) {
        return (legend.getFormSize() + legend.getFormToTextSpace() + legend.getXEntrySpace()) * density + paint.measureText(label);
    }

    /** Draws the legend in rows inside the band from {@code top} across the view's width. */
    protected void drawLegend(Canvas canvas, float top) {
        if (!legend.isEnabled()) return;
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        legendEntries(colors, labels);
        float lineHeight = legendLineHeight();
        float form = legend.getFormSize() * density;
        float y = top;
        paint.setTextAlign(Paint.Align.LEFT);
        for (List<Integer> row : legendRows(getWidth())) {
            paint.setTextSize(legend.getTextSize() * density);
            float rowWidth = 0;
            for (int i : row) rowWidth += entryWidth(labels.get(i));
            float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT ? 0
                    : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                    ? getWidth() - rowWidth : (getWidth() - rowWidth) / 2;
            float centerY = y + lineHeight / 2;
            for (int i : row) {
                paint.setColor(colors.get(i));
                if (legend.getForm() == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + form / 2, centerY, form / 2, paint);
                else canvas.drawRect(x, centerY - form / 2, x + form, centerY + form / 2, paint);
                paint.setColor(legend.getTextColor());
                float textX = x + form + legend.getFormToTextSpace() * density;
                canvas.drawText(labels.get(i), textX, centerY + paint.getTextSize() / 3, paint);
                x += entryWidth(labels.get(i));
            }
            y += lineHeight;
        }
    }

    /** A number as axis text: whole numbers without decimals. */
    protected static String plain(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }
}
