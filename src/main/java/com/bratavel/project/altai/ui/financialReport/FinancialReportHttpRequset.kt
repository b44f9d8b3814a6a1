/*
 * Builds the two report calls, each sent via RxHttp.getEncrypt and parsed into
 * FinancialReportCenterBean; callers await the returned IAwait to get the result.
 */
package com.bratavel.project.altai.ui.financialReport

import com.project.common.net.parser.ResponseParser
import rxhttp.IAwait
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object FinancialReportHttpRequset {

    //法币收支报表
    fun getMoneyReport(): IAwait<FinancialReportCenterBean> {
        // The anonymous subclass keeps the type argument readable at runtime, so the parser knows
        // which bean to build.
        return RxHttp.getEncrypt("moneyReport")
            .toParser(object : ResponseParser<FinancialReportCenterBean>() {})
    }

    //加密货币收支报表
    fun getCoinReport(): IAwait<FinancialReportCenterBean> {
        return RxHttp.getEncrypt("coinReport")
            .toParser(object : ResponseParser<FinancialReportCenterBean>() {})
    }
}
