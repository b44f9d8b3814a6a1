/*
 * Shows the user's orders under four tabs paired with a ViewPager2. Each page is an
 * OrderListFragment given a status string: empty for all orders, then "0", "1" and "2" for
 * awaiting payment, awaiting shipment and shipped, in the same order as the titles.
 */
package com.bratavel.project.altai.ui.purchase

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.ext.initTabLayout
import com.bratavel.project.altai.ui.purchase.fragment.OrderListFragment
import com.project.common.base.BaseViewModel
import com.project.common.ext.toStartActivity
import kotlinx.android.synthetic.main.a_order_layout.*

import java.util.ArrayList

class MyOrderActivity : MyBaseActivity<BaseViewModel>() {
    companion object {
        fun start() {
            toStartActivity(MyOrderActivity::class.java)
        }
    }

    private var mTabTitle: ArrayList<String> = arrayListOf()
    private val mFragmentList: ArrayList<Fragment> = arrayListOf()

    override fun initViewData(savedInstanceState: Bundle?) {
        // The ?. call skips setting the title when mTitle is null.
        mTitle?.text="我的订单"
        mTabTitle.clear()
        mTabTitle.add("全部")
        mTabTitle.add("待支付")
        mTabTitle.add("待发货")
        mTabTitle.add("已发货")
        // Fragment i pairs with title i, so tab 2, "待发货", opens the list built with "1".
        mFragmentList.add(OrderListFragment.newInstance(""))
        mFragmentList.add(OrderListFragment.newInstance("0"))
        mFragmentList.add(OrderListFragment.newInstance("1"))
        mFragmentList.add(OrderListFragment.newInstance("2"))

        initTabLayout(
            this,
            a_order_mTabLayout,
            a_order_mViewpager2,
            mFragmentList,
            mTabTitle,
            R.color.c_333333
        )
    }

    override fun getLayoutId(): Int = R.layout.a_order_layout

    override fun onBindViewClickListener() {

    }

    override fun initRequestSuccess() {
    }

}
