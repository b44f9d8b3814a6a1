/*
 * Shows the detail page of one product, identified by a goods serial passed in the launch bundle.
 * On creation it asks the view model for the product details and the cart list. The observers in
 * initRequestSuccess then fill the banner, title, prices, notes and image list, keep the cart
 * badge count current, and record the spec and quantity chosen in the spec dialog through the
 * shared event view model. The click handlers read goodDetailInfo together with the chosen
 * spec_ids and num, so add-to-cart and buy open the spec dialog until a spec has been picked. The
 * banner autoplays from onResume and stops in onStop.
 */
package com.bratavel.project.altai.ui.purchase

import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.dialogFragment.GoodsGuigeDialog
import com.bratavel.project.altai.ext.MyRecyclerView
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.purchase.bean.GoodDetailInfo
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.bratavel.project.altai.ui.user.MyFeedBackActiuvity
import com.bratavel.project.altai.utill.GsonUtils
import com.bratavel.project.altai.utill.Lists
import com.project.common.dialog.DialogStringListener
import com.project.common.ext.divider
import com.project.common.ext.getColorExt
import com.project.common.ext.getDp
import com.project.common.ext.getDrawableExt
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.ext.vertical
import com.project.common.utlis.StringUtils
import com.project.common.widget.decoration.DividerOrientation
import com.stx.xhb.xbanner.XBanner

import java.util.ArrayList
import java.util.HashMap

import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView

class GoodDetailActivity : MyBaseActivity<PurchaseGroupModel>() {

    companion object {
        /**
         * Stores the serial under "goods_sn", the same key the goods_sn property reads back with
         * getStringExtra, then launches this activity.
         */
        fun start(goods_sn: String) {
            val bundle = Bundle()
            bundle.putSerializable("goods_sn", goods_sn)
            toStartActivity(GoodDetailActivity::class.java, bundle)
        }
    }

    /**
     * Read lazily from the intent the first time it is used; the non-null assertions at the
     * request, add-cart and buy calls make a launch without this extra fail at those points.
     */
    private val goods_sn by lazy { intent.getStringExtra("goods_sn") }
    /**
     * Stays null until the goodDetail observer fires; the click branches that dereference it
     * assume the details have already loaded.
     */
    private var goodDetailInfo: GoodDetailInfo? = null
    /**
     * Empty until a goodsSpec event arrives; it is submitted as the quantity together with
     * spec_ids.
     */
    private var num: String = ""
    /**
     * An empty value here is what makes add-to-cart and buy open the spec dialog instead of
     * submitting.
     */
    private var spec_ids: String = ""
    override fun getLayoutId(): Int {
        return R.layout.a_good_detail_layout
    }

    /**
     * Built on first use, which is the first pageList emission, so the badge is attached to the
     * cart icon only after the layout is inflated.
     */
    val mBadgeView by lazy {
        setBadgeView(findViewById<AppCompatImageView>(R.id.a_good_detail_imvCart))
    }
    /**
     * Attaches a badge to the top end corner of the target view, with exact mode off and a red
     * background, and returns it so the count can be updated later.
     */
    fun setBadgeView(targetView: View): Badge {
        return QBadgeView(mActivity)
                .bindTarget(targetView)
                .setExactMode(false)
                .setBadgeGravity(Gravity.END or Gravity.TOP)
                .apply {
                    setBadgeBackgroundColor(R.color.red.getColorExt())
                }
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    /**
     * The list and adapter are set up before the requests go out, so the adapter exists when
     * details arrive; both results come back through the observers registered in
     * initRequestSuccess.
     */
    override fun initViewData(savedInstanceState: Bundle?) {
        initRecyclerView()
        mViewModel.getGoodsDetails(goods_sn!!)
        mViewModel.getCartListN()
    }

    /**
     * Each row string is treated as an image URL and loaded into the row's ImageView.
     */
    private val mAdapter by lazy {
        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_goods_detail_img) {
            override fun convert(holder: BaseViewHolder, item: String) {
                GlideUtil.loadImage(item, holder.getView<ImageView>(R.id.ivImg))
            }
        }
    }

