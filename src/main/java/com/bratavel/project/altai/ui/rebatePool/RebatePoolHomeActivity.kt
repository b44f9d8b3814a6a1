/*
 * Shows the rebate pool home screen: a collapsing header with score and balance figures, a tab
 * pager of three AllEarningsFragment pages, and a receive button whose action depends on a status
 * from the server. Each onResume asks RebatePoolHomeModel for the profit data. The observer fills
 * the header and stores the bean in mData, which the click handler later reads to pick the receive
 * action. Tip icons fill the shared mStrList and hand it to the model's tip dialog. An
 * AppBarLayout offset listener swaps colors, the back icon and title visibility between the
 * expanded and collapsed states.
 */
package com.bratavel.project.altai.ui.rebatePool

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.dialog.DialogHelper
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.rebatePool.bean.OrderBonusProfitBean
import com.bratavel.project.altai.ui.rebatePool.model.RebatePoolHomeModel
import com.bratavel.project.altai.ui.rebatePool.model.TipStrBean
import com.bratavel.project.altai.ui.user.RealNameAuthenticationActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.project.common.dialog.DialogActionListener
import com.project.common.ext.getColorExt
import com.project.common.ext.getStringExt
import com.project.common.ext.gone
import com.bratavel.project.altai.ext.initTabLayout
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.ext.visible

class RebatePoolHomeActivity : MyBaseActivity<RebatePoolHomeModel>() {


    override fun getLayoutId(): Int = R.layout.rebate_pool_activity_home

    override fun isFitsSystemWindows(): Boolean = false

    override fun isShowTitleBar(): Boolean = false

    /**
     * Last profit bean delivered by the observer. It is null until the first response arrives, and
     * while it is null the receive buttons do nothing because the status match finds no branch.
     */
    var mData: OrderBonusProfitBean? = null

    /**
     * Tab titles are paired by position with the fragments in mFragmentList, so indexes 0 to 2 in
     * both lists must stay in the same order.
     */
    private var mTabTitle = arrayListOf("全部", "目标收益", "加权收益")
    private val mFragmentList = arrayListOf<Fragment>()
    /**
     * Shared buffer of tip lines for showTipDotDialog. Every click clears it first, so each dialog
     * gets only the lines added in its own branch.
     */
    val mStrList: ArrayList<TipStrBean> by lazy {
        arrayListOf()
    }


    override fun initViewData(savedInstanceState: Bundle?) {
        fitsToolbar(findViewById<Toolbar>(R.id.rp_home_Toolbar))
        // The arguments 0, 1 and 2 match the tab index of the title at the same position in
        // mTabTitle.
        mFragmentList.add(AllEarningsFragment.newInstance(0))
        mFragmentList.add(AllEarningsFragment.newInstance(1))
        mFragmentList.add(AllEarningsFragment.newInstance(2))
        initTabLayout(
            this,
            findViewById<TabLayout>(R.id.mTabLayout),
            findViewById<ViewPager2>(R.id.mViewpager2),
            mFragmentList,
            mTabTitle,
            R.color.white,
            true
        )
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than once in initViewData refreshes the header every time the
        // screen returns to the front, for example after coming back from real-name
        // authentication.
        mViewModel.getOrderBonusProfit()
    }


