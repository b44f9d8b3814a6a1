/*
 * Awaits the USER_ADRESS_SETDEFAULT reply for id; if await throws, withState keeps its previous
 * value.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.userAdressSetDefault(id: Int) {
    withState.value = UserHttpRequset.USER_ADRESS_SETDEFAULT(id).await()
}
