/*
 * Lets the user change their nickname: the save button checks the name field and sends it to
 * UserModel under the "nickname" key, and the withState observer handles the result. On each
 * withState emission the screen shows a success message, publishes the field's text through
 * eventViewModel.string, and closes.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.utlis.ToastU

class NIckNameInfoActivity : MyBaseActivity<UserModel>() {

    /**
     *
     * 跳转到该界面使用
     */
    companion object{
        fun start(){
            toStartActivity(NIckNameInfoActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return  R.layout.a_setting_info_layout
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "修改昵称"
    }

    override fun initRequestSuccess() {
        mViewModel.withState.observe(this) {
            show( "信息修改成功" )
            // The value published is read from the field when the result arrives, not the one
            // captured when the request was sent.
            eventViewModel.string.value = findViewById<EditText>(R.id.etName).text.toString()
            finish()

        }
    }

    override fun onBindViewClickListener() {
        arrayOf(findViewById<Button>(R.id.btnSave)).setOnClickNoRepeat {
            when(it){
                findViewById<Button>(R.id.btnSave)->{
                    // An empty field stops the request with a toast; text of only spaces has a
                    // non-zero length, so it is still sent.
                    if(TextUtils.isEmpty ( findViewById<EditText>(R.id.etName).text )){
                        ToastU.show("请输入昵称")
                        return@setOnClickNoRepeat
                    }

                    var mParams = HashMap<String, String>()
                    mParams["nickname"] = findViewById<EditText>(R.id.etName).text.toString()
                    mViewModel.USER_CHANGE_USER_INFO(mParams)
                }
            }
        }



    }
}
