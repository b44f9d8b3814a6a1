/*
 * One score entry, where after_score and before_score are Any, so readers must check their type
 * first.
 */
package com.bratavel.project.altai.ui.user.bean

data class ScoreLopBean(
        val after_score: Any,
        val before_score: Any,
        val create_at: String,
        val from_id: Int,
        val id: Int,
        val scene: Int,
        val score: String,
        val state: Int,
        val type: String,
        val uid: Int
)
