/*
 * Pairs the current level, score and ratio with a list of PledgeLevelBean entries.
 */
package com.bratavel.project.altai.ui.user.bean

data class PledgeLevelInfo(
    val curr_pledge_level: Int,
    val curr_score: String,
    val curr_service_ratio: String,
    val list: List<PledgeLevelBean>
)
