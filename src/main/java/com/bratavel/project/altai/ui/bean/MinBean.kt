/*
 * Plain non-data class: equality is by reference; isTop defaults to 0.
 */
package com.bratavel.project.altai.ui.bean

class MinBean(
    val image: Int,
    val name: String,
    val isTop: Int = 0
)
