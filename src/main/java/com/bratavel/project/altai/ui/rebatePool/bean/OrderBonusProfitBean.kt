/*
 * Immutable holder of seven String fields and one Int status; equality compares all eight.
 */
package com.bratavel.project.altai.ui.rebatePool.bean

data class OrderBonusProfitBean(
    val count_money: String,
    val count_score: String,
    val estimate_count_score: String,
    val estimate_jiaquan_score: String,

    val estimate_mubiao_score: String,
    val exchange_count_score: String,
    val exchange_count_score_money: String,
    val status: Int
)
