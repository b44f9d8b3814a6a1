/*
 * One item in the paged data list of TCoinInfo; the coin amount is held as a String.
 */
package com.bratavel.project.altai.ui.user.bean

data class TCoinLogBean(
    val cls: Int,
    val coin: String,
    val create_at: String,
    val id: Int,
    val s_id: Int,
    val type: String,
    val uid: Int
)
