/*
 * Binds a TabLayout to a ViewPager2 of fragments, one tab per page, titled from a parallel list.
 * The selected tab is restyled by giving it a custom TextView. The selection listener is
 * registered before TabLayoutMediator attaches. The pager then gets its adapter and page limit,
 * and the mediator creates the tabs. An optional TabSelectedListener is told after each restyle.
 */
package com.bratavel.project.altai.ext

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.project.common.manager.MyViewPage2Adapter

/**
 * TabLayout 切换ViewPage2
 * 对应 tab 0 对应 VP 0,以此类推
 */
fun initTabLayout(
    activity: FragmentActivity,
    tabLayout: TabLayout,
    viewPager2: ViewPager2,
    mListFragment: ArrayList<Fragment>,
    mTabTitle: ArrayList<String>,
    @ColorRes textColor: Int = 0,
    isBold: Boolean = true,
    textSize: Float = 15f,
    listener: TabSelectedListener? = null
) {
    // 选择第某个
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        // A new TextView is built on every selection. Color and centering apply only when
        // textColor is non-zero, and textSize applies only together with bold, so with isBold
        // false the size argument has no effect.
        override fun onTabSelected(tab: TabLayout.Tab) {
            val view = TextView(activity)
            if (textColor != 0) {
                view.setTextColor(ContextCompat.getColor(activity, textColor));
                view.gravity = Gravity.CENTER
            }
            if (isBold) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }
            view.text = tab.text
            tab.customView = view
            listener?.onTabSelected(tab)
        }

        // The custom view is removed only when textColor is set, so with textColor 0 a previously
        // selected tab keeps its bold TextView.
        override fun onTabUnselected(tab: TabLayout.Tab) {
            if (textColor != 0) {
                tab.customView = null
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    })

    // Keeps every fragment alive offscreen. An empty list maps to 1 because ViewPager2 rejects
    // limits below 1 other than its default of -1.
    viewPager2.offscreenPageLimit = if (mListFragment.size > 0) mListFragment.size else 1
    viewPager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
    viewPager2.adapter = MyViewPage2Adapter(activity, mListFragment)
    viewPager2.isUserInputEnabled = true
    // Titles are read by page position, so mTabTitle needs at least one entry per page or indexing
    // throws.
    TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
        tab.text = mTabTitle[position]
    }.attach()

}

/**
 * 能切换 Tab 的被动监听
 * @param activity FragmentActivity
 * @param tabLayout TabLayout
 * @param viewPager2 ViewPager2
 * @param mListFragment ArrayList<Fragment>
 * @param mTabTitle ArrayList<String>
 * @param textColor Int
 * @param listener: [TabSelectedListener] 切换Tab 时候会有回调

 */
fun initTabLayoutListener(
    activity: FragmentActivity,
    tabLayout: TabLayout,
    viewPager2: ViewPager2,
    mListFragment: ArrayList<Fragment>,
    mTabTitle: ArrayList<String>,
    @ColorRes textColor: Int = 0,
    listener: TabSelectedListener? = null
) {
    // Same setup with bold text fixed at 15sp.
    initTabLayout(
        activity,
        tabLayout,
        viewPager2,
        mListFragment,
        mTabTitle,
        textColor,
        true,
        15f,
        listener
    )
}

fun initTabLayoutExt(
    activity: FragmentActivity,
    tabLayout: TabLayout,
    viewPager2: ViewPager2,
    mListFragment: ArrayList<Fragment>,
    mTabTitle: ArrayList<String>,
    @ColorRes textColor: Int = 0,
    isBold: Boolean = true,
    textSize: Float = 15f
) {

}
