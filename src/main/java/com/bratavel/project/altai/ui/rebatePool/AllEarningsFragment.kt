/*
 * A list screen of order-bonus earnings for one type, chosen by the argument set in newInstance.
 * The first load, pull-to-refresh and load-more all go through lazyLoadData, which asks the view
 * model for the page it holds. Refresh and load-more change that page before the request. The
 * observer reads the same page to decide whether to replace the list or append to it. It also uses
 * the size of each result against limit to turn load-more off.
 */
package com.bratavel.project.altai.ui.rebatePool

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseFragment
import com.bratavel.project.altai.ui.rebatePool.model.AllEarningsModel
import com.project.common.ext.dp
import com.project.common.ext.divider
import com.project.common.ext.finish
import com.project.common.ext.loadMore
import com.project.common.ext.noMoreData
import com.project.common.ext.refresh
import com.project.common.ext.setHeader
import com.project.common.ext.vertical
import com.project.common.widget.decoration.DividerOrientation
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class AllEarningsFragment : MyBaseFragment<AllEarningsModel>() {

    companion object {

        const val type_0 = 0
        const val type_1 = 1
        const val type_2 = 2

        /**
         * The type goes in the fragment arguments so it survives recreation. It is passed
         * unchanged as bs, where the request defines 1 as target and 2 as weighted.
         */
        fun newInstance(type: Int) = AllEarningsFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
            }
        }
    }

    /**
     * The value is read once on first use and falls back to 0 when the key is absent. It is null
     * only if the fragment has no arguments at all.
     */
    private val mType by lazy { arguments?.getInt("type", 0) }

    private val mAdapter by lazy {
        AllEarningsAdapter()
    }

    override fun getLayoutId() = R.layout.rebate_pool_fragment_all_earnings

    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Shared by first load, pull-to-refresh and load-more. Refresh resets the page first and
        // load-more advances it.
        mViewModel.getOrderBonusList(mType!!)
    }

    override fun onBindViewClickListener() {
        initSmartRefresh()
        // Only rows with ok 0 make iv_quicken visible, so this click can come only from those
        // rows. It sends that row's id to the speed-up request.
        mAdapter.addChildClickViewIds(R.id.iv_quicken)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_quicken -> {
                    mViewModel.getOrderBonusAccelerateSpeed(mActivity, mAdapter.data[position].id)
                }
            }
        }
    }

    override fun initRequestSuccess() {
        mViewModel.apply {
            sOrderBonusListBeanSuccess.observe(this@AllEarningsFragment) {
                // Page 1 comes from the first load or a refresh and replaces the rows, and any
                // later page is appended.
                if (page == 1) {
                    mAdapter.setList(it)
                } else {
                    mAdapter.addData(it)
                }
                // A short page marks the end. For example, with limit 10 a reply of 7 rows turns
                // load-more off, and a full reply of 10 keeps it on.
                this@AllEarningsFragment.view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!
                    .noMoreData(it.size != limit)
            }
        }
    }

    override fun finishRefresh() {
        view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.finish()
    }

    private fun initRecyclerView() {
        view?.findViewById<RecyclerView>(R.id.mRecyclerView)?.let {
            it.vertical()
            it.divider {
                setDivider(10.dp)
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.VERTICAL
            }
            it.adapter = mAdapter
            // The empty layout shows whenever the adapter holds no rows, such as after a page-1
            // reply with an empty list.
            mAdapter.setEmptyView(R.layout.empty_view_layout)
        }
    }

    private fun initSmartRefresh() {
        val smartRefreshLayout =
            view?.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)

        smartRefreshLayout?.let {
            it.setHeader()
        }
        smartRefreshLayout?.let {
            it.refresh {
                // The page is reset before loading so the observer takes the replace branch.
                mViewModel.page = 1
                lazyLoadData()
            }
        }
        smartRefreshLayout?.let {
            it.loadMore {
                // The page is advanced first, so lazyLoadData requests the next page and the
                // result is appended.
                mViewModel.page++
                lazyLoadData()
            }
        }
    }
}
