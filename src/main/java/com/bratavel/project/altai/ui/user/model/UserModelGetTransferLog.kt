/*
 * Loads one page of transfer records into transferLogBean, then advances page, leaving
 * isShowDialog unchanged.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

/** 获取划转记录 */
suspend fun UserModel.getTransferLog() {
    transferLogBean.value = UserHttpRequset.getTransferLog(page,limit).await().data
    page++
}
