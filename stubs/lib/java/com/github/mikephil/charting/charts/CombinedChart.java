// Stand-in for MPAndroidChart's CombinedChart (library not served): draws bars and lines plainly on one left axis, pans along x, a tap selects the entry and shows the marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class CombinedChart extends Chart<CombinedData> {
    /** Order of the layers; this stand-in only has bar and line layers to draw. */
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is only given room at the right edge here and nothing of it is drawn, unlike
     * MPAndroidChart, which draws an enabled right axis with its labels.
     */
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    /**
     * Starts true in this stub, while MPAndroidChart leaves the grid background off until it is
     * turned on.
     */
    private boolean drawGridBackground = true;
    private boolean drawBarShadow;
    private boolean highlightFullBarEnabled;
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private float visibleXRangeMaximum;
    private float visibleXRangeMinimum;
    /** Lowest x value shown at the left edge. */
    private float viewLeftX = -Float.MAX_VALUE;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public DrawOrder[] getDrawOrder() {
        return drawOrder;
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    public LineData getLineData() {
        return data == null ? null : data.getLineData();
    }

    public BarData getBarData() {
        return data == null ? null : data.getBarData();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBarEnabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** This stand-in never zooms, so pinch zoom stays off whatever is set. */
    public void setPinchZoom(boolean enabled) {
    }

    /** This stand-in never zooms, so scaling stays off whatever is set. */
    public void setScaleEnabled(boolean enabled) {
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
        invalidate();
    }

    /** Scrolls so that {@code xValue} is at the left edge (as far as the data reaches). */
    public void moveViewToX(float xValue) {
        viewLeftX = xValue;
        invalidate();
    }

    private float xMin() {
        return xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : data.getXMin();
    }

    private float xMax() {
        return xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : data.getXMax();
    }

    /** Width of the shown x window: the whole range, cut to the maximum, never under the minimum the range allows. */
    private float visibleRange() {
        float range = Math.max(xMax() - xMin(), 1f);
        float visible = visibleXRangeMaximum > 0 ? Math.min(range, visibleXRangeMaximum) : range;
        return Math.max(visible, Math.min(range, visibleXRangeMinimum));
    }

    private float leftX() {
        return Math.max(xMin(), Math.min(viewLeftX, xMax() - visibleRange()));
    }

    private float yMin() {
        // Without a custom minimum the axis starts at zero whatever the data, whereas
        // MPAndroidChart takes its automatic minimum from the lowest data value less a spacing.
        return axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : 0f;
    }

    private float yMax() {
        if (axisLeft.isAxisMaxCustom()) return axisLeft.getAxisMaximum();
        float max = data.getYMax() * 1.1f;
        return max > yMin() ? max : yMin() + 1f;
    }

    private float contentLeft() {
        return (axisLeft.isEnabled() ? 40 : 8) * density;
    }

    private float contentRight() {
        return getWidth() - (axisRight.isEnabled() ? 40 : 8) * density;
    }

    private boolean legendOnTop() {
        return getLegend().getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
    }

    /** Room the legend takes outside the plot; a legend drawn inside takes none. */
    private float legendSpace() {
        return getLegend().isDrawInsideEnabled() ? 0 : legendHeight(getWidth());
    }

    private float contentTop() {
        return 8 * density + (legendOnTop() ? legendSpace() : 0);
    }

    private float contentBottom() {
        return getHeight() - (xAxis.isEnabled() ? 28 : 8) * density - (legendOnTop() ? 0 : legendSpace());
    }

    private float px(float x) {
        return contentLeft() + (x - leftX()) * (contentRight() - contentLeft()) / visibleRange();
    }

    private float py(float y) {
        float fraction = (y * phaseY - yMin()) / (yMax() - yMin());
        return contentBottom() - fraction * (contentBottom() - contentTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || getWidth() == 0) return;
        float left = contentLeft(), right = contentRight(), top = contentTop(), bottom = contentBottom();
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawYAxis(canvas, left, right);
        drawXLabels(canvas, bottom);
        int save = canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (DrawOrder order : drawOrder) {
            if (order == DrawOrder.BAR && getBarData() != null) drawBars(canvas, top, bottom);
            if (order == DrawOrder.LINE && getLineData() != null) drawLines(canvas, bottom);
        }
        canvas.restoreToCount(save);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFF000000);
            canvas.drawRect(left, top, right, bottom, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        boolean inside = getLegend().isDrawInsideEnabled();
        float legendHeight = legendHeight(getWidth());
        drawLegend(canvas, legendOnTop() ? (inside ? top : 0) : (inside ? bottom : getHeight()) - legendHeight);
        if (highlight != null) {
            Entry e = entryFor(highlight);
            if (e != null) drawMarker(canvas, e, px(e.getX()), py(e.getY()));
        }
    }

    private void drawYAxis(Canvas canvas, float left, float right) {
        if (!axisLeft.isEnabled()) return;
        int count = axisLeft.getLabelCount();
        paint.setTextSize(axisLeft.getTextSize() * density);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < count; i++) {
            float value = yMin() + (yMax() - yMin()) * i / (count - 1);
            float y = contentBottom() - (contentBottom() - contentTop()) * i / (count - 1);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(0xFFDDDDDD);
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(axisLeft.getTextColor());
            String text = axisLeft.getValueFormatter() != null ? axisLeft.getValueFormatter().getFormattedValue(value) : plain(value);
            canvas.drawText(text, left - 4 * density, y + paint.getTextSize() / 3, paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(left, contentTop(), left, contentBottom(), paint);
    }

    private void drawXLabels(Canvas canvas, float bottom) {
        if (!xAxis.isEnabled()) return;
        paint.setTextSize(xAxis.getTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(xAxis.getTextColor());
        float step = Math.max(xAxis.getGranularity(), 1e-3f);
        float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + paint.getTextSize() + 4 * density
                : contentTop() - 4 * density;
        // A label goes at every multiple of the granularity across the shown window, with no limit
        // on how many, whereas MPAndroidChart spaces labels by the axis label count and uses
        // granularity only when it is enabled.
        for (float x = (float) Math.ceil(leftX() / step) * step; x <= leftX() + visibleRange(); x += step) {
            String text = xAxis.getValueFormatter() != null ? xAxis.getValueFormatter().getFormattedValue(x) : plain(x);
            int save = canvas.save();
            canvas.rotate(xAxis.getLabelRotationAngle(), px(x), y);
            canvas.drawText(text, px(x), y, paint);
            canvas.restoreToCount(save);
        }
        if (xAxis.isDrawAxisLineEnabled()) canvas.drawLine(contentLeft(), bottom, contentRight(), bottom, paint);
    }

    private void drawBars(Canvas canvas, float top, float bottom) {
        BarData bars = getBarData();
        float half = bars.getBarWidth() / 2;
        float base = py(Math.max(yMin(), 0));
        for (IBarDataSet set : bars.getDataSets()) {
            int shown = (int) Math.ceil(set.getEntryCount() * phaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (drawBarShadow) {
                    paint.setColor(0x22000000);
                    canvas.drawRect(px(e.getX() - half), top, px(e.getX() + half), bottom, paint);
                }
                paint.setColor(((BarDataSet) set).getColor(i));
                canvas.drawRect(px(e.getX() - half), py(e.getY()), px(e.getX() + half), base, paint);
                if (bars.isDrawValuesEnabled()) drawValue(canvas, (BarDataSet) set, e);
            }
        }
    }

    private void drawLines(Canvas canvas, float bottom) {
        LineData lines = getLineData();
        for (ILineDataSet iSet : lines.getDataSets()) {
            LineDataSet set = (LineDataSet) iSet;
            List<Entry> values = set.getValues();
            int shown = (int) Math.ceil(values.size() * phaseX);
            if (shown == 0) continue;
            // Points are always joined by straight segments here; MPAndroidChart can also draw
            // cubic or stepped lines, depending on the data set's mode.
            Path path = new Path();
            for (int i = 0; i < shown; i++) {
                Entry e = values.get(i);
                if (i == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(px(values.get(shown - 1).getX()), bottom);
                fill.lineTo(px(values.get(0).getX()), bottom);
                fill.close();
                paint.setColor(set.getFillColor());
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            // Every shown point gets a circle in this stub, whereas MPAndroidChart draws circles
            // only when circle drawing is enabled for the data set.
            for (int i = 0; i < shown; i++) {
                Entry e = values.get(i);
                paint.setColor(set.getColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), (set.getCircleRadius() + 1) * density, paint);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), set.getCircleRadius() * density, paint);
                if (lines.isDrawValuesEnabled()) drawValue(canvas, set, e);
            }
        }
    }

    private void drawValue(Canvas canvas, DataSet<?> set, Entry e) {
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(set.getValueTextSize() * density);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(e.getY()) : plain(e.getY());
        canvas.drawText(text, px(e.getX()), py(e.getY()) - 4 * density, paint);
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        if (getWidth() == 0 || x < contentLeft() || x > contentRight()) return null;
        float xValue = leftX() + (x - contentLeft()) * visibleRange() / (contentRight() - contentLeft());
        List<IDataSet<? extends Entry>> sets = data.getDataSets();
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < sets.size(); s++) {
            IDataSet<? extends Entry> set = sets.get(s);
            if (!((DataSet<?>) set).isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (Math.abs(e.getX() - xValue) > 0.5f) continue;
                float distance = Math.abs(py(e.getY()) - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        List<IDataSet<? extends Entry>> sets = data.getDataSets();
        if (h.getDataSetIndex() >= sets.size()) return null;
        IDataSet<? extends Entry> set = sets.get(h.getDataSetIndex());
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) return set.getEntryForIndex(i);
        }
        return null;
    }

    @Override
    protected void legendEntries(List<Integer> colors, List<String> labels) {
        if (data == null) return;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            colors.add(((DataSet<?>) set).getColor());
            labels.add(set.getLabel());
        }
    }

    @Override
    protected boolean drag(float x, float y, float dx, float dy) {
        if (!dragEnabled || data == null || Math.abs(dx) < Math.abs(dy)) return false;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        viewLeftX = leftX() + dx * visibleRange() / (contentRight() - contentLeft());
        invalidate();
        return true;
    }
}
