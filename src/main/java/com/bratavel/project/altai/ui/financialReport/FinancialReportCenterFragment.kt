/*
 * Shows a financial report screen that switches between a money report and a coin report, each
 * viewed by day or by month, and draws it as a combined line and bar chart, a pie chart and a
 * zero-padded digit strip of people counts. Click handlers and the popup callback only change
 * mDataType, TIME_TYPE and mPopup_Selecter_Id, then call initDataSwitching. initDataSwitching
 * either requests the missing report from the view model or redraws at once from the stored one.
 * The two LiveData observers redraw when a response arrives, but only if its type is still the
 * selected one. Chart entry lists are shared fields, cleared and refilled on every redraw.
 */
package com.bratavel.project.altai.ui.financialReport

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseFragment
import com.bratavel.project.altai.chart.CombinedChartHelper
import com.bratavel.project.altai.chart.PieChartHelper
import com.bratavel.project.altai.popup.PopupTypeScreening
import com.bratavel.project.altai.popup.TypeScreeningListener
import com.bratavel.project.altai.ui.financialReport.model.FinancialReportCenterModel
import com.bratavel.project.altai.widget.CircleProgressView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.project.common.ext.divider
import com.project.common.ext.getColorExt
import com.project.common.ext.horizontal
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.testData
import com.project.common.utlis.LogUtils

/**
 * 财务报表
 *
 */
