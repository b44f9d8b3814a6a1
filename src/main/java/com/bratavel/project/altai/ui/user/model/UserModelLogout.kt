/*
 * Calls logout and writes the awaited reply to the shared withState value.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadLogout(){
    withState.value = UserHttpRequset.USER_logout().await()
}
