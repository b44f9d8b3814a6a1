/*
 * Sends the parameter map to bind a mobile number and stores the reply in sLoginSuccess, which
 * WeChat auto-login also writes.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadBindMobile(map: HashMap<String, String>){
    sLoginSuccess.value = UserHttpRequset.USER_bindMobile(map).await()
}
