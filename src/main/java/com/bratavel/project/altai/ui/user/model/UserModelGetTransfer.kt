/*
 * Submits a transfer of coin, checked with pay_pass, and stores the reply in withState.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

/** 划转 */
suspend fun UserModel.getTransfer(pay_pass: String, coin: String) {
    withState.value = UserHttpRequset.getTransfer(pay_pass,coin).await()
}
