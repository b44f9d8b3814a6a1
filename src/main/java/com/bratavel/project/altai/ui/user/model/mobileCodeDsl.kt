/*
 * Wraps sendMobileCode in a request block so the code is sent from the onRequest handler.
 */
package com.bratavel.project.altai.ui.user.model

import com.bratavel.project.altai.base.HttpRequestDsl

internal fun mobileCodeDsl(
    mobile:String,type:String,aliVerify:String
) :HttpRequestDsl.()->Unit  = {
    onRequest = {
        sendMobileCode(mobile,type,aliVerify)
    }
}
