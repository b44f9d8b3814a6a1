/*
 * Shows the user's coin balance, a reward progress line and a paged list of coin log entries.
 * initViewData shows the cached balance from UserInfoData, then asks the view model for log data
 * through getCoinLog. Results come back through the tCoinInfo LiveData observed in
 * initRequestSuccess. That observer replaces the list when the view model's page is 1 and appends
 * otherwise, so the page value decides the outcome. Pull-to-refresh resets page to 1 before
 * reloading, while load-more calls getCoinLog with page as it stands.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.Html
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.bean.TCoinLogBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.dialog.DialogStringListener
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.getColorExt
import com.project.common.ext.setHeader
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.widget.decoration.DividerOrientation
import com.scwang.smart.refresh.layout.SmartRefreshLayout

//T币记录
class MyTcoinLogActivity : MyBaseActivity<UserModel>() {

    companion object {
        fun start() {
            toStartActivity(MyTcoinLogActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.a_tcoin_layout
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    private val mAdapter by lazy {
        object :
            BaseQuickAdapter<TCoinLogBean, BaseViewHolder>(R.layout.item_active_point_layout) {
            /**
             * The sign and colour depend on cls. With cls 1 and coin 5 the row reads "+5" in
             * c_ff4650. With cls 2 the coin is printed as is, in c_53d3aa. Any other cls leaves
             * the text colour as it was.
             */
            override fun convert(holder: BaseViewHolder, item: TCoinLogBean) {
                val itemATPTvTime = holder.getView<TextView>(R.id.item_a_p_tvTime)
                val itemATPTvName = holder.getView<TextView>(R.id.item_a_p_tvName)
                val itemATPTvDes = holder.getView<TextView>(R.id.item_a_p_tvDes)
                itemATPTvTime.text = item.create_at
                itemATPTvName.text = item.type
                if (item.cls == 1) {
                    itemATPTvDes.text = "+${item.coin}"
                    itemATPTvDes.setTextColor(getColorExt(R.color.c_ff4650))
                } else if (item.cls == 2) {
                    itemATPTvDes.text = item.coin.toString()
                    itemATPTvDes.setTextColor(getColorExt(R.color.c_53d3aa))
                } else {
                    itemATPTvDes.text = item.coin.toString()
                }
            }
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        getMTitle()?.text = "余额"
        initRecycleView()
        // This is the cached balance, shown before any response arrives. The tCoinInfo observer
        // later overwrites it with user_coin.
        findViewById<TextView>(R.id.a_tcoin_tvYe).text = UserInfoData.instance.userCoin.toString()
        // The first request uses whatever page the view model already holds, because page is not
        // reset here.
        getMViewModel().getCoinLog()
    }

    private fun initRecycleView() {
        findViewById<RecyclerView>(R.id.a_a_p_list)?.apply {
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

    private fun initSmartRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setHeader()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).enableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener {
            // Page must be set to 1 before the request so the observer replaces the list instead
            // of appending to it.
            getMViewModel().page = 1
            getMViewModel().getCoinLog()
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener {
            // Page is not changed here, so which page this loads depends on the view model's
            // current page value.
            getMViewModel().getCoinLog()
        }
    }

    override fun initRequestSuccess() {
        // Any value emitted on the shared string event closes this screen, whatever its content.
        eventViewModel.string.observe(this) {
           finish()
        }
        getMViewModel().tCoinInfo.observe(this) {
            findViewById<TextView>(R.id.a_tcoin_tvLjsy).text = it.total_coin.toString()
            findViewById<TextView>(R.id.a_tcoin_tvYe).text = it.user_coin.toString()
            // alr_reward is shown in red and "/estimate_reward" in grey. For example, 3 and 10
            // render as "3/10" with only the 3 in red.
            val textTv =
                "<font color=\"#FFFF4650\">${it.alr_reward}</font><font color=\"#333333\">/</font><font color=\"#333333\">${it.estimate_reward}</font>"
            findViewById<TextView>(R.id.a_tcoin_tvZtjl).text = Html.fromHtml(textTv)
            // Page 1 means a fresh load, so the adapter's list is replaced. Any other page adds
            // rows to the end.
            if (getMViewModel().page == 1) {
                mAdapter.setList(it.data)
            } else {
                mAdapter.addData(it.data)
            }
            // Stops the refresh and load-more indicators once data has arrived.
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
            // An empty page marks the end of the log and stops further load-more. A non-empty page
            // clears that flag, so loading more works again after a refresh.
            if (it.data.isNotEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(false)
            } else {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onBindViewClickListener() {
        // The refresh and load-more listeners are attached here, alongside the click listeners,
        // rather than in initViewData.
        initSmartRefreshLayout()
        setOnClickNoRepeat(
            findViewById<AppCompatImageView>(R.id.a_tcoin_imvBack),
            findViewById<AppCompatImageView>(R.id.a_tcoin_imvYxdzjd),
            findViewById<AppCompatImageView>(R.id.a_tcoin_imvWhat),
            findViewById<AppCompatImageView>(R.id.a_tcoin_imvHz)
        ) {
            // Each branch compares the clicked view with the result of findViewById for the same
            // id, so the matched branch handles that view.
            when (it) {
                findViewById<AppCompatImageView>(R.id.a_tcoin_imvBack) -> {
                    finish()
                }
                findViewById<AppCompatImageView>(R.id.a_tcoin_imvYxdzjd) -> {
                    MyInviteLogActivity.start()
                }
                findViewById<AppCompatImageView>(R.id.a_tcoin_imvWhat) -> {
                    // The dialog's string callback is left empty, so nothing comes back from it.
                    // The trailing argument passes tag 0.
                    DialogHelper.instance.showTcoinAboutDialog(mActivity, object : DialogStringListener {
                        override fun onCallbackString(content: String, tag: Int) {
                        }
                    }, 0)
                }
                findViewById<AppCompatImageView>(R.id.a_tcoin_imvHz) -> {
                    TransferActivity.start()
                }
            }
        }

    }

    /**
     * Besides the base behaviour, this also stops the pull-to-refresh layout's indicators.
     */
    override fun finishRefresh() {
        super.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
    }
}
