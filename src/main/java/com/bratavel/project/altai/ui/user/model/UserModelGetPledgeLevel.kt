/*
 * Fetches the pledge level and stores the awaited reply in pledgeLevelInfo.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

/** 获取质押等级 */
suspend fun UserModel.getPledgeLevel() {
    pledgeLevelInfo.value = UserHttpRequset.getPledgeLevel().await()
}
