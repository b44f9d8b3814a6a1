/*
 * Builds a request block whose handler fetches the invite data and stores the full response in
 * inviteFriendInfo.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.base.HttpRequestDsl
import com.bratavel.project.altai.ui.user.UserHttpRequset

internal fun UserModel.loadInviteData(): HttpRequestDsl.() -> Unit = {
    onRequest = {
        inviteFriendInfo.value = UserHttpRequset.getInviteData().await()
    }
}
