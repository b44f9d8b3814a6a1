/*
 * Pairs a Bank value with two plain string fields for offline payment.
 */
package com.bratavel.project.altai.ui.user.bean

data class OfflinePay(
    val bank: Bank,
    val wechat: String,
    val zhifubao: String
)
