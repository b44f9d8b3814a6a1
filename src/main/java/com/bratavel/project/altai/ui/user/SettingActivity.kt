/*
 * Settings screen that shows a version label and the current cache size, and offers logout, an
 * about page and cache clearing. initViewData fills in the labels, and the cache size falls back
 * to "0MB" if CacheDataManager throws. onBindViewClickListener routes clicks on the four views by
 * comparing the clicked view with each id's lookup.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.utlis.CacheDataManager
import com.project.common.dialog.DialogActionListener
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity

class SettingActivity :MyBaseActivity<UserModel>(){
    companion object {
        fun start() {
            toStartActivity(SettingActivity::class.java)
        }
    }

    override fun initRequestSuccess() {

    }

    override fun initViewData(savedInstanceState: Bundle?) {
        // mTitle is nullable, so the title text is set only when that view exists.
        mTitle?.text = "设置"
        findViewById<TextView>(R.id.a_setting_tvVersion).text = "v1.0.1"

        // If measuring the cache throws, the stack trace is printed and the label shows "0MB", so
        // the screen still opens.
        try {
            findViewById<TextView>(R.id.a_setting_tvMomery).text = CacheDataManager.getTotalCacheSize(this)
        }catch (e:Exception){
            e.printStackTrace()
            findViewById<TextView>(R.id.a_setting_tvMomery).text = "0MB"

        }
    }

    override fun onBindViewClickListener() {
       arrayOf<View>(
           findViewById<AppCompatButton>(R.id.a_setting_btnOut),
           findViewById<TextView>(R.id.a_setting_tvAboutSelf),
           findViewById<TextView>(R.id.a_setting_tvVersion),
           findViewById<TextView>(R.id.a_setting_tvMomery)
       ).setOnClickNoRepeat(){
           if (it == findViewById<AppCompatButton>(R.id.a_setting_btnOut)){
               // The confirmation dialog's listener calls clearUserData on UserInfoData when
               // invoked. It does not inspect the view or tag it receives.
               DialogHelper.getInstance()
                   .showTipCententDialog(this, "","确定要退出登录吗？",object :DialogActionListener{
                       override fun OnViewClickListener(view: View?, tag: Int) {
                           UserInfoData.getInstance().clearUserData()
                       }

                   })
           }else if (it == findViewById<TextView>(R.id.a_setting_tvAboutSelf)){
               AboutSelfActivity.start()
           }else if (it == findViewById<TextView>(R.id.a_setting_tvVersion)){
               // Version row is clickable but does nothing
           }else if (it == findViewById<TextView>(R.id.a_setting_tvMomery)){
               // After clearing, the label is set straight to "0MB" instead of being measured
               // again.
               CacheDataManager.clearAllCache(this)
               show("清理成功")
               findViewById<TextView>(R.id.a_setting_tvMomery).text = "0MB"
           }
       }
    }


    override fun getLayoutId(): Int  =R.layout.a_setting_layout

}
