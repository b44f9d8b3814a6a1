/*
 * Sends the map to bind WeChat and writes the reply to withState, which three other calls share.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadBindWecha(map: HashMap<String, String>){
    withState.value = UserHttpRequset.USER_bindWecha(map).await()
}
