/*
 * Draws a chart tooltip showing the first line series' value and the first bar series' count at
 * the highlighted x, with a dot image on the point and a rounded box joined to it by a triangular
 * arrow. refreshContent sets the text and, through the library base class, re-measures the layout.
 * draw then uses that measured size to put the box above the point, or below it when there is not
 * enough room above, and shifts it sideways so it stays inside the chart width.
 */
package com.bratavel.project.altai.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bratavel.project.altai.R;
import com.bratavel.project.altai.base.BaseApp;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.project.common.utlis.LogUtils;

import java.util.List;

class CloudTipMarkerView extends MarkerView {
    /**
     * Read through the application instance when the marker is created, so that instance must
     * already be set; the same color fills both the arrow and the box.
     */
    private final int DEFAULT_INDICATOR_COLOR = ContextCompat.getColor(BaseApp.instance, R.color.text_color_8096FF);
    //游标指向点
    private static final float CIRCLE_OFFSET = 10;
    //标识指向图标
    private int bitmapWidth;
    private int bitmapHeight;
    private Bitmap bitmapForDot;
    //箭头高度
    private final int ARROW_HEIGHT = dp2px(10);
    public static final int ARROW_SIZE = 10;
    //箭头宽度
    private final int ARROW_WIDTH = dp2px(15);
    //描边宽度
    private static final float STOKE_WIDTH = 5;
    //圆角
    private final float BG_CORNER = dp2px(2);
    private final float ARROW_OFFSET = dp2px(2);
    private TextView tvTipContent;

    /**
     * The dot image is turned into a bitmap once here and reused for every draw.
     */
    public CloudTipMarkerView(Context context) {
        super(context, R.layout.layout_tip_markview);
        tvTipContent = findViewById(R.id.tv_tip_content);
        bitmapForDot = getBitmap(context, R.drawable.ic_brightness_curve_point);
        bitmapWidth = bitmapForDot.getWidth();
        bitmapHeight = bitmapForDot.getHeight();
    }

