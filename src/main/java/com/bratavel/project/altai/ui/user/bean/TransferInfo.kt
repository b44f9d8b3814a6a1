/*
 * Immutable transfer settings; coinLimit and transferTask are Int, and every other field is a
 * String.
 */
package com.bratavel.project.altai.ui.user.bean

data class TransferInfo(
    val coin: String,
    val coinLimit: Int,
    val serviceRatio: String,
    val todayLimit: String,
    val toweekLimit: String,
    val transferTask: Int
)