class FinancialReportCenterFragment : MyBaseFragment<FinancialReportCenterModel>(),
    TypeScreeningListener, PieChartHelper.ChartItemClickeListener {
    companion object {
        /**
         * Takes no arguments, so the fragment starts in the money, by-day, unfiltered state set by
         * the field initializers.
         */
        fun newInstance() = FinancialReportCenterFragment()
    }

    override fun getLayoutId() = R.layout.financial_fragment_report_center

    /**
     * requireView() runs on first access, so this helper must not be touched before the view
     * exists; its first use is in showDataOnChart.
     */
    private val mCombinedChartHelper by lazy {
        CombinedChartHelper(
            requireView().findViewById(R.id.combinedChart)
        )
    }

    /**
     * First read in initView, which needs the view to be inflated already.
     */
    private val mPieChartHelper by lazy {
        PieChartHelper(
            requireView().findViewById(R.id.picChart)
        )
    }

    /**
     * 1、先加载现金报表，点击切换数据类型，再请求接口
     * 2、点显示筛选弹窗，监控选择结果，切换标签显示
     * 3、请求对应当时周期的数据
     */

    //筛选弹窗
    private val mPopupView by lazy {
        // Passes this fragment as the listener, so a choice in the popup comes back through
        // selectedType.
        PopupTypeScreening(
            mActivity,
            this
        )
    }

    /**
     * Report type constants; mDataType holds one of them and picks the data set, the styling and
     * the pie palette.
     */
    private var TYPE_MONEY = 0

    private val TYPE_YB = 1

    private var mDataType = TYPE_MONEY

    /**
     * TIME_TYPE holds one of these; showDataOnChart treats any value other than TIME_DAY as
     * monthly.
     */
    private val TIME_DAY = 1

    private val TIME_MONTH = 2

    private var TIME_TYPE = TIME_DAY

    //已选择的筛选类型
    private var mPopup_Selecter_Id = 0

    /**
     * The digit strip gets placeholder content here until setPeopleNumber replaces it with real
     * counts.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        mAdapter.setList(testData(7))
        mPieChartHelper.setChartItemClickeListener(this)
    }

    /**
     * Only the money report is requested, which matches the default mDataType, so the money
     * observer draws the first screen.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        mViewModel.getMoneyReport()
    }

    /**
     * The strip scrolls horizontally, with a 10-unit divider between digits.
     */
    private fun initRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.RecyclerView_cyz)?.apply {
            horizontal()
            divider {
                setDivider(10, true)
            }
            adapter = mAdapter
        }
    }

    /**
     * Clicks are matched by comparing the clicked view with a fresh lookup of each id, checked in
     * order.
     */
    override fun onBindViewClickListener() {
        setOnClickNoRepeat(
            view?.findViewById<View>(R.id.iv_money),
            view?.findViewById<View>(R.id.iv_yuanbao),
            view?.findViewById<View>(R.id.tv_day),
            view?.findViewById<View>(R.id.tv_moon),
            view?.findViewById<View>(R.id.tv_all)
        ) {
            // Switching the report type resets the label and the filter id to 0, so the new chart
            // starts from the unfiltered fields.
            if (it == view?.findViewById<View>(R.id.iv_money)) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_all).text = "全部"
                mPopup_Selecter_Id = 0
                // The total label, the people counter and the popup options are refreshed here only
                // when this report is already cached. Otherwise the sMoneyReportSuccess observer
                // fills them once the request returns.
                mViewModel.mMoneyReportData?.let {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_total_money).text = "￥${it.count}"
                    setPeopleNumber(it.numsPeople)
                    initPopupData(it)
                }
                // mDataType must change before initDataSwitching, which reads it to choose the
                // report.
                selectedViewType(TYPE_MONEY)
                initDataSwitching()
            } else if (it == view?.findViewById<View>(R.id.iv_yuanbao)) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_all).text = "全部"
                mPopup_Selecter_Id = 0
                mViewModel.mCoinReportData?.let {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_total_money).text = "￥${it.count}"
                    setPeopleNumber(it.numsPeople)
                    initPopupData(it)
                }
                selectedViewType(TYPE_YB)
                initDataSwitching()
            }  else if (it == view?.findViewById<View>(R.id.tv_day)) {
                // selectedTimeType stores TIME_TYPE before the redraw reads it.
                selectedTimeType(TIME_DAY)
                initDataSwitching()
            }  else if (it == view?.findViewById<View>(R.id.tv_moon)) {
                selectedTimeType(TIME_MONTH)
                initDataSwitching()
            }  else if (it == view?.findViewById<View>(R.id.tv_all)) {
                // The popup is anchored under the same label that selectedType later rewrites.
                mPopupView.showPopupWindow(view?.findViewById<View>(R.id.tv_all))
            }
        }
    }

    /**
     * Swaps the highlighted and plain backgrounds and text colors between the day and month
     * buttons; any type other than TIME_DAY highlights month.
     */
    private fun selectedTimeType(type: Int){
        if(TIME_DAY == type){
            requireView().findViewById<AppCompatTextView>(R.id.tv_day).setBackgroundResource(R.drawable.shape_bg_ffc825ff_r27)
            requireView().findViewById<AppCompatTextView>(R.id.tv_day).setTextColor(getColorExt(R.color.white))
            requireView().findViewById<AppCompatTextView>(R.id.tv_moon).setBackgroundResource(R.drawable.shape_bg_stroke_gray_dadbda_radius_100dp)
            requireView().findViewById<AppCompatTextView>(R.id.tv_moon).setTextColor(getColorExt(R.color.text_color_959595))
        }else{
            requireView().findViewById<AppCompatTextView>(R.id.tv_day).setBackgroundResource(R.drawable.shape_bg_stroke_gray_dadbda_radius_100dp)
            requireView().findViewById<AppCompatTextView>(R.id.tv_day).setTextColor(getColorExt(R.color.text_color_959595))
            requireView().findViewById<AppCompatTextView>(R.id.tv_moon).setBackgroundResource(R.drawable.shape_bg_ffc825ff_r27)
            requireView().findViewById<AppCompatTextView>(R.id.tv_moon).setTextColor(getColorExt(R.color.white))
        }
        // Stored as given, so the chart picks dayGroup only when it equals TIME_DAY.
        TIME_TYPE = type
    }

    /**
     * Restyles the icons, background, lines and progress color for the chosen type; any index
     * other than TYPE_MONEY gets the coin styling.
     */
    fun selectedViewType(index: Int) {
        if (index == TYPE_MONEY) {
            requireView().findViewById<AppCompatImageView>(R.id.iv_money).setImageResource(R.mipmap.ic_xianjin)
            requireView().findViewById<AppCompatImageView>(R.id.iv_yuanbao)
                .setImageResource(R.mipmap.ic_yuanbao)
            requireView().findViewById<AppCompatImageView>(R.id.iv_bg).setImageResource(R.mipmap.ba_xianjin_hs)
            requireView().findViewById<AppCompatImageView>(R.id.iv_top_line).setImageResource(R.mipmap.ic_xian_s_hs)
            requireView().findViewById<AppCompatImageView>(R.id.iv_top_line02)
                .setImageResource(R.mipmap.ic_xian_x_hs)
            requireView().findViewById<CircleProgressView>(R.id.mCircleProgressView01)
                .setProgColor(R.color.text_color_FD7253)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.iv_money).setImageResource(R.mipmap.ic_xj_wxz)
            requireView().findViewById<AppCompatImageView>(R.id.iv_yuanbao)
                .setImageResource(R.mipmap.ic_yuanbao_xz)
            requireView().findViewById<AppCompatImageView>(R.id.iv_bg).setImageResource(R.mipmap.bg_yuanbao_lanse)
            requireView().findViewById<AppCompatImageView>(R.id.iv_top_line).setImageResource(R.mipmap.ic_xian_lan_s)
            requireView().findViewById<AppCompatImageView>(R.id.iv_top_line02)
                .setImageResource(R.mipmap.ic_xian_lan_db)
            requireView().findViewById<CircleProgressView>(R.id.mCircleProgressView01)
                .setProgColor(R.color.text_color_249CF9)
        }
        // Recorded last, after the views are restyled; the observers and redraws rely on this
        // value.
        mDataType = index
    }


    /**
     * For example, after a tap on the coin icon with mCoinReportData null, getCoinReport is called
     * and the sCoinReportSuccess observer draws the result; if it is set, the chart is redrawn
     * right away.
     */
    private fun initDataSwitching(){
        if(mDataType == TYPE_MONEY){
           if(null ==  mViewModel.mMoneyReportData){
               mViewModel.getMoneyReport()
          }else{
               showDataOnChart(mViewModel.mMoneyReportData!!)
           }
        }else{
           if(null ==  mViewModel.mCoinReportData){
               mViewModel.getCoinReport()
           }else{
               showDataOnChart(mViewModel.mCoinReportData!!)
           }
       }
    }





    /**
     * The observers take this fragment as their lifecycle owner.
     */
    override fun initRequestSuccess() {
        // Both observers update the total, the counter, the popup options and the charts from the
        // newly loaded report, if it is still the one shown; otherwise it is only cached.
        mViewModel.sMoneyReportSuccess.observe(this) {
            // Skips drawing when the user has switched to the coin report while this response was
            // pending.
            if (mDataType != TYPE_MONEY) return@observe
            requireView().findViewById<AppCompatTextView>(R.id.tv_total_money).text = "￥${it.count}"
            setPeopleNumber(it.numsPeople)

            //初始化选择的弹窗的数据
            initPopupData(it)
            //初始化月份图表和饼状图
            showDataOnChart(it)
        }

        mViewModel.sCoinReportSuccess.observe(this) {
            if (mDataType != TYPE_YB) return@observe
            requireView().findViewById<AppCompatTextView>(R.id.tv_total_money).text = "￥${it.count}"
            setPeopleNumber(it.numsPeople)

            //初始化选择的弹窗的数据
            initPopupData(it)
            //初始化月份图表和饼状图
            showDataOnChart(it)
        }
    }

    /**
     * The popup's options come from the same pie category list the pie chart is drawn from.
     */
    private fun initPopupData(it: FinancialReportCenterBean) {
        mPopupView.setData(it.pir_chart)
    }

    /**
     * 设置数字
     */
    private val mAdapter by lazy {
        // Each list item is one digit string, shown in its own cell.
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.financial_item_people_number) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(R.id.tv_number, item)
            }
        }
    }

    /**
     * 设置员工人数
     */
    private fun setPeopleNumber(numsPeople: String) {
        // For example "345" gives space 4 and the list ["0","0","0","0","3","4","5"]; a string of
        // 7 or more characters makes 1..space empty, so nothing is padded.
        val strList = mutableListOf<String>()
        //不足7位时在前面补0
        val space = 7 - numsPeople.length
        (1..space).forEach { _ ->
            strList.add("0")
        }
        //循环添加字符串
        var startIndex = 0
        var endIndex = 0
        // startIndex and endIndex both advance by one per character, so each substring is exactly
        // one character.
        numsPeople.forEachIndexed { index, c ->
            endIndex += 1
            val itemStr = numsPeople.substring(startIndex, endIndex)
            strList.add(itemStr)
            startIndex++
            LogUtils.i("strList=000=$itemStr")
        }
        LogUtils.i("strList==${strList.size}")
        LogUtils.i("strList222==$strList")
        // Replaces the whole strip, including the placeholder items set in initView.
        mAdapter.setList(strList)

    }

    /**
     * 初始化饼状图
     */
    private fun initPie(pir_chart: List<PirChart>?) {
        // A null list leaves the previous pie untouched.
        if (null == pir_chart) {
            return
        }

        // The lists live in the view model and are refilled on every draw, so clearing stops old
        // slices from piling up.
        mViewModel.pieEntryList.clear()
        mViewModel.colorsList.clear()

        pir_chart.forEach {
            // Zero and negative values get no slice; each label has the form name:￥value.
            if (it.value > 0) {
                mViewModel.pieEntryList.add(PieEntry(it.value,it.name + ":" + "￥${it.value}"))
            }
        }
        // Four fixed colors per report type.
        if(mDataType == TYPE_MONEY){
            mViewModel.colorsList.add(getColorExt(R.color.text_color_67E0E3))
            mViewModel.colorsList.add(getColorExt(R.color.text_color_EB6F49))
            mViewModel.colorsList.add(getColorExt(R.color.text_color_249CF9))
            mViewModel.colorsList.add(getColorExt(R.color.text_color_FDB628))
        }else{
            mViewModel.colorsList.add(getColorExt(R.color.text_color_73C0E3))
            mViewModel.colorsList.add(getColorExt(R.color.text_color_A87AE6))
            mViewModel.colorsList.add(getColorExt(R.color.text_color_71E2C0))
            mViewModel.colorsList.add(getColorExt(R.color.text_color_7484E4))
        }

        // The entries and colors are handed over in the order added.
        mPieChartHelper.setPieDataSet(mViewModel.pieEntryList,mViewModel.colorsList)
    }

    /**
     *  设置图表数据
     */
    val customCounts: ArrayList<Entry> by lazy {
        // Line points filled by the select functions; cleared in showDataOnChart before each fill.
        arrayListOf<Entry>()
    }

    /**
     * Bar points, filled in step with customCounts so each index has one line value and one bar
     * value.
     */
    val amounts: ArrayList<BarEntry> by lazy {
        arrayListOf<BarEntry>()
    }

    /**
     * Draws the pie, then fills the line and bar lists from dayGroup or monthGroup according to
     * mDataType and TIME_TYPE, then hands the combined chart to the helper.
     */
    private fun showDataOnChart(data: FinancialReportCenterBean) {
        //初始化饼状图
        initPie(data.pir_chart)

        // Both lists are shared fields, so they must be emptied before refilling or old points
        // would remain.
        customCounts.clear()
        amounts.clear()

        if(mDataType == TYPE_MONEY){
            if(TIME_TYPE == TIME_DAY){
                selectMoneyData(data.dayGroup)
            }else{
                selectMoneyData(data.monthGroup)
            }
        }else{
            if(TIME_TYPE == TIME_DAY){
                selectYuanBaoData(data.dayGroup)
            }else{
                selectYuanBaoData(data.monthGroup)
            }
        }

        //一张图显示多种不同属性的数据
        val combinedData = CombinedData().apply {
            // The line layer uses customCounts and the bar layer uses amounts, with the bar color
            // picked by report type.
            setData(mCombinedChartHelper.getLineData(customCounts))
            setData(
                mCombinedChartHelper.getBarData(
                    amounts, if (mDataType == TYPE_MONEY) {
                        R.color.text_color_ffc825
                    } else {
                        R.color.text_color_71E3C1
                    }
                )
            )
        }

        // The same group list used to fill the entries is passed with its time constant, so the
        // helper receives data that matches the points.
        if(TIME_TYPE == TIME_DAY){
            mCombinedChartHelper.setData(combinedData,data.dayGroup,TIME_DAY)
        }else{
            mCombinedChartHelper.setData(combinedData,data.monthGroup,TIME_MONTH)
        }
    }


    /**
     * The list position becomes the x value, so the first group is drawn at x = 0;
     * mPopup_Selecter_Id picks which pair of fields feeds the line and the bar.
     */
    fun selectMoneyData(data: MutableList<DayMonthGroup>){
        data.forEachIndexed { index, dayMonthGroup ->
            when (mPopup_Selecter_Id) {
                // Id 0, the state after a type switch, uses count and cate_nums_count; an id with
                // no branch adds no points.
                0 -> {
                    customCounts.add(Entry(index.toFloat(), dayMonthGroup.count))
                    amounts.add(BarEntry(index.toFloat(), dayMonthGroup.cate_nums_count))
                }
                1 -> {
                    customCounts.add(Entry(index.toFloat(), dayMonthGroup.cate_tj))
                    amounts.add(BarEntry(index.toFloat(), dayMonthGroup.cate_tj_nums))
                }
                2 -> {
                    customCounts.add(Entry(index.toFloat(), dayMonthGroup.cate_ds))
                    amounts.add(BarEntry(index.toFloat(), dayMonthGroup.cate_ds_nums))
                }
                3 -> {
                    customCounts.add(Entry(index.toFloat(), dayMonthGroup.cate_sq))
                    amounts.add(BarEntry(index.toFloat(), dayMonthGroup.cate_sq_nums))
                }
            }
        }
    }

    /**
     * Same layout as selectMoneyData, but with the coin report's own field pairs and one more
     * filter id.
     */
    fun selectYuanBaoData(data: MutableList<DayMonthGroup>){
        data.forEachIndexed { index, dayMonthGroup ->
            when (mPopup_Selecter_Id) {
                0 -> {
                    customCounts.add(Entry(index.toFloat(), dayMonthGroup.count))
                    amounts.add(BarEntry(index.toFloat(), dayMonthGroup.cate_nums_count))
                }
                1 -> {
                    customCounts.add(Entry(index.toFloat(), dayMonthGroup.cate_sqtj))
                    amounts.add(BarEntry(index.toFloat(), dayMonthGroup.cate_sqtj_nums))
                }
                2 -> {
                    customCounts.add(Entry(index.toFloat(), dayMonthGroup.cate_hzsxf))
                    amounts.add(BarEntry(index.toFloat(), dayMonthGroup.cate_hzsxf_nums))
                }
                3 -> {
                    customCounts.add(Entry(index.toFloat(), dayMonthGroup.cate_sqcj))
                    amounts.add(BarEntry(index.toFloat(), dayMonthGroup.cate_sqcj_nums))
                }
                // Only this function has a branch for id 4.
                4 -> {
                    customCounts.add(Entry(index.toFloat(), dayMonthGroup.cate_sqjj))
                    amounts.add(BarEntry(index.toFloat(), dayMonthGroup.cate_sqjj_nums))
                }

            }
        }
    }

    /**
     * Called by the popup with the chosen id and the name shown on the label.
     */
    override fun selectedType(type: Int, name: String) {
        requireView().findViewById<AppCompatTextView>(R.id.tv_all).text = name
        // The chosen type becomes the when key in selectMoneyData and selectYuanBaoData,
        // so it must be stored before initDataSwitching redraws.
        mPopup_Selecter_Id = type
        initDataSwitching()
    }

    /**
     * Runs after super.onDestroy, and only if the dialog exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The pie dialog belongs to this screen's activity, while the view model outlives it.
        mViewModel.dialog?.dismiss()
    }

    /**
     * 饼状图点击回调
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        // Any slice tap opens the same dialog; the entry and the highlight are not used.
        mViewModel.showPieChartDialog(mActivity)
    }
}
