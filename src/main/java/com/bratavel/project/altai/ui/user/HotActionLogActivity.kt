/*
 * Shows a paged, pull-to-refresh list of hot activities, where each row shows a banner, a name and
 * an ended marker, and opens an H5 page when tapped. initViewData sets the title, builds the list
 * and makes the first request, and onBindViewClickListener wires the refresh and load-more
 * listeners. Results arrive through the view model's hotActionBean observer, which reads the
 * shared page counter to decide whether to replace or append rows. Refresh resets page to 1, but
 * load-more does not change page in this class.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.bean.HotActionBean
import com.bratavel.project.altai.ui.user.model.UserModel
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.gone
import com.project.common.ext.setHeader
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.ext.visible
import com.project.common.widget.decoration.DividerOrientation
import kotlinx.android.synthetic.main.f_goods_list_refresh_layout.*

class HotActionLogActivity() : MyBaseActivity<UserModel>() {

    companion object {
        fun start() {
            HotActionLogActivity::class.java.toStartActivity()
        }
    }

    /*****************************热门活动相关********************************/
    private val mAdapter by lazy {
        /***********************************热门活动相关Adapter************************************/
        object : BaseQuickAdapter<HotActionBean, BaseViewHolder>(R.layout.item_hot_action_layout) {
            override fun convert(holder: BaseViewHolder, item: HotActionBean) {
                val mImgv = holder.getView<ImageView>(R.id.item_hot_a_imvBg)
                val mTxTitle = holder.getView<TextView>(R.id.item_hot_a_tvTItle)
                val mState = holder.getView<ImageView>(R.id.item_hot_a_imvState)

                // The banner field is appended to a fixed base URL, so it is used as a path
                // relative to that host.
                GlideUtil.loadImage(mActivity, "http://images.example/" + item.banner, mImgv)
                mTxTitle.text = item.name
                // Only end_status 1 shows the state icon, and any other value hides it, so a
                // recycled row never keeps another item's icon.
                if (item.end_status == 1) {
                    mState.visible()
                } else {
                    mState.gone()
                }

                //热门活动点击listen
                holder.itemView.setOnClickListener {
                    //活动未结束且配置了h5路径
                    if (item.end_status == 0 && !TextUtils.isEmpty(item.h5_url)) {
                        // Only end_status 0 opens the page, so a tap on an ended activity does
                        // nothing.
                        UserInfoData.instance.setHtml(mActivity, item.name, item.h5_url)
                    }
                }
            }
        }
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "热门活动"
        initRecycleView()
        // This first request goes out before the refresh listeners exist, using whatever page
        // value the view model starts with.
        mViewModel.getActivityList()
    }

    private fun initRecycleView() {
        mRecyclerView?.apply {
            vertical()
            divider {
                setDivider(10.dp)
                startVisible = true
                endVisible = false
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter
        }
        // The empty layout appears whenever the adapter holds no items, for example after a first
        // page with no results.
        mAdapter.setEmptyView(R.layout.layout_empty_nolist)
    }

    private fun initSmartRefreshLayout() {
        mSmartRefreshLayout?.setHeader()
        mSmartRefreshLayout.enableRefresh(true)
        mSmartRefreshLayout.setOnRefreshListener {
            // Resetting page first makes the observer call setList, so stale rows are replaced
            // rather than appended to.
            mViewModel.page = 1
            mViewModel.getActivityList()
        }

        mSmartRefreshLayout.setOnLoadMoreListener {
            mViewModel.getActivityList()
        }
    }

    override fun initRequestSuccess() {
        mViewModel.apply {
            //热门a请求
            hotActionBean.observe(this@HotActionLogActivity, {
                if (page == 1) {
                    mAdapter.setList(it)
                } else {
                    mAdapter.addData(it)
                }

                mSmartRefreshLayout.finish()
                // A non-empty batch re-enables load-more, while an empty batch marks the end, so a
                // third page that returns [] stops further load-more requests.
                if (it.isNotEmpty()) {
                    mSmartRefreshLayout.setNoMoreData(false)
                } else {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            })
        }
    }

    override fun onBindViewClickListener() {
        initSmartRefreshLayout()
    }

    override fun finishRefresh() {
        super.finishRefresh()
        // Stops the refresh layout's indicators whenever the base class finishes a refresh.
        mSmartRefreshLayout.finish()
    }

    override fun getLayoutId(): Int = R.layout.f_goods_list_refresh_layout
}
