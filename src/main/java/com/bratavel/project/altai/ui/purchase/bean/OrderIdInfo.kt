/*
 * Holds an order's payment details, with money amounts as strings and a nested WechatBean.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class OrderIdInfo(
    val external_num: String,
    val actual_money: String,
    val type:String,
    val result:String,
    val wechat: WechatBean

)
