package com.bratavel.project.altai.ui.purchase.bean

/**
 * Money amounts are strings; order_remark alone is mutable and defaults to empty.
 */
data class BuyDetail(
    val goods: List<Good>,
    val payment: String,//商品金额（折扣后）
    val post_fee: String,//运费
    val total_num: Int,//数量
    val total_price: String,//总价
    val total_rebate_score: String,//积分
    val total_weight: Int,//重量

    var order_remark:String="",//下单备注
)
