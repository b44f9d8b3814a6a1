/*
 * Loads user info into userInfo, then clears isShowDialog once the await returns.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

internal suspend fun UserModel.runUserInfo(){
    userInfo.value = UserHttpRequset.getUserInfo().await()
    isShowDialog = false
}
