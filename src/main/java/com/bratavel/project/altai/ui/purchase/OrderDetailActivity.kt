/*
 * Shows one order, fetched through PurchaseGroupModel by the order_sn extra, and lets the user
 * copy the tracking number, cancel the order or pay for it. onResume asks the view model for the
 * details, and the orderDetailInfo observer fills the address, goods list, totals, status label
 * and, for shipped orders, the logistics list. The loaded order is kept in orderDetailInfo for the
 * click handlers. A successful cancel reloads the same order through the state observer. Each load
 * of an unpaid order starts a payment countdown, kept in countDownTimer so the next load or
 * onDestroy can stop it.
 */
package com.bratavel.project.altai.ui.purchase

import android.os.Bundle
import android.os.CountDownTimer
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.purchase.bean.OrderDetailInfo
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.bratavel.project.altai.utill.DateUtils
import com.project.common.utlis.TimeUtil
import com.project.common.ext.copy
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.gone
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.ext.visible
import com.project.common.widget.decoration.DividerOrientation
import kotlinx.android.synthetic.main.a_order_detail_layout.*

/**
 * 订单详情
 */
class OrderDetailActivity : MyBaseActivity<PurchaseGroupModel>() {

    // Both adapters are created on first use in initRecyclerView and initRecyclerViewL, and later
    // receive their lists from the observer.
    private val mAdapter by lazy { GoodsAdapter() }
    private val mAdapterWl by lazy { LogisticAdapter(this@OrderDetailActivity) }
    // Read from the extra that start puts in the bundle.
    private val order_sn: String? by lazy { intent.getStringExtra("order_sn") }
    // Null until the first load; the click handlers do nothing while it is null.
    var orderDetailInfo: OrderDetailInfo? = null
    override fun getLayoutId(): Int {
        return R.layout.a_order_detail_layout
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "订单详情"
        mIv_right_menu?.setImageResource(R.mipmap.ic_order_detail_customer)
        mRl_menu_button.visible()
        initRecyclerView()
        initRecyclerViewL()
    }

    override fun onResume() {
        super.onResume()
        // Reloading in every onResume, not once in initViewData, refreshes the status after
        // returning from another screen, such as payment.
        mViewModel.getOrderDetails(order_sn!!)

    }

