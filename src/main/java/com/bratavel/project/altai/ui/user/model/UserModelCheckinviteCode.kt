/*
 * Checks an invite code and writes the reply to withState, so observers cannot tell which call
 * produced it.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadCheckinviteCode(inviteCode :String){
    withState.value = UserHttpRequset.USER_checkinviteCode(inviteCode).await()
}
