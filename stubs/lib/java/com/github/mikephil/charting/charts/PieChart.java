// Stand-in for MPAndroidChart's PieChart (library not served): draws the slices plainly with their values and labels, turns on drag, a tap selects a slice.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean drawEntryLabels = true;
    private boolean rotationEnabled = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean usePercentValues;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    /** Angle in degrees, clockwise from 3 o'clock, where the first slice starts. */
    private float rotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Radius of the hole in the middle, in percent of the pie's radius. */
    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
        invalidate();
    }

    /** No centre text is ever given to this stand-in, so there is nothing to switch. */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
        invalidate();
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
        invalidate();
    }

    private PieDataSet dataSet() {
        return data == null || data.getDataSets().isEmpty() ? null : data.getDataSet();
    }

    private float total() {
        float total = 0;
        for (PieEntry e : dataSet().getValues()) total += e.getValue();
        return total;
    }

    private boolean labelsOutside() {
        return dataSet().getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
    }

    private float legendSpace() {
        return getLegend().isDrawInsideEnabled() ? 0 : legendHeight(getWidth());
    }

    private boolean legendOnTop() {
        return getLegend().getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
    }

    private float centerX() {
        return getWidth() / 2f;
    }

    private float centerY() {
        float top = legendOnTop() ? legendSpace() : 0;
        return top + (getHeight() - legendSpace()) / 2f;
    }

    private float radius() {
        float size = Math.min(getWidth(), getHeight() - legendSpace()) / 2f - dataSet().getSelectionShift() * density;
        return Math.max(0f, labelsOutside() ? size * 0.7f : size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PieDataSet set = dataSet();
        if (set == null || getWidth() == 0) return;
        float total = total();
        float cx = centerX(), cy = centerY(), r = radius();
        float angle = rotationAngle;
        List<PieEntry> values = set.getValues();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < values.size(); i++) {
            float sweep = total == 0 ? 0 : values.get(i).getValue() / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2);
            float shift = highlight != null && (int) highlight.getX() == i ? set.getSelectionShift() * density : 0;
            float sx = cx + (float) Math.cos(mid) * shift, sy = cy + (float) Math.sin(mid) * shift;
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(sx - r, sy - r, sx + r, sy + r), angle, sweep, true, paint);
            angle += sweep;
        }
        if (transparentCircleRadius > 0) {
            paint.setColor(0x64FFFFFF);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
        }
        if (holeRadius > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        drawTexts(canvas, set, total, cx, cy, r);
        drawLegend(canvas, legendOnTop() ? 0 : getHeight() - legendHeight(getWidth()));
    }

    /** Each slice's value and, when switched on, its label: inside the slice, or outside at the end of a line. */
    private void drawTexts(Canvas canvas, PieDataSet set, float total, float cx, float cy, float r) {
        boolean values = data.isDrawValuesEnabled();
        if (!values && !drawEntryLabels) return;
        boolean outside = labelsOutside();
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = total == 0 ? 0 : e.getValue() / total * 360f * phaseY;
            double mid = Math.toRadians(angle + sweep / 2);
            angle += sweep;
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            float at = outside ? r * (1 + set.getValueLinePart1Length() * 0.5f) : r * (0.5f + holeRadius / 200f);
            float x = cx + cos * at, y = cy + sin * at;
            // One straight line is drawn from the slice to the value, and the second line length
            // is never read; the library draws a two-part value line whose second part runs
            // horizontally.
            if (outside) {
                float from = r * set.getValueLinePart1OffsetPercentage() / 100f;
                paint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : Color.BLACK);
                canvas.drawLine(cx + cos * from, cy + sin * from, x, y, paint);
                paint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            }
            if (values) {
                float shown = usePercentValues ? (total == 0 ? 0 : e.getValue() / total * 100f) : e.getValue();
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize() * density);
                String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(shown) : plain(shown);
                canvas.drawText(text, x, y, paint);
            }
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize * density);
                // The label always sits 1.2 text heights below the value point, even with values
                // off; the library centres a label that is drawn alone on that point.
                canvas.drawText(e.getLabel(), x, y + paint.getTextSize() * 1.2f, paint);
            }
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        PieDataSet set = dataSet();
        if (set == null || !set.isHighlightEnabled() || getWidth() == 0) return null;
        float dx = x - centerX(), dy = y - centerY();
        float r = radius();
        float distance = (float) Math.hypot(dx, dy);
        if (distance > r || distance < r * holeRadius / 100f) return null;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float fromStart = ((angle - rotationAngle) % 360f + 360f) % 360f;
        float total = total(), passed = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            passed += total == 0 ? 0 : set.getEntryForIndex(i).getValue() / total * 360f;
            if (fromStart < passed) return new Highlight(i, 0);
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        PieDataSet set = dataSet();
        int index = (int) h.getX();
        return set == null || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }

    @Override
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        PieDataSet set = dataSet();
        if (set == null) return;
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            labels.add(set.getEntryForIndex(i).getLabel());
        }
    }

    /** Turns the pie by the angle the finger swept around its centre. */
    @Override
    protected boolean drag(float x, float y, float dx, float dy) {
        if (!rotationEnabled || dataSet() == null) return false;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        double now = Math.atan2(y - centerY(), x - centerX());
        double before = Math.atan2(y + dy - centerY(), x + dx - centerX());
        rotationAngle = (rotationAngle + (float) Math.toDegrees(now - before)) % 360f;
        invalidate();
        return true;
    }
}
