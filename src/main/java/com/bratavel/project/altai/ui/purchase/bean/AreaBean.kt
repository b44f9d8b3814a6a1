/*
 * Holds one area entry whose var id and name fields can change after construction.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class AreaBean(
    val first: String,
    val id: Int,
    val name: String,
    val pinyin: String,
    var p_id: Int,
    var c_id: Int,
    var d_id: Int,
    var p_name: String,
    var c_name: String,
    var d_name: String
)
