/*
 * Shows a paged list of transfer log entries. initViewData sets the title, configures the list and
 * sends the first request. Each response arrives through the transferLogBean LiveData observed in
 * initRequestSuccess, where page 1 replaces the adapter rows and any other page appends to them.
 * Pull-to-refresh resets page to 1 and requests again, while load-more requests with whatever page
 * the view model holds. An empty response switches the footer to its no-more-data state.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.user.bean.TransferLogBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.divider
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.getColorExt
import com.project.common.ext.setHeader
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.utlis.BigDecimalUtils
import com.project.common.widget.decoration.DividerOrientation
import kotlinx.android.synthetic.main.a_word_out_b_r_layout.*

/**
 * 描述： 划转记录
 */
class TransferRecordActiuvity : MyBaseActivity<UserModel>() {

    // Created lazily on first access in initRecycleView, so one adapter instance backs the list
    // for the activity's lifetime.
    private val mAdapter by lazy {
        object : BaseQuickAdapter<TransferLogBean, BaseViewHolder>(R.layout.item_word_out_r_layout) {

            /**
             * Binds one log entry per row: its creation time, cls, and coin amount formatted
             * through BigDecimalUtils.
             */
            override fun convert(holder: BaseViewHolder, item: TransferLogBean) {
                val tvTIme = holder.getView<TextView>(R.id.item_w_o_r_tvTIme)
                val tvName = holder.getView<TextView>(R.id.item_w_o_r_tvName)
                val tvDzPrice = holder.getView<TextView>(R.id.item_w_o_r_tvDzPrice)

                tvTIme.text = item.created_time
                tvName.text = item.cls
                tvDzPrice.text = BigDecimalUtils.getDecimalFormat(item.coin)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.a_word_out_b_r_layout
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.run {
            text = "划转记录"
        }
        initRecycleView()
        mViewModel.getTransferLog()
    }

    override fun initRequestSuccess() {
        mViewModel.transferLogBean.observe(this) {
            // page is read when the response arrives, so a page-1 result from the first load or a
            // refresh replaces the list, while a result for any other page is appended after the
            // existing rows.
            if (mViewModel.page == 1) {
                mAdapter.setList(it)
            } else {
                mAdapter.addData(it)
            }

            // Ends whichever refresh or load-more animation is running before the footer state is
            // set.
            mSmartRefreshLayout.finish()
            // A non-empty batch re-enables load-more, for example after a refresh follows an
            // earlier end of data; an empty batch marks the end.
            if (it.isNotEmpty()) {
                mSmartRefreshLayout.setNoMoreData(false)
            } else {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    private fun initRecycleView() {
        a_word_o_re_list?.run {
            vertical()
            divider {
                setColor(getColorExt(R.color.c_e5e5e5))
                setDivider(1)
                setStartVisible(false)
                setEndVisible(false)
                setOrientation(DividerOrientation.VERTICAL)
            }
            adapter = mAdapter
        }
    }

    // Called from onBindViewClickListener rather than from initViewData.
    private fun initSmartRefreshLayout() {
        mSmartRefreshLayout?.setHeader()
        mSmartRefreshLayout.enableRefresh(true)
        mSmartRefreshLayout.setOnRefreshListener {
            // Resetting page to 1 before the request makes the observer replace the rows instead
            // of appending to them.
            mViewModel.page = 1
            mViewModel.getTransferLog()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // page is not changed here, so which page is fetched depends on the view model's own
            // page handling.
            mViewModel.getTransferLog()
        }
    }

    override fun onBindViewClickListener() {
        initSmartRefreshLayout()
        mIv_right_menu?.setOnClickListener {

        }
    }

    companion object {

        fun start() {
            toStartActivity(TransferRecordActiuvity::class.java)
        }
    }

}