    override fun initRequestSuccess() {

        // Fills the header texts from the bean. The two receive images share one look for statuses
        // 1 to 3 and turn grey only for 0; any other status leaves the previous images in place.
        mViewModel.sOrderBonusProfitBeanSuccess.observe(this) {
            findViewById<AppCompatTextView>(R.id.tv_exchange_count_score).text = it.exchange_count_score
            findViewById<AppCompatTextView>(R.id.tv_all_jf).text = "全部积分：" + it.count_score
            findViewById<AppCompatTextView>(R.id.tv_exchange_count_score_money).text = it.exchange_count_score_money
            findViewById<AppCompatTextView>(R.id.tv_yg_money).text = it.estimate_count_score
            findViewById<AppCompatTextView>(R.id.tv_all_yue).text = "余额：" + it.count_money
            findViewById<AppCompatTextView>(R.id.tv_estimate_mubiao_score).text = it.estimate_mubiao_score
            findViewById<AppCompatTextView>(R.id.tv_estimate_jiaquan_score).text = it.estimate_jiaquan_score
            when (it.status) {
                //0为灰色，不可点击状态
                0 -> {
                    findViewById<AppCompatImageView>(R.id.iv_receive_normal).setImageResource(R.mipmap.button_receive_ash)
                    findViewById<AppCompatImageView>(R.id.iv_receive_normal_02).setImageResource(R.mipmap.button_receive_ash)
                }
                1 -> {
                    findViewById<AppCompatImageView>(R.id.iv_receive_normal).setImageResource(R.mipmap.button_receive_normal)
                    findViewById<AppCompatImageView>(R.id.iv_receive_normal_02).setImageResource(R.mipmap.button_receive_normal)
                }
                2 -> {
                    findViewById<AppCompatImageView>(R.id.iv_receive_normal).setImageResource(R.mipmap.button_receive_normal)
                    findViewById<AppCompatImageView>(R.id.iv_receive_normal_02).setImageResource(R.mipmap.button_receive_normal)
                }
                3 -> {
                    findViewById<AppCompatImageView>(R.id.iv_receive_normal).setImageResource(R.mipmap.button_receive_normal)
                    findViewById<AppCompatImageView>(R.id.iv_receive_normal_02).setImageResource(R.mipmap.button_receive_normal)

                }
                else -> {

                }
            }
            // Stored after the views are set, so the receive click handler branches on the latest
            // status.
            mData = it
        }
        // This answers the fetch made from the status 1 click. An empty result offers a jump to
        // the community square (main tab 0, sub-page 1) instead of the community dialog.
        mViewModel?.sSocialListBean02Success?.observe(this) {
            if (it.data.isEmpty()) {
                DialogHelper.getInstance().showTipCententDialog(
                    this, "", "没有社区？去社区广场看看吧",
                    object : DialogActionListener {
                        override fun OnViewClickListener(view: View?, tag: Int) {
                            UserInfoData.getInstance().goMainFragment(0, 1)
                        }
                    }
                ).setConfirmText("确定").setViewLine(true)
            } else {
                // Caching the list in the model lets later status 1 clicks open the dialog
                // straight away without another fetch.
                mViewModel.mSocialList.clear()
                mViewModel.mSocialList.addAll(it.data)
                mViewModel.showMyAddCommunityDialog(mActivity)
            }

        }
    }

