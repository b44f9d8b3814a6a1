/*
 * Immutable data record for one quick-join entry, holding thirteen fields: text values as strings,
 * identifiers and counts as integers.
 */
package com.bratavel.project.altai.ui.community.bean

data class QuicklyJoinBean(
    val avatar: String, val create_at: String,
    val estimated_income: Int, val id: Int,
    val intro: String, val join_cose: Int,
    val name: String, val num: Int,
    val term_id: Int, val type_id: Int,
    val type_name: String, val uid: Int,
    val valid_period: Int
)
