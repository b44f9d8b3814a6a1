/*
 * Holds one cart line: fixed item fields plus mutable selection and displayed price, quantity and
 * total.
 */
package com.bratavel.project.altai.ui.purchase.bean

import java.math.BigDecimal

data class CartBean(
    var isCheck: Boolean = false,
    var showPrice: BigDecimal? = null,
    var showNum: BigDecimal? = null,
    var showGoodNum: Int,
    var totalPrice: BigDecimal? = null,
    val goods_img: String,
    val goods_name: String,
    val goods_sn: String,
    val price: String,
    val original_price: String,
    val id: Int,
    val num: Int,
    val rebate_score: String,
    val spec_ids: String,
    val spec_text: String,
    val status: Int,
    val stock: Int,
)
