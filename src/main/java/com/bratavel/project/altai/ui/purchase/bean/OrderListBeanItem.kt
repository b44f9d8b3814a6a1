/*
 * Holds one order as a value object: identifiers, amounts kept as strings, shipping details, an
 * integer status, and nested goods, shipping and express records.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class OrderListBeanItem(
    val created_time: String,
    val order_id: Int,
    val order_remark: String,
    val order_sn: String,
    val payment: String,
    val rebate_score: String,
    val ship_postfee: String,
    val ship_code: String,
    val ship_name: String,
    val ship_number: String,
    val status: Int,
    val withOrderGoods: List<WithOrderGood>,
    val withOrderShipping: WithOrderShipping,
    val withOrderExpress: List<WithOrderExpress>


)
