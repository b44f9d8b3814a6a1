/*
 * Awaits the VIP configuration request and stores its result in vipCardBeans.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

internal suspend fun UserModel.runVipConfig(){
    vipCardBeans.value = UserHttpRequset.getVipConfig().await()
}
