/*
 * Builds a shopping screen: a banner carousel, a horizontal list, a cart icon with a count badge,
 * a sort popup and a tab pager whose pages come from category data. Loading runs through the view
 * model. lazyLoadData requests two advertising sets and the category list, and onResume requests
 * the cart list every time. Observers registered in initRequestSuccess turn those results into the
 * badge number, the tab pages, and either the carousel or a single image. isNotLazyData is set
 * when loading starts and cleared when category or advertising results arrive, so onResume repeats
 * the load only while no such result has come back.
 */
package com.bratavel.project.altai.ui.purchase.fragment

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.BaseApp
import com.bratavel.project.altai.base.MyBaseFragment
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.dialog.UtilsPopWindow
import com.bratavel.project.altai.ext.initTabLayout
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.ui.NewHandBacke
import com.bratavel.project.altai.ui.newHandGuide
import com.bratavel.project.altai.ui.announcement.bean.AdvertisingBean
import com.bratavel.project.altai.ui.purchase.HomeBannerAdapter
import com.bratavel.project.altai.ui.purchase.MyCartActivity
import com.bratavel.project.altai.ui.purchase.MyOrderActivity
import com.bratavel.project.altai.ui.purchase.model.PurchaseGroupModel
import com.bratavel.project.altai.ui.rebatePool.RebatePoolHomeActivity
import com.bratavel.project.altai.ui.user.MyGoldVipGoodListActivity
import com.bratavel.project.altai.ui.user.SearchActivity
import com.bratavel.project.altai.utill.GsonUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.project.common.ext.divider
import com.project.common.ext.getColorExt
import com.project.common.ext.horizontal
import com.project.common.ext.setOnClickNoRepeat
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import q.rorbin.badgeview.Badge
import q.rorbin.badgeview.QBadgeView
import me.toptas.fancyshowcase.FocusShape

class PurchaseGroupFragment : MyBaseFragment<PurchaseGroupModel>() {
    /**
     * Set to true by lazyLoadData and back to false by the category and advertising observers;
     * while it is true, each onResume calls lazyLoadData again.
     */
    var isNotLazyData = false
    /**
     * Looked up through requireView on first use and cached after that, so the first access must
     * happen while the fragment has a view.
     */
    private val mRecyclerView by lazy { requireView().findViewById<RecyclerView>(R.id.f_group_rvList) }

    private val mBanner by lazy {
        requireView().findViewById< Banner<AdvertisingBean, HomeBannerAdapter>>(R.id.f_group_p_banner)
    }
    private val mBannerAdapter by lazy {
        HomeBannerAdapter(mActivity)
    }
    /**
     * Kept parallel with mFragmentList: index i of the titles labels index i of the fragments, and
     * both are rebuilt together from each category result.
     */
    private var mTabTitle = ArrayList<String>()
    private val mFragmentList = ArrayList<Fragment>()
    /**
     * Sort key published through eventViewModel.string: empty for the first option, "1" or "2" for
     * the other two, always matching sj.
     */
    var sort = ""
    /**
     * Created and bound to the cart icon on first access, which happens when the first cart-list
     * result arrives.
     */
    val mBadgeView by lazy {
        setBadgeView(requireView().findViewById<View>(R.id.f_group_imvCart))
    }

    private val mAdapter by lazy {
        PurchaseGroupAdapter()
    }

    /**
     * The cart list is requested on every resume, so the badge count is refreshed each time the
     * fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (isNotLazyData) {
            lazyLoadData()
        }
        mViewModel.getCartListN()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initBanner()
        initRecyclerView()
    }

    /**
     * Makes three independent requests; both advertising calls report through the same observer,
     * which tells their results apart by the type of the first item.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        isNotLazyData = true
        mViewModel.getAdvertising(1)
        mViewModel.getAdvertising(2)
        mViewModel.getSquareBean()
    }

    /**
     * Builds a badge attached to the target view, placed at its end edge and centred vertically,
     * with the red color as background; exact mode is off.
     */
    fun setBadgeView(targetView: View): Badge {
        return QBadgeView(mActivity)
            .bindTarget(targetView)
            .setExactMode(false)
            .setBadgeGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            .apply {
                setBadgeBackgroundColor(getColorExt(R.color.red))
            }
    }
    /**
     * Binds the carousel to this fragment's lifecycle, attaches the shared adapter, allows swiping
     * and adds a circle indicator; the page-change callbacks do nothing.
     */
    private fun initBanner() {
        mBanner.addBannerLifecycleObserver(this)
            .setAdapter(mBannerAdapter)
            .setUserInputEnabled(true)
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            .setIndicator(CircleIndicator(mActivity))
        mBanner.setBannerGalleryEffect(0, 0)
    }

