package com.bratavel.project.altai.popup

/**
 * Holds a label, a type number that defaults to -1, and a selection flag.
 */
class TypeSelecter(var name: String="", var type: Int = -1, var isSelect: Boolean = false)
