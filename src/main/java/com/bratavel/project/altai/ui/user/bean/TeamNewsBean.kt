/*
 * Immutable team statistics, with the inviter nested as a TeamPersonBean; generated equality
 * compares that nested profile too.
 */
package com.bratavel.project.altai.ui.user.bean

/**
 * Only direct_number is an Int; every other count here is a String, so numeric use needs parsing.
 */
data class TeamNewsBean(
    val active_me: String,
    val direct_number: Int,
    val direct_real_number: String,
    val inviter: TeamPersonBean,
    val total_active: String,
    val total_active_number: String,
    val total_number: String,
    val total_real_number: String,
    val xiaoqu_active: String,
    val xiaoqu_active_number: String,
    val xiaoqu_number: String,
    val xiaoqu_real_number: String
)
