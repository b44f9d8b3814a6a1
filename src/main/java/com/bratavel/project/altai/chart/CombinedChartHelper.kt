/*
 * Styles an MPAndroidChart CombinedChart once when the helper is built, then loads bar and line
 * data into it and labels the X axis from a list of day or month groups. The constructor calls
 * initChart, which sets the chart flags and then the legend, both Y axes and the X axis. Callers
 * build sets with getLineData and getBarData, merge them into a CombinedData and pass it to
 * setData. The X-axis formatter reads mDataList and TIME_TYPE each time it draws, so the last
 * setData call decides the labels.
 */
package com.bratavel.project.altai.chart

import android.annotation.SuppressLint
import androidx.annotation.ColorRes
import com.bratavel.project.altai.R
import com.bratavel.project.altai.ui.financialReport.DayMonthGroup
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.CombinedChart.DrawOrder
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis.AxisDependency
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.project.common.base.getAppContext
import com.project.common.ext.getColorExt

/**
 * Each instance styles one chart and keeps the label list and time type from the last setData
 * call.
 */
class CombinedChartHelper(private val combinedChart: CombinedChart) {

    init {
        initChart()
    }

    private fun initChart() {
        combinedChart.run {
            this.setDrawGridBackground(false)
            this.setDrawBarShadow(false)
            this.isHighlightFullBarEnabled = false
            this.setDrawGridBackground(false)
            this.setDrawBarShadow(false)
            this.setDrawBorders(false)
            this.setPinchZoom(false)
            this.isDragEnabled = true
            this.setScaleEnabled(false) //是否可以缩放
            this.description.isEnabled = false
            // Bars are drawn first, so lines appear on top of them.
            this.drawOrder = arrayOf(
                DrawOrder.BAR,
                DrawOrder.BUBBLE,
                DrawOrder.CANDLE,
                DrawOrder.LINE,
                DrawOrder.SCATTER
            )
            // Forcing six labels spreads them evenly from axis minimum to maximum on both sides.
            this.axisLeft.setLabelCount(6, true)
            this.axisRight.setLabelCount(6, true)
        }

        //绘制图例
        setLegend()
        //左侧Y轴
        setAxisLeft()
        //右侧Y轴
        setAxisRight()
        //底部X轴
        setBottomAxis()
    }

    //图例属性
    private fun setLegend() {
        combinedChart.legend.apply {
            this.setWordWrapEnabled(true)
            this.verticalAlignment = Legend.LegendVerticalAlignment.TOP
            this.horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            this.orientation = Legend.LegendOrientation.VERTICAL
            this.form = Legend.LegendForm.CIRCLE
            this.formSize = 8f
            // The legend sits inside the plot area, stacked vertically in the top-right corner.
            this.setDrawInside(true)
            this.textColor = getColorExt(R.color.text_color_333333)
            this.isEnabled = true
        }
    }

    //左侧Y轴样式
    @SuppressLint("Range") private fun setAxisLeft() {
        combinedChart.axisLeft.run {
            this.setDrawGridLines(true)
            this.setDrawAxisLine(false)
            this.axisMinimum = 0f
            this.textColor = getColorExt(R.color.text_color_333333)
            this.isEnabled = true
        }

    }

    //右侧Y轴样式
    @SuppressLint("Range") private fun setAxisRight() {
        combinedChart.axisRight.run {
            this.setDrawGridLines(true)
            this.setDrawAxisLine(false)
            this.axisMinimum = 0f
            this.textColor = getColorExt(R.color.text_color_333333)
            this.isEnabled = false
        }
    }

