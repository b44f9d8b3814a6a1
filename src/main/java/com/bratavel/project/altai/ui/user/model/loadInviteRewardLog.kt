/*
 * Builds a request block that loads one page of the invite reward log into inviteLogInfo, advances
 * page only after await returns, then clears isShowDialog.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.base.HttpRequestDsl
import com.bratavel.project.altai.ui.user.UserHttpRequset

internal fun UserModel.loadInviteRewardLog(): HttpRequestDsl.() -> Unit = {
    onRequest = {
        inviteLogInfo.value = UserHttpRequset.getInviteRewardLog(page, limit).await()
        page++

        isShowDialog = false
    }
}