    /**
     * Vertical list with zero-size grid dividers, so the detail images stack with no gaps between
     * them.
     */
    private fun initRecyclerView() {
        findViewById<MyRecyclerView>(R.id.a_good_detail_rlvGoodsImgList)?.run {
            vertical()
            divider {
                setDivider(0.getDp())
                startVisible = true
                includeVisible = true
                orientation = DividerOrientation.GRID
            }
            adapter = this@GoodDetailActivity.mAdapter
        }
    }

    override fun initRequestSuccess() {
        mViewModel.pageList.observe(this) {
            // The total of the returned cart page becomes the badge number.
            mBadgeView.setBadgeNumber(it.total)
        }
        mViewModel.goodDetail.observe(this) {
            goodDetailInfo = it
            // The detail layout is hidden until data arrives and is only revealed here.
            findViewById<RelativeLayout>(R.id.layoutDetail).visibility = View.VISIBLE
            initBanner(it.goods_img_banner)
            findViewById<TextView>(R.id.a_good_detail_tvXuzi).text = Html.fromHtml(it.buyNote)
            // The leading space is a placeholder at index 0 for the ImageSpan to cover when
            // restrictions is 1. For a name "Tea" the text becomes " Tea" and the span covers
            // range 0 to 1; with any other value the space simply shows before the name.
            val spannable = SpannableString(" " + it.goods_name)
            if (it.restrictions == 1) {
                val drawable =
                    resources.getDrawable(R.mipmap.tag_vie_buy)
                // An ImageSpan draws the drawable at its bounds, so they are set to its intrinsic
                // size; otherwise nothing would be visible.
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                spannable.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            findViewById<TextView>(R.id.a_good_detail_tvwGoodsTitle).text = spannable

            findViewById<TextView>(R.id.a_good_detail_tvwSaleNumber).text =
                    "销量" + it.sales_volume + "件"
            findViewById<TextView>(R.id.a_good_detail_tvwPrice).text = it.price
            findViewById<TextView>(R.id.a_good_detail_tvOlePrice).text =
                    "￥" + it.original_price
            // Assigning flags replaces every paint flag with strike-through plus anti-alias, so
            // the original price is drawn crossed out.
            findViewById<TextView>(R.id.a_good_detail_tvOlePrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            findViewById<TextView>(R.id.a_good_detail_tvScoreReturn).text =
                    "/返" + it.rebate_score + "积分"
            findViewById<TextView>(R.id.a_good_detail_tvRemark).text = Html.fromHtml(it.note)
            // The remark HTML is turned by StringUtils into a list of strings, which become the
            // rows of the image adapter.
            mAdapter.setList(StringUtils.getTextFromHtml(it.goods_remark, true))
        }
        // Any emission of state is taken to mean the item was added; a toast is shown and the cart
        // list is fetched again so the badge updates.
        mViewModel.state.observe(this) {
            show("加入购物车成功")
            mViewModel.getCartListN()
        }
        // The spec dialog's choice arrives here. It stores spec_ids and num for add-to-cart and
        // buy, and overwrites the prices taken from the details with those of the chosen spec.
        eventViewModel.goodsSpec.observe(this) {
            spec_ids = it.spec_ids
            num = it.chooseCheckNum
            // A tab separates the spec text from the quantity; spec "Red" with count 2 shows as
            // "Red", a tab, then "x2".
            findViewById<TextView>(R.id.a_good_detail_tvGuiGsl).text =
                    "${it.spec_text}\tx${it.chooseCheckNum}"
            findViewById<TextView>(R.id.a_good_detail_tvwPrice).text =
                    it.price
            findViewById<TextView>(R.id.a_good_detail_tvOlePrice).text =
                    "￥" + it.original_price
            findViewById<TextView>(R.id.a_good_detail_tvOlePrice).paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            findViewById<TextView>(R.id.a_good_detail_tvScoreReturn).text =
                    "/返" + it.rebate_score + "积分"
            mViewModel.getCartListN()
        }
    }

    /**
     * 轮播图
     */
    private fun initBanner(goods_img_banner: List<String?>?) {
        // Copies the paths into the Any? list that setData takes; a null or empty input leaves the
        // list empty, so the banner gets no pages.
        val images: MutableList<Any?> = ArrayList()
        goods_img_banner?.run {
            if (Lists.isNotEmpty(goods_img_banner)) {
                for (s in goods_img_banner) {
                    images.add(s)
                }
            }
        }
        findViewById<XBanner>(R.id.a_detauil_banner).setData(images, null) //第二个参数为提示文字资源集合
        findViewById<XBanner>(R.id.a_detauil_banner).setPointsIsVisible(true)
        //加载广告图片
        findViewById<XBanner>(R.id.a_detauil_banner).loadImage { banner, model, view, position ->
            GlideUtil.loadImage(
                mActivity,
                "http://images.example/" + model,
                view as ImageView,
                1
            )
        }
        // Clicks on banner pages do nothing.
        findViewById<XBanner>(R.id.a_detauil_banner).setOnItemClickListener { banner, model, view, position -> }
    }

    override fun onBindViewClickListener() {
        // A single handler is registered for all the listed views. The when below matches the
        // clicked view by equality against views looked up again by id.
        setOnClickNoRepeat(
            findViewById<ImageButton>(R.id.a_good_detail_ibtBack),
            findViewById<ImageButton>(R.id.a_good_detail_ibtShare),
            findViewById<TextView>(R.id.a_good_detail_tvKuaidi),
            findViewById<LinearLayout>(R.id.a_good_detail_layoutFeedback),
            findViewById<TextView>(R.id.a_good_detail_tvGuiGsl),
            findViewById<RadioButton>(R.id.a_good_detail_rbtDetail),
            findViewById<RadioButton>(R.id.a_good_detail_rbtXz),
            findViewById<LinearLayout>(R.id.a_good_detail_layoutCart),
            findViewById<RadioButton>(R.id.a_good_detail_rbtDetail),
            findViewById<LinearLayout>(R.id.a_good_detail_layoutAddCart),
            findViewById<LinearLayout>(R.id.a_good_detail_layoutBuy)
        ) {
            when (it) {
                findViewById<ImageButton>(R.id.a_good_detail_ibtBack) -> {
                    finish()
                }
                findViewById<TextView>(R.id.a_good_detail_tvKuaidi) -> {
                    // Shows the express delivery note in a dialog; the callback ignores what it
                    // returns.
                    DialogHelper.getInstance().showKdps(mActivity,
                        goodDetailInfo!!.expressNote,
                        object : DialogStringListener {
                            override fun onCallbackString(content: String, tag: Int) {

                            }
                        }, 0)
                }
                findViewById<ImageButton>(R.id.a_good_detail_ibtShare) -> {
                    // Shares the product's name, remark and main image.
                    DialogHelper.getInstance().showShareDialog(
                        mActivity,
                        goodDetailInfo!!.goods_name,
                        goodDetailInfo!!.goods_remark,
                        goodDetailInfo!!.goods_img
                    )
                }
                findViewById<LinearLayout>(R.id.a_good_detail_layoutFeedback) -> {
                    MyFeedBackActiuvity.start()
                }
                findViewById<TextView>(R.id.a_good_detail_tvGuiGsl) -> {
                    GoodsGuigeDialog.newInstance(goodDetailInfo!!).show(supportFragmentManager, "规格")
                }
                // Two tabs swap state. The selected tab turns bold with the slider drawable below
                // it and the other goes plain with none. The detail tab shows the image list and
                // hides the purchase notes, and the other tab does the reverse.
                findViewById<RadioButton>(R.id.a_good_detail_rbtDetail) -> {
                    findViewById<RadioButton>(R.id.a_good_detail_rbtDetail).typeface =
                        (Typeface.defaultFromStyle(Typeface.BOLD))
                    findViewById<RadioButton>(R.id.a_good_detail_rbtDetail).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        R.mipmap.commodity_slider.getDrawableExt()
                    )
                    findViewById<RadioButton>(R.id.a_good_detail_rbtXz).typeface =
                        (Typeface.defaultFromStyle(Typeface.NORMAL))
                    findViewById<RadioButton>(R.id.a_good_detail_rbtXz).setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null
                    )
                    findViewById<MyRecyclerView>(R.id.a_good_detail_rlvGoodsImgList).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.a_good_detail_tvXuzi).visibility = View.GONE
                }
                findViewById<RadioButton>(R.id.a_good_detail_rbtXz) -> {
                    findViewById<RadioButton>(R.id.a_good_detail_rbtXz).typeface =
                        (Typeface.defaultFromStyle(Typeface.BOLD))
                    findViewById<RadioButton>(R.id.a_good_detail_rbtXz).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        R.mipmap.commodity_slider.getDrawableExt()
                    )
                    findViewById<RadioButton>(R.id.a_good_detail_rbtDetail).typeface =
                        (Typeface.defaultFromStyle(Typeface.NORMAL))
                    findViewById<RadioButton>(R.id.a_good_detail_rbtDetail).setCompoundDrawablesWithIntrinsicBounds(
                        null, null, null, null
                    )
                    findViewById<MyRecyclerView>(R.id.a_good_detail_rlvGoodsImgList).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.a_good_detail_tvXuzi).visibility = View.VISIBLE

                }
                findViewById<LinearLayout>(R.id.a_good_detail_layoutCart) -> {
                    MyCartActivity.start()
                }
                findViewById<LinearLayout>(R.id.a_good_detail_layoutAddCart) -> {
                    // With no spec chosen yet, the dialog opens instead; its choice returns
                    // through the goodsSpec observer, so a second tap submits.
                    if (TextUtils.isEmpty(spec_ids)) {
                        GoodsGuigeDialog.newInstance(goodDetailInfo!!)
                            .show(supportFragmentManager, "规格")
                    } else {
                        // The result comes back through the state observer, which shows the toast
                        // and refreshes the badge.
                        mViewModel.getAddCart(goods_sn!!, num, spec_ids)
                    }

                }
                findViewById<LinearLayout>(R.id.a_good_detail_layoutBuy) -> {
                    // Same spec gate as add-to-cart: buying requires a chosen spec first.
                    if (TextUtils.isEmpty(spec_ids)) {
                        GoodsGuigeDialog.newInstance(goodDetailInfo!!)
                            .show(supportFragmentManager, "规格")
                    } else {
                        // Builds a one-entry order list with keys goods_sn, num and spec_id, then
                        // serializes it to JSON as the payload for the order confirmation screen.
                        val map = HashMap<String, String>()

                        map.put("goods_sn", goods_sn!!)
                        map.put("num", num.toString())
                        map.put("spec_id", spec_ids)
                        val listBean = ArrayList<HashMap<String, String>>()
                        listBean.add(map)
                        val data = GsonUtils.toJson(listBean)
                        ConfirmOrderActivity.start(data)
                    }
                }
            }


        }
    }

    override fun onResume() {
        super.onResume()
        // Autoplay is resumed whenever the page returns to the foreground.
        findViewById<XBanner>(R.id.a_detauil_banner).startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        // Stopped once the page is no longer visible, so the banner does not keep cycling in the
        // background.
        findViewById<XBanner>(R.id.a_detauil_banner).stopAutoPlay()
    }

}
