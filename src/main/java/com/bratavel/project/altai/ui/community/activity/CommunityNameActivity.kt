/*
 * Lets the user enter or change a community name and hands it back to the calling screen. An
 * incoming "name" extra fills the field first. On confirm, the trimmed text is returned under the
 * same "name" key with RESULT_OK, and the screen closes.
 */
package com.bratavel.project.altai.ui.community.activity

import android.content.Intent
import android.os.Bundle
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.project.common.base.BaseViewModel
import com.project.common.ext.show
import kotlinx.android.synthetic.main.community_activity_name.*

/**
 * @Description 社区名称
 */
class CommunityNameActivity : MyBaseActivity<BaseViewModel>() {
    val name by lazy { intent.getStringExtra("name") }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "社区名称"
        // Without the extra, the field starts empty.
        if (name != null) {
            et_EnterCommunityName.setText(name)
        }
    }

    override fun onBindViewClickListener() {
        tv_determine.setOnClickListener {
            // This local name shadows the name property, so it holds the edited text and not the
            // incoming extra.
            val name = et_EnterCommunityName.text.toString().trim()
            // Blank or whitespace-only input returns here, so no result is set and the screen
            // stays open.
            if (name.isEmpty()) return@setOnClickListener "请输入社区名称".show()
            Intent().apply {
                putExtra("name", name)
                setResult(RESULT_OK, this)
            }
            finish()
        }
    }

    override fun getLayoutId(): Int = R.layout.community_activity_name

    override fun initRequestSuccess() {

    }
}
