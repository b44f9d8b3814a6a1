/*
 * Holds one page of MemberOpenCardBean records, using the same paging fields as InviteLogInfo_.
 */
package com.bratavel.project.altai.ui.user.bean

data class MemberOpenCardInfo(
    val current_page: Int,
    val data: List<MemberOpenCardBean>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
)
