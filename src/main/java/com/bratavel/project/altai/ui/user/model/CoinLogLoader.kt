/*
 * Fetches the coin-log page for type into tCoinInfo, then advances page and clears isShowDialog.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadCoinLog(type: String) {
    tCoinInfo.value = UserHttpRequset.getCoinLog(type, page, limit).await()
    // Skipped if await throws, so page and isShowDialog stay unchanged.
    page++
    isShowDialog = false
}
