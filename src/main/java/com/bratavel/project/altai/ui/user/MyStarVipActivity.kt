/*
 * Shows the signed-in user's star-level screen: a header with avatar, name and level badge, a
 * privilege grid, and a horizontal, snapping strip of star tiers. The `level` field is the shared
 * key: it starts as the stored user level, each scroll of the tier strip replaces it with the
 * first visible position, and onResume, the upgrade observer and moveToPosition all pass it to
 * getStarTalentDetails. The talentDetailsInfo observer then fills the badge, progress texts,
 * progress bars and both adapters from that one response, while the userInfo observer stores the
 * fresh profile and redraws the header. The upgrade button goes through getUpgradeStar, whose
 * withState result reloads both profile and details.
 */
package com.bratavel.project.altai.ui.user

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.global.GlideUtil
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.model.UserModel
import com.bratavel.project.altai.widget.CenterLayoutManager
import com.google.android.material.imageview.ShapeableImageView
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.divider
import com.project.common.ext.dp
import com.project.common.ext.grid
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.widget.decoration.DividerOrientation
import java.math.BigDecimal

class MyStarVipActivity : MyBaseActivity<UserModel>() {
    private var centerLayoutManager: LinearLayoutManager? = null
    /**
     * Holds the last position passed to moveToPosition.
     */
    var nowState = 0
    /**
     * Star-tier index kept as a string because getStarTalentDetails takes it in that form; "0"
     * until initViewData copies the stored user level.
     */
    var level = "0"
    override fun getLayoutId(): Int {
        return R.layout.a_my_vip_star_layout
    }

    /**
     * Both adapters are created on first use inside initRecycleView and initRecycleViewVip;
     * PrivilegeAdapter takes this activity to resolve colour resources.
     */
    private val mAdapter by lazy { PrivilegeAdapter(this) }
    private val mVipAdapter by lazy {
        StarConfigAdapter()
    }

    override fun isFitsSystemWindows(): Boolean {
        return false
    }

    override fun isShowTitleBar(): Boolean {
        return false
    }

    override fun initViewData(savedInstanceState: Bundle?) {
        mTitle?.text = "星级达人"
        // Seeds level with the stored user level, which the details request in onResume then uses
        // unless a scroll has replaced it.
        level = UserInfoData.getInstance().userLevel.toString()
        initRecycleView()
        initRecycleViewVip()
        initMyNew()
    }

