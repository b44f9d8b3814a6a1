/*
 * Awaits the registration request for mobile, code and invite code, then stores its result in
 * sLoginSuccess.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

internal suspend fun UserModel.registerUser(mobile: String, code: String,inviteCode:String) {
    sLoginSuccess.value = UserHttpRequset.register(mobile,code,inviteCode).await()
}
