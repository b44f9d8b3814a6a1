/*
 * Hosts five bottom tabs: a ViewPager2 that cannot be swiped shows five fragments, while tab text
 * colors and icons mark the current one. initViewData collects the tab views and fragments in tab
 * order and then builds the pager, because every list and icon array is read by the same index.
 * Tab clicks and the public setMainFragment both switch pages through the same steps. Every touch
 * event is also passed to registered listeners, and back presses follow a press-twice-to-exit
 * flow.
 */
package com.bratavel.project.altai.ui

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseActivity
import com.bratavel.project.altai.base.MyOnTouchListener
import com.bratavel.project.altai.base.getEventViewModel
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.announcement.fragment.HomeAnnouncementFragment
import com.bratavel.project.altai.ui.financialReport.FinancialReportCenterFragment
import com.bratavel.project.altai.ui.main.HomeFragment
import com.bratavel.project.altai.ui.purchase.fragment.PurchaseGroupFragment
import com.bratavel.project.altai.ui.user.fragment.MineFragment
import com.project.common.action.DoubleClickHelper
import com.project.common.action.HandlerAction
import com.project.common.base.BaseViewModel
import com.project.common.ext.getColorExt
import com.project.common.ext.getStringExt
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.ext.show
import com.project.common.ext.toStartActivity
import com.project.common.manager.AppActivityManager
import com.project.common.manager.AppActivityManagerListener
import com.project.common.manager.MyViewPage2Adapter

