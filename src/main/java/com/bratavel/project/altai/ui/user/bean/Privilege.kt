/*
 * Plain record of one privilege, where is_get is an Int, not a Boolean.
 */
package com.bratavel.project.altai.ui.user.bean

data class Privilege(
    val name: String,
    val label: String,
    val is_get: Int,
    val lcon: String
)
