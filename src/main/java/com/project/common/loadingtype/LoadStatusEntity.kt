package com.project.common.loadingtype

/**
 * An empty or failed result reported to the screen; isRefresh tells a first page from a later one.
 */
data class LoadStatusEntity(
    val loadingType: Int = 0,
    val errorMessage: String = "",
    val isRefresh: Boolean = false
)
