/*
 * Shows an order confirmation screen for the string passed in the "data" extra. It asks
 * PurchaseGroupModel for buy details for that data and the current address id, then renders the
 * totals, the address and one row per BuyDetail, each row with its own goods list and remark
 * field. A newly chosen address arrives through eventViewModel.adressInfo and triggers a new
 * request. Submitting needs an address id, packs each order's remark into a JSON list and calls
 * getCreateOrder. When orderSns arrives, it opens PayTypeActivity with the cached total and closes
 * this screen.
 */
package com.bratavel.project.altai.ui.purchase

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.CommonAdapter
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.ext.MyRecyclerView
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.purchase.bean.BuyDetail
import com.bratavel.project.altai.ui.purchase.bean.CofirmOrderInfo
import com.bratavel.project.altai.ui.purchase.bean.Good
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.bratavel.project.altai.utill.GsonUtils
import com.bratavel.project.altai.utill.Lists
import com.project.common.ext.divider
import com.project.common.ext.getDp
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.utlis.ToastU
import com.project.common.widget.decoration.DividerOrientation
import kotlinx.android.synthetic.main.a_confirm_layout.*

/**
 * 确认订单页面
 * address  地址id
 * order_remark 各订单留言列表的json
 */
class ConfirmOrderActivity :
    MyBaseActivity<PurchaseGroupModel>() {
    /**当前选择的地址id*/
    var address: String = ""
    // Stays "" when the row list is empty; otherwise it holds one string per BuyDetail, in row
    // order.
    var order_remark: String = ""
    // Read once from the intent; the toString() calls below turn a missing extra into the text
    // "null".
    private val data by lazy { intent.getStringExtra("data") }
    private val mGAdapter by lazy { GoodAdapter() }
    private val mAdapter by lazy { BuyDetailAdapter() }

    companion object {
        /**
         * Stores data under the same "data" key that the lazy field reads back.
         */
        fun start(data: String) {
            val bundle = Bundle()
            bundle.putString("data", data)
            toStartActivity(ConfirmOrderActivity::class.java, bundle)
        }
    }


    override fun getLayoutId(): Int {

        return R.layout.a_confirm_layout
    }

    override fun initViewData(savedInstanceState: Bundle?) {

        mTitle?.text = "订单"
        Log.e("order_data", data.toString())
        // The first request goes out with address "" because nothing has been chosen yet; a
        // response that carries an address fills it in.
        mViewModel.getBuyDetails(data.toString(), address)
        a_confirm_edtCont.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

        })
        initRecyclerView()
    }

    // Latest buy-details response. The orderSns observer reads it with !!, so a response must have
    // arrived before an order is created.
    var cofirmOrderInfo: CofirmOrderInfo? = null
    private var type = 0
    override fun initRequestSuccess() {
        // Each response replaces every row. The address is taken from it only when it is non-null
        // with a non-empty name; otherwise the id already held is kept.
        mViewModel.cofirmOrderInfo.observe(this) {
            cofirmOrderInfo = it
            a_cofirm_tvZsScore.text = "赠送积分" + it.total.count_rebate_score
            a_confirm_tvTotalMoney.text = it.total.count_payment.toString()
            a_cofirm_tvTotalNum.text = "共${it.total.count_num}件"
            //填充购买商品
            mAdapter.setList(it.buyDetail)
            //填充地址
            if (it.address != null && !TextUtils.isEmpty(it.address.name)) {
                address = it.address.id.toString()
                a_confirm_layoutLookAddress.visibility = View.VISIBLE
                a_confirm_tvAddress.visibility = View.GONE
                a_confirm_tvAdr.text = it.address.mergename
                a_confirm_tvName.text = it.address.name + "\t" + it.address.mobile
            }
        }
        // Updates the address views right away, then requests buy details again with the new id so
        // the totals and rows match that address.
        eventViewModel.adressInfo.observe(this) {
            //地址选择回显
            address = it.id.toString()
            a_confirm_layoutLookAddress.visibility = View.VISIBLE
            a_confirm_tvAddress.visibility = View.GONE
            a_confirm_tvAdr.text = it.mergename
            a_confirm_tvName.text = it.name + "\t${it.mobile}"
            mViewModel.getBuyDetails(data.toString(), address)
        }
        // Joins the returned order numbers with getStringOrderSn, for example ["A1","B2"] gives
        // "A1,B2", and pays the count_payment of the last response.
        mViewModel.orderSns.observe(this) {
            val ids = getStringOrderSn(it)
            PayTypeActivity.start(cofirmOrderInfo!!.total.count_payment, "购买商品", "4", ids)
            this.finish()
        }

    }


    override fun onBindViewClickListener() {
        // One debounced listener serves both views and branches on which view was clicked.
        setOnClickNoRepeat(a_confirm_tvSumbit, a_confim_layoutAdress) {
            when (it) {
                a_confirm_tvSumbit -> {
                    // An empty id means neither a response nor a selection has supplied an address
                    // yet.
                    if (TextUtils.isEmpty(address)) {
                        ToastU.show("请先选择地址！")
                        return@setOnClickNoRepeat
                    }
                    // These are the same BuyDetail objects whose order_remark the row watchers
                    // write, so typed remarks are read here without touching the EditTexts.
                    val list: List<BuyDetail> = mAdapter.data
                    if (Lists.isNotEmpty(list)) {
                        order_remark = GsonUtils.toJson(getStringMark(list))
                    }

                    Log.e("order_remark", order_remark)
                    mViewModel.getCreateOrder(data.toString(), address, order_remark)
                }
                a_confim_layoutAdress -> {
                    // This screen changes its address only through the adressInfo observer, not
                    // through this call.
                    AdressActivity.start(type = 1)
                }
            }
        }
    }

    private fun initRecyclerView() {
        // Only mAdapter is attached here; each of its rows builds its own goods list.
        mRecyclerView?.let {
            it.vertical().divider {
                setDivider(getDp(10))
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.VERTICAL
            }.adapter = mAdapter
        }
    }

    // Appends a comma after every entry and then cuts off the last character, so ["a","b"] becomes
    // "a,b," and then "a,b". An empty list returns "".
    fun getStringOrderSn(list: List<String>): String {
        var string = ""
        for (s in list) {
            string += s + ","
        }
        if (string.isNotEmpty()) {
            string = string.substring(0, string.length - 1)
        }
        return string;
    }

    // Produces exactly one entry per bean, in the same order, with "" for a null or empty remark,
    // so entry positions line up with the orders. For example, remarks "hi" and null give
    // ["hi",""].
    fun getStringMark(beans: List<BuyDetail>): List<String> {
        var list = Lists.newArrayList<String>()
        for (b in beans) {
            if (TextUtils.isEmpty(b.order_remark)) {
                list.add("")
            } else {
                list.add(b.order_remark)
            }

        }
        return list
    }

    // Binds one order: its payment, rebate score, goods total, item count, post fee, an editable
    // remark and a goods list of its own.
    private class BuyDetailAdapter :
        BaseQuickAdapter<BuyDetail, BaseViewHolder>(R.layout.item_order_cg_list_layout) {
        override fun convert(holder: BaseViewHolder, bean: BuyDetail) {
            holder.getView<TextView>(R.id.item_order_cg_list_tvTotalPrice).text =
                "￥" + bean.payment
            holder.getView<TextView>(R.id.item_order_cg_list_tvTotalScore).text =
                bean.total_rebate_score
            holder.getView<TextView>(R.id.item_order_cg_list_tvTotalGoodMoney).text =
                "￥" + bean.total_price
            holder.getView<TextView>(R.id.item_order_cg_list_tvGoodNUm).text =
                "共${bean.total_num}件"
            holder.getView<TextView>(R.id.item_order_cg_list_tvYunfei).text =
                "+￥${bean.post_fee}"
            // A recycled row drops the watcher of the order it showed before and shows this
            // order's own remark, so typing writes into this bean alone.
            val edtRemark = holder.getView<EditText>(R.id.item_order_cg_list_tvRemark)
            (edtRemark.tag as? TextWatcher)?.let { edtRemark.removeTextChangedListener(it) }
            // This runs after the old watcher is removed and before the new one is added, so
            // filling in the text does not write back into any bean.
            edtRemark.setText(bean.order_remark)
            edtRemark.addTextChangedListener((object :
                TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // Keeps the full current text on the bean, where getStringMark later reads it.
                    bean.order_remark = p0.toString()
                }

                override fun afterTextChanged(p0: Editable?) {

                }

            }).also { edtRemark.tag = it })
            /**商品列表容器*/
            var mRecyclerView: MyRecyclerView = holder.getView<MyRecyclerView>(R.id.item_order_cg_list_mRecyclerView)
            // Every bind creates a new adapter for this row's goods and attaches it to the nested
            // list.
            val goodAdapter =
                CommonAdapter<Good>(R.layout.item_goods_c_g_layout) { holder, item ->
                    val imvPiccture =
                        holder.getView<ImageView>(R.id.item_goods_c_g_imvPiccture)
                    val tvName = holder.getView<TextView>(R.id.item_goods_c_g_tvName)

                    val tvPrice = holder.getView<TextView>(R.id.item_goods_c_g_tvPrice)
                    val tvGuige = holder.getView<TextView>(R.id.item_shopcart_tvGuige)
                    val imvNum = holder.getView<TextView>(R.id.item_shopcart_imvNum)

                    // Colors are set on every bind, so they apply to recycled rows too.
                    imvNum.setTextColor(context.resources.getColor(R.color.c_959595))
                    tvPrice.setTextColor(context.resources.getColor(R.color.c_ff4650))

                    GlideUtil.loadImage(item.picture, imvPiccture)
                    tvName.text = item.goods_name
                    tvPrice.text = "¥ ${item.price}"
                    tvGuige.text = item.spec_text
                    imvNum.text = "x${item.num}"
                }

            mRecyclerView?.let {
                it.vertical().divider {
                    setDivider(getDp(10))
                    startVisible = true
                    includeVisible = true
                    orientation = DividerOrientation.VERTICAL
                }.adapter = goodAdapter
            }


            // Copies the goods into a new mutable list; if there are no goods, the nested list is
            // cleared.
            var list: MutableList<Good> = ArrayList()
            val goods: List<Good> = bean.goods
            if (Lists.isNotEmpty(goods)) {
                for (i in goods) {
                    list.add(i)
                }
            }
            goodAdapter.setNewData(list)
            mRecyclerView.tag = goodAdapter
            holder.itemView.setOnClickListener {
            }
        }
    }


    // Binds a Good with the same view ids, colors and text formats as the nested goods adapter in
    // BuyDetailAdapter.
    private class GoodAdapter :
        BaseQuickAdapter<Good, BaseViewHolder>(R.layout.item_goods_c_g_layout) {
        override fun convert(helper: BaseViewHolder, item: Good) {
            val imvPiccture = helper.getView<ImageView>(R.id.item_goods_c_g_imvPiccture)
            val tvName = helper.getView<TextView>(R.id.item_goods_c_g_tvName)

            val tvPrice = helper.getView<TextView>(R.id.item_goods_c_g_tvPrice)
            val tvGuige = helper.getView<TextView>(R.id.item_shopcart_tvGuige)
            val imvNum = helper.getView<TextView>(R.id.item_shopcart_imvNum)

            imvNum.setTextColor(context.resources.getColor(R.color.c_959595))
            tvPrice.setTextColor(context.resources.getColor(R.color.c_ff4650))

            GlideUtil.loadImage(item.picture, imvPiccture)
            tvName.text = item.goods_name
            // Price is shown as "¥ " followed by the value, and quantity as "x" followed by the
            // count, so 3 becomes "x3".
            tvPrice.text = "¥ ${item.price}"
            tvGuige.text = item.spec_text
            imvNum.text = "x${item.num}"
        }

    }
}