    fun initMyNew() {
        //会员头像
        GlideUtil.loadCircleImage(
            mActivity,
            "http://images.example/" + UserInfoData.getInstance().avatar,
            findViewById<ShapeableImageView>(R.id.a_my_vip_imvHead)
        )
        //会员昵称
        findViewById<TextView>(R.id.a_my_vip_tvName).text = UserInfoData.getInstance().name
        // Levels 0 to 6 each map to one badge image; any other value leaves the badge as the
        // layout set it.
        when (UserInfoData.getInstance().userLevel) {
            0 -> {
                findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_xjdr_wuzhuangtai)
            }
            1 -> {
                findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_yixing_expert)
            }
            2 -> {
                findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_erxing_expert)
            }
            3 -> {
                findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_sanxing_expert)
            }
            4 -> {
                findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_sixing_expert)
            }
            5 -> {
                findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_wuxing_expert)
            }
            6 -> {
                findViewById<AppCompatImageView>(R.id.f_ming_imvLevel).setImageResource(R.mipmap.ic_liuxing_expert)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so details and profile reload after coming back from
        // the comparison or invite screens; details use whatever tier level holds at that moment.
        mViewModel.getStarTalentDetails(level)
        mViewModel.getUserInfo()
    }

    private fun initRecycleView() {
        val view = findViewById<RecyclerView>(R.id.f_vip_type_card_RecycleView)
        view?.apply {
            grid(4)
            // The divider is drawn at the start edge but not at the end, in grid orientation to
            // match the grid(4) layout.
            divider { this.startVisible = true
                this.endVisible = false
                orientation = DividerOrientation.GRID}
            adapter = mAdapter
        }
    }

    fun RecyclerView.stopInertiaRolling() {
        try {
            // Stops the fling through RecyclerView's non-public cancelScroll()
            val method = this.javaClass.getDeclaredMethod("cancelScroll")
            method.isAccessible = true
            method.invoke(this)
        } catch (e: Exception) {
            // A failure of the reflective lookup or call is only printed, leaving the scroll
            // running.
            e.printStackTrace()
        }

    }

    private fun initRecycleViewVip() {
        centerLayoutManager = CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        centerLayoutManager!!.isSmoothScrollbarEnabled = true
        centerLayoutManager!!.isAutoMeasureEnabled = true
        // Nested scrolling is off so the strip does not pass its scroll to a parent; fixed size
        // tells RecyclerView that adapter updates do not change the view's own size.
        findViewById<RecyclerView>(R.id.a_my_vipstar_list).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.a_my_vipstar_list).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.a_my_vipstar_list).layoutManager = centerLayoutManager
        findViewById<RecyclerView>(R.id.a_my_vipstar_list).adapter = mVipAdapter
        // PagerSnapHelper brings each fling to rest with one card centred.
        val startSnapHelper = PagerSnapHelper()
        startSnapHelper.attachToRecyclerView(findViewById(R.id.a_my_vipstar_list))
    }


    override fun initRequestSuccess() {
        //更新个人信息
        mViewModel.userInfo.observe(this, { it ->
            UserInfoData.getInstance().setLoginSuccessData(it, 1)
            initMyNew()
        })
        // Fires after an upgrade request: shows the success toast, then reloads the profile and
        // the details for the tier currently in level.
        mViewModel.withState.observe(this, {
            "升级成功".show()
            mViewModel.getUserInfo()
            mViewModel.getStarTalentDetails(level)
        })
        mViewModel.talentDetailsInfo.observe(this, {
            // The star badge shows only when the tier in the response is the user's own, e.g.
            // viewing tier 3 while userLevel is 3.
            if (it.level == UserInfoData.getInstance().userLevel) {
                //是否有星级
                findViewById<AppCompatImageView>(R.id.a_my_vip_imvStarVip).visibility = View.VISIBLE
            } else {
                findViewById<AppCompatImageView>(R.id.a_my_vip_imvStarVip).visibility = View.GONE
            }
            // The title names the next tier: a response with level 2 reads as tier 3's progress.
            findViewById<AppCompatTextView>(R.id.a_vip_star_tvSjjd).text =
                "${it.level + 1}星达人升级进度"
            // Current and required values are joined as text, e.g. "120" and "300" give "120/300".
            findViewById<TextView>(R.id.a_my_vip_p_tvXqhyd).text =
                it.upgrades.xiaoqu_active + "/" + it.upgrades.xiaoqu_active_set
            findViewById<TextView>(R.id.a_my_vip_p_tvZhyd).text =
                it.upgrades.total_active + "/" + it.upgrades.total_active_set
            // BigDecimal(String) throws NumberFormatException on non-numeric text. setScale(0, ROUND_UP)
            // rounds up, so "150.2" becomes 151. ProgressBar clamps progress to max.
            var decimal = BigDecimal(it.upgrades.xiaoqu_active_set)
            decimal = decimal.setScale(0, BigDecimal.ROUND_UP)
            // For each bar max is set before progress, so progress is clamped against the new
            // target rather than the previous one; with set "300" and active "120.5" the bar gets
            // max 300 and progress 121.
            findViewById<ProgressBar>(R.id.a_my_vip_progressBarXq).max = decimal.toInt()
            decimal = BigDecimal(it.upgrades.xiaoqu_active)
            decimal = decimal.setScale(0, BigDecimal.ROUND_UP)
            findViewById<ProgressBar>(R.id.a_my_vip_progressBarXq).progress = decimal.toInt()
            decimal = BigDecimal(it.upgrades.total_active_set)
            decimal = decimal.setScale(0, BigDecimal.ROUND_UP)
            findViewById<ProgressBar>(R.id.a_my_vip_progressBarZ).max = decimal.toInt()
            decimal = BigDecimal(it.upgrades.total_active)
            decimal = decimal.setScale(0, BigDecimal.ROUND_UP)
            findViewById<ProgressBar>(R.id.a_my_vip_progressBarZ).progress = decimal.toInt()

            // Both lists are replaced wholesale by the response's privilege and star_config lists.
            mAdapter.setList(it.privilege)
            mVipAdapter.setList(it.star_config)
        })
    }

    /**
     * Scrolls rv vertically toward position, assuming rows of 140dp; rvHeight is how many whole
     * rows fit in the view. With 280px rows and a 700px view, rvHeight is 2; jumping to 10 while
     * rows 3 to 6 are visible scrolls (10 - 6 + 2 - 1) * 280 = 1400px, and jumping to 1 scrolls
     * -(3 - 1) * 280 = -560px.
     */
    fun moveToPosition(rv: RecyclerView, position: Int) {
        nowState = position
        val layoutManager = rv.layoutManager as LinearLayoutManager
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        val lastItem = layoutManager.findLastVisibleItemPosition()
        val item = (20 * 7).dp
        val rvHeight = rv.height / item
        val scrollDistance = if (position < firstItem) {
            // 如果跳转位置位于第一个可见项之前，则计算需要滚动的距离并从顶部开始显示
            -(firstItem - position) * item
        } else if (position > lastItem) {
            // 如果跳转位置位于最后一个可见项之后，则计算需要滚动的距离并将其显示在底部
            (position - lastItem + rvHeight - 1) * item
        } else {
            // 跳转位置在可视范围内，计算需要滚动的距离
            val top = rv.getChildAt(position - firstItem).top
            // Inside the visible range the child's top offset is the distance, which brings that
            // row to the top edge.
            top
        }
        rv.smoothScrollBy(0, scrollDistance)

        // level takes firstItem, read before smoothScrollBy starts, and details are requested for
        // it at once.
        level = firstItem.toString()
        mViewModel.getStarTalentDetails(level)
    }

    override fun onBindViewClickListener() {
        // onScrolled runs many times during one swipe, and each call resets level to the first
        // visible card and requests details again, so several requests can be in flight and the
        // observer shows each response as it lands. With no cards laid out,
        // findFirstVisibleItemPosition gives -1, which is sent as "-1".
        findViewById<RecyclerView>(R.id.a_my_vipstar_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val pastVisiblesItems = layoutManager!!.findFirstVisibleItemPosition()
                Log.e("pastVisiblesItems", pastVisiblesItems.toString() + "")
                level = pastVisiblesItems.toString()
                mViewModel.getStarTalentDetails(level)
            }

            // Only logs the first visible position when the scroll state changes; level is not
            // touched here.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val pastVisiblesItems = layoutManager!!.findFirstVisibleItemPosition()
                Log.e("pastVisiblesItems", pastVisiblesItems.toString() + "")
            }
        })
        // One handler serves all six views; the when compares the clicked view with fresh
        // findViewById lookups, which return the same view instances, so the matching branch runs.
        setOnClickNoRepeat(
            findViewById<AppCompatImageView>(R.id.a_my_vip_imvback),
            findViewById(R.id.a_vip_star_btnDo),
            findViewById(R.id.a_vip_star_imvCkqydb),
            findViewById<TextView>(R.id.a_vip_star_tvInvite),
            findViewById<TextView>(R.id.a_vip_star_tvLiulan),
            findViewById<TextView>(R.id.a_vip_star_tvMoreHyd),
            ) {
            when (it) {
                //返回键
                findViewById<AppCompatImageView>(R.id.a_my_vip_imvback) -> {
                    finish()
                }
                //更多活跃
                findViewById<TextView>(R.id.a_vip_star_tvMoreHyd) -> {
                }
                //权益对比
                findViewById<AppCompatImageView>(R.id.a_vip_star_imvCkqydb) -> {
                    MyStarVipLookQyActivity.start()
                }
                //一键升级
                findViewById<AppCompatButton>(R.id.a_vip_star_btnDo) -> {
                    // The upgrade result arrives through withState, whose observer refreshes the
                    // screen.
                    mViewModel.getUpgradeStar("1")
                }
                //邀请
                findViewById<TextView>(R.id.a_vip_star_tvInvite) -> {
                    InviteFriendActivity.start()
                }
                //浏览
                findViewById<TextView>(R.id.a_vip_star_tvLiulan) -> {

                }
            }
        }
    }

    companion object {
        /**
         * Puts type into the launch bundle under the key "type" before starting the screen.
         */
        fun start(type: Int) {
            val bundle = Bundle().apply {
                putInt("type", type)
            }
            toStartActivity(MyStarVipActivity::class.java, bundle)
        }

        fun start() {
            toStartActivity(MyStarVipActivity::class.java)
        }
    }

}