    override fun initRequestSuccess() {
        // Each value from state shows the cancel toast and reloads the order, so the status and
        // bottom bar follow the cancel.
        mViewModel.state.observe(this@OrderDetailActivity) {
            show("取消成功")
            mViewModel.getOrderDetails(order_sn!!)
        }
        mViewModel.orderDetailInfo.observe(this) {
            orderDetailInfo = it
            a_confirm_tvAdr.text = it.withOrderShipping.sp_mergename
            a_confirm_tvName.text = it.withOrderShipping.sp_name + "\t" + it.withOrderShipping.sp_mobile
            mAdapter.setList(it.withOrderGoods)
            a_order_detail_tvCreatTime.text = it.created_time
            var orderState = ""
            var color = resources.getColor(R.color.c_0b131b)
            // Each load starts with the pay bar and countdown hidden and the earlier timer
            // stopped; only an order still awaiting payment shows them again below.
            a_cart_layoutHBottom.gone()
            a_order_tvTimeDjs.gone()
            countDownTimer?.cancel()
            // Status 0 and 4 both count as awaiting payment and show the pay bar. Only 0 also gets
            // the totals and the countdown, and only 4 gets the other-pay layout.
            if (it.status == 0 || it.status == 4) {//待支付
                a_cart_layoutHBottom.visible()
                color = resources.getColor(R.color.c_6782ff)
                orderState = "待支付"
                if (it.status == 0) {
                    a_cart_layoutHBottom.visible()
                    a_order_detaiul_tvTotalMoney.text = it.payment.toString()
                    a_order_detaiul_tvTotalNum.text = "(共" + it.withOrderGoods.size + "件)"
                    // The payment deadline is created_time plus 15 minutes. For example, an order
                    // created at 10:00:00 and opened at 10:05:00 gets a timer of 600,000 ms. If
                    // the deadline has already passed, no timer is started.
                    val tamp = TimeUtil.parse(it.created_time, "yyyy-MM-dd HH:mm:ss") + 15 * 60 * 1000
                    val timeNow = System.currentTimeMillis()
                    if (timeNow < tamp) {
                        //倒计时
                        a_order_tvTimeDjs.visible()
                        countDownTimer = object : CountDownTimer(tamp - timeNow, 1000L) {
                            override fun onTick(millisUntilFinished: Long) {
                                // Integer division drops the milliseconds, so 599,400 ms left is
                                // passed as 599 seconds.
                                a_order_tvTimeDjs.text = "支付剩余时间：" + DateUtils.formatClock(millisUntilFinished / 1000)
                            }

                            override fun onFinish() {
                                a_order_tvTimeDjs.gone()
                                cancel()
                            }
                        }.start()
                    }
                }
                if (it.status == 4) {
                    item_order_list_layoutOtherPay.visible()
                }
            }
            // Statuses 1, 2 and 3 take their labels from string resources. A value outside 0 to 4
            // leaves the label empty in the default color.
            if (it.status == 1) {
                orderState = resources.getString(R.string.order_state_no_send)
                color = resources.getColor(R.color.c_ffef1d33)
            }
            if (it.status == 2) {//已发货
                orderState = resources.getString(R.string.order_state_no_recive)
                color = resources.getColor(R.color.c_ffef1d33)
            }
            if (it.status == 3) {
                orderState = resources.getString(R.string.my_task_state_qxdd)
                color = resources.getColor(R.color.c_999999)
            }
            a_order_detail_tvState.text = orderState
            a_order_detail_tvState.setTextColor(color)

            a_confirm_tvTotalScore.text = it.rebate_score
            a_confirm_tvTotalPri.text = "￥" + it.total_price
            a_confirm_tvTotalMoney1.text = "￥" + it.payment
            a_confirm_tvYunfei.text = "+￥" + it.ship_postfee
            a_cofirm_tvTotalNum1.text = "共" + it.withOrderGoods.size + "件"
            a_confirm_edRemark.text = it.order_remark
            // The tracking number and express list are filled only for status 2, the shipped
            // state.
            if (it.status == 2) {
                a_order_detail_layoutWl.visible()
                a_order_list_tvWlName.text = it.ship_name + "\t" + it.ship_number
                mAdapterWl.setList(it.withOrderExpress)
            }
        }
    }

    private fun initRecyclerView() {
        mRecyclerView?.let {
            it.vertical()
            it.divider {
                // Goods rows are separated by 10 dp; the logistics list sets no size and keeps the
                // divider default.
                setDivider(10.dp)
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.VERTICAL
            }
            it.adapter = mAdapter
        }
    }

    private fun initRecyclerViewL() {
        a_order_logistic_list?.let {
            it.vertical()
            it.divider {
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.VERTICAL
            }
            it.adapter = mAdapterWl
        }
    }

    override fun onBindViewClickListener() {
        mRl_menu_button?.setOnClickListener {
            UserInfoData.getInstance().conversation(mActivity)
        }
        // One no-repeat handler serves three views and branches on which one was tapped. Each
        // branch uses the loaded order and is skipped if none has loaded yet.
        setOnClickNoRepeat(
            a_order_list_tvWlName, a_order_detaiul_tvCancelOrder, a_order_detaiul_tvSumbit
        ) {
            if (it == a_order_list_tvWlName) {
                orderDetailInfo?.let {
                    copy(mActivity, it.ship_number)
                }
            } else if (it == a_order_detaiul_tvCancelOrder) {
                orderDetailInfo?.let {
                    mViewModel.getCancelOrder(it.order_sn)
                }
            } else if (it == a_order_detaiul_tvSumbit) {
                orderDetailInfo?.let {
                    // Payment goes through PayTypeActivity with the order's payment amount and
                    // order_sn; the onResume reload picks up the new status on return.
                    PayTypeActivity.start(it.payment, "购买商品", "4", it.order_sn)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its onTick stops updating views of a destroyed activity.
        countDownTimer?.cancel()
    }

    // The countdown of the last load; the next load and onDestroy stop it.
    var countDownTimer: CountDownTimer? = null
    companion object {
        /**
         * The order_sn argument is stored as the "order_sn" extra that this screen reads.
         */
        fun start(order_sn: String) {
            val bundle = Bundle()
            bundle.putString("order_sn", order_sn)
            toStartActivity(OrderDetailActivity::class.java, bundle)
        }
    }
}
