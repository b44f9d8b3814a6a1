/*
 * Binds or unbinds the user's bank card number, with the mode taken from the launch extra read
 * into mType. initViewData locks the form into a read-only unbind view when needed. The button
 * handler either checks the input or asks for confirmation before calling the view model. The
 * bankState observer then saves the new number, or an empty one, under "bankno" and closes the
 * screen. Separately, onResume blocks use until a payment password exists and offers to open
 * PayPass1Activity.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.dialog.DialogActionListener
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.utlis.SpMMKVUtils

/**
 * desc:绑定银行卡
 */
class BindBankActivity : MyBaseActivity<UserModel>() {
    /**
     * Read lazily from the "type" extra that start() puts in. A value of 1 selects unbind mode;
     * any other value, including the default 0 when the extra is absent, selects bind mode.
     */
    private val mType: Int by lazy { intent.getIntExtra("type", 0) }

    override fun getLayoutId(): Int {
        return R.layout.a_bind_bank_layout
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "绑定银行卡号"
        // In unbind mode the form only displays the stored card number, and both fields are
        // disabled so the user cannot change what will be unbound.
        if (mType == 1) {
            findViewById<TextView>(R.id.a_bind_tvTitle).text = "解绑银行卡号"
            findViewById<EditText>(R.id.a_bind_bank_edtName).setText("")
            findViewById<EditText>(R.id.a_bind_bank_edtBankNo).setText(UserInfoData.getInstance().bankno)
            findViewById<EditText>(R.id.a_bind_bank_edtName).isEnabled = false
            findViewById<EditText>(R.id.a_bind_bank_edtBankNo).isEnabled = false
            findViewById<AppCompatButton>(R.id.a_bind_bank_btnDo).text = "解除绑定"
        }
    }

    override fun initRequestSuccess() {
        // Each bankState emission counts as success for whichever request this mode issued, and
        // the local "bankno" copy is updated to match before finishing.
        mViewModel.bankState.observe(this, Observer {
            if (mType == 1) {
                show("解绑成功")
                SpMMKVUtils.put("bankno", "")
            } else {
                show("绑定成功")
                SpMMKVUtils.put("bankno", findViewById<EditText>(R.id.a_bind_bank_edtBankNo).text.toString())
            }
            finish()
        })
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(findViewById<AppCompatButton>(R.id.a_bind_bank_btnDo)) {
            if (it == findViewById<AppCompatButton>(R.id.a_bind_bank_btnDo)) {
                if (mType == 1) {
                    // Unbinding goes through a confirmation dialog, and getUnbindBank runs only
                    // from the dialog's click callback.
                    DialogHelper.getInstance()
                        .showTipCententDialog(this, "", content = "是否解绑该账号？", listener = object : DialogActionListener {
                            override fun OnViewClickListener(view: View?, tag: Int) {
                                mViewModel.getUnbindBank()
                            }

                        })
                } else {
                    // Bind mode rejects an empty name or card number with a toast and returns
                    // before any request is made.
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_bind_bank_edtName).text)) {
                        show("银行名称不能为空")
                        return@setOnClickNoRepeat
                    }
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_bind_bank_edtBankNo).text)) {
                        show("银行卡号不能为空")
                        return@setOnClickNoRepeat
                    }
                    // Leading and trailing spaces are trimmed before sending, so " 6222 " goes out
                    // as "6222".
                    mViewModel.getBindBank(findViewById<EditText>(R.id.a_bind_bank_edtBankNo).text.toString().trim(), "")
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so after returning from password setup the check repeats and the
        // prompt comes back while pay_pass is still empty.
        if (TextUtils.isEmpty(UserInfoData.getInstance().pay_pass)) {
            DialogHelper.getInstance()
                .showTipCententDialog(mActivity, "", content = "你还未设置支付密码，请先去设置吧", listener = object : DialogActionListener {
                    override fun OnViewClickListener(view: View?, tag: Int) {
                        PayPass1Activity.start(1)
                    }

                    override fun onDismissDialog(tag: Int) {
                        // Only a dismissal reported with tag 1000 closes this screen; other
                        // dismissals leave it open.
                        if (tag == 1000) {
                            finish()
                        }
                    }
                })
        }
    }

    companion object {
        /**
         * Defaults to bind mode. The type is stored under the same "type" key that mType reads.
         */
        fun start(type: Int = 0) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            toStartActivity(BindBankActivity::class.java, bundle)
        }
    }
}
