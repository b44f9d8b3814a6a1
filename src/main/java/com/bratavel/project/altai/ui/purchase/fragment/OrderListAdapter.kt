/*
 * Binds one order per row of the order list: convert fills the header, status label and color,
 * total, goods count and inner goods list, then wires the pay, cancel and detail actions. Rows are
 * recycled, so each bind first resets the tracking block, timeout label, cancel button and pay
 * label before the status branch reveals what that status needs. Orders with status 0 get a
 * per-button CountDownTimer kept in the fragment's countDownMap, which the fragment cancels
 * whenever new list data arrives. Cancelling calls the fragment's view model, whose state the
 * fragment observes in order to reload.
 */
package com.bratavel.project.altai.ui.purchase.fragment

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.CommonAdapter
import com.bratavel.project.altai.ext.MyRecyclerView
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.purchase.OrderDetailActivity
import com.bratavel.project.altai.ui.purchase.PayTypeActivity
import com.bratavel.project.altai.ui.purchase.bean.OrderListBeanItem
import com.bratavel.project.altai.ui.purchase.bean.WithOrderGood
import com.bratavel.project.altai.utill.DateUtils
import com.bratavel.project.altai.utill.Lists
import com.project.common.utlis.TimeUtil
import com.project.common.ext.copy
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.vertical
import com.project.common.widget.decoration.DividerOrientation

/**
 * The fragment is held to reach its mViewModel, mActivity and countDownMap; countDownMap must
 * already be set, since every use here unwraps it with !!.
 */
