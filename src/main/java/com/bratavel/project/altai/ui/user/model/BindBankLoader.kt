package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadBindBank(bankno: String, bankName: String) {
    // This writes withState1, kept apart from the withState used by the Alipay binding.
    withState1.value = UserHttpRequset.getBindBank(bankno, bankName).await()
}
