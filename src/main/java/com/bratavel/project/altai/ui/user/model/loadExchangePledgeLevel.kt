/*
 * Builds a request block that sends pay_pass and id for the pledge level exchange and stores the
 * whole response in withState.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.base.HttpRequestDsl
import com.bratavel.project.altai.ui.user.UserHttpRequset

internal fun UserModel.loadExchangePledgeLevel(pay_pass: String, id: String): HttpRequestDsl.() -> Unit = {
    onRequest = {
        withState.value = UserHttpRequset.getExchangePledgeLevel(pay_pass, id).await()
    }
}
