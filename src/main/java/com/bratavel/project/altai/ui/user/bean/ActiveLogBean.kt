/*
 * Carries one activity log record: its text, creation time, ids and state.
 */
package com.bratavel.project.altai.ui.user.bean

data class ActiveLogBean(
    val active: String,
    val create_at: String,
    val id: Int,
    val state: Int,
    val type: String,
    val uid: Int
)
