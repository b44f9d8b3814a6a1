/*
 * Shows a two-column grid of goods for the gold member page. The goods are requested from
 * PurchaseGroupModel with the same four arguments on first load, on pull-to-refresh and on
 * load-more. The goods LiveData observer replaces or appends the adapter's rows depending on
 * mViewModel.page, then closes the refresh layout and records whether more data can be loaded.
 * Tapping a good opens GoodDetailActivity with its goods_sn, and the header icons either close the
 * page or open an about dialog.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.ui.purchase.GoodDetailActivity
import com.bratavel.project.altai.ui.purchase.adapter.GoodAdapter
import com.bratavel.project.altai.ui.purchase.bean.Goodbean
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.project.common.dialog.DialogStringListener
import com.project.common.ext.divider
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.getDp
import com.project.common.ext.grid
import com.project.common.ext.setHeader
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import com.project.common.widget.decoration.DividerOrientation
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MyGoldVipGoodListActivity : MyBaseActivity<PurchaseGroupModel>() {

    companion object {
        /**
         * 跳转方法
         */
        fun start() {
            toStartActivity(MyGoldVipGoodListActivity::class.java)
        }
    }

    /**
     * Created on first use. This one instance is both attached to the RecyclerView and filled by
     * the goods observer.
     */
    private val mAdapter: GoodAdapter by lazy { GoodAdapter() }

    /**
     * 是否需要沉浸式头部
     */
    override fun isFitsSystemWindows() = false

    /**
     * 是否需要显示title
     */
    override fun isShowTitleBar() = false

    override fun getLayoutId() = R.layout.a_fold_good_layout

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "黄金会员"
        initRecycleView()
        // First request for the list; its result is delivered to the goods observer set up in
        // initRequestSuccess.
        mViewModel.getGoodsListBean("", "", "", "1")
    }


    private fun initRecycleView() {
        findViewById<RecyclerView>(R.id.a_a_p_list)?.run {
            // Two columns, matched by the GRID-oriented divider below with 10dp spacing.
            grid(2)
            divider {
                setDivider(10.getDp)
                setStartVisible(true)
                setIncludeVisible(true)
                setOrientation(DividerOrientation.GRID)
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
                // Resetting page to 1 makes the observer replace the list instead of appending to
                // it.
                mViewModel.page = 1
                mViewModel.getGoodsListBean("", "", "", "1")
            }
            setOnLoadMoreListener {
                // Load-more leaves page as it is, so the observer appends the result unless page
                // is still 1.
                mViewModel.getGoodsListBean("", "", "", "1")
            }
        }
    }


    override fun initRequestSuccess() {
        // 我的商品
        mViewModel.goods.observe(this) {
            // After a refresh, page is 1 and the whole list is replaced; for any other page value,
            // the new items are added after the existing ones.
            if (mViewModel.page == 1) {
                mAdapter.setList(it)
            } else {
                mAdapter.addData(it)
            }
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
            // An empty batch ends paging through finishLoadMoreWithNoMoreData. A non-empty batch
            // clears the no-more-data state so that a later load-more can fire again.
            if (it.isNotEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(false)
            } else {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()

            }

        }
    }

    override fun onBindViewClickListener() {
        initSmartRefreshLayout()

        /**
         * 商品列表点击监听
         */
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as Goodbean
            // The row is read from the adapter's own data and cast to Goodbean; any other item
            // type at this position would throw ClassCastException.
            mAdapter.notifyDataSetChanged()
            GoodDetailActivity.start(item.goods_sn)
        }


        // One shared handler serves three icons, and the when below tells them apart by comparing
        // the clicked view with each looked-up view.
        setOnClickNoRepeat(
            findViewById<AppCompatImageView>(R.id.a_tcoin_imvBack),
            findViewById<AppCompatImageView>(R.id.a_tcoin_imvYxdzjd),
            findViewById<AppCompatImageView>(R.id.a_tcoin_imvWhat)
        ) {
            when (it) {
                // 返回
                findViewById<AppCompatImageView>(R.id.a_tcoin_imvBack) -> {
                    finish()
                }
                findViewById<AppCompatImageView>(R.id.a_tcoin_imvYxdzjd) -> {

                }
                // 说明弹窗
                findViewById<AppCompatImageView>(R.id.a_tcoin_imvWhat) -> {
                    // Opens the about dialog with tag 0; the callback does nothing with the
                    // returned text.
                    DialogHelper.getInstance()
                        .showTcoinAboutDialog(
                            mActivity,
                            object : DialogStringListener {
                                override fun onCallbackString(content: String, tag: Int) {

                                }

                            },
                            0
                        )
                }
            }
        }
    }


    /**
     * Runs the base class step first, then calls finish on the refresh layout, the same call the
     * goods observer makes.
     */
    override fun finishRefresh() {
        super.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
    }
}
