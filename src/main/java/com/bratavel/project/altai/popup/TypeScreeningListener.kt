package com.bratavel.project.altai.popup

/**
 * Receives the picked item's id as type; name defaults to empty.
 */
interface  TypeScreeningListener{
    fun selectedType(type : Int,name: String = "")
}