class MainActivity : MyBaseActivity<BaseViewModel>(),
    HandlerAction, AppActivityManagerListener {

    companion object {
        fun start() {
            toStartActivity(MainActivity::class.java)
        }
    }

    /**
     * Index of the tab last chosen through setMainFragment; it stays 0 until a tab is picked,
     * matching the first page.
     */
    var mIndex: Int = 0
    /**
     * Selected icons in tab order, paired by index with mImgNotSelectedList; both arrays hold the
     * same icon at index 2, so the third tab's icon never changes.
     */
    private val mImgSelectedList = intArrayOf(
        R.mipmap.ic_tab_sq_opt_for,
        R.mipmap.ic_tab_pt_pitch,
        R.mipmap.ic_tab_at_shuju,
        R.mipmap.ic_tab_gonggao_xz,
        R.mipmap.ic_tab_wode_xz
    )
    private val mImgNotSelectedList = intArrayOf(
        R.mipmap.ic_tab_sq_unselected,
        R.mipmap.ic_tab_pt_unchecked,
        R.mipmap.ic_tab_at_shuju,
        R.mipmap.ic_tab_gg_wxz,
        R.mipmap.ic_tab_me_wxz
    )


    private val tvSelectedColoe = getColorExt(R.color.text_color_ffc825)
    private val tvNotSelectedColoe = getColorExt(R.color.c_a9a9a9)

    /**
     * Filled in tab order, so index i in these lists, in the icon arrays and in the pager all
     * refer to the same tab.
     */
    private val mTvList = ArrayList<TextView>()
    private val mIvList = ArrayList<ImageView>()
    private val mFragmentList = ArrayList<Fragment>()
    /**
     * Every listener here is called from dispatchTouchEvent; capacity 10 only presizes the list
     * and sets no limit.
     */
    private val onTouchListeners by lazy {
        ArrayList<MyOnTouchListener>(10)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun isShowTitleBar() = false

    override fun isTitleBarAddFontColor() = true

    override fun initViewData(savedInstanceState: Bundle?) {
        AppActivityManager.getInstance().finishAllActivities(MainActivity::class.java)
        mTvList.add(findViewById(R.id.tv_tab_one))
        mTvList.add(findViewById(R.id.tv_tab_two))
        mTvList.add(findViewById(R.id.tv_tab_three))
        mTvList.add(findViewById(R.id.tv_tab_four))
        mTvList.add(findViewById(R.id.tv_tab_five))
        mIvList.add(findViewById(R.id.iv_tab_one))
        mIvList.add(findViewById(R.id.iv_tab_two))
        mIvList.add(findViewById(R.id.iv_tab_three))
        mIvList.add(findViewById(R.id.iv_tab_four))
        mIvList.add(findViewById(R.id.iv_tab_five))


        // The home fragment variant is picked once from joinSocial; a later change does not swap
        // the page until this activity is created again.
        if (UserInfoData.getInstance().joinSocial==0){//未加入社群
            mFragmentList.add(HomeFragment.newInstance(1))
        }else{
            mFragmentList.add(HomeFragment.newInstance())
        }

        mFragmentList.add(PurchaseGroupFragment.newInstance())//拼团
        mFragmentList.add(FinancialReportCenterFragment.newInstance())//财报中心
        mFragmentList.add(HomeAnnouncementFragment.newInstance())//公告
        mFragmentList.add(MineFragment.newInstance())//我的
        // Must run after the five fragments are added, because the adapter and the offscreen limit
        // both use the list as it is now.
        initViewPage2()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun initRequestSuccess() {
        // Each user info result delivered to this observer is stored into the UserInfoData
        // singleton.
        getEventViewModel().sUserInfoSuccess.observe(this, {
            val ui = UserInfoData.getInstance()
            ui.setLoginSuccessData(it,1)
        })
    }

    /**
     * 防止底部tab发生重复点击
     */
    override fun onBindViewClickListener() {
        // Maps the clicked tab container to its page index by identity; any other view matches no
        // branch and does nothing.
        val viewClickNoRepeat:(View)-> Unit = {
            when{
                it == findViewById<LinearLayout>(R.id.ll_tab_one)->{
                    setMainFragment(0)
                }
                it == findViewById<LinearLayout>(R.id.ll_tab_two)->{
                    setMainFragment(1)
                }
                it == findViewById<LinearLayout>(R.id.ll_tab_three)->{
                    setMainFragment(2)
                }
                it == findViewById<LinearLayout>(R.id.ll_tab_four)->{
                    setMainFragment(3)
                }
                it == findViewById<LinearLayout>(R.id.ll_tab_five)->{
                    setMainFragment(4)
                }
            }

        }

        setOnClickNoRepeat(findViewById(R.id.ll_tab_one),findViewById(R.id.ll_tab_two),findViewById(R.id.ll_tab_three),findViewById(R.id.ll_tab_four),findViewById(R.id.ll_tab_five)){
            viewClickNoRepeat.invoke(it)

        }
    }



    private fun initViewPage2() {

        val adapter = MyViewPage2Adapter(this, mFragmentList)
        findViewById<ViewPager2>(R.id.viewpager2).adapter = adapter
        findViewById<ViewPager2>(R.id.viewpager2).currentItem = 0
        // A limit equal to the page count keeps all five fragments alive, so switching tabs does
        // not recreate them.
        findViewById<ViewPager2>(R.id.viewpager2).offscreenPageLimit = mFragmentList.size
        findViewById<ViewPager2>(R.id.viewpager2).isUserInputEnabled = false
        // With saving off, the pager does not restore its own page on recreation and starts at
        // item 0.
        findViewById<ViewPager2>(R.id.viewpager2).isSaveEnabled = false
        selectToChangeIvTvColor(0)

    }


    /**
     * Resets every tab to unselected, then highlights only index; an index outside 0..4 throws.
     * Inside forEachIndexed, index is the loop counter, while the last two lines use the
     * parameter.
     */
    private fun selectToChangeIvTvColor(index: Int) {
        mTvList.forEach {
            it.setTextColor(tvNotSelectedColoe)
        }
        mIvList.forEachIndexed { index, imageView ->
            imageView.setImageResource(mImgNotSelectedList[index])
        }
        mIvList[index].setImageResource(mImgSelectedList[index])
        mTvList[index].setTextColor(tvSelectedColoe)
    }


    fun setMainFragment(index: Int) {
        mIndex = index
        // smoothScroll false jumps straight to the page without animation.
        findViewById<ViewPager2?>(R.id.viewpager2)?.setCurrentItem(index, false)
        selectToChangeIvTvColor(index)
    }


    /**
     * Returns the fragment kept in mFragmentList, not one looked up from the pager; an index
     * outside 0..4 throws.
     */
    fun getMainFragment(index: Int): Fragment {
        return mFragmentList[index]
    }


    override fun onBackPressed() {

        // A first press only shows the exit hint; when DoubleClickHelper reports a second press,
        // the task moves to the background and all activities finish 300 ms later.
        if (!DoubleClickHelper.isOnDoubleClick()) {
            show(getStringExt(R.string.home_exit_hint))
        } else {
            moveTaskToBack(false);//应用退到后台
            postDelayed(Runnable { AppActivityManager.getInstance().finishAllActivities() }, 300)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppActivityManager.getInstance().onDestroyListener()

        onTouchListeners?.let {
            // 遍历副本，避免在遍历时修改列表
            for (listener in ArrayList(it)) {
                unregisterMyOnTouchListener(listener)
            }
        }
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Each listener sees the event before normal dispatch; its result is ignored, the event
        // always reaches super, and a null event throws at ev!!.
        for (listener in onTouchListeners) {
            listener?.onTouch(ev!!)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 注册Touch事件
     */
    fun registerMyOnTouchListener(myOnTouchListener: MyOnTouchListener) {
        // There is no duplicate check: a listener added twice is called twice per event, and one
        // unregister removes only one copy.
        onTouchListeners!!.add(myOnTouchListener)
    }

    /**
     * 取消Touch事件
     */
    fun unregisterMyOnTouchListener(myOnTouchListener: MyOnTouchListener) {
        onTouchListeners!!.remove(myOnTouchListener)
    }

}
