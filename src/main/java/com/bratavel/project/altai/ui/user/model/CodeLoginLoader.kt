/*
 * Sends mobile and code through getCodeLogin and stores the awaited response in apiResponseLogin.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadCodeLogin(mobile: String, code: String) {
    apiResponseLogin.value = UserHttpRequset.getCodeLogin(mobile, code).await()
}
