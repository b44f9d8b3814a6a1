/*
 * Same paging pattern as the active log, filling hotActionBean from the data field of
 * getActivityList.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadActivityList() {
    hotActionBean.value = UserHttpRequset.getActivityList(page, limit).await().data
    page++
    isShowDialog = false
}
