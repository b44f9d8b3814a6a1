/*
 * Sends the map through USER_ADRESS_ADD, suspends until the reply arrives, then stores it in
 * withState.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.userAdressAdd(map: HashMap<String, String>) {
    withState.value = UserHttpRequset.USER_ADRESS_ADD(map).await()
}
