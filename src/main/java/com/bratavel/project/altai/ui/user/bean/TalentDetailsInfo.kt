/*
 * Groups a level and its level_lcon with lists of Privilege and StarConfig entries, plus Upgrades.
 */
package com.bratavel.project.altai.ui.user.bean

data class TalentDetailsInfo(
    val level: Int,
    val level_lcon: String,
    val privilege: List<Privilege>,
    val star_config: List<StarConfig>,
    val upgrades: Upgrades
)
