/*
 * Groups three offline payment strings: a bank transfer value and two QR code values.
 */
package com.bratavel.project.altai.ui.user.bean

data class Offline(
    val bank_transfer: String,
    val wechat_qrcode: String,
    val zhifubao_qrcode: String
)
