/*
 * Confirmation screen for a transfer: it sets the title and wires one button that opens the
 * transfer record list. It makes no requests, so initRequestSuccess is empty.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.view.View
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import kotlinx.android.synthetic.main.a_transfer_success_layout.*

/**
 * 描述：  划转成功
 */
class TransferSuccessActivity : MyBaseActivity<UserModel>() {

    override fun getLayoutId(): Int {
        return R.layout.a_transfer_success_layout
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.run {
            text = "划转"
        }
    }

    override fun initRequestSuccess() {

    }

    override fun onBindViewClickListener() {

        // The when dispatches on the clicked view, so each view added to the array needs a
        // matching branch to do anything.
        arrayOf<View>(a_transfer_success_tvLook).setOnClickNoRepeat {
            when (it) {
                a_transfer_success_tvLook -> {
                    TransferRecordActiuvity.start()
                }
            }
        }
    }

    companion object {
        fun start() {
            toStartActivity(TransferSuccessActivity::class.java)
        }
    }

}
