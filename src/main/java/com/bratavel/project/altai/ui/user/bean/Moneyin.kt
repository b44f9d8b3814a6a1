/*
 * One page of MoneyLogBean entries with current and last page, page size and total.
 */
package com.bratavel.project.altai.ui.user.bean

data class Moneyin(
    val current_page: Int,
    val data: List<MoneyLogBean>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
)
