package com.bratavel.project.altai.ui.user.bean

/**
 *  当前T币
 */
data class TCoinInfo(
    val current_page: Int,
    val data: List<TCoinLogBean>,
    val last_page: Int,
    val per_page: Int,
    val total: Int,
    val total_coin: String,
    val user_coin: String,
    val alr_reward: String = "0", //已领取
    val estimate_reward: String = "0", //预估收益
)
