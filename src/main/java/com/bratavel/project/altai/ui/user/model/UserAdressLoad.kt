/*
 * Awaits the USER_ADRESS reply and stores it in adressInfo rather than withState.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.userAdressLoad(){
    adressInfo.value = UserHttpRequset.USER_ADRESS().await()
}
