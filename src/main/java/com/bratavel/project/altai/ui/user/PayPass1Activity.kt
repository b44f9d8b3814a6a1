/*
 * First step of setting the security password. It shows the user's stored phone masked and
 * read-only, sends a verification code to it at once, and hands the phone and the typed code to
 * PayPass2Activity. The phone sent comes from UserInfoData, not from the masked field. Pressing
 * Next and any emission of the model's withState both open the second step and finish this screen.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.utlis.StringUtils
import kotlinx.android.synthetic.main.a_pass1_pwd_layout.*

class PayPass1Activity : MyBaseActivity<UserModel>() {
    companion object {
        fun start(type: Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            toStartActivity(PayPass1Activity::class.java, bundle)
        }
    }

    override fun getLayoutId(): Int = R.layout.a_pass1_pwd_layout
    var pwd: String? = ""
    var phone: String? = ""
    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "设置安全密码"
        phone = UserInfoData.instance.phone
        a_forget_edtPhone.setText(StringUtils.getHidePhone(phone))
        a_forget_edtPhone.isEnabled = false
        // The code is requested as soon as the screen opens, with the purpose string "verify". The
        // code button only asks for it again.
        mViewModel.getVerificationCode(a_f_p_tvGetCode, phone.toString(), "verify")
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(a_forget_pwd_btnNext, a_f_p_tvGetCode) {
            if (it == a_forget_pwd_btnNext) {
                // checkPwd returns true when a check fails, so the negation goes on only when both
                // fields are filled. The code is not verified here; it travels on to the second
                // step.
                if (!checkPwd()) {
                    val bundle = Bundle()
                    bundle.putString("phone",phone.toString())
                    bundle.putString("code",a_f_p_edtCode.text.toString())
                    PayPass2Activity.start(bundle)
                    finish()
                }
            } else if (it == a_f_p_tvGetCode) {
                if (!checkPhone()) {
                    mViewModel.getVerificationCode(a_f_p_tvGetCode, phone.toString(), "verify")
                }
            }
        }
    }

    override fun initRequestSuccess() {
        // Any emission moves on with whatever code is typed at that moment. Without an Intent
        // flag, this screen finishes regardless of which path fired.
        mViewModel.withState.observe(this) {
            val bundle = Bundle()
            bundle.putString("phone",phone.toString())
            bundle.putString("code",a_f_p_edtCode.text.toString())
            PayPass2Activity.start(bundle)
            finish()
        }
    }

    // Returns true, after showing a prompt, when the read-only phone field is empty.
    private fun checkPhone(): Boolean {
        if (TextUtils.isEmpty(a_forget_edtPhone.text)) {
            show(getString(R.string.regiater_srsjh))
            return true
        }
        return false
    }

    private fun checkPwd(): Boolean {
        if (TextUtils.isEmpty(a_forget_edtPhone.text.toString())) {
            show(getString(R.string.regiater_srsjh))
            return true
        }
        if (TextUtils.isEmpty(a_f_p_edtCode.text)) {
            show(getString(R.string.regiater_sryzm))
            return true
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.onDestroy()
    }
}
