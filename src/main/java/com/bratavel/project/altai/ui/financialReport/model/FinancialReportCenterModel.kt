/*
 * Fetches the money and coin financial reports and shows the current pie chart data in a dialog.
 * Each fetch awaits its request inside rxHttpRequest, stores the result in a field, then posts it
 * to the matching UnPeekLiveData. pieEntryList and colorsList are never filled here, so callers
 * must fill them before calling showPieChartDialog.
 */
package com.bratavel.project.altai.ui.financialReport.model

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.rxHttpRequest
import com.bratavel.project.altai.chart.PieChartHelper
import com.bratavel.project.altai.ui.financialReport.FinancialReportCenterBean
import com.bratavel.project.altai.ui.financialReport.FinancialReportHttpRequset
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.project.common.base.BaseViewModel
import com.project.common.dialog.DialogSetUp
import com.project.common.ext.show
import com.project.common.utlis.LogUtils

class FinancialReportCenterModel : BaseViewModel(), DialogSetUp {
    val sMoneyReportSuccess by lazy { UnPeekLiveData<FinancialReportCenterBean>() }
    val sCoinReportSuccess by lazy { UnPeekLiveData<FinancialReportCenterBean>() }
    /**
     * Sets loadingType for both fetches: true gives 1, false gives 0.
     */
    var isShowDialog = true
    val pieEntryList: ArrayList<PieEntry> by lazy {
        ArrayList()
    }
    val colorsList: ArrayList<Int> by lazy {
        ArrayList()
    }
    /**
     * dialog and view are cached as a pair; a new view is inflated only while dialog is null.
     */
    var dialog: AlertDialog? = null
    var view: View? = null
    var mMoneyReportData: FinancialReportCenterBean? = null
    var mCoinReportData: FinancialReportCenterBean? = null
    fun getMoneyReport() {
        rxHttpRequest {
            onRequest = {
                mMoneyReportData = FinancialReportHttpRequset.getMoneyReport().await()
                sMoneyReportSuccess.value = mMoneyReportData
            }
            loadingType = if (isShowDialog) 1 else 0
        }
    }

    fun getCoinReport() {
        rxHttpRequest {
            onRequest = {
                mCoinReportData = FinancialReportHttpRequset.getCoinReport().await()
                sCoinReportSuccess.value = mCoinReportData
            }
            loadingType = if (isShowDialog) 1 else 0
        }
    }

    @SuppressLint("InflateParams")
    fun showPieChartDialog(activity: Activity) {
        LogUtils.i("showPieChartDialog====00")
        if (activity.isFinishing) {
            return
        }
        // With no entries, a notice is shown and no dialog is built.
        if (pieEntryList.isEmpty()) {
            "暂无数据".show()
            return
        }
        if (dialog == null) {
            view = activity.layoutInflater.inflate(R.layout.dialog_pie_chart_view, null, false)
            dialog = centerDialogView(activity, view!!)
            // Clearing dialog on dismiss makes the next call inflate a fresh view and dialog.
            dialog?.setOnDismissListener {
                dialog?.dismiss()
                dialog = null
            }
        }
        // The chart is rebuilt from the current lists on every call, even when the cached dialog
        // is reused.
        PieChartHelper(view?.findViewById<PieChart>(R.id.pieChart)!!).setLegend(true)
            .setConnectionLine(true)
            .setPieDataSet(pieEntryList, colorsList, true)
        view?.findViewById<ImageView>(R.id.close_img)?.setOnClickListener { dialog?.dismiss() }
        if (!dialog!!.isShowing) {
            dialog?.show()
        }
    }
}
