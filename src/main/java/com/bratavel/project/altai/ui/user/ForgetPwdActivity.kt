/*
 * Resets a forgotten password using a phone verification code. The user enters a phone number and
 * requests a code through the view model's getVerificationCode. The user then submits phone, code
 * and new password as a map to USER_PWD_CHANGE, and a withState emission counts as success and
 * sends the user to LoginActivity. checkPhone and checkPwd show a toast and return true when input
 * is invalid, so callers go ahead only on false.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CheckBox
import android.widget.EditText

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.utlis.StringUtils

/**
 * desc:找回密码
 */
class ForgetPwdActivity : MyBaseActivity<UserModel>() {
    private val mType: Int by lazy { intent.getIntExtra("type", 0) }
    var pwd: String? = ""
    var phone: String? = ""
    override fun getLayoutId(): Int {
        return R.layout.a_forget_pwd_layout
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mIv_left_pic?.setImageResource(R.mipmap.ic_ym_back)
        mTitle?.text = getString(R.string.txt_user_wjmm_wjmm)
        // The password starts masked with the closed-eye icon, which matches the unchecked state
        // of the toggle.
        findViewById<EditText>(R.id.a_register_pwd_edtPwd).transformationMethod = PasswordTransformationMethod.getInstance()
        findViewById<CheckBox>(R.id.a_forget_pwd_btnHide).setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            resources.getDrawable(R.mipmap.ic_close_eyes),
            null
        )
        // Checking the toggle reveals the password and switches to the open-eye icon; unchecking
        // masks it again and restores the closed-eye icon.
        findViewById<CheckBox>(R.id.a_forget_pwd_btnHide).setOnCheckedChangeListener { compoundButton, b ->
            if (findViewById<CheckBox>(R.id.a_forget_pwd_btnHide).isChecked) {
                findViewById<EditText>(R.id.a_register_pwd_edtPwd).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<CheckBox>(R.id.a_forget_pwd_btnHide).setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    resources.getDrawable(R.mipmap.ic_dlzc_eyes),
                    null
                )
            } else {
                findViewById<EditText>(R.id.a_register_pwd_edtPwd).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<CheckBox>(R.id.a_forget_pwd_btnHide).setCompoundDrawablesWithIntrinsicBounds(
                    null, null,
                    resources.getDrawable(R.mipmap.ic_close_eyes),
                    null
                )
            }
        }
    }

    override fun initRequestSuccess() {
        // Any emission is treated as a successful change: the login screen is opened and this one
        // is finished, so pressing back does not return here.
        mViewModel.withState.observe(this, Observer {
            show("修改成功")
            LoginActivity.start()
            finish()
        })
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(
            findViewById<AppCompatButton>(R.id.a_forget_pwd_btnNext),
            findViewById<AppCompatButton>(R.id.a_f_p_tvGetCode)
        ) {
            if (it == findViewById<AppCompatButton>(R.id.a_forget_pwd_btnNext)) {
                // checkPwd returns true on failure, so the request is built only when it returns
                // false.
                if (!checkPwd()) {
                    val map = HashMap<String, String>()
                    map["mobile"] = findViewById<EditText>(R.id.a_forget_edtPhone).text.toString()
                    map["code"] = findViewById<EditText>(R.id.a_f_p_edtCode).text.toString()
                    map["password"] = findViewById<EditText>(R.id.a_register_pwd_edtPwd).text.toString()
                    // The form has one password field, so the same text fills both password and
                    // c_password.
                    map["c_password"] = findViewById<EditText>(R.id.a_register_pwd_edtPwd).text.toString()
                    mViewModel.USER_PWD_CHANGE(map)
                }
            } else if (it == findViewById<AppCompatButton>(R.id.a_f_p_tvGetCode)) {
                if (!checkPhone()) {
                    // The code button itself is passed to the view model along with the phone
                    // number and the "verify" string. A code is requested only after checkPhone
                    // passes.
                    mViewModel.getVerificationCode(findViewById<AppCompatButton>(R.id.a_f_p_tvGetCode),
                        findViewById<EditText>(R.id.a_forget_edtPhone).text.toString(), "verify")
                }
            }
        }
    }

    /**
     * Returns true, after a toast, when the phone field is empty or StringUtils.isMobileNO rejects
     * it. For example, an empty field stops at the first check and never reaches the format test.
     */
    private fun checkPhone(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_forget_edtPhone).text)) {
            show(getString(R.string.regiater_srsjh))
            return true
        }
        if (!StringUtils.isMobileNO(findViewById<EditText>(R.id.a_forget_edtPhone).text.toString())) {
            show(getString(R.string.regiater_srsjhzq))
            return true
        }
        return false
    }

    /**
     * Returns true at the first empty field, checking phone, then code, then password, and shows
     * that field's toast. Unlike checkPhone, it does not check the phone format.
     */
    private fun checkPwd(): Boolean {
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_forget_edtPhone).text.toString())) {
            show(getString(R.string.regiater_srsjh))
            return true
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_f_p_edtCode).text)) {
            show(getString(R.string.regiater_sryzm))
            return true
        }
        if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_register_pwd_edtPwd).text.toString())) {
            show(getString(R.string.regiater_srmm))
            return true
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel.onDestroy()
    }

    companion object {
        /**
         * The type is stored under the "type" extra that mType reads.
         */
        fun start(type: Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            toStartActivity(ForgetPwdActivity::class.java, bundle)
        }
    }
}