    override fun onBindViewClickListener() {
        // Each offset change looks up the tab strip and its container again and repaints both.
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.f_com_group_appBarLayout)
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
                // White is used only when the bar is fully collapsed; the resting and in-between
                // states both use public_bg. For example, with a scroll range of 300, offsets 0
                // and -150 give public_bg, and -300 gives white.
                if (verticalOffset == 0) {
                    requireView().findViewById<TabLayout>(R.id.f_com_group_mTabLayout).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.public_bg))
                    requireView().findViewById<LinearLayout>(R.id.f_com_group_LayoutTab).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.public_bg))
                } else if (Math.abs(verticalOffset) >= layout.getTotalScrollRange()) {
                    requireView().findViewById<TabLayout>(R.id.f_com_group_mTabLayout).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
                    requireView().findViewById<LinearLayout>(R.id.f_com_group_LayoutTab).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
                } else {
                    requireView().findViewById<TabLayout>(R.id.f_com_group_mTabLayout).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.public_bg))
                    requireView().findViewById<LinearLayout>(R.id.f_com_group_LayoutTab).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.public_bg))
                }
            }
        })

        // One handler serves all six views; the when matches the clicked view against fresh
        // lookups of the same ids and starts the matching screen or opens the sort popup.
        setOnClickNoRepeat(view?.findViewById(R.id.f_group_tv_search),
            view?.findViewById(R.id.f_group_imvCart),
            view?.findViewById(R.id.f_group_p_layoutFlc),
            view?.findViewById(R.id.f_group_tvSort),
            view?.findViewById(R.id.f_group_p_layoutWddd),
            view?.findViewById(R.id.f_group_layoutShop)) {
            when (it) {
                //1.首页搜索
                view?.findViewById<View>(R.id.f_group_tv_search) -> {
                    SearchActivity.start()
                }
                //2.首页购物车
                view?.findViewById<View>(R.id.f_group_imvCart) -> {
                    MyCartActivity.start()
                }
                //3.返利商品
                view?.findViewById<View>(R.id.f_group_p_layoutFlc) -> {
                    RebatePoolHomeActivity.start()
                }
                //4.排序
                view?.findViewById<View>(R.id.f_group_tvSort) -> {
                    // The handlers below dismiss popupWindows[0], so they rely on showPopupWindow putting
                    // the shown window into this list.
                    val popupWindows = ArrayList<PopupWindow>()
                    UtilsPopWindow.showPopupWindow(view?.findViewById(R.id.f_group_tvSort), mActivity, popupWindows)
                        .apply {
                            // The three option rows are found inside the object returned by
                            // showPopupWindow; each click handler marks only its own row, shows
                            // the check drawable only on it, updates sj and sort, closes the popup
                            // and then publishes sort.
                            val tvMr = findViewById<AppCompatTextView>(R.id.dialog_chhose_qubs_tvMr)
                            val tvSx = findViewById<AppCompatTextView>(R.id.dialog_chhose_qubs_tvTimeSx)
                            val tvJx = findViewById<AppCompatTextView>(R.id.dialog_chhose_qubs_tvTimeJx)
                            tvMr.setOnClickListener {
                                tvMr.isSelected = true
                                tvSx.isSelected = false
                                tvJx.isSelected = false
                                val drawable = resources.getDrawable(R.mipmap.sel_buy_all)
                                tvMr.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                                tvSx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                tvJx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                // sj keeps the chosen option so the next popup opens with it
                                // marked; option 0 pairs with an empty sort string.
                                sj = 0
                                sort = ""
                                popupWindows[0].dismiss()
                                // Published only after the popup is dismissed; observers of
                                // eventViewModel.string receive the new key even if it equals the
                                // previous one.
                                eventViewModel.string.value = sort
                            }
                            tvSx.setOnClickListener {
                                tvMr.isSelected = false
                                tvSx.isSelected = true
                                tvJx.isSelected = false
                                val drawable = resources.getDrawable(R.mipmap.sel_buy_all)
                                tvSx.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                                tvMr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                tvJx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                // Option 1 pairs sj 1 with sort "1".
                                sj = 1
                                sort = "1"
                                popupWindows[0].dismiss()
                                eventViewModel.string.value = sort
                            }
                            tvJx.setOnClickListener {
                                tvMr.isSelected = false
                                tvSx.isSelected = false
                                tvJx.isSelected = true
                                val drawable = resources.getDrawable(R.mipmap.sel_buy_all)
                                tvJx.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                                tvSx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                tvMr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                // Option 2 pairs sj 2 with sort "2".
                                sj = 2
                                sort = "2"
                                popupWindows[0].dismiss()
                                eventViewModel.string.value = sort
                            }
                            // Restores the marking from sj each time the popup opens; a value
                            // outside 0 to 2 leaves the rows as the popup created them.
                            if (sj == 0) {
                                tvMr.isSelected = true
                                tvSx.isSelected = false
                                tvJx.isSelected = false
                                val drawable = resources.getDrawable(R.mipmap.sel_buy_all)
                                tvMr.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                                tvSx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                tvJx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            } else if (sj == 1) {
                                tvMr.isSelected = false
                                tvSx.isSelected = true
                                tvJx.isSelected = false
                                val drawable = resources.getDrawable(R.mipmap.sel_buy_all)
                                tvSx.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                                tvMr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                tvJx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            } else if (sj == 2) {
                                tvMr.isSelected = false
                                tvSx.isSelected = false
                                tvJx.isSelected = true
                                val drawable = resources.getDrawable(R.mipmap.sel_buy_all)
                                tvJx.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                                tvSx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                                tvMr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                            }
                        }
                }
                //5.我的订单
                view?.findViewById<View>(R.id.f_group_p_layoutWddd) -> {
                    MyOrderActivity.start()
                }
                //6.VIP金品
                view?.findViewById<View>(R.id.f_group_layoutShop) -> {
                    MyGoldVipGoodListActivity.start()
                }
            }
        }
    }

    override fun initRequestSuccess() {
        // The total from the cart result becomes the badge number.
        mViewModel.pageList.observe(this) {
            mBadgeView.setBadgeNumber(it.total)
        }
        mViewModel.sSquareBeanSuccess.observe(this) { square ->
            mTabTitle.clear()
            mFragmentList.clear()
            square.forEach {
                mTabTitle.add(it.name)
                // One GoodsFragment per category, created with that category's id, in the order
                // the categories arrive.
                mFragmentList.add(GoodsFragment.newInstance(it.id))
            }
            // Receives the titles and fragments in matching order, together with the tab strip,
            // the pager and the text color.
            initTabLayout(
                mActivity,
                requireView().findViewById(R.id.f_com_group_mTabLayout),
                requireView().findViewById(R.id.f_com_group_mViewpager2),
                mFragmentList,
                mTabTitle,
                R.color.c_333333)

            // Stops onResume from reloading; the guide is then tried after each category result
            // and returns early once its flag is stored.
            isNotLazyData = false
            initGuide07()
        }
        // Both advertising responses arrive here. When the first item has type 1, the whole list
        // fills the carousel; with type 2, only the first item's image is loaded into the single
        // banner view. Any other type, or a null or empty list, changes nothing on screen.
        mViewModel.sAdvertisingBeanSuccess.observe(this) {
            // Logs the full list as JSON at error level on every response.
            Log.e("banner_url", GsonUtils.toJson(it.data))
            if (it.data != null && it.data!!.size > 0) {
                if (it.data!![0].type == 1) {
                    mBanner.apply {
                        setDatas(it.data!!)
                    }
                } else if (it.data!![0].type == 2) {
                    GlideUtil.loadImage(
                        activity,
                        "http://images.example/" + it.data!![0].image,
                        view?.findViewById(R.id.f_g_p_imvbanner))
                }
            }
            // Cleared even for a null or empty list, so an empty response also ends the reload in
            // onResume.
            isNotLazyData = false
        }
    }

    /**
     * Lays the list out horizontally with a divider using default settings and attaches the
     * adapter.
     */
    private fun initRecyclerView() {
        mRecyclerView.apply {
            horizontal()
            divider {
            }
            adapter = mAdapter
        }
    }

    /**
     * Index of the active sort option: 0, 1 or 2. It lives only in this instance, so a new
     * instance starts at 0 with an empty sort.
     */
    var sj = 0

    private fun initGuide07() {
        // Once the guide_07 flag reads true, the guide is never shown again; dismissing it stores the flag.
        if (BaseApp.baseApp.decodeBoolean("guide_07")) return
        // Points the guide at the rebate-goods entry with a rounded-rectangle highlight; only the
        // dismiss callback writes the flag.
        mActivity.newHandGuide(
            requireView().findViewById(R.id.f_group_p_layoutFlc), R.layout.layout_guide_view_07,
            { _, type -> if (type == NewHandBacke.TYPE_DISMISS) BaseApp.baseApp.putBoolean("guide_07", true) },
            true, FocusShape.ROUNDED_RECTANGLE,
            5
        ).show()
    }

    /**
     * Layout resource for this fragment's view; every view lookup in this class expects its ids to
     * be in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.f__group_purchase_layout
    }

    companion object {
        /**
         * Takes no arguments, so each new instance starts with default sort state and loads its
         * data once its view is shown.
         */
        fun newInstance(): PurchaseGroupFragment {
            return PurchaseGroupFragment()
        }
    }
}
