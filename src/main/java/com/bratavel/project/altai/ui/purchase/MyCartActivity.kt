/*
 * Shows the user's shopping cart as a paged, pull-to-refresh list and lets them select rows to
 * check out or delete, keeping a running total. Resuming the screen, pulling to refresh, or any
 * emission on the view model's state resets page to 1 and reloads, while load-more calls
 * getCartList without touching page here. The cardBean observer replaces `list` and the adapter
 * contents on page 1 and appends to them on later pages, so `list` mirrors what the adapter shows.
 * The adapter's item callback writes the changed CartBean back into `list` and recomputes the
 * selected count and total. Checkout and delete each scan `list` for checked rows: checkout sends
 * them as JSON to ConfirmOrderActivity, and delete confirms in a dialog before passing
 * comma-joined ids to getDelCart.
 */
package com.bratavel.project.altai.ui.purchase

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.bratavel.project.altai.Interface.CartItemClickListener
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.MainActivity
import com.bratavel.project.altai.ui.purchase.adapter.ShopCartAdapter
import com.bratavel.project.altai.ui.purchase.bean.CartBean
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.bratavel.project.altai.utill.GsonUtils
import com.bratavel.project.altai.utill.Lists
import com.project.common.dialog.DialogActionListener
import com.project.common.ext.divider
import com.project.common.ext.enableRefresh
import com.project.common.ext.finish
import com.project.common.ext.getColorExt
import com.project.common.ext.setHeader
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.manager.AppActivityManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import java.math.BigDecimal
import java.text.DecimalFormat

import com.project.common.widget.decoration.DividerOrientation

/**
 * mViewModel is used here as a PurchaseGroupModel, through its page, cardBean and state fields and
 * its getCartList and getDelCart calls.
 */
class MyCartActivity : MyBaseActivity<PurchaseGroupModel>() {

    companion object {
        fun start() = toStartActivity(MyCartActivity::class.java)
    }

    var df: DecimalFormat? = null
    var mSxAdapter: ShopCartAdapter? = null
    /**
     * Set to zero in initViewData and rebuilt from zero on each item callback; checkout and delete
     * only test it for null.
     */
    var totalPrice: BigDecimal? = null
    /**
     * Selection, totals, checkout and delete all read this list rather than the adapter, so it
     * must stay in step with the adapter data.
     */
    var list = arrayListOf<CartBean>()
    var listCheck = arrayListOf<CartBean>()
    var overdue = arrayListOf<CartBean>()
    var shopCartAdapters = arrayListOf<ShopCartAdapter>()
    var ssrls = arrayListOf<SwipeRecyclerView>()
    val checkBoxList = arrayListOf<CheckBox>()
    var isFist = true

    override fun getLayoutId(): Int {
        return R.layout.a_cart_layout
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        // With this pattern 0.5 formats as "0.50" and 12 as "12.00".
        df = DecimalFormat("#0.00")
        totalPrice = BigDecimal(0)
        initView()
        initRecycleView()
    }

    override fun onResume() {
        super.onResume()
        // Starting again from page 1 makes the cardBean observer replace the list instead of
        // appending to it.
        mViewModel.page = 1
        mViewModel.getCartList()
    }

