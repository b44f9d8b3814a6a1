/*
 * Wraps one string, payurl, in an immutable data class value.
 */
package com.bratavel.project.altai.ui.purchase.bean

/**
 * Equality and hashCode compare only payurl.
 */
data class JuheInfo(
        val payurl: String
)
