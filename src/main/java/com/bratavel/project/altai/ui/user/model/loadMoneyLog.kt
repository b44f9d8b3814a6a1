/*
 * Builds a request block that loads one page of the money log into moneyInfo, advances page, then
 * clears isShowDialog.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.base.HttpRequestDsl
import com.bratavel.project.altai.ui.user.UserHttpRequset

internal fun UserModel.loadMoneyLog(): HttpRequestDsl.() -> Unit = {
    onRequest = {
        moneyInfo.value = UserHttpRequset.getMoneyLog(page, limit).await()
        page++
        isShowDialog = false
    }
}
