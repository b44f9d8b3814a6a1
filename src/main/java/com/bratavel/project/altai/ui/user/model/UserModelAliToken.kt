/*
 * Fetches the Ali token and stores the awaited response in the model's aliToken value.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

/**
 * 获取授权参数
 */
suspend fun UserModel.loadAliToken() {
    aliToken.value = UserHttpRequset.aliToken().await()
}
