/*
 * Waits for the password login request and publishes its response to apiResponseLogin.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

internal suspend fun UserModel.runLoginPwd(username: String, password: String){
    apiResponseLogin.value = UserHttpRequset.loginPwd(username,password).await()
}