    /**
     * Above LOLLIPOP the drawable is drawn into an ARGB_8888 bitmap at its intrinsic size, which
     * also handles vector drawables. On LOLLIPOP and below the resource is decoded directly as a
     * raster image.
     */
    private static Bitmap getBitmap(Context context, int vectorDrawableId) {
        Bitmap bitmap;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable vectorDrawable = context.getDrawable(vectorDrawableId);
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), vectorDrawableId);
        }
        return bitmap;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Chart chartView = getChartView();
        if (chartView instanceof CombinedChart) {
            CombinedChart combinedChart = (CombinedChart) chartView;
            LineData lineData = combinedChart.getLineData();
            BarData barData = combinedChart.getBarData();
            List<ILineDataSet> lineDataSets = lineData.getDataSets();
            StringBuffer sb = new StringBuffer();
            if (lineDataSets.size() > 0) {
                LineDataSet lineDataSet = (LineDataSet) lineDataSets.get(0);
                List<Entry> lineDataSetValues = lineDataSet.getValues();
                // The highlighted x is cast to int and used as a list index, so this assumes each
                // entry's x equals its position; for example, x = 3.0 reads element 3 of both
                // series.
                Entry entryForIndex = lineDataSetValues.get((int) e.getX());
                float y = entryForIndex.getY();
                // Only the first line data set is shown; its value keeps its decimals, while the
                // bar count below is truncated to an int.
                sb.append(lineDataSet.getLabel() + ":" + y + "元" + "\n");
            }
            List<IBarDataSet> iBarDataSets = barData.getDataSets();
            if (iBarDataSets.size() > 0) {
                IBarDataSet iBarDataSet = iBarDataSets.get(0);
                Entry entryForIndex = iBarDataSet.getEntryForIndex((int) e.getX());
                float y = entryForIndex.getY();
                LogUtils.i("IBarDataSet::" + iBarDataSet.toString());
                sb.append(iBarDataSet.getLabel() + ":" + (int) y + "人");
            }
            tvTipContent.setText(sb);
        }
        // Called after the text is set so the base class measures the new content, giving the
        // width and height that draw relies on.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally and places it above the point; the custom draw below
        // does its own positioning and falls back to this offset only when no chart is attached.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        Chart chartView = getChartView();
        if (chartView == null) {
            super.draw(canvas, posX, posY);
            return;
        }
        Paint paint = new Paint();
        Paint borderPaint = new Paint();
        Path path = new Path();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(DEFAULT_INDICATOR_COLOR);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(DEFAULT_INDICATOR_COLOR);

        float markerWidth = getWidth();
        float markerHeight = getHeight();
        float arrowTop;
        // Everything after this save is drawn relative to the touched point and is undone by
        // restoreToCount at the end.
        int saveId = canvas.save();
        canvas.translate(posX, posY);
        canvas.drawBitmap(bitmapForDot, -bitmapWidth / 2f, -bitmapHeight / 2f, null);
        // The box goes below the point when the space above (arrow + box + half the dot) is larger
        // than posY, since otherwise its top would be cut off.
        if (posY < (ARROW_HEIGHT + markerHeight + (float) bitmapHeight / 2f)) {
            arrowTop = ARROW_HEIGHT + markerHeight + (float) bitmapHeight / 2f;
            canvas.translate(0, arrowTop);
            float left = -markerWidth / 2;
            float right = markerWidth / 2;
            float top = -markerHeight;
            float bottom = 0;
            // When the point is near the right edge, the box shifts left by the overflow. For
            // example, with a chart width of 1000, a marker width of 200 and posX of 950, it moves
            // 100 - 50 = 50 px left so its right edge sits at 1000. The arrow tip moves back by
            // the same amount so it still aims at the dot.
            if (posX > (chartView.getWidth() - markerWidth / 2)) {
                canvas.translate(-(markerWidth / 2 - (chartView.getWidth() - posX)), 0);
                path.moveTo(markerWidth / 2 - (chartView.getWidth() - posX) - ARROW_OFFSET, -(ARROW_HEIGHT + markerHeight + ARROW_OFFSET));
                // The arrow's base lies BG_CORNER inside the box edge, so the triangle overlaps
                // the rounded box instead of meeting it at a corner.
                path.lineTo(ARROW_WIDTH / 2f, -(markerHeight - BG_CORNER));
                path.lineTo(-ARROW_WIDTH / 2f, -(markerHeight - BG_CORNER));
                path.moveTo(markerWidth / 2 - (chartView.getWidth() - posX) - ARROW_OFFSET, -(ARROW_HEIGHT + markerHeight + ARROW_OFFSET));
            } else if (posX > markerWidth / 2) {
                path.moveTo(0, -(ARROW_HEIGHT + markerHeight));
                path.lineTo(ARROW_WIDTH / 2f, -(markerHeight - BG_CORNER));
                path.lineTo(-ARROW_WIDTH / 2f, -(markerHeight - BG_CORNER));
                path.lineTo(0, -(ARROW_HEIGHT + markerHeight));
            } else {
                // When the point is near the left edge, the box shifts right by markerWidth/2 -
                // posX. For example, a posX of 40 with a marker width of 200 moves it 60 px, so
                // its left edge sits at 0.
                canvas.translate(markerWidth / 2 - posX, 0);
                path.moveTo(posX - markerWidth / 2 - ARROW_OFFSET, -(ARROW_HEIGHT + markerHeight + ARROW_OFFSET));
                path.lineTo(ARROW_WIDTH / 2f, -(markerHeight - BG_CORNER));
                path.lineTo(-ARROW_WIDTH / 2f, -(markerHeight - BG_CORNER));
                path.moveTo(posX - markerWidth / 2 - ARROW_OFFSET, -(ARROW_HEIGHT + markerHeight + ARROW_OFFSET));
            }
            RectF rectF = new RectF(left, top, right, bottom);
            // The arrow is drawn before the box, and both use the same color, so they appear as
            // one shape.
            canvas.drawPath(path, borderPaint);
            canvas.drawRoundRect(rectF, BG_CORNER, BG_CORNER, paint);
            // Moves to the box's top-left corner, where the inflated layout is drawn.
            canvas.translate(left, top);
        } else {
            arrowTop = -markerHeight - ARROW_HEIGHT - (float) bitmapHeight / 2f;
            canvas.translate(0, arrowTop);
            //超出左边距离
            if (posX < markerWidth / 2) {
                canvas.translate(markerWidth / 2 - posX, 0);
                path.moveTo(posX - markerWidth / 2 + ARROW_OFFSET, ARROW_HEIGHT + markerHeight + ARROW_OFFSET);
                path.lineTo(ARROW_WIDTH / 2f, markerHeight - BG_CORNER);
                path.lineTo(-ARROW_WIDTH / 2f, markerHeight - BG_CORNER);
                path.moveTo(posX - markerWidth / 2 + ARROW_OFFSET, ARROW_HEIGHT + markerHeight + ARROW_OFFSET);
                //超出右边距离
            } else if (posX > chartView.getWidth() - markerWidth / 2) {
                canvas.translate(-(markerWidth / 2 - (chartView.getWidth() - posX)), 0);
                path.moveTo(markerWidth / 2 - (chartView.getWidth() - posX) + ARROW_OFFSET, ARROW_HEIGHT + markerHeight + ARROW_OFFSET);
                path.lineTo(ARROW_WIDTH / 2f, markerHeight - BG_CORNER);
                path.lineTo(-ARROW_WIDTH / 2f, markerHeight - BG_CORNER);
                path.moveTo(markerWidth / 2 - (chartView.getWidth() - posX) + ARROW_OFFSET, ARROW_HEIGHT + markerHeight + ARROW_OFFSET);
                //在范围内
            } else {
                // When the box is centered, the arrow tip lands at arrowTop's offset back up to
                // the bottom edge of the dot image.
                path.moveTo(0, ARROW_HEIGHT + markerHeight);
                path.lineTo(ARROW_WIDTH / 2f, markerHeight - BG_CORNER);
                path.lineTo(-ARROW_WIDTH / 2f, markerHeight - BG_CORNER);
                path.moveTo(0, ARROW_HEIGHT + markerHeight);
            }
            float left = -markerWidth / 2;
            float right = markerWidth / 2;
            float top = 0;
            float bottom = markerHeight;
            RectF rectF = new RectF(left, top, right, bottom);
            canvas.drawPath(path, borderPaint);
            canvas.drawRoundRect(rectF, BG_CORNER, BG_CORNER, paint);
            canvas.translate(left, top);
        }
        // Renders the measured tip layout (its text view) on top of the painted background.
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    /**
     * Converts dp to pixels for the current display and truncates the result; at density 3, for
     * example, 10 dp becomes 30 px.
     */
    private int dp2px(int dpValues) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValues, getResources().getDisplayMetrics());
    }
}
