/*
 * Top-level payment settings, nesting an OfflinePay value and a PayWay value.
 */
package com.bratavel.project.altai.ui.user.bean

data class Paysetting(
    val offline_pay: OfflinePay,
    val pay_way: PayWay
)
