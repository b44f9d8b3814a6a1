/*
 * Drives the rebate pool screen against the in-process server's state: each test seeds or edits
 * that state (bonus rows, today's task count, received flags), opens RebatePoolHomeActivity, waits
 * for its first load, then taps views and compares the screen, dialogs, toasts and started
 * activities with what the state holds. Clicks go through a helper that clears the click debounce
 * and drains the main looper, so every effect a click posts has run before the asserts. Tests that
 * bend shared state for one case put it back in a finally block.
 */
package com.bratavel.project.altai

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.ui.rebatePool.AllEarningsAdapter
import com.bratavel.project.altai.ui.rebatePool.RebatePoolHomeActivity
import com.bratavel.project.altai.ui.user.InviteFriendActivity
import com.bratavel.project.altai.ui.user.MyStarVipActivity
import com.bratavel.project.altai.ui.user.RealNameAuthenticationActivity
import com.project.common.ext.lastClickTime
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import localserver.RebateApi
import localserver.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.time.Duration

class RebatePoolTest : AppTest() {

    private fun user(mobile: String): User = server.state().user(mobile)

    /**
     * Kotlin's filter copies references, not rows, so the bonus rows returned are the server's own
     * objects and setting a field on them changes what the next pool load sees.
     */
    private fun bonus(user: User) = server.state().rebatePool.bonus.filter { it.uid == user.id }

    /**
     * Returns only after mData is set, so callers can read status and the figures the first
     * response filled in.
     */
    private fun openPool(): RebatePoolHomeActivity {
        val activity = launch(RebatePoolHomeActivity::class.java)
        waitUntil { activity.mData != null }
        return activity
    }

    /**
     * The key is the user id, a slash and today's ISO date, so a count set here applies only to
     * today's load. The tests use 6 for status 2 and 2 for status 1.
     */
    private fun tasks(user: User, done: Int) {
        server.state().tasks[user.id.toString() + "/" + java.time.LocalDate.now()] = done
    }

