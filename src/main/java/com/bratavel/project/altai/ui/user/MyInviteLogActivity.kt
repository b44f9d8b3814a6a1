/*
 * Shows the user's invite reward log: two totals at the top and a vertical list of invited users
 * with their received and total amounts. Data is requested through UserModel.getInviteRewardLog on
 * start, on pull-to-refresh and on load-more, and arrives through the inviteLogInfo observer. The
 * observer writes the totals and then replaces or appends list rows depending on mViewModel.page.
 * After each result it updates the paging state of the refresh layout.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.user.bean.InviteLogBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.divider
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.getColorExt
import com.project.common.ext.getDp
import com.project.common.ext.setHeader
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.widget.decoration.DividerOrientation
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MyInviteLogActivity : MyBaseActivity<UserModel>() {

    companion object {
        /**
         * 跳转方法
         */
        fun start() {
            toStartActivity(MyInviteLogActivity::class.java)
        }
    }


    /**
     * Inline adapter that binds each InviteLogBean to item_invite_log_layout, showing a circular
     * avatar, the nickname and a two-colour progress line.
     */
    private val mAdapter by lazy { object : BaseQuickAdapter<InviteLogBean, BaseViewHolder>(R.layout.item_invite_log_layout) {
        override fun convert(holder: BaseViewHolder, item: InviteLogBean) {
            val imvHead = holder.getView<ImageView>(R.id.item_invite_log_imvHead)
            val tvName = holder.getView<TextView>(R.id.item_invite_log_tvName)
            val tvDes = holder.getView<TextView>(R.id.item_invite_log_tvDes)

            // The avatar path from the item is appended to a fixed host prefix and loaded as a
            // circle.
            GlideUtil.loadCircleImage(mActivity, "http://images.example/" + item.user.avatar, imvHead)
            tvName.text = item.user.nickname
            // Example: amount_received 30 and total_amount 100 render as "30 / " in the first
            // colour, followed by "100" in the second.
            tvDes.text = Html.fromHtml("<font color=\"#FF5D59FF\">${item.amount_received} / </font><font color=\"#FFFF4650\">${item.total_amount}</font>")

        }

    }
    }

    override fun getLayoutId() = R.layout.a_invite_log_layout

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "收益进度"

        initRecycleView()
        // The result is delivered to the inviteLogInfo observer set up in initRequestSuccess.
        mViewModel.getInviteRewardLog()
    }

    private fun initRecycleView() {
        findViewById<RecyclerView>(R.id.a_a_p_list)?.run {
            vertical()
            divider {
                // Rows are separated by 1dp lines in c_e5e5e5.
                setColor(getColorExt(R.color.c_e5e5e5))
                setDivider(1.getDp)
                setStartVisible(true)
                setEndVisible(false)
                setOrientation(DividerOrientation.VERTICAL)
            }
            adapter = mAdapter
        }
    }


    /**
     * 下拉刷新
     */
    private fun initSmartRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.apply {
            setHeader()
        }

        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).apply {
            enableRefresh(true)
            setOnRefreshListener {
                // Page 1 tells the observer to replace the list instead of appending to it.
                mViewModel.page = 1
                mViewModel.getInviteRewardLog()
            }
            setOnLoadMoreListener {
                // Page is not reset here, so the observer appends this batch unless page is still
                // 1.
                mViewModel.getInviteRewardLog()
            }
        }
    }


    override fun initRequestSuccess() {
        mViewModel.inviteLogInfo.observe(this) {
            // The totals are rewritten from every response, including load-more pages.
            findViewById<TextView>(R.id.a_invite_log_tvLjyqrs).text = it.total_num.toString()
            findViewById<TextView>(R.id.a_invite_log_tvDzsy).text = it.total_reward.toString()


            // Page 1 replaces all rows; any other page value appends the new batch after the
            // existing rows.
            if (mViewModel.page == 1) {
                mAdapter.setList(it.list.data)
            } else {
                mAdapter.addData(it.list.data)
            }

                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
                // list.data must be non-null at this point, since !! throws otherwise. An empty
                // batch ends load-more, while a non-empty one re-enables it.
                if (it.list.data!!.isNotEmpty()) {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(false)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()

                }

        }
    }

    /**
     * Only the refresh layout needs wiring on this page, because the list rows have no click
     * handler.
     */
    override fun onBindViewClickListener() {
        initSmartRefreshLayout()
    }


    /**
     * Runs the base class step first, then calls finish on the refresh layout, the same call the
     * observer makes.
     */
    override fun finishRefresh() {
        super.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
    }
}
