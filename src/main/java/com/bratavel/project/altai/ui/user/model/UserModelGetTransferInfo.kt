/*
 * Fetches transfer info and stores the awaited reply in transferInfo.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

/** 获取划转信息 */
suspend fun UserModel.getTransferInfo() {
    transferInfo.value = UserHttpRequset.getTransferInfo().await()
}
