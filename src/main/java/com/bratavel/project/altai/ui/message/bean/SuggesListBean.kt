/*
 * Carries one record of eleven read-only text and integer fields. The two time fields stay as
 * unparsed strings, and as a data class it compares instances by value.
 */
package com.bratavel.project.altai.ui.message.bean

data class SuggesListBean(
        val c_details: String,
        val content: String,
        val created_time: String,
        val eamil: String,
        val id: Int,
        val r_content: String,
        val r_status: Int,
        val status: Int,
        val type: Int,
        val uid: Int,
        val updated_time: String
)
