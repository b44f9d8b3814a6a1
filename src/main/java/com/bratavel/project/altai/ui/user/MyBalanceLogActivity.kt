/*
 * Shows the user's balance screen: the cached current balance, a history total from the server,
 * and a paged list of money log entries. initViewData fills the header, sets up the list and
 * requests the first page. The moneyInfo observer in initRequestSuccess either replaces or appends
 * list rows, depending on the view model's page. Pull-to-refresh and load-more both call the same
 * getMoneyLog request. Buttons open the recharge, withdrawal and other-payment screens.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.bean.MoneyLogBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.toStartActivity
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.vertical
import com.project.common.ext.divider
import com.project.common.ext.setHeader
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.visible
import com.project.common.ext.getColorExt
import com.project.common.ext.dp
import com.project.common.widget.decoration.DividerOrientation
import kotlinx.android.synthetic.main.a_banlance_layout.*

// 余额记录
class MyBalanceLogActivity : MyBaseActivity<UserModel>() {
    companion object {
        fun start() {
            toStartActivity(MyBalanceLogActivity::class.java)
        }
    }

    override fun getLayoutId() = R.layout.a_banlance_layout

    private val mAdapter by lazy {
        object : BaseQuickAdapter<MoneyLogBean, BaseViewHolder>(R.layout.item_active_point_layout) {
            override fun convert(holder: BaseViewHolder, item: MoneyLogBean) {
                holder.getView<TextView>(R.id.item_a_p_tvTime).text = item.create_at
                holder.getView<TextView>(R.id.item_a_p_tvName).text = item.type
                // The sign comes from state, not from money: state 1 with money 5 shows "+5",
                // state 2 shows "-5", and any other state shows "5" unsigned.
                when {
                    item.state == 1 -> {
                        holder.getView<TextView>(R.id.item_a_p_tvDes).text = "+${item.money}"
                    }
                    item.state == 2 -> {
                        holder.getView<TextView>(R.id.item_a_p_tvDes).text = "-${item.money}"
                    }
                    else -> {
                        holder.getView<TextView>(R.id.item_a_p_tvDes).text = item.money.toString()
                    }
                }

            }

        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "余额"
        mTv_Right_Text?.text="其他支付"
        mTv_Right_Text?.visible()
        initRecycleView()
        // The balance is read once from the shared UserInfoData when the screen is built, so it is
        // not updated by the log request below.
        findViewById<TextView>(R.id.a_balance_tvYe).text = "￥${UserInfoData.instance.userMoney}"
        mViewModel.getMoneyLog()
    }

    override fun initRequestSuccess() {
        mViewModel.moneyInfo.observe(this) {
            findViewById<TextView>(R.id.a_balance_tvLjsy).text = "￥${it.history}"
            // Page 1 replaces every row, so a refresh drops stale entries; any other page is
            // appended below the existing rows.
            if (mViewModel.page == 1) {
                mAdapter.setList(it.list.data)
            } else {
                mAdapter.addData(it.list.data)
            }
            mSmartRefreshLayout.finish()
            // A non-empty page turns load-more back on after an earlier end. An empty page marks
            // the list as finished, so load-more stops firing.
            if (it.list.data.isNotEmpty()) {
                mSmartRefreshLayout.setNoMoreData(false)
            } else {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    private fun initRecycleView() {
        a_a_p_list?.apply {
            vertical()
            divider {
                setColor(getColorExt(R.color.c_e5e5e5))
                setDivider(1.dp)
                startVisible = true
                endVisible = false
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter
        }
    }

    /**
     * 分页加载
     */
    private fun initSmartRefreshLayout() {
        mSmartRefreshLayout?.setHeader()
        mSmartRefreshLayout.enableRefresh(true)
        mSmartRefreshLayout.setOnRefreshListener {
            // Resetting the page to 1 before requesting is what makes the observer replace the
            // list instead of appending to it.
            mViewModel.page = 1
            mViewModel.getMoneyLog()
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            // Load-more does not change page here; it requests with whatever page the view model
            // currently holds.
            mViewModel.getMoneyLog()
        }
    }
    override fun finishRefresh() {
        super.finishRefresh()
        // Runs after the base handling so the layout's refresh or load indicator is also closed,
        // as the success observer does.
        mSmartRefreshLayout.finish()
    }
    override fun onBindViewClickListener() {
        mTv_Right_Text?.setOnClickListener {
            OtherPayRecordActiuvity.start()
        }
        // The refresh and load-more listeners are attached here, during click binding, not in
        // initViewData.
        initSmartRefreshLayout()
        setOnClickNoRepeat(a_balance_imgCz, a_balance_imvTx) {
            when (it) {
                a_balance_imgCz -> {
                    RechargeActivity.start()
                }
                a_balance_imvTx -> {
                    // Passes the same cached balance shown in the header, not a freshly fetched
                    // amount.
                    WthdrawalActivity.start(UserInfoData.instance.userMoney)
                }
            }
        }
    }
}
