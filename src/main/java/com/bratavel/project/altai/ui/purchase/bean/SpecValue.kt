/*
 * One spec option whose mutable isCheck flag defaults to false.
 */
package com.bratavel.project.altai.ui.purchase.bean

import java.io.Serializable

data class SpecValue(
    val id: Int,
    val title: String,
    var isCheck: Boolean = false
) : Serializable
