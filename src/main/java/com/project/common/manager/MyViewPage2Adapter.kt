/*
 * Feeds a ViewPager2 from a list of fragments that already exist, handing out the instance at each
 * position instead of building new ones.
 */
package com.project.common.manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MyViewPage2Adapter(fragmentActivity: FragmentActivity, fragmentList: ArrayList<Fragment>) :
    FragmentStateAdapter(fragmentActivity) {
    val TAG = "MyViewPage2Adapter"
    private var fragmentList: ArrayList<Fragment> = fragmentList
    private val mFragmentHashCodes: ArrayList<Long> = ArrayList()
    private val creatIds: HashSet<Long> = HashSet()

    /**
     * The position indexes straight into the list, so it must be below getItemCount(); the stored
     * instance itself is returned each time.
     */
    override fun createFragment(position: Int): Fragment {
        // 初始化Fragment
        return fragmentList[position]
    }

    /**
     * The page count follows the list size, so an empty list shows no pages.
     */
    override fun getItemCount(): Int {
        return fragmentList.size
    }
}
