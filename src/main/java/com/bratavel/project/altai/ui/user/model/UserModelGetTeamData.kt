/*
 * Fetches team data and stores the awaited reply in teamNewsBean.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

/** 获取团队数据 */
suspend fun UserModel.getTeamData() {
    teamNewsBean.value = UserHttpRequset.getTeamData().await()
}
