/*
 * Pairs total_active and xiaoqu_active with their matching _set fields, all held as Strings.
 */
package com.bratavel.project.altai.ui.user.bean

data class Upgrades(
    val total_active: String,
    val total_active_set: String,
    val xiaoqu_active: String,
    val xiaoqu_active_set: String
)
