/*
 * Shows the user's score history: a header with total, historical and available scores, and a
 * paged list of score entries loaded through UserModel. initViewData fills the header from
 * UserInfoData and requests the list. The scoreInfo observer set up in initRequestSuccess then
 * replaces the historical and available figures. It also replaces or appends list rows depending
 * on mViewModel.page. Pull-to-refresh resets page to 1 before requesting again, while load-more
 * requests without changing page here.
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
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.MainActivity
import com.bratavel.project.altai.ui.rebatePool.RebatePoolHomeActivity
import com.bratavel.project.altai.ui.user.bean.ScoreLopBean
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
import com.project.common.manager.AppActivityManager
import com.project.common.widget.decoration.DividerOrientation
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MyScoreLogActivity : MyBaseActivity<UserModel>() {

    override fun getLayoutId() = R.layout.a_score_layout

    /**
     * Each row shows one ScoreLopBean's creation time, type and signed score.
     */
    private val mAdapter by lazy {
        object :
            BaseQuickAdapter<ScoreLopBean, BaseViewHolder>(R.layout.item_active_point_layout) {
            override fun convert(holder: BaseViewHolder, item: ScoreLopBean) {
                val tvTime = holder.getView<TextView>(R.id.item_a_p_tvTime)
                val tvName = holder.getView<TextView>(R.id.item_a_p_tvName)
                val tvDes = holder.getView<TextView>(R.id.item_a_p_tvDes)
                tvTime.text = item.create_at
                tvName.text = item.type
                // state picks the sign in front of score: for score 20, state 1 shows "+20", state
                // 2 shows "-20", and any other state shows "20".
                if (item.state == 1) {
                    tvDes.text = "+${item.score}"
                } else if (item.state == 2) {
                    tvDes.text = "-${item.score}"
                } else {
                    tvDes.text = "${item.score}"
                }
            }
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "我的积分"
        initRecycleView()
        // Both fields start from the cached userScore, so the header has values before the request
        // returns; the observer later overwrites only the available field, with the server's
        // figure.
        findViewById<TextView>(R.id.a_score_tvTotalJf).text = UserInfoData.getInstance().userScore
        findViewById<TextView>(R.id.a_score_tvKdjf).text = UserInfoData.getInstance().userScore
        // Requests whatever page the view model holds at this point; only the refresh listener
        // resets it to 1.
        mViewModel.getScoreLog()
    }

    private fun initRecycleView() {
        // The safe call skips the setup if the layout has no list with this id.
        findViewById<RecyclerView>(R.id.a_a_p_list)?.apply {
            this.vertical()
            this.divider {
                this.color = getColorExt(R.color.c_e5e5e5)
                this.setDivider(1.dp)
                // The divider is drawn before the first row but not after the last.
                this.startVisible = true
                this.endVisible = false
                this.orientation = DividerOrientation.VERTICAL
            }
            this.adapter = mAdapter
        }
    }

    /**
     * Called from onBindViewClickListener; refresh sets page to 1 before requesting, so the
     * observer replaces the rows instead of appending.
     */
    private fun initSmartRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setHeader()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).enableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener {
            mViewModel.page = 1
            mViewModel.getScoreLog()
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener {
            mViewModel.getScoreLog()
        }
    }

    override fun initRequestSuccess() {
        mViewModel.scoreInfo.observe(this) {
            findViewById<TextView>(R.id.a_score_tvLjJf).text = it.history
            findViewById<TextView>(R.id.a_score_tvKdjf).text = it.available
            // The view model's page value at delivery time decides whether the old rows are kept:
            // page 1 replaces them and any other page appends.
            if (mViewModel.page == 1) {
                mAdapter.setList(it.list.data)
            } else {
                mAdapter.addData(it.list.data)
            }
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
            // An empty page ends paging with no-more-data. A non-empty one calls
            // setNoMoreData(false), which also clears an earlier no-more-data state after a
            // refresh.
            if (it.list.data.isNotEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(false)
            } else {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onBindViewClickListener() {
        initSmartRefreshLayout()
        setOnClickNoRepeat(
            findViewById<AppCompatImageView>(R.id.a_score_imgWhat),
            findViewById<AppCompatImageView>(R.id.a_score_imvLook)
        ) {
            when (it) {
                // The clicked view is matched by identity against fresh lookups of the same two
                // icons.
                findViewById<AppCompatImageView>(R.id.a_score_imgWhat) -> {
                    DialogHelper.getInstance()
                        .showScoreGetAboutDialog(mActivity, object : DialogStringListener {
                            // The dialog's content and tag are ignored. Any callback takes the
                            // registered MainActivity from AppActivityManager, switches it to
                            // fragment index 1 and closes this screen; it expects a MainActivity
                            // to be open.
                            override fun onCallbackString(content: String, tag: Int) {
                                val mainActivity =
                                    AppActivityManager.getInstance().getActivities(MainActivity::class.java)
                                (mainActivity as MainActivity).setMainFragment(1)
                                finish()
                            }
                        }, 0)
                }
                findViewById<AppCompatImageView>(R.id.a_score_imvLook) -> {
                    RebatePoolHomeActivity.start()
                }
            }
        }
    }

    /**
     * Runs the base refresh handling, then also stops this screen's SmartRefreshLayout.
     */
    override fun finishRefresh() {
        super.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
    }

    companion object {
        fun start() {
            toStartActivity(MyScoreLogActivity::class.java)
        }
    }
}
