/*
 * Holds one order's details: amounts such as payment, postage and total stay strings, order_id and
 * status are integers, and goods, shipping and express entries are nested.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class OrderDetailInfo(
    val created_time: String,
    val order_id: Int,
    val order_remark: String,
    val order_sn: String,
    val payment: String,
    val rebate_score: String,
    val ship_postfee: String,
    val status: Int,
    val total_price: String,
    val ship_code: String,
    val ship_name: String,
    val ship_number: String,
    val withOrderGoods: MutableList<WithOrderGood>,
    val withOrderShipping: WithOrderShipping,
    val withOrderExpress: MutableList<WithOrderExpress>
)
