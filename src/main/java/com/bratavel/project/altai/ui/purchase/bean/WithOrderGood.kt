/*
 * Immutable record of goods fields, all non-null strings except num, which is an Int.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class WithOrderGood(
        val goods_img:String,
        val goods_name:String,
        val num:Int,
        val price:String,
        val spec_text:String,
        val goods_spec_id:String,
        val total_fee:String
)
