/*
 * Awaits the Alipay unbind call; its result overwrites the shared withState.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

internal suspend fun UserModel.runUnbindAlipay() {
    withState.value = UserHttpRequset.getUnbindAlipay().await()
}
