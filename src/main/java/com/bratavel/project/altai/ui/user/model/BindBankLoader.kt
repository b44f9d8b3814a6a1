package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

suspend fun UserModel.loadBindBank(bankno: String, bankName: String) {
    // This writes bankState, kept apart from the withState used by the Alipay binding.
    bankState.value = UserHttpRequset.getBindBank(bankno, bankName).await()
}
