/*
 * Manages account security: it shows whether an account on the WECHAT platform is bound, binds or
 * unbinds it, and opens the password screens. Two fields, bindWxid and unbind_wxid_times, start
 * from the UserInfoData cache and are replaced whenever the userInfo LiveData emits. Binding runs
 * through UmengClient.login, whose result comes back in onSucceed and is sent to USER_bindWecha.
 * Unbinding is confirmed in a dialog and then calls USER_unBindWechat. When withState emits, the
 * screen shows a toast and calls getUserInfo again, and its observer stores the new user data and
 * redraws the bound label.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.model.UserModel
import com.google.gson.Gson
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengClient
import com.hjq.umeng.UmengLogin
import com.project.common.dialog.DialogActionListener
import com.project.common.dialog.DialogStringListener
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.utlis.LogUtils

class AccountSecurityActivity : MyBaseActivity<UserModel>(), UmengLogin.OnLoginListener {
    override fun getLayoutId() = R.layout.a_account_m_layout
    /**
     * The value is treated as unbound when it is either empty or the literal "0". Every branch on
     * binding state uses this same two-part test.
     */
    private var bindWxid=""
   /**
    * Number of unbinds still allowed. When it reaches 0, the unbind action shows a different
    * dialog instead of calling the server.
    */
   private var unbind_wxid_times=0

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text=getString(R.string.word_txt_zhaq)
        bindWxid=UserInfoData.getInstance().bindWx
        // For example, a cached value of "0" or "" gives the unbound label with the grey
        // background, while any other id gives the bound label with the orange background.
        if (!TextUtils.isEmpty(bindWxid)&&!TextUtils.equals(bindWxid,"0")){
            findViewById<TextView>(R.id.a_withdr_wxState).text = "已绑定"
            findViewById<TextView>(R.id.a_withdr_wxState).setBackgroundResource(R.drawable.shape_bg_fa732a_r9)
        }else{
            findViewById<TextView>(R.id.a_withdr_wxState).text = "未绑定"
            findViewById<TextView>(R.id.a_withdr_wxState).setBackgroundResource(R.drawable.shape_bg_c7ced3_r9)
        }
        unbind_wxid_times=UserInfoData.getInstance().unbind_wxid_times
    }

    override fun initRequestSuccess() {
        mViewModel.withState.observe(this){
            show("操作成功")
            // The user info is refetched so the bound state and remaining unbind count reflect the
            // change just made on the server.
            mViewModel.getUserInfo()
        }
        mViewModel.userInfo.observe(this){
            bindWxid=it.bind_wxid
            unbind_wxid_times=it.unbind_wxid_times
            // The fresh user data is written back into the shared UserInfoData, with flag 1, so
            // later screens that read the cache see the same binding state.
            UserInfoData.getInstance().setLoginSuccessData(it,1)
            if (!TextUtils.isEmpty(bindWxid)&&!TextUtils.equals(bindWxid,"0")){
                findViewById<TextView>(R.id.a_withdr_wxState).text = "已绑定"
                findViewById<TextView>(R.id.a_withdr_wxState).setBackgroundResource(R.drawable.shape_bg_fa732a_r9)
            }else{
                findViewById<TextView>(R.id.a_withdr_wxState).text = "未绑定"
                findViewById<TextView>(R.id.a_withdr_wxState).setBackgroundResource(R.drawable.shape_bg_c7ced3_r9)
            }
        }
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(
            findViewById<LinearLayout>(R.id.a_a_m_layoutAttentWx),
            findViewById<LinearLayout>(R.id.a_a_m_layoutPayPwd),
            findViewById<LinearLayout>(R.id.a_a_m_layoutLoginPwd),
            findViewById<LinearLayout>(R.id.a_a_m_layoutZX)
        ) {
            if (it == findViewById<LinearLayout>(R.id.a_a_m_layoutAttentWx)) {
                if (!TextUtils.isEmpty(bindWxid)&&!TextUtils.equals(bindWxid,"0")){
                    // With, say, 2 unbinds left, the dialog shows that count, and its confirm
                    // action sends the unbind request.
                    if (unbind_wxid_times>0){
                        var txt="剩余解绑次数：${unbind_wxid_times}次"
                        DialogHelper.getInstance().showTipCententDialog(mActivity,"是否解绑微信", txt, object :
                            DialogActionListener {
                            override fun OnViewClickListener(view: View?, tag: Int) {
                                mViewModel.USER_unBindWechat()
                            }
                        },"不了，再看看","确定")
                    }else{
                        DialogHelper.getInstance().showUnBindWxOverSureDialog(mActivity,object :DialogStringListener{
                            override fun onCallbackString(content: String, tag: Int) {

                            }
                        })
                    }
                }else{
                    // The login would need the platform's app, so a missing app gives a toast, and
                    // return@setOnClickNoRepeat leaves only this click lambda.
                    if (!UmengClient.isAppInstalled(this, Platform.WECHAT)) {
                        show("请先安装微信")
                        return@setOnClickNoRepeat
                    }
                    // This activity is the login listener, so a successful authorization comes
                    // back through onSucceed below.
                    UmengClient.login(this, Platform.WECHAT, this)
                }

            } else
                if (it == findViewById<LinearLayout>(R.id.a_a_m_layoutPayPwd)) {
                    PayPass1Activity.start(1)
                } else
                    if (it == findViewById<LinearLayout>(R.id.a_a_m_layoutLoginPwd)) {
                        ForgetPwdActivity.start(1)
                    }else
                        if (it == findViewById<LinearLayout>(R.id.a_a_m_layoutZX)){
                            DialogHelper.getInstance().showTipCententDialog(this,"","确定要注销账号吗？", object :
                                DialogActionListener {
                                override fun OnViewClickListener(view: View?, tag: Int) {

                                }
                            })
                        }
        }
    }
    companion object{
        fun start(bindWxid:String?){
            val titleInfo = Bundle()
            titleInfo.putString("bindWxid",bindWxid)
            toStartActivity(AccountSecurityActivity::class.java)
        }
    }
    override fun onSucceed(platform: Platform?, data: UmengLogin.LoginData?) {
        // The login callback can arrive after the screen has closed, so it is dropped then to
        // avoid touching a dead activity and its view model.
        if (isFinishing || isDestroyed) {
            return
        }
        when (platform) {
            Platform.QQ -> {}
            Platform.WECHAT -> {}
            else -> {}
        }
        LogUtils.i("微信登录::"+ platform)
        if (data != null) {
            // The bind request maps the login's id to "unionid" and its openid to "openid".
            // Nothing is sent when data is null.
            val temp = hashMapOf<String, String>()
            temp["unionid"] =data.id
            temp["openid"] = data.openid
            LogUtils.i("微信登录Bind::"+ Gson().toJson(temp))
            mViewModel.USER_bindWecha(temp)


        }
    }
}
