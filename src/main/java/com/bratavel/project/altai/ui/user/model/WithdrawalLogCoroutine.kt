/*
 * Fetches the current withdrawal log page and publishes its data; page advances only after the
 * await returns, ready for the next call.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

internal suspend fun UserModel.runWithdrawalLog() {
    withdrawalLogBean.value = UserHttpRequset.getWithdrawalLog(page, limit).await().data
    page++
    isShowDialog = false
}
