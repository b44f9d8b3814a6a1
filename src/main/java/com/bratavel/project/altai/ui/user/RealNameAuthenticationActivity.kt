/*
 * Drives a real-name verification screen. On open it shows either the unverified form or the
 * verified details cached in UserInfoData, and for unverified users it calls authPayStatus. The
 * apiResponse observer then offers a choice between bank-card entry and RPVerify verification,
 * closes the screen, or offers payment. The results of verification and bank submission come back
 * through the authResult, smResultBean and bankState observers, and each of them switches to the
 * success layout. The type field is set by the choice dialog and decides what the save button
 * does, so that dialog must run before a bank submission can be sent.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.net.error.NetConstantCode
import com.bratavel.project.altai.ui.community.activity.PublicCommunityDetailsActivity
import com.bratavel.project.altai.ui.purchase.PayTypeActivity
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.dialog.DialogActionListener
import com.project.common.dialog.DialogStringListener
import com.project.common.ext.gone
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.ext.visible
import com.project.common.net.NetConstant
import com.project.common.utlis.StringUtils
import com.project.common.utlis.ToastU

class RealNameAuthenticationActivity :
    MyBaseActivity<UserModel>() {

    /**
     * Verification method picked in the choice dialog: 0 until a choice is made, 1 for bank card
     * entry, 2 for RPVerify. The save button branches on it, and with 2 save does nothing.
     */
    var type = 0

    /**
     * Launch mode, read once on first access from the "type" extra written by start(). A value of
     * 1 makes the back button open community details instead of finishing.
     */
    val mType: Int by lazy { intent.getIntExtra("type", 0) }

    /**
     * Id returned by a successful verification. It stays empty until authResult or smResultBean
     * delivers one, so pressing back in mode 1 before that passes an empty string.
     */
    var join_id = ""

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "实名认证"
        initViewState()
    }


    /**
     * Chooses the first layout from the cached isAuth flag. Only the unverified case makes a
     * network call.
     */
    fun initViewState() {
        if (UserInfoData.getInstance().isAuth == 0) {//未实名认证
            initSmrz(0)
            mViewModel.authPayStatus()

        } else {//已认证
            initSmrz(1)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 实名认证状态
     * 0：未实名认证
     * 1：已实名认证
     * 2：审核成功
     */
    fun initSmrz(type: Int) {
        // Inside this method the parameter type hides the field of the same name. The three
        // layouts are shown one at a time, and a value other than 0, 1 or 2 changes nothing.
        if (type == 0) {
            findViewById<LinearLayout>(R.id.a_smrz_layoutYsm).visibility = View.GONE
            findViewById<LinearLayout>(R.id.a_smrz_layoutWsm).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.a_smrz_layoutSmsuccess).visibility = View.GONE
        }
        if (type == 1) {
            findViewById<LinearLayout>(R.id.a_smrz_layoutYsm).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.a_smrz_layoutWsm).visibility = View.GONE
            findViewById<LinearLayout>(R.id.a_smrz_layoutSmsuccess).visibility = View.GONE
            findViewById<TextView>(R.id.a_smrz_tvYsmName).text = UserInfoData.getInstance().idname
            findViewById<TextView>(R.id.a_smrz_tvYsmId).text = StringUtils.getHideNum(
                UserInfoData.getInstance().idCard
            )
            // The bank row appears only when a bank number is cached. For example, an empty bankno
            // hides the row and leaves its text as it was.
            if (!TextUtils.isEmpty(UserInfoData.getInstance().bankno)) {
                findViewById<LinearLayout>(R.id.a_smrz_layoutYsmBank).visible()
                findViewById<TextView>(R.id.a_smrz_tvYsmBanNo).text = StringUtils.getHideNum(
                    UserInfoData.getInstance().bankno
                )
            } else {
                findViewById<LinearLayout>(R.id.a_smrz_layoutYsmBank).gone()
            }
        }
        if (type == 2) {
            findViewById<LinearLayout>(R.id.a_smrz_layoutYsm).visibility = View.GONE
            findViewById<LinearLayout>(R.id.a_smrz_layoutWsm).visibility = View.GONE
            findViewById<LinearLayout>(R.id.a_smrz_layoutSmsuccess).visibility = View.VISIBLE
        }
    }

    override fun initRequestSuccess() {
        mViewModel.apply {
            apiResponse.observe(this@RealNameAuthenticationActivity, {
                if (it.code == NetConstant.SUCCESS_CODE) {
                    // On success the user picks a method. Tag 1 stores type 1 and reveals the bank
                    // card field in the unverified form. Tag 2 requests a token, and the aliToken
                    // observer below handles its arrival.
                    DialogHelper.getInstance().showSmrzChooseDialog(mActivity,
                        object : DialogStringListener {
                            override fun onCallbackString(content: String, tag: Int) {
                                type = tag
                                if (tag == 1) {
                                    initSmrz(0)
                                    //输入银行卡
                                    findViewById<LinearLayout>(R.id.a_smrz_layoutBankId).visible()
                                } else if (tag == 2) {
                                    //进行支付宝认证
                                    mViewModel.aliToken()
                                }
                            }
                        }, 0)

                } else if (it.code == 400) {
                    // A 400 answer shows the server message and then closes the screen.
                    ToastU.show(it.msg)
                    finish()
                } else {
                    // Any other code offers payment. Tag 1 opens PayTypeActivity with the cached
                    // rz_money and "2" as its third argument, and tag 2 closes the screen.
                    DialogHelper.getInstance().showSmrzDialog(mActivity,
                        object : DialogStringListener {
                            override fun onCallbackString(content: String, tag: Int) {
                                if (tag == 1) {
                                    //立即充值
                                    PayTypeActivity.start(
                                        UserInfoData.getInstance().rz_money,
                                        "实名认证费用",
                                        "2"
                                    )
                                } else if (tag == 2) {
                                    finish()
                                }
                            }
                        }, 0)
                }
            })
            // Each token emitted starts an RPVerify session, and its onFinish decides the next
            // step.
            aliToken.observe(this@RealNameAuthenticationActivity, {
                //认证TOKEN
                RPVerify.start(mActivity, it.token, object : RPEventListener() {
                    override fun onFinish(auditResult: RPResult, code: String, msg: String) {
                        Log.e("authResult", "auditResult--${code}--${msg}")
                        // Pass and fail both call authResult, so the server's answer, not the SDK
                        // result, decides what the screen shows.
                        if (auditResult == RPResult.AUDIT_PASS) { //认证成功
                            mViewModel.authResult()
                        } else if (auditResult == RPResult.AUDIT_FAIL) { //认证失败
                            mViewModel.authResult()
                        } else if (auditResult == RPResult.AUDIT_NOT) { // 未认证，具体原因通过code码来区分
                            // Only code -1 closes the screen. The listed negative codes are
                            // ignored, the 3xxx codes show a reason toast, and a code not listed
                            // here takes no action.
                            when {
                                TextUtils.equals(
                                    code,
                                    "-1"
                                ) -> {
                                    finish()
                                }
                                // 以下错误码不做处理
                                TextUtils.equals(code, "-10") -> {
                                }
                                TextUtils.equals(code, "-20") -> {
                                }
                                TextUtils.equals(code, "-30") -> {
                                }
                                TextUtils.equals(code, "-40") -> {
                                }
                                TextUtils.equals(code, "-50") -> {
                                }
                                TextUtils.equals(code, "-60") -> {
                                }

                                TextUtils.equals(code, "-10000") -> {
                                }
                                TextUtils.equals(code, "3001") -> {
                                    ToastU.show("未完成认证，原因：认证token无效或已过期。", false)
                                }
                                TextUtils.equals(code, "3101") -> {
                                    ToastU.show("未完成认证，原因：用户姓名身份证实名校验不匹配。", false)
                                }
                                TextUtils.equals(code, "3102") -> {
                                    ToastU.show("未完成认证，原因：实名校验身份证号不存在。", false)
                                }
                                TextUtils.equals(code, "3103") -> {
                                    ToastU.show("未完成认证，原因：实名校验身份证号不合法。", false)
                                }
                                TextUtils.equals(code, "3104") -> {
                                    ToastU.show("未完成认证，原因：认证已通过，重复提交。", false)
                                }
                                // Codes 3204 and 3206 show the same message.
                                TextUtils.equals(code, "3204") -> {
                                    ToastU.show("未完成认证，原因：非本人操作。", false)
                                }
                                TextUtils.equals(code, "3206") -> {
                                    ToastU.show("未完成认证，原因：非本人操作。", false)
                                }
                            }
                        }
                    }
                })
            })
            authResult.observe(this@RealNameAuthenticationActivity, {
                // Success stores the join id, shows a toast and switches to the success layout.
                // Code 500 closes the screen, and any other code leaves the screen unchanged.
                if (it.code == NetConstant.SUCCESS_CODE) {
                    join_id = it.data.join_id
                    "认证成功".show()
                    initSmrz(2)
                } else if (it.code == NetConstantCode.ERROR_CODE_500) {
                    ToastU.show(it.msg)
                    finish()
                }
            })
            // This stream carries the bean itself, with no response code to check, so every
            // emission counts as success.
            smResultBean.observe(this@RealNameAuthenticationActivity, {
                join_id = it.join_id
                initSmrz(2)
            })
            // A bankState emission shows the success layout and hides the bank row.
            bankState.observe(this@RealNameAuthenticationActivity, {
                initSmrz(2)
                findViewById<LinearLayout>(R.id.a_smrz_layoutYsmBank).gone()
            })
            // Caches the fresh user data with setLoginSuccessData and flag 1. When is_auth is 1 it
            // also hides f_mine_tvSmrzYn and shows the success layout.
            userInfo.observe(this@RealNameAuthenticationActivity, {
                UserInfoData.getInstance().setLoginSuccessData(it, 1)
                if (it.is_auth == 1) {
                    findViewById<TextView>(R.id.f_mine_tvSmrzYn).visibility = View.GONE
                    initSmrz(2)
                }
            })
        }
    }

    override fun onBindViewClickListener() {
        // One handler serves three views and tells them apart by comparing the clicked view with
        // fresh findViewById lookups.
        setOnClickNoRepeat(
            findViewById<TextView>(R.id.a_smrz_tvSave),
            findViewById<TextView>(R.id.a_smrz_tvBack),
            findViewById<TextView>(R.id.a_smrz_tvBankJb)
        ) {
            if (it == findViewById<TextView>(R.id.a_smrz_tvSave)) {
                // Type 0 means no method has been chosen yet, so save runs initViewState again,
                // which calls authPayStatus once more while isAuth is still 0.
                if (type == 0) {
                    initViewState()
                } else if (type == 1) {
                    //添加银行卡信息
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_smrz_edtWsmName).text)) {
                        // Fields are checked in the order name, ID, bank number. The first empty
                        // one shows its hint, or a fixed text for the bank field, and ends the
                        // click.
                        ToastU.show(findViewById<EditText>(R.id.a_smrz_edtWsmName).hint)
                        return@setOnClickNoRepeat
                    }
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_smrz_edtWsmId).text)) {
                        ToastU.show(findViewById<EditText>(R.id.a_smrz_edtWsmId).hint)
                        return@setOnClickNoRepeat
                    }
                    if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_smrz_edtWsmBankId).text)) {
                        ToastU.show("请输入您的银行卡体现账户卡号")
                        return@setOnClickNoRepeat
                    }
                    // The keys name, identity and bankno carry the trimmed field text to
                    // getBankSm. This handler does not read a reply.
                    val map = HashMap<String, String>()
                    map["name"] =
                        findViewById<EditText>(R.id.a_smrz_edtWsmName).text.toString().trim()
                    map["identity"] =
                        findViewById<EditText>(R.id.a_smrz_edtWsmId).text.toString().trim()
                    map["bankno"] =
                        findViewById<EditText>(R.id.a_smrz_edtWsmBankId).text.toString().trim()
                    mViewModel.getBankSm(map)
                }
            } else if (it == findViewById<TextView>(R.id.a_smrz_tvBack)) {
                // Mode 1 opens community details with join_id and 2 instead of closing the screen.
                if (mType == 1) {
                    PublicCommunityDetailsActivity.start(join_id, 2)
                } else {
                    finish()
                }
            } else if (it == findViewById<TextView>(R.id.a_smrz_tvBankJb)) {
                // Confirming in this dialog calls getUnbindBank.
                DialogHelper.getInstance().showTipCententDialog(this, "", "是否确认解除银行卡账户",
                    object : DialogActionListener {
                        override fun OnViewClickListener(view: View?, tag: Int) {
                            mViewModel.getUnbindBank()
                        }
                    })
            }
        }
    }

    companion object {
        /**
         * Stores type in the "type" extra that mType reads. The default of 0 makes the back button
         * simply finish.
         */
        fun start(type: Int = 0) {
            toStartActivity(RealNameAuthenticationActivity::class.java, Bundle().apply {
                this.putInt("type", type)
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.a_smrz_layout
    }
}
