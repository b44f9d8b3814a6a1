/*
 * Stores one active-log page in activeLogBean, then advances page and clears isShowDialog.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadActiveLog() {
    activeLogBean.value = UserHttpRequset.getActiveLog(page, limit).await().data
    page++
    isShowDialog = false
}
