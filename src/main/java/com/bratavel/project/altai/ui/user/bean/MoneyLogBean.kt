/*
 * Immutable record of one money log entry; amounts and scores are kept as strings.
 */
package com.bratavel.project.altai.ui.user.bean

data class MoneyLogBean(
    val after_score: String,
    val before_score: String,
    val create_at: String,
    val id: Int,
    val money: String,
    val coin: String,
    val state: Int,
    val type: String,
    val uid: Int
)
