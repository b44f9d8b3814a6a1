/*
 * Requests a verification code for mobile, type and aliVerify, then shows a toast; a throwing
 * await skips the toast.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset
import com.project.common.utlis.ToastU

internal suspend fun sendMobileCode(mobile:String,type:String,aliVerify:String) {
    UserHttpRequset.getMobileCode(mobile,type,aliVerify).await()
    ToastU.show("验证码发送成功")
}
