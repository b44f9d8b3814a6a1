/*
 * Awaits the star upgrade call for the given type, overwriting the shared withState.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

internal suspend fun UserModel.runUpgradeStar(type: String){
    withState.value = UserHttpRequset.getUpgradeStar(type).await()
}
