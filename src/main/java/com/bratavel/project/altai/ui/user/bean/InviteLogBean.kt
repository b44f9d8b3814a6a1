/*
 * Describes one invite log entry: two amount strings plus the related User.
 */
package com.bratavel.project.altai.ui.user.bean

data class InviteLogBean(
    val amount_received: String,
    val total_amount: String,
    val user: User
)
