/*
 * Binds an Alipay account to the user with a real name or, when started with type 1, shows the
 * stored account read-only and offers to unbind it. On every resume, if UserInfoData has no
 * pay_pass, a dialog points the user to PayPass1Activity. The single button either asks to confirm
 * unbinding or checks both fields before calling getBindAlipay. Both requests report through
 * withState, whose observer updates the alipay and real_name entries in SpMMKVUtils and closes the
 * page.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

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

class BindAlipayActivity:MyBaseActivity<UserModel>() {

    companion object{
        /**
         * type defaults to 0, which leaves the page in bind mode with empty, editable fields.
         */
        fun start(type:Int = 0){
            val bundle = Bundle()
            bundle.putInt("type",type)
            toStartActivity(BindAlipayActivity::class.java,bundle)
        }
    }

    // 1: an account is already bound and the page offers unbinding
    private val mType:Int by lazy { intent.getIntExtra("type",0) }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.setText("绑定支付宝")
        // In unbind mode both fields are filled from UserInfoData and disabled, so the account
        // shown cannot be edited before it is unbound.
        if (mType == 1){
            findViewById<TextView>(R.id.a_bind_tvTitle).text = "修改支付宝账号"
            findViewById<EditText>(R.id.a_bind_alipay_edtAlipay).setText(UserInfoData.getInstance().alipay)
            findViewById<EditText>(R.id.a_bind_alipay_edtName).setText(UserInfoData.getInstance().realName)
            val editView = findViewById<EditText>(R.id.a_bind_alipay_edtName)
            editView.isEnabled = false
            findViewById<EditText>(R.id.a_bind_alipay_edtAlipay).isEnabled = false
            findViewById<AppCompatButton>(R.id.a_bind_alipay_btnDo).text = "解除绑定"
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, not only at creation, so the prompt comes back each time the
        // page returns while pay_pass is still empty.
        if (TextUtils.isEmpty(UserInfoData.getInstance().pay_pass)){
            DialogHelper.getInstance().showTipCententDialog(mActivity,"","你还未设置支付密码，请先去设置吧",object :DialogActionListener{
                override fun OnViewClickListener(view: View?, tag: Int) {
                    // Opens password setup with mode 1 and leaves this page in place underneath.
                    PayPass1Activity.start(1)
                }

                override fun onDismissDialog(tag: Int) {
                    // Only a dismissal reporting tag 1000 closes this page; any other tag keeps it
                    // open.
                    if (tag == 1000){
                        finish()
                    }
                }

            })
        }
    }

    override fun initRequestSuccess() {
        // One observer serves both bind and unbind, so mType, not the response, decides the
        // message and what is written to storage.
        mViewModel.withState.observe(this){
            if (mType == 1){
                show("解绑成功")
                // Unbinding overwrites both stored keys with empty strings rather than removing
                // them.
                SpMMKVUtils.put("alipay","")
                SpMMKVUtils.put("real_name","")
            }else{
                show("绑定成功")
                // The stored values are read from the fields when success arrives, not from the
                // values sent with the request.
                SpMMKVUtils.put("alipay",findViewById<EditText>(R.id.a_bind_alipay_edtAlipay).text.toString())
                SpMMKVUtils.put("real_name",findViewById<EditText>(R.id.a_bind_alipay_edtName).text.toString())
            }
            finish()
        }
    }

    override fun onBindViewClickListener() {
        arrayOf<View>(findViewById<AppCompatButton>(R.id.a_bind_alipay_btnDo)).setOnClickNoRepeat{
            when(it){
                findViewById<AppCompatButton>(R.id.a_bind_alipay_btnDo)->{
                    if (mType == 1){
                        // Only OnViewClickListener is overridden, so the unbind request goes out
                        // only from the dialog's click callback.
                        DialogHelper.getInstance().showTipCententDialog(this,"","是否解绑该账号？",object :DialogActionListener{
                            override fun OnViewClickListener(view: View?, tag: Int) {
                                mViewModel.getUnbindAlipay()
                            }

                        })
                    }else {
                        // Name is checked before account, so with both empty only the name message
                        // appears. Whitespace-only input passes this check and reaches the request
                        // as an empty string after trim.
                        if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_bind_alipay_edtName).text)) {
                            show("姓名不能为空")
                        } else {
                            if (TextUtils.isEmpty(findViewById<EditText>(R.id.a_bind_alipay_edtAlipay).text)) {
                                show("支付宝账号不能为空")
                            } else {
                                // Arguments go in the order name, then account, both trimmed.
                                mViewModel.getBindAlipay(
                                    findViewById<EditText>(R.id.a_bind_alipay_edtName).text.toString()
                                        .trim(),
                                    findViewById<EditText>(R.id.a_bind_alipay_edtAlipay).text.toString()
                                        .trim()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.a_bind_alipay_layout
    }
}
