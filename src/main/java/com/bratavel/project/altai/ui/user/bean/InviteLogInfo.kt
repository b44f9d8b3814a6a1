/*
 * Wraps a page of invite log entries together with overall count and reward strings.
 */
package com.bratavel.project.altai.ui.user.bean

data class InviteLogInfo(
    val list: InviteLogInfo_,
    val total_num: String,
    val total_reward: String
)
