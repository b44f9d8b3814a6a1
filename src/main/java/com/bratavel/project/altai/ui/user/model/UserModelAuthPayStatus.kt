/*
 * Queries the auth-pay status and puts the awaited response into apiResponse.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

//查询授权状态
suspend fun UserModel.loadAuthPayStatus(onError: (Throwable) -> Unit = UserModelAuthPayStatusError) {
    UserHttpRequset.authPayStatus().await().let {
        // The when has only an else branch, so every response goes to apiResponse whatever its
        // code.
        when (it.code){
            else->{
                apiResponse.value = it
            }
        }
    }
}
