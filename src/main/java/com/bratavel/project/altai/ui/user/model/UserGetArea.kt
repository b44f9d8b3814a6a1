/*
 * Awaits the USER_GETAREA reply for sid and stores it in areaBeanS.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.userGetArea(sid: Int) {
    areaBeanS.value = UserHttpRequset.USER_GETAREA(sid).await()
}
