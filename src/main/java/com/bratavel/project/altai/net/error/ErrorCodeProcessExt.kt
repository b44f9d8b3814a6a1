/*
 * Reports a failed request from an Activity: it logs the failure, reacts to a few server codes,
 * then shows the error message as a toast. Codes 401 and 402 clear the stored user data, and 502
 * opens a dialog that leads to real-name verification. Any other code only gets the toast, which
 * runs in every case.
 */
package com.bratavel.project.altai.net.error

import android.app.Activity
import android.view.View
import com.bratavel.project.altai.dialog.TipCententDialog
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.RealNameAuthenticationActivity
import com.project.common.dialog.DialogActionListener
import com.project.common.ext.toast
import com.project.common.net.error.errorCode
import com.project.common.net.error.errorMsg
import com.project.common.net.parser.MyParseException
import timber.log.Timber

fun Activity.errorCodeProcess(it: Throwable) {
    // Only MyParseException carries httpUrl, so the request address is logged just for that type.
    if (it is MyParseException) {
        Timber.e("操！请求出错了 RxHttp 11111-接口::${it.errorCode}--> ${it.message}:::${it.httpUrl}")
    } else {
        Timber.e("操！请求出错了 RxHttp 00000-接口::${it.errorCode}--> ${it.message}")
    }
    when (it.errorCode) {
        //登陆过期
        NetConstantCode.ERROR_CODE_401,
        //注销登陆
        NetConstantCode.ERROR_CODE_402 -> {
            UserInfoData.getInstance().clearUserData()
        }
        NetConstantCode.ERROR_CODE_502 -> {
            TipCententDialog(this)
                .setTipTitle(null)
                .setTipContent("您还未实名认证,请先完成实名!")
                .setCancelText("取消")
                .setConfirmText("去实名")
                .setTipPic(true)
                .showTipCententDialog(
                object : DialogActionListener {
                    // Opens verification whatever view or tag the dialog reports.
                    override fun OnViewClickListener(view: View?, tag: Int) {
                        RealNameAuthenticationActivity.start()
                    }
                })
        }
    }
    toast(it.errorMsg)
}
