/*
 * Message center screen with two rows that open system messages and feedback replies, each showing
 * an unread count. Counts are requested again in every onResume, so returning from those pages
 * shows fresh numbers. The observer writes both counts as text, 0 included.
 */
package com.bratavel.project.altai.ui.message

import android.os.Bundle
import android.widget.TextView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.message.model.MessageCenterModel
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity

/**
 * 消息中心: 系统消息与反馈回复两行, 各带未读数 (每次回到本页重新获取)
 */
class MessageCenterActivity : MyBaseActivity<MessageCenterModel>() {

    companion object {
        fun start() = toStartActivity(MessageCenterActivity::class.java)
    }

    override fun getLayoutId(): Int = R.layout.message_activity_message_center

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = getString(R.string.msg_center)
    }

    override fun onResume() {
        super.onResume()
        mViewModel.getMsgList()
    }

    override fun initRequestSuccess() {
        mViewModel.sMsgListBeanSuccess.observe(this) {
            findViewById<TextView>(R.id.a_msg_center_tvNotice).text = "${it.notice}"
            findViewById<TextView>(R.id.a_msg_center_tvSuggest).text = "${it.suggest}"
        }
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(findViewById(R.id.a_msg_center_layoutNotice), findViewById(R.id.a_msg_center_layoutSuggest)) {
            // Any click that is not on the notice row opens the feedback list.
            if (it.id == R.id.a_msg_center_layoutNotice) SystemMsgActivity.start() else SuggestListActivity.start()
        }
    }
}
