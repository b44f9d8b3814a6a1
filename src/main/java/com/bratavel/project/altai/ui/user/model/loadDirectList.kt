/*
 * Builds a request block that loads one page of the direct list for is_auth into teamPersonBean,
 * then advances page.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.base.HttpRequestDsl
import com.bratavel.project.altai.ui.user.UserHttpRequset

internal fun UserModel.loadDirectList(is_auth: String): HttpRequestDsl.() -> Unit = {
    onRequest = {
        teamPersonBean.value = UserHttpRequset.getDirectList(is_auth, page, limit).await().data
        page++
    }
}
