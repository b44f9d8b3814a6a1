/*
 * Immutable profile values for one team member, used as TeamNewsBean's inviter.
 */
package com.bratavel.project.altai.ui.user.bean

data class TeamPersonBean(
    val avatar: String,
    val nickname: String,
    val code: String,
    val reg_time: String,
    val px_code: String,
    val vip: Int,
    val is_auth: Int,
    val level: Int
)
