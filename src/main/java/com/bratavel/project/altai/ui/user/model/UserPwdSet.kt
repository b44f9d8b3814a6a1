/*
 * Sends the map through USER_PWD_SET, awaits the reply, and writes it to withState.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.userPwdSet(map: HashMap<String, String>) {
    withState.value = UserHttpRequset.USER_PWD_SET(map).await()
}
