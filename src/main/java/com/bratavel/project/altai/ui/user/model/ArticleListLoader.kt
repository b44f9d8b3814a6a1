/*
 * Fetches an article page for type and sId, keeping the full response rather than its data, then
 * advances page.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadArticleList(type: Int, sId: String) {
    sArticleListBeanSuccess.value = UserHttpRequset.getArticleList(type, sId, page, limit).await()
    page++
    isShowDialog = false
}
