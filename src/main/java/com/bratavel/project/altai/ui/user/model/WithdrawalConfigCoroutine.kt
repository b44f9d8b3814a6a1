/*
 * Awaits the withdrawal configuration request and publishes its result to wthdrawalConfigBean.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

internal suspend fun UserModel.runWithdrawalConfig() {
    wthdrawalConfigBean.value = UserHttpRequset.getWithdrawalConfig().await()
}
