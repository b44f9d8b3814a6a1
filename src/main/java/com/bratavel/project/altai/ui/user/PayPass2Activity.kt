/*
 * Second step of setting the security password. It collects the new password twice and sends it to
 * the model's USER_PAY_PWD_CHANGE, together with the phone and code forwarded by PayPass1Activity.
 * Any emission of withState counts as success: a message is shown, the MMKV flag is_see_paypass is
 * set to 1 and the screen closes.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.utlis.SpMMKVUtils
import kotlinx.android.synthetic.main.a_pay_pass2_layout.*

class PayPass2Activity : MyBaseActivity<UserModel>() {
    companion object{
        fun start(bundle: Bundle) {
            toStartActivity(PayPass2Activity::class.java, bundle)
        }
    }
    private val mType: Int by lazy {
        // Falls back to 0 when the extras hold no "type", as with the bundle PayPass1Activity
        // builds.
        intent.getIntExtra("type",0)
    }
    private val phone: String? by lazy {
        intent.getStringExtra("phone")
    }
    private val code: String? by lazy {
        intent.getStringExtra("code")
    }
    override fun getLayoutId(): Int = R.layout.a_pay_pass2_layout
    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "设置安全密码"
        mRl_menu_button?.visibility = View.GONE
    }
    var pwd1: String? = ""
    var pwd2: String? = ""
    override fun onBindViewClickListener() {
        // pwd1 comes from edtPed2 and pwd2 from edtPed1. Each holds the input only while it has
        // its full textLength, so a partly re-typed entry counts as empty.
        a_pay_pass_edtPed2.setOnTextChangeListener {
            pwd1 = if (it.length == a_pay_pass_edtPed2.textLength) it else ""
        }
        a_pay_pass_edtPed1.setOnTextChangeListener {
            pwd2 = if (it.length == a_pay_pass_edtPed1.textLength) it else ""
        }
        setOnClickNoRepeat(a_pay_pass_BtnDO) {
            if (it == a_pay_pass_BtnDO) {
                // TextUtils.isEmpty also counts null, so empty or partly typed entries are
                // rejected before the comparison. For example, 123456 in both boxes goes to the
                // request, while 123456 and 123457 give the mismatch message.
                if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
                    show("密码不能为空")
                } else if (TextUtils.equals(pwd1, pwd2)) {
                    val map = HashMap<String, String>()
                    map["mobile"] = phone.toString()
                    map["code"] = code.toString()
                    map["pay_pass"] = pwd1.toString()
                    // c_paypass carries the confirmation copy, which equals pay_pass at this
                    // point.
                    map["c_paypass"] = pwd2.toString()
                    mViewModel.USER_PAY_PWD_CHANGE(map)
                } else {
                    show("两次输入的密码不一致")
                }
            }
        }
    }

    override fun initRequestSuccess() {
        mViewModel.withState.observe(this) {
            show("设置成功")
            SpMMKVUtils.put("is_see_paypass",1)
            finish()
        }
    }
}