    /**
     * Zeroing lastClickTime keeps a debounce from dropping a second click that follows quickly.
     * Idling the looper runs what the click posted before the caller asserts.
     */
    private fun click(view: View) {
        lastClickTime = 0L
        view.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Pops the next started intent, so each call checks a new start; the !! fails the test when
     * nothing was started.
     */
    private fun startedActivity() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className

    private fun RebatePoolHomeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * An empty list stands for no dialog ever shown, so callers can use contains without a null
     * check.
     */
    private fun dialogTexts(): List<String> = ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView) } ?: emptyList()

    /**
     * Finds the tab's page fragment by the tag "f" plus its index; the !! fails if that page is
     * not attached yet.
     */
    private fun list(activity: RebatePoolHomeActivity, tab: Int): RecyclerView =
        activity.supportFragmentManager.findFragmentByTag("f$tab")!!.requireView().findViewById(R.id.mRecyclerView)

    @Test
    fun poolShowsItsFiguresAndReceivingMovesTheUnlockedPointsIntoTheBalance() {
        loginAs()
        val user = user("13800000001")
        server.state().rebatePool.bonus.add(RebateApi.Bonus().apply {
            id = 901; uid = user.id; bs = 1; ok = 2; score = BigDecimal("300"); created_time = "2024-02-01 08:00:00"
            unlock_time = "2024-03-01"; goods_name = "竹纤维抹布"
        })
        tasks(user, 6)
        // Both figures are captured before the screen opens, as the receive below changes the
        // user's money in place.
        val unlocked = bonus(user).filter { it.ok != 0 && !it.received }.sumOf { it.score }
        val balance = user.money
        val activity = openPool()
        assertEquals(unlocked.toPlainString(), activity.text(R.id.tv_exchange_count_score))
        assertEquals("全部积分：" + bonus(user).sumOf { it.score }.toPlainString(), activity.text(R.id.tv_all_jf))
        assertEquals("余额：" + balance.toPlainString(), activity.text(R.id.tv_all_yue))

        click(activity.findViewById(R.id.iv_receive_normal))
        waitUntil { activity.text(R.id.tv_exchange_count_score) == "0" }
        // setScale(2) with no rounding mode keeps the two-decimal text the dialog and money log
        // are compared with.
        val money = unlocked.multiply(BigDecimal("0.01")).setScale(2).toPlainString()
        assertTrue(dialogTexts().contains(money))
        assertEquals(balance.add(BigDecimal(money)), user.money)
        assertEquals("余额：" + user.money.toPlainString(), activity.text(R.id.tv_all_yue))
        // removeLast pops the newest money log entry, which must record the amount paid and the
        // balance after it.
        assertEquals(listOf(money, user.money.toPlainString()), server.state().wallet.money_log.removeLast().run { listOf(this.money, after_score) })
    }

    @Test
    fun receiveAsksForTheMissingStepByStatus() {
        loginAs("13800000002", "abc654321")
        val user = user("13800000002")
        try {
            tasks(user, 6)
            val activity = openPool()
            assertEquals(2, activity.mData!!.status)
            click(activity.findViewById(R.id.iv_receive_normal))
            assertTrue(dialogTexts().contains("为保证信息安全，请先完成实名认证。"))
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm))
            assertEquals(RealNameAuthenticationActivity::class.java.name,
                startedActivity())

            tasks(user, 2)
            val second = openPool()
            assertEquals(1, second.mData!!.status)
            click(second.findViewById(R.id.iv_receive_normal))
            assertEquals("未完成社区任务", ShadowToast.getTextOfLatestToast())
        } finally {
            tasks(user, 0)
        }
    }

    @Test
    fun nothingToReceiveLeavesTheButtonGreyAndTheServerRefuses() {
        loginAs("13800000002", "abc654321")
        val unlocked = bonus(user("13800000002")).filter { it.ok != 0 && !it.received }
        try {
            unlocked.forEach { it.received = true }
            val activity = openPool()
            assertEquals(0, activity.mData!!.status)
            assertEquals(R.mipmap.button_receive_ash,
                shadowOf(activity.findViewById<android.widget.ImageView>(R.id.iv_receive_normal).drawable).createdFromResId)
            // The latest dialog may be null here; it still being the same object after the click
            // shows the tap opened no new dialog.
            val dialog: Dialog? = ShadowDialog.getLatestDialog()
            click(activity.findViewById(R.id.iv_receive_normal))
            assertEquals(dialog, ShadowDialog.getLatestDialog())
        } finally {
            unlocked.forEach { it.received = false }
        }
    }

    @Test
    fun eachTipShowsOnlyItsOwnLines() {
        loginAs()
        val activity = openPool()
        click(activity.findViewById(R.id.iv_tip_view_05))
        val lines = dialogTexts().filter { it.contains("收益：") }
        assertEquals(2, lines.size)
        click(activity.findViewById(R.id.tv_rh_zh_jf))
        assertEquals(listOf("点击订单中的“立即加速”，缩短可兑积分的时间周期。", "我知道了"), dialogTexts())
    }

    @Test
    fun earningsLoadPageByPageAndSpeedUpOffersInvitations() {
        loginAs()
        val user = user("13800000001")
        val mine = bonus(user).sortedByDescending { it.created_time }
        val activity = openPool()
        val list = list(activity, 0)
        val adapter = list.adapter as AllEarningsAdapter
        waitUntil { adapter.data.size == 20 }
        val refresh = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
            .findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        refresh.autoLoadMore()
        waitUntil { adapter.data.size == mine.size }
        assertEquals(mine.map { it.id.toString() }, adapter.data.map { it.id })

        val locked = adapter.data.indexOfFirst { it.ok == 0 }
        // Scrolling then idling makes the locked row's view holder exist; without it
        // findViewHolderForAdapterPosition returns null and the !! fails.
        list.scrollToPosition(locked)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        click(list.findViewHolderForAdapterPosition(locked)!!.itemView.findViewById(R.id.iv_quicken))
        waitUntil { dialogTexts().any { it.startsWith("预计") } }
        // The invite line depends on how many users name this user as pid: with at least one it
        // reads as sped up, otherwise progress 0/1.
        val invited = server.state().users.count { it.pid == user.id }
        assertTrue(dialogTexts().contains("预计${adapter.data[locked].unlock_time}领取收益"))
        assertTrue(dialogTexts().contains(if (invited >= 1) "邀请1位\n已加速" else "邀请1位\n进度0/1"))
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_look_xjdr))
        assertEquals(MyStarVipActivity::class.java.name, startedActivity())
        click(list.findViewHolderForAdapterPosition(locked)!!.itemView.findViewById(R.id.iv_quicken))
        waitUntil { ShadowDialog.getLatestDialog().isShowing }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_look_yqhy))
        assertEquals(InviteFriendActivity::class.java.name, startedActivity())
    }

    @Test
    fun tabsListTheirKindAndRefreshStartsAgainFromTheFirstPage() {
        loginAs()
        val user = user("13800000001")
        val activity = openPool()
        for (tab in 1..2) {
            activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(tab)!!.select()
            val adapter = list(activity, tab).adapter as AllEarningsAdapter
            waitUntil { adapter.data.isNotEmpty() }
            // The page holds at most 20: with 25 matching rows 20 show, with 3 all 3 show.
            assertEquals(bonus(user).filter { it.bs == tab }.size.coerceAtMost(20), adapter.data.size)
            assertTrue(adapter.data.all { it.bs == tab })
        }
        activity.findViewById<TabLayout>(R.id.mTabLayout).getTabAt(0)!!.select()
        val adapter = list(activity, 0).adapter as AllEarningsAdapter
        waitUntil { adapter.data.size == 20 }
        val refresh = activity.supportFragmentManager.findFragmentByTag("f0")!!.requireView()
            .findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        refresh.autoLoadMore()
        waitUntil { adapter.data.size > 20 }
        // Running the clock lets the delayed end of load-more finish before the refresh starts;
        // the later waits do the same for the refresh so its state is None.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        refresh.autoRefresh()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        waitUntil { adapter.data.size == 20 }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(RefreshState.None, refresh.state)
        // A refresh that appended its page instead of replacing the list would repeat first-page
        // ids here.
        assertNull(adapter.data.groupBy { it.id }.values.firstOrNull { it.size > 1 })
    }
}
