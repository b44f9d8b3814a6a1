/*
 * Builds the rebate-pool network calls as RxHttp encrypted GET or form POST requests. Each one is
 * turned into a typed parser through an anonymous ResponseParser subclass, so the generic bean
 * type is kept at runtime. None of the calls share state. Only the earnings list takes paging
 * parameters.
 */
package com.bratavel.project.altai.ui.rebatePool

import com.bratavel.project.altai.ui.rebatePool.bean.OrderBonusAccelerateSpeedBean
import com.bratavel.project.altai.ui.rebatePool.bean.OrderBonusListBean
import com.bratavel.project.altai.ui.rebatePool.bean.OrderBonusProfitBean
import com.bratavel.project.altai.ui.rebatePool.bean.StringBean
import com.project.common.net.bean.PageList
import com.project.common.net.parser.ResponseParser
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object RebatePoolHttpRequset {

    /**
     * @返利池-返利
     */
    fun getOrderBonusProfit() = RxHttp.getEncrypt("orderBonusProfit")
        .toParser(object : ResponseParser<OrderBonusProfitBean>() {})

    /**
     * @返利池-领取返利
     */
    fun getOrderBonusReceive() = RxHttp.postEncryptForm("orderBonusReceive")
        .toParser(object : ResponseParser<StringBean>() {})

    /**
     * @订单收益
     * @param type 1：目标 2：加权
     */
    fun getOrderBonusList(type: Int, page: Int, limit: Int) = RxHttp.getEncrypt("orderBonusList")
        .add("bs", type)
        .add("page", page)
        .add("limit", limit)
        .toParser(object : ResponseParser<PageList<OrderBonusListBean>>() {})

    /**
     * @订单收益 加速
     */
    fun getOrderBonusAccelerateSpeed(id: String) = RxHttp.getEncrypt("orderBonusAccelerateSpeed")
        .add("id", id)
        .toParser(object : ResponseParser<OrderBonusAccelerateSpeedBean>() {})
}
