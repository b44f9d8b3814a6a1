/*
 * Shows a submission-success page set up for community creation. Its one button raises the shared
 * community-list refresh flag, moves to the main screen and closes this page.
 */
package com.bratavel.project.altai.ui.community

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.global.UserInfoData
import com.project.common.base.BaseViewModel
import com.project.common.ext.toStartActivity

/**
 * 描述　提交成功界面(这界面公用)
 */
class SuccessPageActivity : MyBaseActivity<BaseViewModel>() {
    companion object {
        fun start() = toStartActivity(SuccessPageActivity::class.java)
    }

    override fun getLayoutId() = R.layout.public_success_view

    override fun initViewData(savedInstanceState: Bundle?) {
        // mTitle may be null, in which case the safe call skips setting the title.
        mTitle?.text = "创建社区"
        findViewById<AppCompatTextView>(R.id.tv_title_name).text = "创建成功"
        findViewById<AppCompatTextView>(R.id.tv_go_Activity).text = "查看我的社区"
    }

    override fun onBindViewClickListener() {
        findViewById<AppCompatTextView>(R.id.tv_go_Activity).setOnClickListener {
            // The flag is set on the shared event model before goMainFragment is called, so
            // observers of that flag see true before this page finishes.
            eventViewModel.sCommunityListRefreshSuccess.value = true
            UserInfoData.instance.goMainFragment(0, 0, 1)
            finish()
        }
    }

    override fun initRequestSuccess() {

    }
}
