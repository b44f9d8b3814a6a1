/*
 * Immutable record of Int and String fields plus a required nested WithOrderGoods.
 */
package com.bratavel.project.altai.ui.rebatePool.bean

data class OrderBonusListBean(
    val bs: Int,
    val created_time: String,
    val id: String,
    val ok: Int,
    val score: String,
    val unlock_time: String,
    val withOrderGoods: WithOrderGoods
)
