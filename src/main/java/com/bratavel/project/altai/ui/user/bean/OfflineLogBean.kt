/*
 * Immutable record of one offline order, with its fee, state, note and voucher image.
 */
package com.bratavel.project.altai.ui.user.bean

data class OfflineLogBean(
    val creat_at: String,
    val note: String,
    val order_type: String,
    val state: Int,
    val total_fee: String,
    val voucher_img: String
)
