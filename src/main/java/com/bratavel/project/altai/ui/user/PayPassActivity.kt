/*
 * Lets the user type a password twice in two PwdEditText fields and submits it through
 * UserModel.USER_CHANGE_USER_INFO. The type extra passed to start picks the heading: 1 shows the
 * login-password tip and hides the second tip, and any other value shows the security-password
 * tip. Text-change listeners keep pwd1 and pwd2 in step with the fields, and the confirm button
 * checks them before sending. The withState observer registered in initRequestSuccess then toasts,
 * opens MainActivity and finishes. The back key does nothing on this screen.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.MainActivity
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.toStartActivity
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.widget.PwdEditText

//支付密码
class PayPassActivity : MyBaseActivity<UserModel>() {

    companion object {
        fun start(type: Int) {
            val bundle = Bundle()
            bundle.putInt("type", type)
            toStartActivity(PayPassActivity::class.java, bundle)
        }
    }

    /**
     * Read lazily on first use, when intent is available. A missing extra gives 0, which takes the
     * security-password branch.
     */
    private val mType by lazy { intent.getIntExtra("type", 0) }

    /**
     * Each holds "" until its field is completely filled, and the submit check treats "" as empty.
     */
    var pwd1 = "";
    var pwd2 = "";

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "";
        if (mType == 1) {
            mIv_left_pic?.setImageBitmap(null)
            findViewById<TextView>(R.id.a_pass_tvTip).text = "设置登录密码"
            findViewById<TextView>(R.id.a_bind_alipay_tvTip).visibility = View.INVISIBLE
            mRl_menu_button?.visibility = View.GONE
            mRl_menu_button?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.a_pass_tvTip).text = "设置安全密码"
            findViewById<TextView>(R.id.a_bind_alipay_tvTip).visibility = View.VISIBLE
            mIv_left_pic?.setImageBitmap(null)
            mRl_menu_button?.visibility = View.VISIBLE
        }

    }

    //初始化网络请求后的数据操作
    override fun initRequestSuccess() {

        mViewModel.run {
            // Any emitted value is taken as success; the value itself is never inspected.
            withState.observe(this@PayPassActivity) {
                "设置成功".show()
                MainActivity.start()
                finish()
            }
        }

    }

    // 屏蔽返回键和 Home 键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the event, so super never sees it and back does not close the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //点击事件监听
    override fun onBindViewClickListener() {

        // The fields are cross-wired: edtPed2 feeds pwd1 and edtPed1 feeds pwd2. A value is stored
        // only while the field holds its full textLength of characters. Shorter input stores "".
        findViewById<PwdEditText>(R.id.a_pay_pass_edtPed2).setOnTextChangeListener {
            pwd1 = if (it.length == findViewById<PwdEditText>(R.id.a_pay_pass_edtPed2).textLength) it else ""
        }
        findViewById<PwdEditText>(R.id.a_pay_pass_edtPed1).setOnTextChangeListener {
            pwd2 = if (it.length == findViewById<PwdEditText>(R.id.a_pay_pass_edtPed1).textLength) it else ""

        }



        // One handler serves both views, and `it` is the clicked view, matched by identity in the
        // when below.
        setOnClickNoRepeat(
            findViewById<AppCompatTextView>(R.id.a_pay_pass_BtnDO),
            findViewById<TextView>(R.id.a_pay_pass_tvGo)
        ) {
            when (it) {
                findViewById<AppCompatTextView>(R.id.a_pay_pass_BtnDO) -> {
                    // Catches a field that is partly filled, because partial input was stored as
                    // "".
                    if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
                        "密码不能为空".show()
                        return@setOnClickNoRepeat
                    }

                    // Example: pwd1 "123456" and pwd2 "123465" are both complete but differ, so
                    // this toast shows and no request is sent.
                    if (!TextUtils.equals(pwd1, pwd2)) {
                        "两次输入的密码不一致".show()
                        return@setOnClickNoRepeat
                    }




                    // Both keys get the same value, since pwd1 equals pwd2 once the checks above
                    // have passed.
                    var map = HashMap<String, String>()
                    map["pay_pass"] = pwd1
                    map["c_paypass"] = pwd2

                    mViewModel.USER_CHANGE_USER_INFO(map)
                }
                findViewById<TextView>(R.id.a_pay_pass_tvGo) -> {
                    // Opens the main screen without calling finish, unlike the success path.
                    MainActivity.start()
                }

            }
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.a_pay_pass_layout
    }
}
