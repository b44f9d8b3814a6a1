/*
 * Shows the user's direct referrals in a paged, pull-to-refresh list with two tabs, chosen by the
 * is_auth value "1" or "0". chooseTab stores the value in isAuth, highlights the matching tab,
 * resets mViewModel.page to 1 and calls getDirectList. Refresh and load-more pass the same isAuth,
 * so they stay on the chosen tab. Each teamPersonBean emission replaces the adapter's list when
 * page is 1 and appends to it otherwise. It then ends the refresh layout's spinner and turns
 * load-more off when the batch is empty.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.user.bean.TeamPersonBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.project.common.ext.divider
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.getColorExt
import com.project.common.ext.noMoreData
import com.project.common.ext.setHeader
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.widget.decoration.DividerOrientation
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * 直推列表: 已实名 / 未实名两栏
 */
class MyTeamListActivity : MyBaseActivity<UserModel>() {

    companion object {
        fun start() {
            toStartActivity(MyTeamListActivity::class.java)
        }
    }

    /**
     * is_auth 是否认证 0=否 1=是
     */
    private var isAuth = "1"

    /**
     * Created on first use, when initViewData sets it on the RecyclerView. Each row shows the
     * avatar as a circle loaded from the image host followed by item.avatar, the nickname, the
     * code formatted into mine_txt_id, and reg_time.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<TeamPersonBean, BaseViewHolder>(R.layout.item_team_person_layout) {
            override fun convert(holder: BaseViewHolder, item: TeamPersonBean) {
                GlideUtil.loadCircleImage(
                    mActivity,
                    "http://images.app.example/" + item.avatar,
                    holder.getView<ImageView>(R.id.item_team_p_imvHead)
                )
                holder.setText(R.id.item_team_p_tvName, item.nickname)
                holder.setText(R.id.item_team_p_tvCode, String.format(getString(R.string.mine_txt_id), item.code))
                holder.setText(R.id.item_team_p_tvTime, item.reg_time)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.a_team_list_layout

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "直推列表"
        findViewById<RecyclerView>(R.id.mRecyclerView)?.run {
            vertical()
            divider {
                setColor(getColorExt(R.color.c_e5e5e5))
                setDivider(1)
                setOrientation(DividerOrientation.VERTICAL)
            }
            adapter = mAdapter
        }
        // The empty layout shows whenever the list set by the observer has no items.
        mAdapter.setEmptyView(R.layout.layout_empty_nolist)
        // Opening on "1" keeps the first request, isAuth's default and the highlighted tab in
        // agreement.
        chooseTab("1")
    }

    /**
     * 切换栏目从第一页重新加载
     */
    private fun chooseTab(auth: String) {
        isAuth = auth
        // Callers pass only "1" or "0", so exactly one tab ends up selected.
        findViewById<TextView>(R.id.a_team_list_tvSm).isSelected = auth == "1"
        findViewById<TextView>(R.id.a_team_list_tvWsm).isSelected = auth == "0"
        // Page 1 makes the observer replace rather than append, so rows from the other tab do not
        // stay in the list.
        mViewModel.page = 1
        mViewModel.getDirectList(isAuth)
    }

    override fun initRequestSuccess() {
        mViewModel.teamPersonBean.observe(this) {
            // After a tab switch, page is 1 and setList drops the old tab's rows. A load-more
            // emission with page 2 goes through addData and lands after them.
            if (mViewModel.page == 1) {
                mAdapter.setList(it)
            } else {
                mAdapter.addData(it)
            }
            val refresh = findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            refresh.finish()
            // An empty batch stops further load-more. A non-empty one, such as a fresh page 1,
            // turns it back on.
            refresh.noMoreData(it.isEmpty())
        }
    }

    override fun onBindViewClickListener() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).run {
            setHeader()
            enableRefresh(true)
            setOnRefreshListener {
                mViewModel.page = 1
                mViewModel.getDirectList(isAuth)
            }
            // Unlike refresh, this leaves the page number to the view model and does not reset it.
            setOnLoadMoreListener {
                mViewModel.getDirectList(isAuth)
            }
        }
        setOnClickNoRepeat(findViewById(R.id.a_team_list_tvSm), findViewById(R.id.a_team_list_tvWsm)) {
            // Any clicked view other than a_team_list_tvSm counts as "0".
            chooseTab(if (it.id == R.id.a_team_list_tvSm) "1" else "0")
        }
    }

    /**
     * Besides the base behaviour, this also stops the SmartRefreshLayout's spinner, which
     * otherwise only the list observer ends.
     */
    override fun finishRefresh() {
        super.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
    }
}
