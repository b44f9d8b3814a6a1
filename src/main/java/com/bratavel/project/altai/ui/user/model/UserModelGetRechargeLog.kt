/*
 * Loads one page of recharge records into rechargeLogBean, then advances page.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.ui.user.UserHttpRequset

/** 获取充值记录 */
suspend fun UserModel.getRechargeLog() {
    rechargeLogBean.value = UserHttpRequset.getRechargeLog(page,limit).await().data
    // Not reached if the request throws, so page keeps pointing at the page that failed.
    page++
    isShowDialog = false
}
