/*
 * One recharge record, with creat_at and total_fee both kept as strings.
 */
package com.bratavel.project.altai.ui.user.bean

data class RechargeLogBean(
    val creat_at: String,
    val total_fee: String
)
