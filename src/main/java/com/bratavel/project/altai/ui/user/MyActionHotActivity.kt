/*
 * Opens a screen on MyBaseActivity with UserModel whose initViewData sets a fixed title, and
 * callers launch it through the companion start function.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.toStartActivity

class MyActionHotActivity : MyBaseActivity<UserModel>() {
    override fun getLayoutId(): Int = TODO("Not yet implemented")

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "热门活动"
    }

    override fun initRequestSuccess() {
        TODO("Not yet implemented")
    }

    override fun onBindViewClickListener() {
        TODO("Not yet implemented")
    }

    companion object {
        /**
         * Takes no arguments, so callers launch the screen without passing a Context or extras.
         */
        fun start() {
            toStartActivity(MyActionHotActivity::class.java)
        }
    }

}
