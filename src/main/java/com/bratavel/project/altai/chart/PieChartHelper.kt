/*
 * Sets up an MPAndroidChart PieChart as a flat pie with no centre hole that shows each slice as a
 * percentage, and passes slice taps on to an optional callback. The constructor applies display
 * defaults, hides the legend and registers the helper as the chart's selection listener. Callers
 * then supply entries and colors through setPieDataSet, which replaces the chart data and redraws
 * it. Most setters return the helper so calls can be chained.
 */
package com.bratavel.project.altai.chart

import android.graphics.Color
import com.bratavel.project.altai.R
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.project.common.ext.getColorExt
import com.project.common.utlis.LogUtils
import java.util.ArrayList
import java.util.Random

class PieChartHelper(val pieChart: PieChart) : OnChartValueSelectedListener {

    var listener: ChartItemClickeListener? = null


    /**
     * Builds one random opaque RGB color per entry, so the colors change on every call; only the
     * list's size is used, not its contents.
     */
    fun getColors(list: List<PieEntry>): ArrayList<Int> {
        val colors = ArrayList<Int>()
        for (i in 0 until list.size) {
            val rand = Random()
            val color = Color.rgb(rand.nextInt(256), rand.nextInt(256), rand.nextInt(256))
            colors.add(color)
        }
        return colors
    }


    init {
        //右下角对图表的描述
        pieChart.description.isEnabled = false
        //设置饼图上描述的显示
        pieChart.setDrawEntryLabels(false)
        //设置饼图是否可以手动旋转
        pieChart.isRotationEnabled = true
        //设置piecahrt图表点击Item高亮是否可用
        pieChart.isHighlightPerTapEnabled = true
        //设置PieChart内部圆的半径(这里设置为0就是显示成一个饼图 )
        pieChart.holeRadius = 0f
        //PieChart 设置半透明圆的半径(这里设置为0)
        pieChart.transparentCircleRadius = 0f
        //设置使用百分比
        pieChart.setUsePercentValues(true)
        //设置中间文件
        pieChart.setDrawCenterText(false)
        //设置动画
        pieChart.animateY(500, Easing.EaseInOutQuad)

        //设置其手指拖动的减速系数
        pieChart.setDragDecelerationFrictionCoef(0.95f)

        // Calling setLegend with its default argument hides the legend; call setLegend(true) later
        // to show it.
        setLegend()
        // Registering the helper here sends chart taps to onValueSelected below.
        pieChart.setOnChartValueSelectedListener(this)
    }


    /**
     * 设置是否可以旋转
     */
    fun setRotationEnabled(isEnabled: Boolean = true): PieChartHelper {
        pieChart.isRotationEnabled = isEnabled
        return this
    }

    /**
     * 初始化 . colors
     */

    fun setPieDataSet(data: MutableList<PieEntry>, colors: ArrayList<Int>,isLinePart: Boolean = false) {
        //添加颜色一一对应XVals的数据

        val mPieDataSet = PieDataSet(data, "")
        // Colors are matched to the entries by position.
        mPieDataSet.colors = colors
        //设置Item之间的间距
        mPieDataSet.sliceSpace = 0f

        // How far a tapped slice is pushed outward while it is highlighted.
        mPieDataSet.selectionShift = 10f
        //设置突出显示
        mPieDataSet.isHighlightEnabled = true

        // With isLinePart, each value is drawn outside its slice at the end of a line in the
        // slice's color, which is why the text below is black and larger; otherwise white text
        // sits on the slice.
        if(isLinePart){
            //显示为线条
            mPieDataSet.setValueLinePart1OffsetPercentage(80f)
            mPieDataSet.setValueLinePart1Length(1f)
            mPieDataSet.setUsingSliceColorAsValueLineColor(true)
            mPieDataSet.yValuePosition =
                PieDataSet.ValuePosition.OUTSIDE_SLICE //设置折线位置
        }
        //最终数据
        val mPieData = PieData(mPieDataSet)
        mPieData.setDrawValues(true)
        if(isLinePart){
            //线条颜色为黑色
            mPieData.setValueTextColor(Color.BLACK)
            mPieData.setValueTextSize(14f)
        }else{
            //设置pieData 默认文字的颜色
            mPieData.setValueTextColor(Color.WHITE)
            //设置字体大小
            mPieData.setValueTextSize(10f)
        }


        //格式化Value为百分比
        mPieData.setValueFormatter(PercentFormatter(pieChart))
        //设置饼图的数据
        pieChart.data = mPieData


        // 在当前饼图没有触摸或者最后高亮的值取消时，将数组传递到chart.highlighttvalues(（高点[]) 高亮哪一块


        pieChart.highlightValues(null)
        // Clearing highlights first means no slice tapped under the old data stays raised after
        // the new data is drawn.
        pieChart.invalidate()
    }


    /** 设置连接线 */
    fun setConnectionLine(isEnabled: Boolean = true): PieChartHelper {
        // Turns on or off the entry label text on the slices, drawn white at size 12; init had
        // turned these labels off.
        pieChart.setEntryLabelColor(getColorExt(R.color.white))
        pieChart.setDrawEntryLabels(isEnabled)
        //设置文字的大小
        pieChart.setEntryLabelTextSize(12f)
        return this
    }

    /**
     *  是否显示标签
     */

    fun setLegend(isEnabled: Boolean = false): PieChartHelper {
        // init calls this with false, so the settings below only take effect once it is called
        // with true.
        val l: Legend = pieChart.legend
        l.isEnabled = isEnabled
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.orientation = Legend.LegendOrientation.HORIZONTAL
        l.form = Legend.LegendForm.SQUARE
        l.formSize = 10f
        l.formToTextSpace = 4f
        l.setDrawInside(false)
        l.isWordWrapEnabled = true
        l.xEntrySpace = 15f
        l.yEntrySpace = 5f
        l.yOffset = 5f
        l.textSize = 12f
        l.textColor = getColorExt(R.color.text_color_333333)
        return this
    }



    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // A null entry is ignored; the cast relies on the chart holding only PieEntry data, which
        // setPieDataSet supplies.
        e ?: return
        val entry = e as PieEntry
        LogUtils.d("-->value" + entry.value + "->x" + entry.x + "->y" + entry.y)
        // The callback receives the original entry and highlight unchanged.
        listener?.onValueSelected(e, h)
    }

    /**
     * Deselection is not passed on to the listener.
     */
    override fun onNothingSelected() {
    }

    /** 绑定监听器*/
    fun setChartItemClickeListener(listener: ChartItemClickeListener) {
        this.listener = listener
    }

    interface ChartItemClickeListener {
        fun onValueSelected(e: Entry?, h: Highlight?)
    }


}
