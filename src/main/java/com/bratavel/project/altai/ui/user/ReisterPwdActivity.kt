/*
 * Registration step where the user chooses and confirms a password, with two codes from
 * UserInfoData shown beside copy buttons. initViewData fills in the codes, masks both password
 * fields and wires each eye checkbox to switch its field between masked and plain text. Tapping
 * Next runs checkPwd. Only if every check passes are both texts sent through
 * mViewModel.USER_PWD_SET. The withState observer set up in initRequestSuccess then opens
 * PayPassActivity with argument 2 and closes this screen.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.copy
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity

class ReisterPwdActivity : MyBaseActivity<UserModel>() {
    private val phone: String? by lazy { intent.getStringExtra("phone") }
    private val code: String? by lazy { intent.getStringExtra("code") }
    private val inviteCode: String? by lazy { intent.getStringExtra("inviteCode") }

    companion object {
        /**
         * Opens this screen and passes the given bundle as its launch extras.
         */
        fun start(bundle: Bundle) {
            toStartActivity(
                ReisterPwdActivity::class.java,
                bundle
            )
        }
    }

    override fun initRequestSuccess() {
        // Any emission of withState, whatever its value, counts as success. It moves on to
        // PayPassActivity and calls finish, so Back does not return to the password form.
        mViewModel.withState.observe(this) {
            PayPassActivity.start(2)
            finish()
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        // ADJUST_PAN pans the window so the focused field stays above the keyboard instead of the
        // layout being resized.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Both codes are read from the UserInfoData singleton when the screen is built. The copy
        // buttons read them again on click, so they copy the value current at that moment.
        findViewById<TextView>(R.id.a_register_pwd_tvZtm).text = UserInfoData.getInstance().code
        findViewById<TextView>(R.id.a_register_pwd_tvPxm).text = UserInfoData.getInstance().PX_code
        // Both fields start masked with the closed-eye icon. The toggle listeners below treat
        // unchecked as masked, so this matches an unchecked starting box.
        findViewById<EditText>(R.id.a_register_pwd_edtPwd).transformationMethod =
            PasswordTransformationMethod.getInstance()
        //设置右侧按钮

        findViewById<CheckBox>(R.id.a_register_pwd_btnHide).setCompoundDrawablesWithIntrinsicBounds(
            null, null, resources.getDrawable(R.mipmap.ic_close_eyes), null
        )
        findViewById<EditText>(R.id.a_register_pwd_edtPwd2).setTransformationMethod(
            PasswordTransformationMethod.getInstance()
        )

        findViewById<CheckBox>(R.id.a_register_pwd_btnHide2).setCompoundDrawablesWithIntrinsicBounds(
            null, null, resources.getDrawable(R.mipmap.ic_close_eyes), null
        )

        // Checked shows plain text with the open-eye icon, and unchecked masks the text with the
        // closed-eye icon. The branch reads isChecked from the view, which equals the lambda's
        // isChecked argument.
        findViewById<CheckBox>(R.id.a_register_pwd_btnHide).setOnCheckedChangeListener { buttonView, isChecked ->
            if (findViewById<CheckBox>(R.id.a_register_pwd_btnHide).isChecked) {
                findViewById<EditText>(R.id.a_register_pwd_edtPwd).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<CheckBox>(R.id.a_register_pwd_btnHide).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, resources.getDrawable(R.mipmap.ic_dlzc_eyes), null
                )

            } else {
                findViewById<EditText>(R.id.a_register_pwd_edtPwd).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<CheckBox>(R.id.a_register_pwd_btnHide).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, resources.getDrawable(R.mipmap.ic_close_eyes), null
                )
            }
        }

        // Same toggle behaviour as above, applied to the confirmation field and its own checkbox.
        findViewById<CheckBox>(R.id.a_register_pwd_btnHide2).setOnCheckedChangeListener { buttonView, isChecked ->
            if (findViewById<CheckBox>(R.id.a_register_pwd_btnHide2).isChecked) {
                findViewById<EditText>(R.id.a_register_pwd_edtPwd2).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<CheckBox>(R.id.a_register_pwd_btnHide2).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, resources.getDrawable(R.mipmap.ic_dlzc_eyes), null
                )

            } else {
                findViewById<EditText>(R.id.a_register_pwd_edtPwd2).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<CheckBox>(R.id.a_register_pwd_btnHide2).setCompoundDrawablesWithIntrinsicBounds(
                    null, null, resources.getDrawable(R.mipmap.ic_close_eyes), null
                )
            }
        }
    }

    override fun onBindViewClickListener() {
        // One handler is registered for all four views. It tells them apart by comparing the
        // clicked view with the result of findViewById for each id.
        arrayOf<View>(
            findViewById<AppCompatImageView>(R.id.a_rgister_invCLose),
            findViewById<AppCompatTextView>(R.id.a_register_pwd_btnNext),
            findViewById<AppCompatImageView>(R.id.a_register_pwd_imvCopyZtm),
            findViewById<AppCompatImageView>(R.id.a_register_pwd_imvCopyPxm)
        ).setOnClickNoRepeat() {
            if (it == findViewById<AppCompatImageView>(R.id.a_rgister_invCLose)) {
                finish()
            } else if (it == findViewById<AppCompatTextView>(R.id.a_register_pwd_btnNext)) {
                // checkPwd returns true when a check failed and its message was already shown, so
                // the request is sent only on false.
                if (!checkPwd()) {
                    // The request carries the raw field texts under the keys password and
                    // c_password, with no trimming.
                    val map = HashMap<String, String>()
                    map["password"] = findViewById<EditText>(R.id.a_register_pwd_edtPwd).text.toString()
                    map["c_password"] = findViewById<EditText>(R.id.a_register_pwd_edtPwd2).text.toString()
                    mViewModel.USER_PWD_SET(map)
                }
            } else if (it == findViewById<AppCompatImageView>(R.id.a_register_pwd_imvCopyZtm)) {
                copy(mActivity, UserInfoData.getInstance().code)
            } else if (it == findViewById<AppCompatImageView>(R.id.a_register_pwd_imvCopyPxm)) {
                copy(mActivity, UserInfoData.getInstance().PX_code)
            }

        }
    }

    /**
     * The checks run in order: empty password, empty confirmation, then mismatch. The first
     * failure shows its message and returns true, and false means all passed. Example: "abc" and
     * "abd" pass the two empty checks, then fail the comparison, which shows the mismatch message
     * and the hint.
     */
    private fun checkPwd(): Boolean {
        // The mismatch hint is hidden at the start of every run, so it stays visible only when
        // mismatch is the failing check.
        findViewById<TextView>(R.id.a_e_o_tvPwdDes).visibility = View.GONE
        // toString never returns null, so this is an emptiness test. A password made only of
        // spaces passes.
        if (findViewById<EditText>(R.id.a_register_pwd_edtPwd).text.toString().isNullOrEmpty()) {
            show(getString(R.string.regiater_srmm))
            return true
        }
        if (findViewById<EditText>(R.id.a_register_pwd_edtPwd2).text.toString().isNullOrEmpty()) {
            show(getString(R.string.regiater_szcrmm))
            return true
        }
        // The comparison is exact and case-sensitive.
        if (findViewById<EditText>(R.id.a_register_pwd_edtPwd2).text.toString()
                .equals(findViewById<EditText>(R.id.a_register_pwd_edtPwd).text.toString()).not()
        ) {
            show(getString(R.string.regiater_lcmmbyz))
            findViewById<TextView>(R.id.a_e_o_tvPwdDes).visibility = View.VISIBLE
            return true
        }
        return false
    }

    override fun getLayoutId(): Int = R.layout.a_regaiter_pwd_layout
    /**
     * The layout supplies its own close button, so the base title bar is turned off.
     */
    override fun isShowTitleBar(): Boolean = false
    override fun isFitsSystemWindows(): Boolean = false
}
