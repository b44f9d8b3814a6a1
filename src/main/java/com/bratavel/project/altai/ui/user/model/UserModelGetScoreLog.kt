/*
 * Stores one page of score log in scoreInfo, then advances the page counter shared with the other
 * paged loaders.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

/** 获取积分日志 */
suspend fun UserModel.getScoreLog() {
    scoreInfo.value = UserHttpRequset.getScoreLog(page,limit).await()
    page++
    isShowDialog = false
}
