/*
 * Shows one status tab of the order list, with pull to refresh and load more. The status and type
 * arguments set by newInstance are read lazily. status is sent to the view model's getOrderList on
 * resume, on refresh, on load more and after a cancel. The order list LiveData replaces the rows
 * on page 1 and appends on later pages, and each delivery first cancels every countdown timer the
 * adapter stored in countDownMap.
 */
package com.bratavel.project.altai.ui.purchase.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseArray
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseFragment
import com.bratavel.project.altai.ui.purchase.OrderDetailActivity
import com.bratavel.project.altai.ui.purchase.bean.OrderListBeanItem
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.setHeader
import com.project.common.ext.show
import com.project.common.ext.vertical
import com.project.common.widget.decoration.DividerOrientation
import kotlinx.android.synthetic.main.f_goods_list_refresh_layout.*

class OrderListFragment : MyBaseFragment<PurchaseGroupModel>() {

    companion object {
        /**
         * type defaults to 0 when the caller gives none.
         */
        fun newInstance(status: String, type:Int = 0): OrderListFragment {
            val bundle = Bundle()
            bundle.putString("status",status)
            bundle.putInt("type",type)
            val fragment = OrderListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    // Created in initView and filled by OrderListAdapter, keyed by pay button hashCode; it stays
    // null until then.
    var countDownMap :  SparseArray<CountDownTimer>? = null
    private val status: String? by lazy {
        arguments?.getString("status")
    }
    // getInt yields 0 when the key is absent, so mType is null only when there are no arguments.
    private val mType: Int? by lazy {
        arguments?.getInt("type")
    }
    private var mTabTitle : ArrayList<String> = ArrayList()
    private val mGAdapter: GoodsAdapter by lazy {
        GoodsAdapter()
    }
    private val mAdapter: OrderListAdapter by lazy {
        OrderListAdapter(this)
    }
    override fun getLayoutId(): Int {
        return R.layout.f_goods_list_refresh_layout
    }
    override fun initView(savedInstanceState: Bundle?) {
        initRecyclerView()
        countDownMap = SparseArray<CountDownTimer>()
    }
    //销毁所有的倒计时
    fun cancelAllTimers() {
        // Timers are cancelled but their entries stay in the map; a null map makes this a no-op.
        if (countDownMap == null) {
            return
        }
        val len = countDownMap!!.size()
        for ( i in 0 until len) {
            countDownMap!!.get(countDownMap!!.keyAt(i))?.cancel()
        }
    }
    override fun onResume() {
        super.onResume()
        // Reloads page 1 on every resume, so an order paid or cancelled on another screen shows its
        // new status here.
        mViewModel.page = 1
        // A null status is sent as the text null, since status.toString() is used.
        mViewModel.getOrderList(status.toString())
    }

    override fun onBindViewClickListener() {
        initSmartRefreshLayout()
        if(mType!=null){
            when(mType){
            }
        }
        mAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val bean = adapter!!.data[position] as OrderListBeanItem
            OrderDetailActivity.start(bean.order_sn)
        })
    }

    /** 接收数据回调 */
    override fun initRequestSuccess() {
        mViewModel.orderlistbean.observe(this, Observer {
            // Stopping every timer first keeps the countdowns of old rows from writing into rows
            // rebound to new data.
            cancelAllTimers()
            if(mViewModel.page == 1){
                mAdapter.setList(it)
            }else{
                mAdapter.addData(it)
            }
            mSmartRefreshLayout.finish()
            // A non-empty batch allows further loading; an empty one marks the end.
            if(!it.isEmpty()){
                mSmartRefreshLayout.setNoMoreData(false)
            }else{
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
            }
        })
        // Each state emission shows the cancel message and reloads from page 1.
        mViewModel.state.observe(this, Observer {
            show("取消成功")
            mViewModel.page = 1
            mViewModel.getOrderList(status.toString())
        })

    }

    private fun initRecyclerView() {
        mRecyclerView?.apply {
            vertical()
            divider {
                setDivider(10.dp)
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter
        }
        mAdapter.setEmptyView(R.layout.layout_empty_nolist)
    }

    private fun initSmartRefreshLayout() {
        mSmartRefreshLayout?.setHeader()
        mSmartRefreshLayout.enableRefresh(true)
        mSmartRefreshLayout.setOnRefreshListener {
            mViewModel.page = 1
            mViewModel.getOrderList(status.toString())
        }

        // Load more leaves page as it is here and asks with the view model's current page.
        mSmartRefreshLayout.setOnLoadMoreListener {
            mViewModel.getOrderList(status.toString())
        }

    }
    override fun finishRefresh() {
        super.finishRefresh()
        mSmartRefreshLayout.finish()
    }
}
