/*
 * Holds one pledge level entry, with score and ratio kept as strings.
 */
package com.bratavel.project.altai.ui.user.bean

data class PledgeLevelBean(
    val created_time: String,
    val id: Int,
    val level: Int,
    val ratio: String,
    val score: String
)
