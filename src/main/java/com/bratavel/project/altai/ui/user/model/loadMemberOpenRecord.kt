/*
 * Builds a request block that loads one page of member open records into memberOpenCardInfo,
 * advances page after await returns, then clears isShowDialog.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.base.HttpRequestDsl
import com.bratavel.project.altai.ui.user.UserHttpRequset

internal fun UserModel.loadMemberOpenRecord(): HttpRequestDsl.() -> Unit = {
    onRequest = {
        memberOpenCardInfo.value = UserHttpRequset.getMemberOpenRecord(page, limit).await()
        page++
        isShowDialog = false
    }
}
