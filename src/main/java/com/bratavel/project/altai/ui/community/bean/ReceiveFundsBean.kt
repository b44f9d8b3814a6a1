/*
 * Wraps a single beans value, kept as a string rather than a number.
 */
package com.bratavel.project.altai.ui.community.bean

data class ReceiveFundsBean(val beans: String)
