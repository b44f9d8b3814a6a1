/*
 * Sends the map through USER_CHANGE_USER_INFO, awaits the reply, and stores it in withState.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.userChangeUserInfo(map: HashMap<String, String>) {
    withState.value = UserHttpRequset.USER_CHANGE_USER_INFO(map).await()
}
