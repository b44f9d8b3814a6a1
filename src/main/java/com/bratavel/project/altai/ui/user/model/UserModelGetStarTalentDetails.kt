/*
 * Fetches the star details for the given level and stores the reply in talentDetailsInfo.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

/** 获取星级明细 */
suspend fun UserModel.getStarTalentDetails(level:String) {
    talentDetailsInfo.value = UserHttpRequset.getStarTalentDetails(level).await()
}
