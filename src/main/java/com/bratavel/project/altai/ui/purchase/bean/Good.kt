/*
 * One ordered item; price, fees, rebate score and weight stay strings, while quantity and template
 * id are integers.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class Good(
    val goods_name: String,
    val goods_sn: String,
    val num: Int,
    val picture: String,
    val post_template_id: Int,
    val price: String,
    val rebate_score: String,
    val spec_ids: String,
    val spec_text: String,
    val total_fee: String,
    val total_items_rebate_score: String,
    val weight: String
)
