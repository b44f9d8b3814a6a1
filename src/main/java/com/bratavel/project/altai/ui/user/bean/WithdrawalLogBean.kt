package com.bratavel.project.altai.ui.user.bean

/**
 * 提现记录实体类
 *
 * @property create_at 创建时间
 * @property practical_money 实际到账金额
 * @property status 提现状态
 */
data class WithdrawalLogBean(
    val create_at: String,    // 创建时间
    val practical_money: Int, // 实际到账金额
    val status: String        // 提现状态
)