class OrderListAdapter(private val fragment: OrderListFragment) :
    BaseQuickAdapter<OrderListBeanItem, BaseViewHolder>(R.layout.item_order_list_layout) {
    override fun convert(baseViewHolder: BaseViewHolder, bean: OrderListBeanItem) {

        val imvStore: ImageView = baseViewHolder.getView(R.id.item_order_imvStore)
        val tvStoreName: TextView = baseViewHolder.getView(R.id.item_order_tvStoreName)
        val tvState: TextView = baseViewHolder.getView(R.id.item_order_tvState)
        val tvTotalPrice: TextView = baseViewHolder.getView(R.id.item_order_list_tvTotalPrice)
        val tvGoodNum: TextView = baseViewHolder.getView(R.id.item_order_list_tvGoodNUm)
        val layoutDPayBottom: LinearLayout =
            baseViewHolder.getView(R.id.item_order_list_layoutDPayBottom)
        val tvPayGo: TextView = baseViewHolder.getView(R.id.item_order_list_tvPayGo)
        val layoutBottom: LinearLayout = baseViewHolder.getView(R.id.item_order_list_layoutBottom)
        val tvDelOrder: TextView = baseViewHolder.getView(R.id.item_order_list_tvDelOrder)
        val tvLookWl: TextView = baseViewHolder.getView(R.id.item_order_list_tvLookWuliu)
        val tvPayAgain: TextView = baseViewHolder.getView(R.id.item_order_list_tvPayAgain)
        val rvList: MyRecyclerView = baseViewHolder.getView(R.id.item_order_list_list)
        // Goods are copied only when Lists.isNotEmpty passes; otherwise listBean stays empty, the
        // inner list shows nothing and the count reads 0.
        val listBean: MutableList<WithOrderGood> = ArrayList()

        val listTemp = bean.withOrderGoods
        if (Lists.isNotEmpty(listTemp)) {
            listTemp.forEach {
                listBean.add(it)
            }
        }
        // A new inner adapter is built on each bind, and it fills every goods line the same way
        // GoodsAdapter does.
        val mAdapter = CommonAdapter<WithOrderGood>(R.layout.item_goods_g_layout) { mBaseViewHolder, goodsModel ->

            val imv_pic : ImageView = mBaseViewHolder.getView(R.id.item_shopcart_imvPiccture)
            val tvName : TextView = mBaseViewHolder.getView(R.id.item_shopcart_tvName)
            val tvPrice : TextView = mBaseViewHolder.getView(R.id.item_shopcart_tvPrice)
            val tvGuige : TextView = mBaseViewHolder.getView(R.id.item_shopcart_tvGuige)
            val imvNum : TextView = mBaseViewHolder.getView(R.id.item_shopcart_imvNum)
            val tvCommoney : TextView = mBaseViewHolder.getView(R.id.item_shopcart_tvCommoney)

            imvNum.setTextColor(context.resources.getColor(R.color.c_959595))
            tvPrice.setTextColor(context.resources.getColor(R.color.c_ff4650))
            GlideUtil.loadImage("http://images.shop.example/"+goodsModel.goods_img, imv_pic)
            mBaseViewHolder.setVisible(R.id.item_shopcart_layoutCommoney,false)
            tvName.text = goodsModel.goods_name
            tvPrice.text = "¥ "+goodsModel.price
            tvGuige.text = goodsModel.spec_text
            imvNum.text = "x"+goodsModel.num

        }
        rvList.apply {
            vertical()
            divider {
                setDivider(10.dp)
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter
        }
        mAdapter.setNewData(listBean)
        rvList.setTag(mAdapter)
        // Tapping any goods line opens the same order detail as tapping the row itself.
        mAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            OrderDetailActivity.start(bean.order_sn)
        })

        //点击去支付
        tvPayGo.setOnClickListener {
            // Passes the order's payment amount and order_sn on to the pay type screen.
            PayTypeActivity.start(bean.payment,"购买商品","4",bean.order_sn)
        }
        //取消订单
        tvDelOrder.setOnClickListener {
            // Cancelling goes through the fragment's view model; the fragment answers the
            // resulting state change by reloading page 1.
            fragment.mViewModel.getCancelOrder(bean.order_sn)
        }
        baseViewHolder.itemView.setOnClickListener {
            OrderDetailActivity.start(bean.order_sn)
        }
        // The store name view shows the order's created_time.
        tvStoreName.text = bean.created_time
        var str = ""
        var colorState = context.resources.getColor(R.color.c_0b131b,)
        // These are the defaults for a recycled row: tracking block and timeout label hidden,
        // cancel button shown; the branches below change only what their status needs.
        baseViewHolder.setGone(R.id.item_order_list_layouWl, true)
        baseViewHolder.setGone(R.id.item_order_list_tvOutTime, true)
        tvDelOrder.visibility = View.VISIBLE
        // Status 0 and 4 both show the pay bar and the same label, and 4 also shows the timeout
        // label; 1 hides both bars; 2 shows tracking; 3 uses c_999999. Any other status keeps an
        // empty label in the default color.
        when {
            bean.status == 0 -> {
                layoutBottom.visibility = View.GONE
                layoutDPayBottom.visibility = View.VISIBLE
                str = "待支付"
                colorState = context.resources.getColor(R.color.c_6782ff)
            }
            bean.status == 1 -> {
                layoutBottom.visibility = View.GONE
                layoutDPayBottom.visibility = View.GONE
                str = context.getString(R.string.order_state_no_send)
                colorState = context.resources.getColor(R.color.c_ffef1d33)
            }
            bean.status == 4 -> {
                layoutBottom.visibility = View.GONE
                layoutDPayBottom.visibility = View.VISIBLE
                str = "待支付"
                colorState = context.resources.getColor(R.color.c_6782ff)
                baseViewHolder.setVisible(R.id.item_order_list_tvOutTime, true)
            }
            bean.status == 2 -> {
                str = context.getString(R.string.order_state_no_recive)
                colorState = context.resources.getColor(R.color.c_ffef1d33)

                layoutBottom.visibility = View.GONE
                layoutDPayBottom.visibility = View.GONE
                tvDelOrder.visibility = View.GONE
                tvPayAgain.visibility = View.VISIBLE
                tvLookWl.visibility = View.VISIBLE
                baseViewHolder.setVisible(R.id.item_order_list_layouWl, true)
                // Carrier name and tracking number are joined by a tab.
                baseViewHolder.setText(R.id.item_order_list_tvWlName,bean.ship_name+"\t"+bean.ship_number)
                // Only the first withOrderExpress entry is shown.
                if(!bean.withOrderExpress.isEmpty()){
                    baseViewHolder.setText(R.id.item_order_list_tvWlState,bean.withOrderExpress[0].status.toString())
                    baseViewHolder.setText(R.id.item_order_list_tvWlTime,bean.withOrderExpress[0].time.toString())
                    baseViewHolder.setText(R.id.item_order_list_tvWlDes,bean.withOrderExpress[0].context.toString())
                }else{
                    // Without an entry the lines are emptied, so a recycled row shows no
                    // tracking of another order.
                    baseViewHolder.setText(R.id.item_order_list_tvWlState,"")
                    baseViewHolder.setText(R.id.item_order_list_tvWlTime,"")
                    baseViewHolder.setText(R.id.item_order_list_tvWlDes,"")
                }

                val wlName=baseViewHolder.getView<TextView>(R.id.item_order_list_tvWlName)
                // Tapping the carrier line copies ship_number through copy, using the fragment's
                // activity.
                wlName.setOnClickListener {
                    copy(fragment.mActivity,bean.ship_number)
                }
            }
            bean.status == 3 -> {
                str = context.getString(R.string.my_task_state_qxdd)
                colorState = context.resources.getColor(R.color.c_999999)
                layoutBottom.visibility = View.GONE
                layoutDPayBottom.visibility = View.GONE
                tvDelOrder.visibility = View.GONE
                tvPayAgain.visibility = View.VISIBLE
                tvLookWl.visibility = View.VISIBLE
            }
        }
        tvState.text = str
        tvState.setTextColor(colorState)
        tvTotalPrice.text = "￥"+bean.payment
        // The count is the number of goods lines, not the sum of num: two lines with num 3 and 1
        // give 2.
        tvGoodNum.text = String.format(context.getString(R.string.order_good_num),""+listBean.size)

        // Each button keeps its own timer in countDownMap. A recycled row stops the timer it ran
        // for the order it showed before and shows the plain label, so an expired or other order
        // gets no countdown of another.
        fragment.countDownMap!!.get(tvPayGo.hashCode())?.cancel()
        tvPayGo.text = "去支付"
        // Only status 0 runs a timer; status 4 shows its timeout label with none.
        if (bean.status == 0) {
            val time_one = TimeUtil.parse(bean.created_time, "yyyy-MM-dd HH:mm:ss")
            // unpaid orders may be paid within 15 minutes of creation
            val time_end = time_one + 900000
            // Example: an order created at 10:00:00 gives a time_end of 10:15:00, so at 10:05:00
            // the timer runs for 600000 ms.
            val current = System.currentTimeMillis()
            // Past the deadline no timer is started and the button keeps the plain label.
            if (current < time_end) {
                // The timer ticks every 1000 ms, and onTick gets the remaining ms, so 600000
                // passes 600 seconds to formatClock, shown before the pay label.
                val timer =  object : CountDownTimer(time_end - current, 1000) {
                    override fun onFinish() {
                        tvPayGo.text = "去支付"
                        // On finish the label returns to plain and the timer drops its own map
                        // entry.
                        cancel()
                        fragment.countDownMap!!.remove(tvPayGo.hashCode())
                    }

                    override fun onTick(l: Long) {
                        tvPayGo.text = DateUtils.formatClock(l / 1000) + "去支付"
                    }


                }
                timer.start()
                // Because it is keyed by the button's hashCode, the entry is found again and
                // cancelled when the same view is bound to another order.
                fragment.countDownMap!!.put(tvPayGo.hashCode(), timer)
            }

        }
    }
}
