/*
 * Serves a fixed list of fragments as ViewPager pages, and titles page i with titles[i].
 */
package com.project.common.utlis

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** Pages of fragments whose tab titles are titles[i]. */
class GroupFragmentPagerAdapterUtil(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    /**
     * titles needs at least as many entries as fragments, because getCount follows fragments
     * alone.
     */
    override fun getPageTitle(position: Int) = titles[position]
}
