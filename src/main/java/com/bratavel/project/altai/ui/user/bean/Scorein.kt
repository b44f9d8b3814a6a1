/*
 * One page of ScoreLopBean entries plus paging fields, held by ScoreInfo.list.
 */
package com.bratavel.project.altai.ui.user.bean

data class Scorein(
    val current_page: Int,
    val data: MutableList<ScoreLopBean>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
)
