/*
 * Single-String holder; money has a default, so StringBean() needs no arguments.
 */
package com.bratavel.project.altai.ui.rebatePool.bean

data class StringBean(
    val money: String = ""
)
