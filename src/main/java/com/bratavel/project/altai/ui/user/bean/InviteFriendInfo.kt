/*
 * Holds invite-screen data as plain values: several amount and count strings, a list of poster
 * strings and two URL strings.
 */
package com.bratavel.project.altai.ui.user.bean

data class InviteFriendInfo(
    val total_number: String,
    val invite_poster: List<String>,
    val total_number_real: String,
    val received_profit: String,
    val reward_coin: String,
    val direct_url: String,
    val px_url: String
)
