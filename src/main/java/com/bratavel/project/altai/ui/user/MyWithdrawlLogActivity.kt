/*
 * Shows the user's withdrawal history as a paged list inside a pull-to-refresh layout. Loading
 * starts in initRequestSuccess, which requests the log from UserModel and observes
 * withdrawalLogBean; each batch either replaces or extends the adapter depending on the view
 * model's page. Pull-to-refresh resets page to 1 before requesting, while load-more requests with
 * whatever page the view model currently holds. The refresh listeners are wired from
 * onBindViewClickListener.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ui.user.bean.WithdrawalLogBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.enableRefresh
import com.project.common.ext.divider
import com.project.common.ext.finish
import com.project.common.ext.getColorExt
import com.project.common.ext.setHeader
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.project.common.widget.decoration.DividerOrientation

class MyWithdrawlLogActivity : MyBaseActivity<UserModel>() {

    /**
     *
     * 跳转到该界面使用
     */
    companion object{
        fun start(){
            toStartActivity(MyWithdrawlLogActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.a_withdral_log_layout
    }

    /**
     * Built lazily so the RecyclerView and the observer use the same adapter instance; each row
     * shows the creation time, the formatted practical money and the status text as the bean holds
     * them.
     */
    private val mAdapter: BaseQuickAdapter<WithdrawalLogBean, BaseViewHolder> by lazy {
        object :
            BaseQuickAdapter<WithdrawalLogBean, BaseViewHolder>(R.layout.item_withd_r_layout) {
            override fun convert(holder: BaseViewHolder, item: WithdrawalLogBean) {
                var mTvTime: TextView = holder.getView(R.id.item_withd_r_tvTIme)
                var mPrice: TextView = holder.getView(R.id.item_withd_r_tvPrice)
                var mTvStatus: TextView = holder.getView(R.id.item_withd_r_tvState)
                mTvTime.text = item.create_at
                // practical_money is substituted into the word_txt_wordd_sy_jq format string
                // rather than shown raw.
                mPrice.text = String.format(getString(R.string.word_txt_wordd_sy_jq),item.practical_money)
                mTvStatus.text = item.status
            }
        }
    }


    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "提现记录"

        initRecycleView()
    }

    override fun initRequestSuccess() {
        mViewModel.getWithdrawalLog()

        mViewModel.withdrawalLogBean.observe(this){
            // Page 1 means a first load or a refresh, so the list is replaced; any other page
            // appends, e.g. a second batch of 10 after a first of 10 leaves 20 rows.
            if (mViewModel.page == 1) {
                mAdapter.setList(it)
            } else {
                mAdapter.addData(it)
            }
            // The pending refresh or load-more state is ended on every batch, before deciding
            // whether more pages exist.
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
            // A non-empty batch clears the no-more-data flag so load-more works again after a
            // refresh; an empty batch marks the end of the list.
            if (it.isNotEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
                    .setNoMoreData(false)
            } else {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    private fun initRecycleView() {
        findViewById<RecyclerView>(R.id.a_with_record_list)?.run {
            vertical()
            divider {
                color = getColorExt(R.color.c_e5e5e5)
                setDivider(1)
                startVisible = false
                endVisible = false
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter
        }
    }

    /**
     *
     * 初始化下拉刷新上啦加载
     */
    private fun initSmartRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.run {
            setHeader()
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).run {
            enableRefresh(true)
            setOnRefreshListener {
                // Setting page back to 1 before the request makes the observer replace the list
                // instead of appending to it.
                mViewModel.page = 1
                mViewModel.getWithdrawalLog()
            }
            setOnLoadMoreListener {
                mViewModel.getWithdrawalLog()
            }
        }
    }

    /**
     * Besides the base behaviour, also ends the refresh layout's state.
     */
    override fun finishRefresh() {
        super.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
    }


    override fun onBindViewClickListener() {
        initSmartRefreshLayout()
    }


}