    override fun onBindViewClickListener() {


        // verticalOffset is 0 when the header is fully expanded and grows negative while it
        // collapses. With a totalScrollRange of 300, an offset of -300 counts as collapsed, while
        // -150 falls in the middle branch, which looks the same as expanded.
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            if (verticalOffset == 0) {
                findViewById<TabLayout>(R.id.mTabLayout).setBackgroundColor(getColorExt(R.color.transparent))
                findViewById<AppCompatImageView>(R.id.iv_top_back).setImageResource(R.mipmap.ic_detail_back)
                findViewById<AppCompatTextView>(R.id.tv_top_title).gone()
                findViewById<AppCompatImageView>(R.id.iv_receive_normal_02).gone()
                findViewById<Toolbar>(R.id.rp_home_Toolbar).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent))
            } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                //折叠状态
                findViewById<TabLayout>(R.id.mTabLayout).setBackgroundColor(getColorExt(R.color.text_color_2A25BA))
                findViewById<AppCompatImageView>(R.id.iv_top_back).setImageResource(R.mipmap.ic_dl_back_zc)
                findViewById<AppCompatTextView>(R.id.tv_top_title).visible()
                // The second receive button appears only in the collapsed toolbar, so the action
                // stays reachable after the header holding the first button scrolls away.
                findViewById<AppCompatImageView>(R.id.iv_receive_normal_02).visible()
                findViewById<Toolbar>(R.id.rp_home_Toolbar).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
            } else {
                //中间状态

                findViewById<TabLayout>(R.id.mTabLayout).setBackgroundColor(getColorExt(R.color.transparent))
                findViewById<AppCompatImageView>(R.id.iv_top_back).setImageResource(R.mipmap.ic_detail_back)
                findViewById<AppCompatTextView>(R.id.tv_top_title).gone()
                findViewById<AppCompatImageView>(R.id.iv_receive_normal_02).gone()
                findViewById<Toolbar>(R.id.rp_home_Toolbar).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent))
            }
        })

        // One debounced listener handles all the listed views. The when below matches the clicked
        // view against the same findViewById lookups, which return the same view instances.
        setOnClickNoRepeat(
            findViewById<AppCompatImageView>(R.id.iv_tip_view_01),
            findViewById<AppCompatImageView>(R.id.iv_tip_view_02),
            findViewById<AppCompatImageView>(R.id.iv_tip_view_03),
            findViewById<AppCompatImageView>(R.id.iv_tip_view_04),
            findViewById<AppCompatImageView>(R.id.iv_tip_view_05),
            findViewById<AppCompatTextView>(R.id.tv_all_jf),
            findViewById<AppCompatTextView>(R.id.tv_rh_zh_jf),
            findViewById<AppCompatTextView>(R.id.tv_all_yue),
            findViewById<AppCompatImageView>(R.id.iv_receive_normal),
            findViewById<AppCompatImageView>(R.id.iv_receive_normal_02),
            findViewById<AppCompatImageView>(R.id.iv_top_back),

            ) {
            mStrList.clear()
            when (it) {
                findViewById<AppCompatImageView>(R.id.iv_top_back) -> {
                    //返回
                    finish()
                }
                findViewById<AppCompatImageView>(R.id.iv_tip_view_01) -> {
                    mStrList.add(TipStrBean(getStringExt(R.string.text_rebate_pool_tip_01)))
                    mViewModel.showTipDotDialog(
                        this,
                        R.mipmap.sell_pop_title_06,
                        mStrList
                    )
                }

                findViewById<AppCompatImageView>(R.id.iv_tip_view_02) -> {
                    // Both lines here pass true as the second argument, while the single-line tips
                    // for icons 01 and 03 omit it.
                    mStrList.add(TipStrBean(getStringExt(R.string.text_rebate_pool_tip_02), true))
                    mStrList.add(TipStrBean(getStringExt(R.string.text_rebate_pool_tip_03), true))

                    mViewModel.showTipDotDialog(
                        this,
                        R.mipmap.sell_pop_title_05,
                        mStrList
                    )
                }

                findViewById<AppCompatImageView>(R.id.iv_tip_view_03) -> {
                    mStrList.add(TipStrBean(getStringExt(R.string.text_rebate_pool_tip_04)))

                    mViewModel.showTipDotDialog(
                        this,
                        R.mipmap.sell_pop_title_03,
                        mStrList
                    )
                }

                findViewById<AppCompatImageView>(R.id.iv_tip_view_04) -> {
                    mStrList.add(TipStrBean(getStringExt(R.string.text_rebate_pool_tip_05), true))
                    // This line is built inline with a coloured font tag instead of coming from a
                    // string resource.
                    mStrList.add(
                        TipStrBean(
                            "用户可通过<font color='#53D3AA'>“立即加速”</font>订单来将积分转换为可兑积分。" +
                                    "可兑积分随时可领取。", true
                        )
                    )
                    mViewModel.showTipDotDialog(
                        this,
                        R.mipmap.sell_pop_title_04,
                        mStrList
                    )
                }

                findViewById<AppCompatImageView>(R.id.iv_tip_view_05) -> {
                    mStrList.add(TipStrBean(getStringExt(R.string.text_rebate_pool_tip_06), true))
                    mStrList.add(TipStrBean(getStringExt(R.string.text_rebate_pool_tip_07), true))

                    mViewModel.showTipDotDialog(
                        this,
                        R.mipmap.sell_pop_title_02,
                        mStrList
                    )
                }

                findViewById<AppCompatTextView>(R.id.tv_rh_zh_jf) -> {
                    mStrList.add(
                        TipStrBean(
                            "点击订单中的<font color='#53D3AA'>“立即加速”</font></big>，" +
                                    "缩短可兑积分的时间周期。", true
                        )
                    )
                    mViewModel.showTipDotDialog(
                        this,
                        R.mipmap.sell_pop_title_01,
                        mStrList
                    )
                }

                findViewById<AppCompatTextView>(R.id.tv_all_jf) -> {

                }
                findViewById<AppCompatTextView>(R.id.tv_all_yue) -> {}

                findViewById<AppCompatImageView>(R.id.iv_receive_normal), findViewById<AppCompatImageView>(R.id.iv_receive_normal_02) -> {
                    // The status decides the action: 0 does nothing, 1 reports the unfinished
                    // community task, 2 asks for real-name authentication and 3 calls
                    // getOrderBonusReceive. The displayed image alone does not tell statuses 1, 2
                    // and 3 apart.
                    when (mData?.status) {
                        0 -> {

                        }
                        1 -> {
                            show("未完成社区任务")
                            // When no list is cached, the fetch result arrives in the
                            // sSocialListBean02Success observer. That observer either shows the
                            // empty-list tip or fills the cache and opens the dialog.
                            if (mViewModel.mSocialList.isEmpty()) {
                                mViewModel.getSocialListDataType02()
                            } else {
                                mViewModel.showMyAddCommunityDialog(
                                    mActivity
                                )
                            }
                        }
                        2 -> {
                            DialogHelper.getInstance().showTipCententDialog(
                                this, "",
                                "为保证信息安全，请先完成实名认证。",
                                object : DialogActionListener {
                                    override fun OnViewClickListener(view: View?, tag: Int) {
                                        // Confirming opens authentication, and onResume refetches
                                        // the status when the user comes back.
                                        RealNameAuthenticationActivity.start()
                                    }
                                }
                            )
                        }
                        3 -> {
                            mViewModel.getOrderBonusReceive(mActivity)
                        }
                    }
                }
            }
        }
    }


    companion object {
        /**
         * 跳转到本页面
         */
        fun start() {
            // Launches this screen with no extras; all of its data comes from the onResume fetch.
            toStartActivity(RebatePoolHomeActivity::class.java)
        }
    }
}
