/*
 * Sortable named entry; isCheck is mutable and has no default.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class SquareBean(
    val id: String,
    val name: String,
    val sort: Int,
    val status: Int,
    var isCheck: Boolean
)
