/*
 * Submits the map as withdrawal parameters; the awaited result overwrites withState.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

internal suspend fun UserModel.runWithdrawal(map: HashMap<String, String>){
    withState.value = UserHttpRequset.getWithdrawal(map).await()
}