    /**
     * Lazy, so initRecycleView and onBindViewClickListener share one instance, whichever of them
     * touches it first.
     */
    private val mAdapter by lazy { ShopCartAdapter() }
    override fun initRequestSuccess() {
        mViewModel.cardBean.observe(this, Observer {
            // Reads page when the data arrives. On page 1 an empty result shows the no-content
            // view and hides the refresh layout, and a non-empty result does the reverse.
            if (mViewModel.page == 1) {
                list = Lists.newArrayList()
                list.addAll(it)
                mAdapter.setList(it)
                if (it != null && it.isNotEmpty()) {
                    findViewById<View>(R.id.a_cart_rltNoContent).visibility = View.GONE
                    findViewById<View>(R.id.mSmartRefreshLayout).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.a_cart_rltNoContent).visibility = View.VISIBLE
                    findViewById<View>(R.id.mSmartRefreshLayout).visibility = View.GONE
                }
            } else {
                list.addAll(it)
                mAdapter.addData(it)
            }
            findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
            // An empty page marks the end so load-more stops; a non-empty page turns load-more
            // back on.
            if (it != null && it.isNotEmpty()) {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setNoMoreData(false)
            } else {
                findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finishLoadMoreWithNoMoreData()
            }
            // Counts every loaded page, so two pages of 10 rows show "(20)".
            findViewById<TextView>(R.id.a_car_tvCarNum).text = "(" + mAdapter.data.size + ")"
        })
        // The value emitted is ignored; any emission reloads from the first page.
        mViewModel.state.observe(this, Observer {
            mViewModel.page = 1
            mViewModel.getCartList()
        })

    }

    private fun initRecycleView() {
        findViewById<RecyclerView>(R.id.a_cart_zyinlist)?.run {
            vertical()
            // One-unit dividers between rows only, with none before the first row or after the
            // last.
            divider {
                setColor(R.color.c_e5e5e5.getColorExt())
                setDivider(1)
                setStartVisible(false)
                setEndVisible(false)
                orientation = DividerOrientation.VERTICAL
            }
            adapter = mAdapter
        }
    }

    private fun initSmartRefreshLayout() {
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.run {
            setHeader()
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).enableRefresh(true);//开启刷新头
        // Refresh resets to page 1, but load-more leaves page as it is, so advancing to the next
        // page depends on the view model.
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnRefreshListener {
            mViewModel.page = 1
            mViewModel.getCartList()
        }
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).setOnLoadMoreListener {
            mViewModel.getCartList()
        }
    }

    override fun onBindViewClickListener() {
        initSmartRefreshLayout()
        mAdapter.setListener(object : CartItemClickListener {
            override fun onItemClick(position: Int, price: Double?) {

            }

            // The payload is cast to CartBean, so any other type throws ClassCastException. Every
            // row with the same id is replaced, so later sums use the new check state and price.
            override fun onItemGetNumClick(position: Int, o: Any?) {
                val mCartBean = o as CartBean
                for (i in list.indices) {
                    if (mCartBean.id == list[i].id) {
                        list[i] = mCartBean
                    }
                }
                // Example: checked rows with totals 12.50 and 3.00 give 15.50 and a count of 2. A
                // checked row with a null totalPrice still adds 1 to the count but nothing to the
                // sum.
                totalPrice = BigDecimal(0)
                var cardNum = 0
                var quanXuanNum = 0
                for (i in list.indices) {
                    if (list[i].isCheck) {
                        if (list[i].totalPrice != null) {
                            Log.e("====133==i=$i", "" + list[i].totalPrice)
                            totalPrice = totalPrice?.add(list[i].totalPrice)
                        }
                        cardNum++
                        listCheck.add(list[i])
                    }
                    if (list[i].status == 0) {
                        quanXuanNum++
                    }
                }
                findViewById<TextView>(R.id.a_cart_tvSumbit).text = "结算($cardNum)"
                findViewById<TextView>(R.id.a_cart_tvTotalMoney).text = df!!.format(totalPrice)
                val cbox = findViewById<CheckBox>(R.id.a_cart_CheckBox)
                // Example: with 3 rows, where one has status 0 and is unchecked and two are
                // checked, 1 + 2 equals 3, so the box shows checked.
                cbox.isChecked = quanXuanNum + cardNum == list.size
                findViewById<TextView>(R.id.a_cart_tvDele).text = "删除($cardNum)"

            }
        }
        )
        setOnClickNoRepeat(
            findViewById<TextView>(R.id.a_cat_tvEdit),
            findViewById<TextView>(R.id.a_cart_tvSumbit),
            findViewById<View>(R.id.a_cart_gqi_tvClean),
            findViewById<CheckBox>(R.id.a_cart_CheckBox),
            findViewById<View>(R.id.a_cart_btnInvite),
            findViewById<TextView>(R.id.a_cart_tvDele)
        ) {
            // Each branch matches the clicked view against a fresh findViewById lookup of the same
            // id.
            when (it) {
                findViewById<TextView>(R.id.a_cat_tvEdit) -> {
                    // The mode is decided by the button's current label. Entering delete mode
                    // hides the checkout bar, shows the delete button and removes the back icon.
                    // Leaving it restores those views but does not restore earlier checks.
                    if (TextUtils.equals("编辑", findViewById<TextView>(R.id.a_cat_tvEdit).text.toString())) {
                        findViewById<LinearLayout>(R.id.a_cart_layoutSumbit).visibility = View.GONE
                        findViewById<TextView>(R.id.a_cart_tvDele).visibility = View.VISIBLE
                        findViewById<Toolbar>(R.id.a_cat_actionbar).navigationIcon = null
                        findViewById<TextView>(R.id.a_cat_tvEdit).text = "完成"
                        // Selections made for checkout are cleared before choosing rows to delete.
                        if (Lists.isNotEmpty(list)) {
                            mAdapter.setAllCheck(false)
                        }
                    } else {
                        findViewById<TextView>(R.id.a_cat_tvEdit).text = "编辑"
                        findViewById<LinearLayout>(R.id.a_cart_layoutSumbit).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.a_cart_tvDele).visibility = View.GONE
                        findViewById<Toolbar>(R.id.a_cat_actionbar).setNavigationIcon(R.mipmap.ic_dl_back_zc)
                    }
                }
                findViewById<TextView>(R.id.a_cart_tvSumbit) -> {
                    // Built from `list`, so rows from every loaded page count, not only the
                    // visible ones.
                    val mlist = Lists.newArrayList<CartBean>()
                    for (bean in list) {
                        if (bean.isCheck) {
                            mlist.add(bean)
                        }
                    }
                    if (mlist.size > 0 && totalPrice != null) {
                        val array = ArrayList<HashMap<String, Any?>>()
                        for (i in mlist.indices) {
                            if (mlist[i].isCheck) {
                                val map = HashMap<String, Any?>()
                                map["goods_sn"] = mlist[i].goods_sn
                                // Each map becomes one JSON object: the quantity is sent as a
                                // string, and spec_ids is passed as it is.
                                map["num"] = mlist[i].showGoodNum.toString()
                                map["spec_id"] = mlist[i].spec_ids
                                array.add(map)
                            }
                        }
                        val json = GsonUtils.toJson(array)
                        ConfirmOrderActivity.start(json)
                    } else {
                        "请选择商品!".show()
                    }
                }
                findViewById<TextView>(R.id.a_cart_gqi_tvClean) -> {
                    val strOver = getStringIds(overdue)
                    val mapOver = HashMap<String, Any?>()
                    mapOver["cart_ids"] = strOver
                    mapOver["user_id"] = UserInfoData.getInstance().userId
                }
                findViewById<CheckBox>(R.id.a_cart_CheckBox) -> {
                    // The CheckBox has already toggled when the click arrives, so this is the new
                    // state and is applied to every row.
                    val isSelectAll = findViewById<CheckBox>(R.id.a_cart_CheckBox).isChecked
                    mAdapter.setAllCheck(isSelectAll)
                }
                findViewById<View>(R.id.a_cart_btnInvite) -> {
                    (AppActivityManager.getInstance()
                        .getActivities(MainActivity::class.java) as MainActivity).setMainFragment(1)
                    finish()
                }
                findViewById<TextView>(R.id.a_cart_tvDele) -> {
                    val mlist = Lists.newArrayList<CartBean>()
                    for (bean in list) {
                        if (bean.isCheck) {
                            mlist.add(bean)
                        }
                    }
                    // The dialog text uses the number of checked rows. The listener ignores view
                    // and tag and deletes the rows that were collected at the time of this tap.
                    if (mlist.size > 0 && totalPrice != null) {
                        DialogHelper.getInstance().showTipCententDialog(
                            this, "", "确认要删除这" + mlist.size + "个商品吗？",
                            object : DialogActionListener {
                                override fun OnViewClickListener(view: View?, tag: Int) {
                                    mViewModel.getDelCart(getStringIds(mlist))
                                }
                            }
                        )
                    } else {
                        "请选择商品!".show()
                    }
                }

            }
        }

    }

    private fun initView() {
        findViewById<Toolbar>(R.id.a_cat_actionbar).setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Joins the ids with commas and drops the trailing comma: ids 5 and 9 give "5,9", and an empty
     * list gives "".
     */
    fun getStringIds(list: ArrayList<CartBean>): String {
        var str = ""
        for (m in list) {
            str = str + m.id + ","
        }
        if (str.isNotEmpty()) str = str.substring(0, str.length - 1)
        return str
    }

    /**
     * Converts each id to a string and keeps the input order.
     */
    fun getStringLists(list: List<CartBean>): List<String> {
        val listIds = Lists.newArrayList<String>()
        for (m in list) {
            listIds.add("" + m.id)
        }
        return listIds
    }

    /**
     * Also runs the finish extension on the refresh layout after the base class has done its own
     * handling.
     */
    override fun finishRefresh() {
        super.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).finish()
    }

}
