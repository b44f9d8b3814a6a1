package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

/**
 * Writes withState1, not withState, so bank unbind results stay separate.
 */
internal suspend fun UserModel.runUnbindBank(){
    withState1.value = UserHttpRequset.getUnbindBank().await()
}
