/*
 * Holds one page of InviteLogBean entries along with the current page, last page, page size and
 * total count.
 */
package com.bratavel.project.altai.ui.user.bean

data class InviteLogInfo_(
    val current_page: Int,
    val data: List<InviteLogBean>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
)
