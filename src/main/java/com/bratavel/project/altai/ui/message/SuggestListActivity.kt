/*
 * Shows the user's submitted feedback with the official replies as a paged list with
 * pull-to-refresh and load-more. initViewData sets up the RecyclerView and asks MessageCenterModel
 * for data. The observer in initRequestSuccess replaces or appends rows depending on the model's
 * page. The refresh listener resets page to 1 before requesting again. Each row renders the reply
 * and the user's own text as HTML.
 */
package com.bratavel.project.altai.ui.message

import android.os.Bundle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.message.bean.SuggesListBean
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

class SuggestListActivity : MyBaseActivity<MessageCenterModel>() {

    companion object {
        fun start() = toStartActivity(SuggestListActivity::class.java)
    }

    /**
     * Each row is inflated from message_item_list, and the lazy delegate creates the adapter on
     * its first use in initRecycleView.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<SuggesListBean, BaseViewHolder>(R.layout.message_item_list) {
            override fun convert(holder: BaseViewHolder, item: SuggesListBean) {
                holder.apply {
                    setText(R.id.tv_news_title, "官方回复")

                    // The created_time set further down replaces this text, so the row ends up
                    // showing created_time.
                    setText(R.id.tv_created_time, item.updated_time)
                        .setGone(R.id.mCardView, false)

                    // setGone with false makes the icon visible, so every row shows the same logo.
                    setGone(R.id.ic_pic, false)
                    setImageResource(R.id.ic_pic, R.mipmap.ic_dl_logo)

                    val view = getView<HtmlTextView>(com.project.common.R.id.tv_content)
                    // HtmlHttpImageGetter fetches any images the reply HTML refers to and draws
                    // them into this same view.
                    view.setHtml(item.r_content, HtmlHttpImageGetter(view))

                    val view02=getView<HtmlTextView>(R.id.tv_content_02)
                    // The user's own feedback follows a fixed label line, joined to it by an HTML
                    // line break.
                    view02.setHtml("【您的反馈】<br>"+item.content, HtmlHttpImageGetter(view02))

                    setText(R.id.tv_created_time, item.created_time)

                    when (item.status) {
                        0 -> {

                        }
                        1 -> {

                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.include_refresh_layout

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "反馈回复"
        initRecycleView()
        mViewModel.getSuggesList()
    }


    override fun initRequestSuccess() {
        mViewModel.sSuggesListBeanSuccess.observe(this) {
            // Page 1 replaces everything, so a pull-to-refresh drops stale rows, while later pages
            // are appended.
            if (mViewModel.page == 1) {
                mAdapter.setList(it)
            } else {
                mAdapter.addData(it)
            }
            // A short page ends paging: with limit 10, a page of 7 rows marks no more data, while
            // exactly 10 keeps load-more enabled.
            mSmartRefreshLayout.noMoreData(it.size != mViewModel.limit)
        }
    }


    override fun onBindViewClickListener() {
        mSmartRefreshLayout.setHeader()
        mSmartRefreshLayout.setOnRefreshListener {
            // Resetting page before the request makes the observer replace the list instead of
            // appending to it.
            mViewModel.page = 1
            mViewModel.getSuggesList()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            mViewModel.getSuggesList()
        }
    }

    override fun finishRefresh() {
        super.finishRefresh()
        // Stops the SmartRefreshLayout indicators after the base class has done its own handling.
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
            mAdapter.setEmptyView(R.layout.empty_view_layout)
        }
    }

}
