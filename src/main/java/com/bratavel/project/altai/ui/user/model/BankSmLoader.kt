/*
 * Sends the map through getBankSm and stores the awaited result in smResultBean.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadBankSm(map: HashMap<String, String>) {
    smResultBean.value = UserHttpRequset.getBankSm(map).await()
}
