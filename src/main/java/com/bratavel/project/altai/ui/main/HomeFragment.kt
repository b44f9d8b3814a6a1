/*
 * Community tab of the main screen. It switches between two child fragments in one container and
 * shows unread counts as a badge on the message button. newInstance stores the start page in
 * arguments, and initView passes it to setCurrentPage, which also serves the tab clicks and
 * UserInfoData.goMainFragment. Each resume asks the app-wide event view model for counts, and the
 * observer set in initRequestSuccess shows notices plus suggestions.
 */
package com.bratavel.project.altai.ui.main

import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bratavel.project.altai.R
import com.bratavel.project.altai.base.MyBaseFragment
import com.bratavel.project.altai.base.eventViewModel
import com.bratavel.project.altai.ui.community.SearchActivity
import com.bratavel.project.altai.ui.community.activity.CreateACommunityActivity
import com.bratavel.project.altai.ui.community.fragment.MyCommunityFragment
import com.bratavel.project.altai.ui.community.fragment.RecommendCommunityFragment
import com.bratavel.project.altai.ui.message.MessageCenterActivity
import com.project.common.base.BaseViewModel
import com.project.common.ext.getColorExt
import com.project.common.ext.setOnClickNoRepeat
import com.project.common.utlis.FragmentManagerHelper
import q.rorbin.badgeview.QBadgeView

/**
 * 首页社区: 0 我的社区, 1 推荐社区 (还没加入社区时先打开推荐); 头部有搜索, 创建社区和带未读数的消息中心
 */
class HomeFragment : MyBaseFragment<BaseViewModel>() {

    companion object {
        fun newInstance(index: Int = 0): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = bundleOf("index" to index)
            return fragment
        }
    }

    /**
     * Both children are created with this fragment and reused on every switch; index 0 must stay
     * MyCommunityFragment for the cast in setCurrentPage.
     */
    private val mFragmentList = arrayListOf<Fragment>(MyCommunityFragment.newInstance(), RecommendCommunityFragment.newInstance())
    /**
     * Lazy because it needs the inflated view to find the container id.
     */
    private val sManager: FragmentManagerHelper by lazy {
        FragmentManagerHelper(childFragmentManager, requireView().findViewById<FrameLayout>(R.id.fl_home_container).id)
    }

    /**
     * Lazy for the same reason; it is created on the first count update.
     */
    val mBadgeView by lazy {
        QBadgeView(mActivity)
            .bindTarget(requireView().findViewById(R.id.tv_home_msg))
            .setBadgeGravity(Gravity.END or Gravity.TOP)
            .apply {
                setBadgeBackgroundColor(getColorExt(R.color.red))
            }
    }

    override fun getLayoutId() = R.layout.fragment_home

    override fun initView(savedInstanceState: Bundle?) {
        setCurrentPage(arguments?.getInt("index") ?: 0)
    }

    override fun onResume() {
        super.onResume()
        eventViewModel.getMsgList()
    }

    override fun initRequestSuccess() {
        eventViewModel.sMsgListBeanSuccess.observe(this) {
            // For example, 2 notices and 3 suggestions show 5.
            mBadgeView.setBadgeNumber(it.notice + it.suggest)
        }
    }

    override fun onBindViewClickListener() {
        setOnClickNoRepeat(view?.findViewById(R.id.tv_home_my), view?.findViewById(R.id.tv_home_recommend)) {
            setCurrentPage(if (it.id == R.id.tv_home_my) 0 else 1)
        }
        setOnClickNoRepeat(view?.findViewById(R.id.tv_home_search), view?.findViewById(R.id.tv_home_create), view?.findViewById(R.id.tv_home_msg)) {
            when (it.id) {
                R.id.tv_home_search -> SearchActivity.start()
                R.id.tv_home_create -> CreateACommunityActivity.start(CreateACommunityActivity.TYPE_CREATE)
                else -> MessageCenterActivity.start()
            }
        }
    }

    /** 切到第 index 页; 我的社区里再切到第 subIndex 个列表 (0 加入的, 1 创建的) */
    fun setCurrentPage(index: Int, subIndex: Int = -1) {
        // requireView throws if the view does not exist yet, so callers from outside need this
        // fragment's view already created.
        val tabs = listOf(requireView().findViewById<TextView>(R.id.tv_home_my), requireView().findViewById<TextView>(R.id.tv_home_recommend))
        tabs.forEachIndexed { i, tab ->
            tab.isSelected = i == index
            tab.setTextColor(getColorExt(if (i == index) R.color.text_color_ffc825 else R.color.text_color_999999))
        }
        sManager.switchFragment(mFragmentList[index])
        // Runs the switch now, so the child exists and has its own list before pageFragment is
        // called below.
        childFragmentManager.executePendingTransactions()
        val myCommunity = mFragmentList[0] as MyCommunityFragment
        // The sub page applies only on page 0 and only once MyCommunityFragment has its list;
        // otherwise subIndex is dropped.
        if (index == 0 && subIndex >= 0 && myCommunity.mFragmentList.isNotEmpty()) myCommunity.pageFragment(subIndex)
    }
}
