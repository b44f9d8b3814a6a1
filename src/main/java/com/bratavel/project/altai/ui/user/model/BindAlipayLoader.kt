package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadBindAlipay(realName: String, alipay: String) {
    // The result goes to withState, while the bank binding writes bankState.
    withState.value = UserHttpRequset.getBindAlipay(realName, alipay).await()
}
