/*
 * Holds six non-null strings as an immutable value, compared field by field as a data class.
 */
package com.bratavel.project.altai.ui.purchase.bean

data class WithOrderExpress(
        val time:String,
        val context:String,
        val ftime:String,
        val areaCode:String,
        val areaName:String,
        val status:String
)
