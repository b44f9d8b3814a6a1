/*
 * Immutable pair of two non-null Strings, nested inside each OrderBonusListBean.
 */
package com.bratavel.project.altai.ui.rebatePool.bean

data class WithOrderGoods(
    val goods_img: String,
    val goods_name: String
)
