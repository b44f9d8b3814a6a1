/*
 * Shows a paged log of the user's activity-point changes under three totals read from
 * UserInfoData. UserModel.getActiveLog is the one request behind the first load, pull-to-refresh
 * and load-more. Results come back through activeLogBean. The view model's page value decides
 * whether a batch replaces the list or is appended to it, and an empty batch ends paging.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.UserInfoData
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

class ActivePointLogActivity:MyBaseActivity<UserModel>() {

    companion object{
        fun start() {
            toStartActivity(ActivePointLogActivity::class.java)
        }
    }

    /**
     * Created on first use, when initRecycleView attaches it, so the observer and the list share
     * this one instance.
     */
    private val mAdapter by lazy { ActivePointLogAdapter() }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.setText("活跃点")
        initRecycleView()
        // The three totals are read once here from the cached user data; refreshing the list does
        // not update them.
        findViewById<TextView>(R.id.a_a_p_tvGrhyd).text = UserInfoData.getInstance().active_me
        findViewById<TextView>(R.id.a_a_p_tvXqhyd).text = UserInfoData.getInstance().xiaoqu_active
        findViewById<TextView>(R.id.a_a_p_tvZhyd).text = UserInfoData.getInstance().total_active
        // The first load uses whatever page the view model already holds; only the refresh
        // listener below resets it to 1.
        mViewModel.getActiveLog()
    }

    private fun initRecycleView(){
        findViewById<RecyclerView>(R.id.a_a_p_list)?.run {
            vertical()
            // A 1dp line in c_e5e5e5 is drawn before the first item but not after the last.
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

    private fun initSmartRefreshLayout(){
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.setHeader()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).enableRefresh(true)
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener {
            // Resetting to 1 makes the observer replace the adapter's list instead of appending
            // the refreshed batch to stale rows.
            mViewModel.page = 1
            mViewModel.getActiveLog()
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
            .setOnLoadMoreListener {
                // Load-more leaves page unchanged, so any batch that comes back while page is not
                // 1 is appended.
                mViewModel.getActiveLog()
            }
    }

    override fun initRequestSuccess() {
        mViewModel.activeLogBean.observe(this){
            // Example: after a refresh, page is 1 and setList discards old rows; any other page
            // value goes through addData.
            if (mViewModel.page == 1) {
                mAdapter.setList(it)
            } else {
                mAdapter.addData(it)
            }
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
            // A non-empty batch re-enables load-more. A zero-item batch, even on page 1, marks no
            // more data so the footer stops asking.
            if (it.isNotEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(false)
            } else {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onBindViewClickListener() {
        initSmartRefreshLayout()
        // The array holds one view, and the when matches the clicked view against that same view
        // by identity.
        arrayOf<View>(findViewById<AppCompatImageView>(R.id.a_a_p_imgWhat)).setOnClickNoRepeat{
            when(it){
                findViewById<AppCompatImageView>(R.id.a_a_p_imgWhat)->{
                    // The listener's callback is empty, so this dialog only shows information and
                    // its result is ignored.
                    DialogHelper.getInstance().showHydAboutDialog(
                        mActivity,object :DialogStringListener{
                            override fun onCallbackString(content: String, tag: Int) {
                            }
                        },0
                    )
                }
            }
        }
    }

    override fun finishRefresh() {
        super.finishRefresh()
        // Stops the list's refresh indicator whenever the base class ends a refresh.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.a_active_point_layout
    }


}
