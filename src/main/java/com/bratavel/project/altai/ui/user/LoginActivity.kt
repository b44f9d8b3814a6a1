/*
 * Runs the login screen, which offers password login, verification-code login and WeChat login
 * through UmengClient. onBindViewClickListener wires the inputs: it restyles the login button as
 * the phone field changes, toggles password masking, swaps the password and code panels, and sends
 * all button clicks to one handler. login() checks the fields for the active mode before it calls
 * the view model. initRequestSuccess observes the view model's results, stores the user data and
 * opens MainActivity, while onSucceed turns the WeChat profile into a map for the view model's
 * auto-login.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.MainActivity
import com.bratavel.project.altai.ui.user.model.UserModel
import com.google.gson.Gson
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengClient
import com.hjq.umeng.UmengLogin
import com.project.common.dialog.DialogActionListener
import com.project.common.ext.drawabImg
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import com.project.common.loadingtype.LoadStatusEntity
import com.project.common.net.NetConstant
import com.project.common.utlis.LogUtils
import com.project.common.utlis.StringUtils
import com.project.common.utlis.ToastU
import kotlinx.android.synthetic.main.a_login_layout.*

class LoginActivity : MyBaseActivity<UserModel>(), UmengLogin.OnLoginListener {


    // Set to 0 by the login button just before login(); both observers in initRequestSuccess read
    // it to choose how a successful login finishes.
    var type: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.a_login_layout
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun initViewData(savedInstanceState: Bundle?) {

    }

    // Wires every listener on the screen; it relies on the layout from getLayoutId already being
    // inflated, because it reaches the views through synthetic properties.
    override fun onBindViewClickListener() {
        a_login_edtPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Only the button's look changes here; the button stays clickable when the phone
                // field is empty, so login() and the check helpers still have to reject empty
                // input themselves.
                if (!TextUtils.isEmpty(s)) {
                    a_login_btnLogin.setBackgroundResource(R.drawable.shape_bg_ffc825ff_r27)
                    a_login_btnLogin.setTextColor(resources.getColor(R.color.c_333333))
                } else {
                    a_login_btnLogin.setBackgroundResource(R.drawable.shape_bg_f3f3f3_r27)
                    a_login_btnLogin.setTextColor(resources.getColor(R.color.c_a9a9a9))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // The password starts masked, so the closed-eye icon set just below matches the starting
        // state of the toggle.
        a_login_edtPwd.transformationMethod =
            PasswordTransformationMethod.getInstance()


        a_login_btnHide.drawabImg(R.mipmap.ic_close_eyes, 5)

        // A checked toggle shows the password as plain text with the open-eye icon; unchecked
        // masks it again, so text and icon always change together.
        a_login_btnHide.setOnCheckedChangeListener { compoundButton, b ->
            if (a_login_btnHide.isChecked) {
                a_login_edtPwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                a_login_btnHide.drawabImg(R.mipmap.ic_dlzc_eyes, 5)
            } else {
                a_login_edtPwd.transformationMethod =
                    PasswordTransformationMethod.getInstance()
                a_login_btnHide.drawabImg(R.mipmap.ic_close_eyes, 5)
            }
        }

        // Checked: password login is shown; unchecked: verification code login
        a_login_checkBox.setOnCheckedChangeListener { compoundButton, b ->

            if (a_login_checkBox.isChecked) {
                a_login_layoutPwd.visibility = View.VISIBLE
                a_login_layoutCode.visibility = View.GONE
                a_login_checkBox.text = getString(R.string.login_tv_yzmdl)
            } else {
                a_login_layoutPwd.visibility = View.GONE
                a_login_layoutCode.visibility = View.VISIBLE
                a_login_checkBox.text = getString(R.string.login_tv_zhmmdl)
            }
        }

        // One handler serves all eight views; `it` is the clicked view and the when matches it
        // against each view by equality.
        setOnClickNoRepeat(
            a_login_invCLose,
            a_login_tvRegiater,
            a_login_tvForgetPwd,
            a_login_btnLogin,
            a_login_tvYhxy,
            a_login_tvYszc,
            a_login_btnGetCode,
            a_login_btnWx
        ) {
            when (it) {
                a_login_invCLose -> finish()
                a_login_tvRegiater -> RegisterActivity.start()
                a_login_tvForgetPwd -> ForgetPwdActivity.start(0)
                a_login_btnLogin -> {
                    // Resetting type before the request makes a later successful result take the
                    // type 0 branch in the observers.
                    type = 0;
                    login()
                }
                a_login_tvYhxy -> UserInfoData.getInstance().setUserOrPricate(mActivity, 0)
                a_login_tvYszc -> UserInfoData.getInstance().setUserOrPricate(mActivity, 1)
                a_login_btnGetCode -> {
                    // checkPhone returns true on failure, so this call runs only when the phone
                    // number is present and passes isMobileNO.
                    if (!checkPhone()) {
                        // The button itself is passed along with the raw phone text and the
                        // "fastLogin" string.
                        mViewModel.getVerificationCode(
                            a_login_btnGetCode,
                            a_login_edtPhone.text.toString(),
                            "fastLogin"
                        )
                    }
                }
                a_login_btnWx -> {
                    // If WeChat is not installed, a toast is shown and the return leaves only this
                    // click lambda, so no login is attempted.
                    if (!UmengClient.isAppInstalled(this, Platform.WECHAT)) {
                        ToastU.show(getString(R.string.shape_des_wx))
                        return@setOnClickNoRepeat
                    }
                    UmengClient.login(this, Platform.WECHAT, this)
                }
            }
        }

    }

    // Per the checkbox comment above, checked means password login and unchecked means code login;
    // each mode runs its own checks and calls a different view model method.
    private fun login() {
        if (a_login_checkBox.isChecked) {
            val phone = a_login_edtPhone.text.toString().trim()
            if (TextUtils.isEmpty(phone)) {
                ToastU.show(getString(R.string.login_tv_srzh))
                return
            }
            if (!StringUtils.isMobileNO(phone)) {
                ToastU.show(getString(R.string.regiater_srsjhzq))
                return
            }
            val pwd = a_login_edtPwd.text.toString().trim()
            if (TextUtils.isEmpty(pwd)) {
                ToastU.show(getString(R.string.login_tv_srmm))
                return
            }

            // a_login_cheBox is the agreement checkbox, separate from the mode checkbox
            // a_login_checkBox; it is checked last, so any field error is reported first.
            if (!a_login_cheBox.isChecked) {
                ToastU.show("请先勾选用户协议与隐私政策")
                return
            }

            mViewModel.loginPwd(phone, pwd)
        } else {
            if (!checkPhoneAll()) {
                mViewModel.getCodeLogin(
                    a_login_edtPhone.text.toString().trim(),
                    a_login_edtCode.text.toString().trim()
                )
            }
        }
    }


    // Returns true when the phone is invalid, after showing one toast: an empty field gives the
    // enter-number message, and a non-empty field that fails isMobileNO gives the format message.
    // Returns false when the number is usable.
    private fun checkPhone(): Boolean {
        if (TextUtils.isEmpty(a_login_edtPhone.text)) {
            ToastU.show(getString(R.string.regiater_srsjh))
            return true
        }

        if (!StringUtils.isMobileNO(a_login_edtPhone.text.toString())) {
            ToastU.show(getString(R.string.regiater_srsjhzq))
            return true
        }
        return false
    }

    // Uses the same true-means-failure rule as checkPhone and stops at the first failing check, in
    // this order: empty phone, bad phone format, empty code, agreement not ticked.
    private fun checkPhoneAll(): Boolean {
        if (TextUtils.isEmpty(a_login_edtPhone.text)) {
            ToastU.show(getString(R.string.regiater_srsjh))
            return true
        }

        if (!StringUtils.isMobileNO(a_login_edtPhone.text.toString())) {
            ToastU.show(getString(R.string.regiater_srsjhzq))
            return true
        }

        if (TextUtils.isEmpty(a_login_edtCode.text)) {
            ToastU.show(getString(R.string.regiater_sryzm))
            return true
        }

        if (!a_login_cheBox.isChecked) {
            ToastU.show("请先勾选用户协议与隐私政策")
            return true
        }

        return false
    }

    // Registers two observers: apiResponseLogin carries a response code to branch on, and
    // sLoginSuccess carries the login data directly.
    override fun initRequestSuccess() {
        mViewModel.apiResponseLogin.observe(this) {
            // Success stores it.data and opens MainActivity; code 405 offers registration in a
            // dialog; any other code shows the server's msg as a toast.
            if (it.code == NetConstant.SUCCESS_CODE) {
                UserInfoData.getInstance().setLoginSuccessData(it.data, 1)
                if (type == 0) {
                    MainActivity.start()
                } else if (type == 1) {
                    UserInfoData.getInstance().setLoginSuccessData(it.data, 1)
                    MainActivity.start()
                }
            } else if (it.code == 405) {

                // The title is empty; the click handler reads the phone field when the dialog
                // button is pressed, so RegisterActivity receives whatever the field holds at that
                // moment.
                DialogHelper.getInstance().showTipCententDialog(
                    this@LoginActivity,
                    "",
                    "您还没有注册账号，是否使用以上手机 号注册",
                    object : DialogActionListener {
                        override fun OnViewClickListener(view: View?, tag: Int) {
                            RegisterActivity.start(a_login_edtPhone.text.toString())
                        }
                    })
            } else {
                ToastU.show(it.msg)
            }

        }

        // No response code is checked here; each emitted value is treated as a successful login
        // and saved before MainActivity opens.
        mViewModel.sLoginSuccess.observe(this) {
            UserInfoData.getInstance().setLoginSuccessData(it, 1)
            if (type == 0) {
                MainActivity.start()
            } else if (type == 1) {
                UserInfoData.getInstance().setLoginSuccessData(it, 1)
                MainActivity.start()

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mViewModel?.onDestroy()
    }

    override fun onRequestError(loadStatus: LoadStatusEntity) {
        super.onRequestError(loadStatus)

    }

    // Called by UmengLogin after the WeChat login succeeds; the guard drops the result if the user
    // has already left the screen.
    override fun onSucceed(platform: Platform?, data: UmengLogin.LoginData?) {
        if (isFinishing || isDestroyed) {
            // 如果 Activity 已经销毁了就不处理回调了
            return
        }
        when (platform) {
            else -> {}
        }

        LogUtils.i("微信登录::" + Gson().toJson(data))

        // Maps the WeChat profile onto request keys, with data.id sent as unionid and data.openid
        // as openid; when data is null nothing is sent and the screen stays as it is.
        val map = HashMap<String, String>()
        if (data != null) {
            map.put("nickname", data.name)
            map.put("avatar", data.avatar)
            map.put("sex", data.sex)
            map.put("unionid", data.id)
            map.put("openid", data.openid)
            mViewModel.USER_wxAutoLogin(map)
        }

    }

    private fun getCode(phone: String) {


    }

    companion object {

        /**
         * Opens this screen through toStartActivity, so callers need no Context of their own.
         */
        fun start() {
            toStartActivity(LoginActivity::class.java)
        }
    }
}
