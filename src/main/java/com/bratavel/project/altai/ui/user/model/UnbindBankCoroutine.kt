package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

/**
 * Writes bankState, not withState, so bank unbind results stay separate.
 */
internal suspend fun UserModel.runUnbindBank(){
    bankState.value = UserHttpRequset.getUnbindBank().await()
}
