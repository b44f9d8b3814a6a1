/*
 * Sends the map through USER_PAY_PWD_CHANGE, awaits the reply, and writes it to withState.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.userPayPwdChange(map: HashMap<String, String>) {
    withState.value = UserHttpRequset.USER_PAY_PWD_CHANGE(map).await()
}
