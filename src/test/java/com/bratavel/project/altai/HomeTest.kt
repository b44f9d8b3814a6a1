/*
 * Robolectric tests of MainActivity's home screen, each starting from home(), which logs in,
 * launches the activity and waits for the first page to resume. One test taps the five tabs and
 * checks the pager and page types. Another drives the same pager through the UserInfoData
 * singleton's goMainFragment, which also picks a sub-page of the home page. The last advances the
 * main looper around two back presses so the exit hint and the finish happen in the order the
 * activity expects.
 */
package com.bratavel.project.altai

import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.bratavel.project.altai.global.UserInfoData
import com.project.common.action.DoubleClickHelper
import com.bratavel.project.altai.ui.MainActivity
import com.bratavel.project.altai.ui.announcement.fragment.HomeAnnouncementFragment
import com.bratavel.project.altai.ui.community.fragment.MyCommunityFragment
import com.bratavel.project.altai.ui.community.fragment.RecommendCommunityFragment
import com.bratavel.project.altai.ui.financialReport.FinancialReportCenterFragment
import com.bratavel.project.altai.ui.main.HomeFragment
import com.bratavel.project.altai.ui.purchase.fragment.PurchaseGroupFragment
import com.bratavel.project.altai.ui.user.fragment.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.time.Duration

/** The home screen: five tabs, the community page's two sub-pages, leaving with back twice. */
class HomeTest : AppTest() {

    /**
     * Login must come before the launch; the method returns only once page 0 has resumed, so every
     * test begins on the first tab.
     */
    private fun home(): MainActivity {
        loginAs()
        val main = launch(MainActivity::class.java)
        waitUntil { main.getMainFragment(0).isResumed }
        return main
    }

    @Test
    fun eachTabShowsItsPage() {
        val main = home()
        val tabs = listOf(R.id.ll_tab_one, R.id.ll_tab_two, R.id.ll_tab_three, R.id.ll_tab_four, R.id.ll_tab_five)
        val pages = listOf(HomeFragment::class.java, PurchaseGroupFragment::class.java, FinancialReportCenterFragment::class.java,
            HomeAnnouncementFragment::class.java, MineFragment::class.java)
        // Goes from index 4 down to 0, so each tap moves away from the page on show; starting at 0
        // would first tap the tab that is already selected. Tab and page lists share their order,
        // so i indexes both.
        tabs.indices.reversed().forEach { i ->
            Thread.sleep(600) // the tabs ignore a second tap within 500 ms
            main.findViewById<LinearLayout>(tabs[i]).performClick()
            // Waits for the resume before asserting, because the page switch does not finish
            // within the click itself.
            waitUntil { main.getMainFragment(i).isResumed }
            assertEquals(i, main.findViewById<ViewPager2>(R.id.viewpager2).currentItem)
            assertEquals(pages[i], main.getMainFragment(i).javaClass)
        }
    }

    @Test
    fun goMainFragmentSwitchesTabAndSubPage() {
        val main = home()
        // With one argument only the tab changes, and the pager is checked at once without
        // waiting.
        UserInfoData.getInstance().goMainFragment(4)
        assertEquals(4, main.findViewById<ViewPager2>(R.id.viewpager2).currentItem)
        // The second argument picks the home page's sub-page: 1 must leave
        // RecommendCommunityFragment visible in the home fragment's children.
        UserInfoData.getInstance().goMainFragment(0, 1)
        waitUntil { true }
        val home = main.getMainFragment(0) as HomeFragment
        assertEquals(0, main.findViewById<ViewPager2>(R.id.viewpager2).currentItem)
        assertTrue(home.childFragmentManager.fragments.any { it is RecommendCommunityFragment && it.isVisible })
        // Three arguments: sub-page 0 shows MyCommunityFragment, and the third picks its inner
        // tab, checked through tv_my_create being selected.
        UserInfoData.getInstance().goMainFragment(0, 0, 1)
        waitUntil { home.childFragmentManager.fragments.any { it is MyCommunityFragment && it.isVisible } }
        val my = home.childFragmentManager.fragments.first { it is MyCommunityFragment } as MyCommunityFragment
        assertTrue(my.requireView().findViewById<android.view.View>(R.id.tv_my_create).isSelected)
    }

    @Test
    fun backTwiceLeavesTheApp() {
        val main = home()
        DoubleClickHelper.isOnDoubleClick() // a press long before this test's ones
        // Two seconds of looper time put the priming press far enough back that the next press
        // counts as a first one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A first press only shows the exit hint toast and leaves the activity running.
        main.onBackPressed()
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        // The second press, right after the first, is taken as the double press that finishes the
        // activity; 300 ms of looper time let any posted work run before the check.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertTrue(main.isFinishing)
    }
}
