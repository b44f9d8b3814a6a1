/*
 * Awaits the USER_ADRESS_DEL reply for id and writes it to withState, which the other address and
 * password calls also overwrite.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.userAdressDel(id: Int) {
    withState.value = UserHttpRequset.USER_ADRESS_DEL(id).await()
}
