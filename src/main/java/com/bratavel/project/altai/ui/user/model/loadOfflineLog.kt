/*
 * Builds a request block that loads one page of the offline log, stores its data in
 * offlineLogBean, then advances page.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.base.HttpRequestDsl
import com.bratavel.project.altai.ui.user.UserHttpRequset

internal fun UserModel.loadOfflineLog(): HttpRequestDsl.() -> Unit = {
    onRequest = {
        offlineLogBean.value = UserHttpRequset.getOfflineLog(page, limit).await().data
        page++
    }
}
