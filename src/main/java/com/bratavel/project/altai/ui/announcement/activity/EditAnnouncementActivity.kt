/*
 * Creates a new announcement or edits an existing one, then hands the result back to the screen
 * that opened it. The start function packs an id, an edit flag and, when editing, the announcement
 * bean into the launch bundle. The edit flag and bean decide whether the fields are pre-filled and
 * which id is sent. Pressing complete checks the text and calls getAddAnnouncement on the view
 * model. The success observer then sets RESULT_OK and closes the screen. The isHide flag ties the
 * switch, the pre-fill and the submitted status together.
 */
package com.bratavel.project.altai.ui.announcement.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.ui.announcement.bean.ArticleListBean
import com.bratavel.project.altai.ui.announcement.model.AnnouncementModel
import com.project.common.dialog.DialogActionListener
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.utlis.HtmlUtil2

import kotlinx.android.synthetic.main.message_activity_edit_announcement.*

class EditAnnouncementActivity : MyBaseActivity<AnnouncementModel>(), TextWatcher {
    // Sent as the last argument of every submission, whether editing or adding.
    val mId by lazy { intent.getStringExtra("id") }
    // True means an existing announcement is edited; false means a new one is created.
    val isEdit by lazy { intent.getBooleanExtra("type", false) }
    // Kept in step with iv_switch.isSelected and submitted as status 1 when true, otherwise 0.
    var isHide = false
    val mData by lazy { intent.getParcelableExtra<ArticleListBean>("data") }

    companion object {
        /**
         * The bean is stored only when type is true, so a bean passed with type false never
         * reaches the screen. The request code is forwarded so the caller can receive the result.
         */
        fun start(activty: Activity, code: Int, id: String, type: Boolean, data: ArticleListBean? = null) {
            val bundle = Bundle()
            if (type)
                bundle.putParcelable("data", data)
            bundle.putBoolean("type", type)
            bundle.putString("id", id)
            activty.toStartActivity(EditAnnouncementActivity::class.java, code, bundle)
        }

        var USER_Edit = false
    }


    override fun initViewData(savedInstanceState: Bundle?) {
        tv_title.text = "编辑公告"
        if (isEdit) {//修改
            mData?.let {
                et_title.setText(it.title)
                et_content.setText(it.content)
                // Status 1 turns the switch on, which is the same encoding used when submitting.
                isHide = it.status == 1
                iv_switch.isSelected = isHide
            }
        }
    }


    override fun initRequestSuccess() {
        // Fires once the view model reports success, then returns RESULT_OK to the caller that
        // used the request code.
        mViewModel.sAddAnnouncementSuccess.observe(this) {
            if (isEdit)
                show("修改公告成功")
            else show("添加公告成功")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.message_activity_edit_announcement
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }


    override fun onBindViewClickListener() {

        // One handler serves all three views and picks the branch by comparing the clicked view's
        // identity.
        setOnClickNoRepeat(rl_back, tv_complete, iv_switch) { v ->
            when {
                v === rl_back -> {
                    finish()
                }
                v === tv_complete -> {
                    val titl = et_title.text.toString().trim()

                    val content = et_content.text.toString().trim()
                    // Both texts are trimmed first, so whitespace alone counts as empty, and the
                    // early return stops the handler before any request is made.
                    if (titl.isEmpty()) {
                        show("请输入公告标题")
                        return@setOnClickNoRepeat
                    }
                    if (content.isEmpty()) {
                        show("请输入公告内容")
                        return@setOnClickNoRepeat
                    }
                    if (isEdit) {//修改
                        // If the bean is null in edit mode, nothing is sent.
                        mData?.let {
                            mViewModel.getAddAnnouncement(it.id, titl, when (isHide) {
                                true -> 1
                                else -> 0
                            }, content, mId!!)
                        }
                    } else {


                        // The empty first argument marks a new announcement, while the edit branch
                        // passes the bean's id to the same call.
                        mViewModel.getAddAnnouncement("", titl, when (isHide) {
                            true -> 1
                            else -> 0
                        }, content, mId!!)

                    }
                }
                v === iv_switch -> {
                    val title = et_title.text.toString().trim()
                    // The current title is embedded in coloured font markup, which HtmlUtil2
                    // converts before the dialog shows it. The edit branch uses different wording.
                    var content = if (isEdit) "是否替换<font color='#FFC825'>“$title”</font>展示在首页？" else "是否<font color='#FFC825'>“$title”</font>展示在首页？"

                    // Turning the switch on goes through the dialog callback, but turning it off
                    // happens at once without asking.
                    if (!isHide) {
                        DialogHelper.getInstance().showTipTitleDialog(this@EditAnnouncementActivity, "", HtmlUtil2.getHtmlText(content), object : DialogActionListener {
                            override fun OnViewClickListener(view: View?, tag: Int) {
                                isHide = !isHide
                                iv_switch.isSelected = isHide
                            }
                        }, "我想想", "确定")
                    } else {
                        iv_switch.isSelected = false
                        isHide = false
                    }
                }
            }
        }
        // These listeners drive afterTextChanged, which updates the complete button's look.
        et_title.addTextChangedListener(this)
        et_content.addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable?) {
        val content = et_content.text.toString().trim()
        val title = et_title.text.toString().trim()

        // Only the selected look changes: a title of "a" with content "  " gives false. Clicking
        // is still checked separately above.
        tv_complete.isSelected = content.length > 0 && title.length > 0
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
