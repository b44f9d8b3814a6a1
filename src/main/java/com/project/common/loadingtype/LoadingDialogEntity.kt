package com.project.common.loadingtype

/**
 * One loading event of a request: type 1 is the dialog, 2 the in-page LoadSir page, 3 the
 * screen's own hooks; isShow tells start from end.
 */
data class LoadingDialogEntity(
    val loadingType: Int,
    val loadingMessage: String,
    val isShow: Boolean,
    val requestCode: String
)
