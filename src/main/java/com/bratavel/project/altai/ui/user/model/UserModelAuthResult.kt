/*
 * Queries the authorization result and stores the awaited response in authResult.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

//授权状态结果
suspend fun UserModel.loadAuthResult(onError: (Throwable) -> Unit = UserModelAuthResultError){
    UserHttpRequset.authResult().await().let {
        // With only an else branch, every code, including error codes, ends up in authResult.
        when(it.code){
            else->{
                authResult.value = it
            }
        }
    }
}
