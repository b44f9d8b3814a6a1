/*
 * Calls WeChat unbinding and writes the awaited reply to the shared withState value.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadUnBindWechat(){
    withState.value = UserHttpRequset.USER_unBindWechat().await()
}
