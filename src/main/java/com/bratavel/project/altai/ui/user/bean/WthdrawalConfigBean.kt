package com.bratavel.project.altai.ui.user.bean

/**
 * 提现配置实体类
 *
 * @property today_transfer_count 今日提现次数
 * @property transfer_max_amount 提现最大金额（字符串类型）
 * @property transfer_min_amount 提现最小金额（字符串类型）
 * @property transfer_service 提现服务费（字符串类型）
 */
data class WthdrawalConfigBean(
    val today_transfer_count: Int,    // 今日提现次数
    val transfer_max_amount: String,  // 最大提现金额
    val transfer_min_amount: String,  // 最小提现金额
    val transfer_service: String      // 提现服务费
)
