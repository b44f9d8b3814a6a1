/*
 * Shows the user's recharge records as a paged list. initViewData titles the page, sets up the
 * list and asks the view model for data. Pull-to-refresh sets the view model's page back to 1
 * before asking again, while load-more asks again without changing page here. The observer in
 * initRequestSuccess replaces the list when page is 1 and appends otherwise, then stops the
 * refresh layout's indicators. Header icons either close the screen or call show() on a fixed
 * text.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.user.bean.RechargeLogBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.getColorExt
import com.project.common.ext.setHeader
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.widget.decoration.DividerOrientation
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 *  充值记录页面
 */
class RechargeLogActivity : MyBaseActivity<UserModel>() {

    /**
     * Created on first use and shared by the list setup and the observer. Each row shows creat_at
     * as the time, the fixed label as the name, and total_fee with a leading plus, so a total_fee
     * of 50 reads "+50".
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<RechargeLogBean, BaseViewHolder>(R.layout.item_active_point_layout) {

            override fun convert(holder: BaseViewHolder, item: RechargeLogBean) {
                val item_a_p_tvTime = holder.getView<TextView>(R.id.item_a_p_tvTime)
                val item_a_p_tvName = holder.getView<TextView>(R.id.item_a_p_tvName)
                val item_a_p_tvDes = holder.getView<TextView>(R.id.item_a_p_tvDes)

                item_a_p_tvTime.text = item.creat_at
                item_a_p_tvName.text = "充值"
                item_a_p_tvDes.text = "+" + item.total_fee
            }
        }
    }

    companion object {
        fun start() {
            RechargeLogActivity::class.java.toStartActivity()
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "充值记录"
        initRecycleView()
        // Runs once at startup and fetches the view model's current page; the observer registered
        // in initRequestSuccess receives the result.
        mViewModel.getRechargeLog()
    }

    private fun initRecycleView() {
        findViewById<RecyclerView>(R.id.a_a_p_list)?.run {
            vertical()
            divider {
                setColor(getColorExt(R.color.c_e5e5e5))
                setDivider(1.dp)
                setStartVisible(true)
                setEndVisible(false)
                setOrientation(DividerOrientation.VERTICAL)
            }
            adapter = mAdapter
        }
        // The adapter shows this layout whenever it holds no rows, including after an empty first
        // page.
        mAdapter.setEmptyView(R.layout.layout_empty_nolist)
    }

    private fun initSmartRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setHeader()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).enableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener {
            // Resetting page to 1 makes the observer replace the list instead of appending to
            // stale rows.
            mViewModel.page = 1
            mViewModel.getRechargeLog()
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener {
            // page is not changed here, so whether this fetches the next page depends on the view
            // model.
            mViewModel.getRechargeLog()
        }
    }

    override fun initRequestSuccess() {
        mViewModel.rechargeLogBean.observe(this) {
            // page is read when the data arrives, not when it was requested, so a refresh started
            // during a load-more changes which branch runs.
            if (mViewModel.page == 1) {
                mAdapter.setList(it)
            } else {
                mAdapter.addData(it)
            }
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
            // A non-empty result turns load-more back on. An empty result marks the end, so no
            // further load-more requests are made until a refresh clears that state.
            if (it.isNotEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(false)
            } else {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.a_recharge_log_layout

    override fun onBindViewClickListener() {
        // The refresh listeners are installed here rather than in initViewData.
        initSmartRefreshLayout()
        setOnClickNoRepeat(
            findViewById<AppCompatImageView>(R.id.a_tcoin_imvBack),
            findViewById<AppCompatImageView>(R.id.a_tcoin_imvYxdzjd),
            findViewById<AppCompatImageView>(R.id.a_tcoin_imvWhat),
            findViewById<AppCompatImageView>(R.id.a_tcoin_imvHz)
        ) {
            // Each branch looks up its view again and matches it against the clicked view.
            when (it) {
                findViewById<AppCompatImageView>(R.id.a_tcoin_imvBack) -> {
                    finish()
                }
                findViewById<AppCompatImageView>(R.id.a_tcoin_imvYxdzjd) -> {
                    "要信到账".show()
                }
                findViewById<AppCompatImageView>(R.id.a_tcoin_imvWhat) -> {
                    "什么是提币".show()
                }
                findViewById<AppCompatImageView>(R.id.a_tcoin_imvHz) -> {
                    "划转".show()
                }
            }
        }
    }


    /**
     * Also stops the refresh layout's indicators, in addition to whatever the base class does.
     */
    override fun finishRefresh() {
        super.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
    }
}
