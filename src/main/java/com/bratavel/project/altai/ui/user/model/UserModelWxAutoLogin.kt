/*
 * Sends the map for WeChat auto-login and stores the reply in sLoginSuccess, shared with mobile
 * binding.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadWxAutoLogin(map: HashMap<String, String>){
    sLoginSuccess.value = UserHttpRequset.USER_wxAutoLogin(map).await()
}