    //底部X轴样式
    @SuppressLint("Range") private fun setBottomAxis() {
        combinedChart.xAxis?.apply {
            this.textColor = getColorExt(R.color.text_color_333333)
            this.position = XAxis.XAxisPosition.BOTTOM
            // Granularity 1 keeps X labels on whole numbers, which matches the index the formatter
            // takes from value.toInt().
            this.granularity = 1f
            this.labelRotationAngle = -30f
            this.setDrawGridLines(false)
            this.setDrawAxisLine(false)
            this.axisMinimum = 0f
            this.valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return try {
                        // The X value is truncated toward zero into a list index, e.g. 2.7 gives
                        // the third group. A null list gives an empty label, and an index past the
                        // end throws, which the catch also turns into an empty label.
                        val group = mDataList?.get(value.toInt())
                        if (group != null) {
                            // TIME_DAY labels show the group's day, and any other time type shows
                            // its month with the 月 suffix.
                            if (TIME_TYPE == TIME_DAY) {
                                "${group?.day}"
                            } else "${group?.month}月"
                        } else ""
                    } catch (e: Exception) {
                        e.printStackTrace()
                        "";
                    }
                }

            }
        }
    }

    private val TIME_DAY: Int = 1
    private val TIME_MONTH: Int = 2
    /**
     * setData overwrites this with the caller's timeType, and only the value 1 selects day labels.
     */
    private var TIME_TYPE = TIME_DAY
    /**
     * Replaced on every setData call, and the X-axis formatter reads it at draw time.
     */
    var mDataList: ArrayList<DayMonthGroup>? = null

    // 设置组合图数据及x轴标签所用的分组数据
    fun setData(
        data: CombinedData,
        dataList: ArrayList<DayMonthGroup>? = null,
        timeType: Int
    ) {
        TIME_TYPE = timeType
        mDataList = dataList
        //设置x轴尺寸
        val xAxis = combinedChart.xAxis
        mDataList?.let {
            // Exactly three groups force three evenly spaced labels. Otherwise the count size - 1
            // is only a target, e.g. 10 groups ask for about 9 labels.
            if (it.size == 3) {
                xAxis.setLabelCount(it.size, true) //x轴坐标数量
            } else {
                xAxis.setLabelCount(it.size - 1, false) //x轴坐标数量
            }
        }
        // A new marker is built on each call and replaces the previous one.
        setMarkerView()
        //设置图表成员
        combinedChart.data = data
        //设置最大可见范围
        combinedChart.setVisibleXRangeMaximum(7f)
        //设置最小可见范围
        combinedChart.setVisibleXRangeMinimum(7f)
        //图表初始动画
        combinedChart.animateX(500)
        //设置当前x轴坐标点
        combinedChart.moveViewToX((data.xMax - 2))
    }


    private fun setMarkerView() {
        val mv = CloudTipMarkerView(getAppContext())
        mv.chartView = combinedChart
        combinedChart.marker = mv
    }


    // 折线图数据
    fun getLineData(
        customCounts: ArrayList<Entry>,
        label: String = "发放金额",
        axisDependencyType: AxisDependency = AxisDependency.LEFT,
        lineColor: Int = R.color.text_color_607CFF,
        lineWidth: Float = 2f,
        @ColorRes circleColor: Int = R.color.white,
        @ColorRes fillColor: Int = R.color.text_color_607CFF,
        modeType: LineDataSet.Mode = LineDataSet.Mode.CUBIC_BEZIER,
        isDrawValues: Boolean = false,
        textSize: Float = 12f,
        @ColorRes textColor: Int = R.color.text_color_333333,
    ): LineData {
        val data = LineData()

        val set = LineDataSet(customCounts, label).apply {
            color = getColorExt(lineColor)
            this.lineWidth = lineWidth
            setCircleColor(getColorExt(circleColor))
            circleRadius = 3f //圆点半径
            mode = modeType
            this.axisDependency = axisDependencyType
            // A fillColor of 0 turns filling off; any other resource is resolved and the area
            // under the line is filled.
            if (fillColor == 0) {
                setDrawFilled(false)
            } else {
                setFillColor(getColorExt(fillColor))
                setDrawFilled(true)
            }
            valueTextSize = textSize //折线外部文字大小
            valueTextColor = getColorExt(textColor) //折线外部文字颜色
        }
        data.addDataSet(set)
        // Value text visibility is set on the LineData, so it applies to every set it holds.
        data.setDrawValues(isDrawValues) //折线外部文字是否显示
        return data
    }


    //柱形图 默认左侧Y轴
    fun getBarData(
        amounts: ArrayList<BarEntry>,
        @ColorRes barDataColor: Int = R.color.text_color_ffc825,
        label: String = "总人数",
        axisDependencyType: AxisDependency = AxisDependency.LEFT,
        barWidth: Float = 0.5f,
        isDrawValues: Boolean = false,
        valueTextSize: Float = 10f,
        @ColorRes valueTextColor: Int = R.color.red
    ): BarData {
        val data = BarData()
        val set1 = BarDataSet(amounts, label).apply {
            this.axisDependency = axisDependencyType
            color = getColorExt(barDataColor)
        }
        data.apply {
            this.barWidth = barWidth //柱形宽度
            set1.valueTextSize = valueTextSize
            set1.valueTextColor = getColorExt(valueTextColor)
            addDataSet(set1)
            setDrawValues(isDrawValues) //柱形外部文字是否显示
        }
        // Bars are centred on whole X values, and half a unit of padding on each side keeps the
        // edge bars whole, e.g. 5 entries set the axis to -0.5..4.5. This changes the chart itself
        // and overrides the axisMinimum of 0 set in setBottomAxis.
        combinedChart.xAxis.axisMinimum = -0.5f  //这两行都是在bar图多加的参数
        combinedChart.xAxis.axisMaximum = (amounts.size - 0.5).toFloat()
        return data
    }
}
