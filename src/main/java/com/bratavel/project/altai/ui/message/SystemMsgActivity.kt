/*
 * Lists system notices page by page with pull-to-refresh and load-more, and opens a community
 * detail screen for some notice types. initViewData prepares the RecyclerView and calls
 * getMsgNotice. The observer on sSystemMsgBeanSuccess replaces rows when the model's page is 1 and
 * appends them otherwise. The refresh listener resets page before requesting again. A notice's
 * type decides both whether its icon shows and where a tap leads.
 */
package com.bratavel.project.altai.ui.message

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.community.activity.PublicCommunityDetailsActivity
import com.bratavel.project.altai.ui.message.bean.SystemMsgBean
import com.bratavel.project.altai.ui.message.model.MessageCenterModel
import com.project.common.ext.divider
import com.project.common.ext.finish
import com.project.common.ext.getDp
import com.project.common.ext.noMoreData
import com.project.common.ext.setHeader
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.widget.decoration.DividerOrientation
import kotlinx.android.synthetic.main.include_refresh_layout.*
import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter
import org.sufficientlysecure.htmltextview.HtmlTextView

class SystemMsgActivity : MyBaseActivity<MessageCenterModel>() {

    companion object {
        fun start() = toStartActivity(SystemMsgActivity::class.java)
    }

    /**
     * The adapter is built lazily from message_item_list, and notice content is rendered as HTML,
     * with images fetched through HtmlHttpImageGetter into the same view.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<SystemMsgBean, BaseViewHolder>(R.layout.message_item_list) {
            override fun convert(holder: BaseViewHolder, item: SystemMsgBean) {
                holder.apply {
                    setText(R.id.tv_news_title, item.title)
                    setText(R.id.tv_created_time, item.created_time)
                    val view = getView<HtmlTextView>(com.project.common.R.id.tv_content)
                    view.setHtml(item.content, HtmlHttpImageGetter(view))
                    // setGone with false shows the icon, so only type 1 notices carry it, while
                    // types 2, 3 and any unknown type hide it.
                    when (item.type) {
                        1 -> {
                            setGone(R.id.ic_pic, false)
                        }
                        2 -> {
                            setGone(R.id.ic_pic, true)
                        }
                        3 -> {
                            setGone(R.id.ic_pic, true)

                        }
                        else  -> {
                            setGone(R.id.ic_pic, true)

                        }
                    }
                }

                // The listener is set again on every bind, so a recycled row always acts on the
                // item it currently shows.
                holder.itemView.setOnClickListener {
                    // Type 2 opens the post with TYPE_MY and type 3 with TYPE_TA, both keyed by
                    // relevance_id, while type 1 and any other type do nothing on tap.
                    when (item.type) {
                        1 -> {

                        }
                        2 -> {
                            PublicCommunityDetailsActivity.start(item.relevance_id, PublicCommunityDetailsActivity.TYPE_MY)
                        }
                        3 -> {
                            PublicCommunityDetailsActivity.start(item.relevance_id, PublicCommunityDetailsActivity.TYPE_TA)
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.include_refresh_layout

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "系统消息"
        initRecycleView()
        mViewModel.getMsgNotice()
    }


    override fun initRequestSuccess() {
        mViewModel.sSystemMsgBeanSuccess.observe(this) {
            // Page 1 replaces the data, so a refresh drops old notices, while later pages are
            // appended.
            if (mViewModel.page == 1) {
                mAdapter.setList(it)
            } else {
                mAdapter.addData(it)
            }
            // Load-more stops when a page comes back short: with limit 10, 4 rows returned means
            // no more data, while 10 keeps paging open.
            mSmartRefreshLayout.noMoreData(it.size != mViewModel.limit)
        }
    }


    override fun onBindViewClickListener() {
        mSmartRefreshLayout.setHeader()
        mSmartRefreshLayout.setOnRefreshListener {
            // Setting page back to 1 first makes the observer replace the list rather than append
            // to it.
            mViewModel.page = 1
            mViewModel.getMsgNotice()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            mViewModel.getMsgNotice()
        }
    }

    override fun finishRefresh() {
        super.finishRefresh()
        // Closes the SmartRefreshLayout header and footer after the base class finishes its own
        // handling.
        mSmartRefreshLayout.finish()
    }

    private fun initRecycleView() {
        mRecyclerView?.apply {
            vertical()
            divider {
                setDivider(10.getDp())
                setStartVisible(true)
                setEndVisible(true)
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter
            // The empty view appears whenever the adapter has no rows, for example when the first
            // page returns no notices.
            mAdapter.setEmptyView(R.layout.empty_view_layout)
        }
    }


}
