/*
 * Exercises the community screens against the local server's in-memory state, which tests read and
 * change directly. setUp saves user 1's coins and coin-log length, sets the coins to 100, drops
 * every membership but the one in community 2, and logs in. tearDown puts the coins back, drops
 * those memberships again and cuts the coin log back to its saved length. Helpers tap after idling
 * with the click time reset, read rows as joined texts, find the last showing dialog, and type a
 * pay password into it. Each test drives a screen by taps, waits on text or state, then checks the
 * server records and the intents started.
 */
package com.bratavel.project.altai

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.ui.MainActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bratavel.project.altai.ui.WmWebViewActivity
import com.bratavel.project.altai.ui.announcement.CommerceAcademyActivity
import com.bratavel.project.altai.ui.announcement.activity.AnnouncementDetailsActivity
import com.bratavel.project.altai.ui.announcement.activity.CommunityAnnouncementActivity
import com.bratavel.project.altai.ui.announcement.activity.EditAnnouncementActivity
import com.bratavel.project.altai.ui.bean.ActionBean
import com.bratavel.project.altai.ui.community.SearchActivity
import com.bratavel.project.altai.ui.community.SuccessPageActivity
import com.bratavel.project.altai.ui.community.activity.CommunityDetailsActivity
import com.bratavel.project.altai.ui.community.activity.CommunityNameActivity
import com.bratavel.project.altai.ui.community.activity.CreateACommunityActivity
import com.bratavel.project.altai.ui.community.activity.PublicCommunityDetailsActivity
import com.bratavel.project.altai.ui.community.fragment.MyCommunityFragment
import com.bratavel.project.altai.ui.community.fragment.RecommendCommunityFragment
import com.bratavel.project.altai.ui.main.HomeFragment
import com.bratavel.project.altai.ui.user.MyStarVipActivity
import com.luck.picture.lib.entity.LocalMedia
import com.project.common.ext.lastClickTime
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import localserver.Article
import localserver.Social
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.math.BigDecimal
import java.time.Duration

/**
 * Community jobs, as user 1 (张三, level 2, pay password 123456) who created 阿泰好物分享, joined 读书分享会 and may
 * join 健身打卡营, 美食探店团, 旅行摄影社, 萌宠之家 and 亲子手工坊. Each test starts from 100 coins and only the seeded
 * membership; both, and the coin log, come back afterwards.
 */
@Config(qualifiers = "h1200dp")
class CommunityTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads server.state() again rather than keeping one reference.
     */
    private val state get() = server.state()
    /**
     * The seeded user record is found by mobile number, and the tests edit its coins directly.
     */
    private val me get() = state.user("13800000001")
    private lateinit var coin: BigDecimal
    private var coinLogs = 0

    @Before
    fun setUp() {
        // Saved before being overwritten, so tearDown can restore the seeded value.
        coin = me.coin
        coinLogs = state.wallet.coin_log.size
        me.coin = BigDecimal(100)
        // Every membership of user 1 goes except the one in community 2, so each test sees the
        // same five joinable communities.
        state.members.removeIf { it.uid == me.id && it.s_id != 2 }
        // Logs in after the coin reset, so the login reply is read from the reset state.
        loginAs()
        lastClickTime = 0L
    }

    @After
    fun tearDown() {
        me.coin = coin
        state.members.removeIf { it.uid == me.id && it.s_id != 2 }
        // Clearing the tail sublist removes from the shared log every entry added during the test.
        state.wallet.coin_log.subList(coinLogs, state.wallet.coin_log.size).clear()
    }

    /**
     * The 600 ms default is longer than the 500 ms minimum gap between taps.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A tap, a while after the previous one (the app drops taps closer than 500 ms). */
    private fun tap(view: View) {
        // Idling first lets the previous tap's dialogs, animations and replies settle.
        idle()
        lastClickTime = 0L
        // performClick returns false when the view has no click listener, so a tap that reaches
        // nothing fails here.
        assertTrue(view.performClick())
        idle(50)
    }

    private fun rows(list: RecyclerView): List<String> {
        idle(50)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
    }

    /** The row showing [text], scrolled into view. */
    private fun row(list: RecyclerView, text: String): View {
        // A RecyclerView binds only the rows near the screen, so each position is scrolled to
        // before its holder is looked up. A position still without a holder is skipped.
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            idle(50)
            val view = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (texts(view).joinToString(" ").contains(text)) return view
        }
        // The message lists the rows visible at that moment.
        throw AssertionError("no row with $text in ${rows(list)}")
    }

    /** The rows an adapter holds (its empty view aside). */
    private fun count(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data.size

    /** The dialog on screen last (loading dialogs come and go in between). */
    private fun dialog(): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing }

    /**
     * Joins the texts of the last showing dialog, such as a confirmation's message and balance.
     */
    private fun dialogTexts() = texts(dialog().window!!.decorView).joinToString(" ")

    /**
     * Waits for the last showing dialog to contain a view with this id, so a loading dialog shown
     * in between is not taken for it.
     */
    private fun waitForDialog(id: Int) = waitUntil { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(id) != null }

    /** Types the pay password into the password dialog, which sends it once six digits are in. */
    private fun pay(password: String = "123456") {
        // All six digits go in with one setText, so the dialog's text listener sees the full
        // password in a single change.
        dialog().findViewById<EditText>(R.id.et_PwdEditText).setText(password)
        idle(50)
    }

    private fun <T : Fragment> host(fragment: T, host: Class<out AppCompatActivity> = AppCompatActivity::class.java): T {
        // Defaults to a plain host. The recommended tab is hosted in MainActivity instead.
        val activity = launch(host)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): T {
        // setClass changes the given intent in place, so an intent taken from next() is launched
        // aimed at type.
        val activity = launch(type, intent.setClass(app, type))
        idle(50)
        return activity
    }

    /** The screen that the community tab's header entry [id] opens. */
    private fun <T : Activity> fromHome(id: Int, type: Class<T>): T {
        // Hosts a fresh HomeFragment and taps the header entry. next then checks which activity
        // was started.
        tap(host(HomeFragment.newInstance()).requireView().findViewById(id))
        return start(type, next(type))
    }

    private fun next(type: Class<*>): Intent {
        // Takes the next queued intent from the application shadow and fails unless it targets
        // type.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return intent
    }

    private fun screen(activity: Activity) = texts(activity.findViewById(android.R.id.content)).joinToString(" ")

    /** Whether user 1 is a member of [name] (read under the server's lock, as requests change it meanwhile). */
    private fun joined(name: String) = synchronized(state) {
        // first throws if a membership points to a community that no longer exists in state.
        state.members.any { m -> m.uid == me.id && state.socials.first { it.id == m.s_id }.name == name }
    }

    /** A community of user 1 made for one test, with its announcements. */
    private fun ownCommunity(name: String, vararg announcements: String): Social {
        val social = Social().apply {
            // One above the largest existing id, so the new community cannot clash with a seeded
            // one. Articles get their ids the same way.
            id = state.socials.maxOf { it.id } + 1
            this.name = name
            intro = "测试用社区"
            type_id = 1
            uid = me.id
            estimated_income = 30
            valid_period = 10
        }
        state.socials.add(social)
        announcements.forEachIndexed { i, title ->
            state.articles.add(Article().apply {
                id = state.articles.maxOf { it.id } + 1
                type = 2
                s_id = social.id
                this.title = title
                content = "${title}的内容"
                // Only the first announcement is pinned (status 1); the rest get 0.
                status = if (i == 0) 1 else 0
                // The day is i + 1 after a zero, which gives a valid day for up to nine
                // announcements.
                created_time = "2024-05-0${i + 1} 10:00:00"
            })
        }
        return social
    }

    private fun recommended(): Pair<RecommendCommunityFragment, RecyclerView> {
        // Hosted in MainActivity rather than a plain activity.
        val fragment = host(RecommendCommunityFragment.newInstance(), MainActivity::class.java)
        val list = fragment.requireView().findViewById<View>(R.id.flContainer).findViewById<RecyclerView>(R.id.mRecyclerView)
        // Five rows are the five seeded communities user 1 can still join.
        waitUntil { count(list) == 5 }
        return fragment to list
    }

    @Test
    fun recommendedCommunitiesShowSchoolCardsAndFilterByLevelAndType() {
        val (fragment, list) = recommended()
        val view = fragment.requireView()
        val top = view.findViewById<RecyclerView>(R.id.mRecyclerView_top_view)
        waitUntil { count(top) == 4 }
        // The top strip lists four school cards. The second card's title is checked before it is
        // tapped.
        assertTrue(rows(top)[0].contains("新人指南"))
        assertTrue(rows(top).toString(), rows(top)[1].contains("新人常见问题"))
        tap(top.getChildAt(1))
        // The card opens the web screen with an ActionBean that carries the card's title and a
        // link ending in its article id.
        val bean = next(WmWebViewActivity::class.java).getSerializableExtra("bean") as ActionBean
        assertEquals("新人常见问题", bean.name)
        assertTrue(bean.h5_url, bean.h5_url.endsWith("schoolDetails/6"))
        // A row reads name, member count and type. The first row here is one with a single member.
        assertTrue(rows(list)[0], rows(list)[0].contains("健身打卡营 1成员 运动"))

        tap(view.findViewById(R.id.tv_all_sq))
        waitForDialog(R.id.mRecyclerView_type)
        val levels = dialog().findViewById<RecyclerView>(R.id.mRecyclerView_type)
        // The level dialog offers eight choices. Row 0 has no grade icon and row 4 has one.
        assertEquals(8, count(levels))
        idle(50)
        assertEquals(View.GONE, levels.getChildAt(0).findViewById<View>(R.id.iv_grade_type).visibility)
        assertEquals(View.VISIBLE, levels.getChildAt(4).findViewById<View>(R.id.iv_grade_type).visibility)
        // Choosing position 4 sets the label to the third level. Only one of the five communities
        // is at that level.
        tap(levels.findViewHolderForAdapterPosition(4)!!.itemView)
        tap(dialog().findViewById(R.id.tv_finish))
        waitUntil { count(list) == 1 }
        assertEquals("三级社区", view.findViewById<TextView>(R.id.tv_all_sq).text)
        assertTrue(rows(list)[0].contains("旅行摄影社"))

        tap(view.findViewById(R.id.tv_sq_type))
        waitForDialog(R.id.mRecyclerView_type)
        val types = dialog().findViewById<RecyclerView>(R.id.mRecyclerView_type)
        // Type position 3 together with the level filter leaves no rows, so the two filters are
        // combined.
        tap(types.findViewHolderForAdapterPosition(3)!!.itemView)
        tap(dialog().findViewById(R.id.tv_finish))
        waitUntil { count(list) == 0 }
        assertEquals("运动", view.findViewById<TextView>(R.id.tv_sq_type).text)

        tap(view.findViewById(R.id.tv_all_sq))
        waitForDialog(R.id.mRecyclerView_type)
        // Level position 0 restores the all-levels label. The type filter stays, and one community
        // of that type is listed.
        tap(dialog().findViewById<RecyclerView>(R.id.mRecyclerView_type).findViewHolderForAdapterPosition(0)!!.itemView)
        tap(dialog().findViewById(R.id.tv_finish))
        waitUntil { count(list) == 1 }
        assertEquals("全部社区", view.findViewById<TextView>(R.id.tv_all_sq).text)
        assertTrue(rows(list)[0].contains("健身打卡营"))

    }

    @Test
    fun aShortPageEndsLoadMoreAndRefreshReloadsTheFirstPage() {
        val (fragment, list) = recommended()
        val refresh = fragment.requireView().findViewById<View>(R.id.flContainer)
            .findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        // Five rows make a short page, so load-more is already closed and autoLoadMore declines.
        assertFalse(refresh.autoLoadMore())
        // Making user 1 a member of community 3 removes it from the joinable list, so the refresh
        // returns four rows without it.
        state.members.add(Social.Member().apply { s_id = 3; uid = me.id })
        assertTrue(refresh.autoRefresh())
        waitUntil { count(list) == 4 }
        assertFalse(rows(list).toString(), rows(list).any { it.contains("健身打卡营") })
    }

    @Test
    fun reachingTheLastSchoolCardAgainWaitsAgainBeforeTheJumpBack() {
        val (fragment, _) = recommended()
        val top = fragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView_top_view)
        waitUntil { count(top) == 4 }
        val manager = top.layoutManager as LinearLayoutManager
        // Reaching the last card starts the wait before the jump back to the first.
        top.smoothScrollToPosition(3)
        idle(1000)
        // The jump back comes 4 s (real time) after the end is reached; the user is back there 3 s later.
        Thread.sleep(3000)
        top.smoothScrollToPosition(0)
        idle(1000)
        top.smoothScrollToPosition(3)
        idle(1000)
        // Two seconds after the second arrival is five seconds after the first one. The view must
        // still be at the end, so the wait began again.
        Thread.sleep(2000)
        idle(50)
        assertEquals(3, manager.findLastCompletelyVisibleItemPosition())
        // The jump back must still come later.
        waitUntil { manager.findFirstCompletelyVisibleItemPosition() == 0 }
    }

    @Test
    fun joiningFromTheListPaysTheFeeAndDropsTheRow() {
        val (_, list) = recommended()
        // Taps the join button on the row for that community, which asks before charging the fee.
        tap(row(list, "美食探店团").findViewById(R.id.mAddTv))
        // The dialog states the fee of 5 and the current balance of 100.
        assertTrue(dialogTexts(), dialogTexts().contains("是否支付5.0元宝加入社区？ 我的元宝： 100.0"))
        tap(dialog().findViewById(R.id.tv_confirm))
        pay()
        // Joining is confirmed in server state, which the request changes on another thread.
        waitUntil { joined("美食探店团") }
        assertEquals(BigDecimal(95), me.coin)
        // The last coin-log entry records the join with a signed amount: 100 - 5 = 95.
        assertEquals(listOf("加入社区", "-5"), state.wallet.coin_log.last().run { listOf(type, coin) })
        // Once joined, the row leaves the list and four remain.
        waitUntil { count(list) == 4 }
        assertFalse(rows(list).any { it.contains("美食探店团") })
    }

    @Test
    fun tooFewCoinsOfferTheStoreAndAWrongPayPasswordJoinsNothing() {
        // A balance of 1 is below the fee of 5. Logging in again hands the new balance to the app.
        me.coin = BigDecimal.ONE
        loginAs()
        val (_, list) = recommended()
        tap(row(list, "亲子手工坊").findViewById(R.id.mAddTv))
        val confirm = dialog().findViewById<TextView>(R.id.tv_confirm)
        // The confirm button shows "not enough" and is disabled, so it cannot be tapped.
        assertEquals("元宝不足", confirm.text)
        assertFalse(confirm.isEnabled)
        tap(dialog().findViewById(R.id.tvGoStore))
        next(MyStarVipActivity::class.java)

        me.coin = BigDecimal(100)
        // Restores 100 coins and logs in again before trying the join for real.
        loginAs()
        tap(row(list, "亲子手工坊").findViewById(R.id.mAddTv))
        tap(dialog().findViewById(R.id.tv_confirm))
        // A wrong password fails on the server: a toast appears, and no membership, coin change or
        // row change follows.
        pay("654321")
        waitUntil { ShadowToast.getTextOfLatestToast() == "安全密码错误" }
        assertFalse(joined("亲子手工坊"))
        assertEquals(BigDecimal(100), me.coin)
        assertEquals(5, count(list))
    }

    @Test
    fun quickJoinOffersAnotherCommunityOnChangeAndJoinsTheShownOne() {
        val (fragment, _) = recommended()
        // iv_add opens the quick-join dialog, which shows one community and mentions the fund.
        tap(fragment.requireView().findViewById(R.id.iv_add))
        waitForDialog(R.id.tv_Change)
        val title = dialog().findViewById<TextView>(R.id.tv_title)
        val first = title.text.toString()
        assertTrue(dialogTexts(), dialogTexts().contains("建设基金"))
        tap(dialog().findViewById(R.id.tv_Change))
        // Change swaps in another community. The title is polled until it differs.
        waitUntil { title.text.toString() != first }
        val shown = title.text.toString()

        tap(dialog().findViewById(R.id.tv_add))
        tap(dialog().findViewById(R.id.tv_confirm))
        pay()
        waitUntil { joined(shown) }
        // Only the community shown at the moment of joining is joined.
        assertFalse(joined(first))
    }

    @Test
    fun myCommunitiesListJoinedAndCreatedOnesAndOpenTheDetail() {
        // Adds a membership in community 6 with fund 1 and cycle 1, so a second joined row
        // appears.
        state.members.add(Social.Member().apply { s_id = 6; uid = me.id; fund = BigDecimal.ONE; cycle = 1 })
        val second = ownCommunity("第二个社区")
        val fragment = host(MyCommunityFragment.newInstance())
        val view = fragment.requireView()
        val member = state.members.first { it.uid == me.id && it.s_id == 2 }
        var list = view.findViewById<View>(R.id.flContainer).findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { count(list) == 2 }
        // The expected text uses the seeded member's own fund as a float and its cycle, each
        // against the fixed targets shown on the row.
        assertTrue(rows(list)[0], rows(list)[0].contains("读书分享会 2成员 生活 进入 > 基金  ${member.fund.toFloat()}/ 6.0 周期  ${member.cycle}/ 3 公告"))
        assertTrue(rows(list)[1], rows(list)[1].contains("萌宠之家 2成员 生活 进入 > 基金  1.0/ 6.0 周期  1/ 3"))

        tap(view.findViewById(R.id.tv_my_create))
        idle(50)
        // After the tab switch, the list is taken from whichever child fragment is now visible.
        list = fragment.childFragmentManager.fragments.first { it.isVisible }.requireView().findViewById(R.id.mRecyclerView)
        waitUntil { count(list) >= 2 }
        val own = texts(row(list, "阿泰好物分享")).joinToString(" ")
        assertTrue(own, own.contains("阿泰好物分享 我的 1成员 购物 进入 > 简介：分享平台好物与使用心得"))
        // The created community's row shows its income of 30 and the dividend text, split across
        // two lines.
        assertTrue(own, own.contains("￥30 基金分红\n12.5元宝"))
        assertTrue(texts(row(list, "第二个社区")).joinToString(" ").contains("简介：测试用社区"))

        tap(row(list, "第二个社区"))
        val intent = next(PublicCommunityDetailsActivity::class.java)
        assertEquals("${second.id}", intent.getStringExtra("id"))
        // An own community opens with type 1, a joined one with type 2.
        assertEquals(1, intent.getIntExtra("type", 0))
    }

    @Test
    fun aJoinedCommunityCountsTheDaysTasksThenPaysItsDividend() {
        val member = state.members.first { it.uid == me.id && it.s_id == 2 }
        // Clears today's claim and the task records, so the progress starts at 0 of 6.
        member.receive_day = ""
        state.tasks.clear()
        val fund = member.fund
        val detail = start(PublicCommunityDetailsActivity::class.java, Intent().putExtra("id", "2").putExtra("type", 2))
        waitUntil { screen(detail).contains("读书分享会") }
        assertTrue(screen(detail), screen(detail).contains("读书分享会 2成员"))
        assertTrue(screen(detail), screen(detail).contains("本周共读 更多公告 > 本周共读《活着》"))
        assertTrue(screen(detail), screen(detail).contains("今日任务进度：0/6 领取分红"))

        val claim = detail.findViewById<View>(R.id.lottie_02)
        // Each of the first six taps completes one task, and the progress text is awaited after
        // each.
        for (done in 1..6) {
            tap(claim)
            waitUntil { screen(detail).contains("今日任务进度：$done/6") }
        }
        val before = me.coin
        // The seventh tap, with all tasks done, claims the dividend: 2.00 goes to both the coins
        // and the member's fund.
        tap(claim)
        waitForDialog(R.id.tv_moeny)
        assertEquals("2.00", dialog().findViewById<TextView>(R.id.tv_moeny).text)
        assertEquals(before.add(BigDecimal("2.00")), me.coin)
        assertEquals(listOf("社区分红", "2.00"), state.wallet.coin_log.last().run { listOf(type, coin) })
        assertEquals(fund.add(BigDecimal("2.00")), member.fund)
        waitUntil { screen(detail).contains("今日已领取") }
        assertEquals(View.GONE, claim.visibility)
        // The detail screen's result intent carries the new fund as a float.
        assertEquals(fund.add(BigDecimal("2.00")).toFloat(), shadowOf(detail).resultIntent.getFloatExtra("fund", 0f))
    }

    @Test
    fun ownCommunityShowsItsInfoAndIsEdited() {
        val social = ownCommunity("编辑前的社区", "置顶公告")
        val detail = start(PublicCommunityDetailsActivity::class.java, Intent().putExtra("id", "${social.id}").putExtra("type", 1))
        waitUntil { screen(detail).contains("编辑前的社区") }
        assertTrue(screen(detail), screen(detail).contains("置顶公告 更多公告 > 置顶公告的内容"))
        // The bottom bar is hidden on the owner's own community.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.ll_bottom_view).visibility)

        tap(detail.findViewById(R.id.iv_xq))
        val info = start(CommunityDetailsActivity::class.java, next(CommunityDetailsActivity::class.java))
        assertTrue(screen(info), screen(info).contains("编辑前的社区 1成员 生活 社区简介 测试用社区"))
        // The right-hand text on the info screen opens the edit form.
        tap(info.mTv_Right_Text!!)

        val edit = start(CreateACommunityActivity::class.java, next(CreateACommunityActivity::class.java))
        assertTrue(screen(edit), screen(edit).contains("编辑社区"))
        // The edit form hides the create-type row.
        assertEquals(View.GONE, edit.findViewById<View>(R.id.ll_crate_type).visibility)
        tap(edit.findViewById(R.id.ll_choose_view03))
        val name = start(CommunityNameActivity::class.java, next(CommunityNameActivity::class.java))
        val field = name.findViewById<EditText>(R.id.et_EnterCommunityName)
        assertEquals("编辑前的社区", field.text.toString())
        field.setText("编辑后的社区")
        tap(name.findViewById(R.id.tv_determine))
        // Robolectric does not carry results between separately launched activities, so the name
        // screen's result is handed to the edit screen by hand.
        shadowOf(edit).receiveResult(shadowOf(edit).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(name).resultIntent)
        edit.findViewById<EditText>(R.id.et_Introduction).setText("新的简介")
        tap(edit.findViewById(R.id.tv_create_edit_determine))
        waitUntil { ShadowToast.getTextOfLatestToast() == "社区修改成功" }
        assertEquals("编辑后的社区", social.name)
        assertEquals("新的简介", social.intro)

        // The info screen shows the new name once it loads again.
        waitUntil { screen(info).contains("编辑后的社区") }
        tap(info.mTv_Right_Text!!)
        val again = start(CreateACommunityActivity::class.java, next(CreateACommunityActivity::class.java))
        tap(again.findViewById(R.id.ll_choose_view03))
        // Opening the name screen again prefills the edited name.
        assertEquals("编辑后的社区", start(CommunityNameActivity::class.java, next(CommunityNameActivity::class.java))
            .findViewById<EditText>(R.id.et_EnterCommunityName).text.toString())
    }

    @Test
    fun creatingACommunityChecksItsFieldsThenPaysForTheLevel() {
        val create = fromHome(R.id.tv_home_create, CreateACommunityActivity::class.java)
        val button = create.findViewById<View>(R.id.tv_create_edit_determine)
        tap(button)
        // The first check is for a photo.
        assertEquals("请为社区选择一张好看照片", ShadowToast.getTextOfLatestToast())

        tap(create.findViewById(R.id.iv_avatar))
        // The avatar tap starts the picture selector library's activity.
        assertTrue(shadowOf(app).nextStartedActivity.component!!.className.startsWith("com.luck.picture"))
        val picture = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // Sends back a three-byte temp file as if the picker had returned it. The screen uploads
        // it to the server.
        create.onImgResult(listOf(LocalMedia().apply { path = picture.path }), arrayListOf(picture.path))
        waitUntil { create.imageUrl.isNotEmpty() }
        // imageUrl is the server path; without the files/ prefix it is a key in state.files.
        assertTrue(create.imageUrl, state.files.containsKey(create.imageUrl.removePrefix("files/")))

        tap(create.findViewById(R.id.ll_choose_view01))
        waitForDialog(R.id.tv_finish)
        idle(50)
        // Type position 1 and level position 2 give the type and level the next assertion reads.
        tap(dialog().findViewById<RecyclerView>(R.id.mRecyclerView_type).findViewHolderForAdapterPosition(1)!!.itemView)
        tap(dialog().findViewById(R.id.tv_finish))
        tap(create.findViewById(R.id.ll_choose_view02))
        waitUntil { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<TextView>(R.id.tv_title)?.text == "选择社区等级" }
        idle(50)
        tap(dialog().findViewById<RecyclerView>(R.id.mRecyclerView_type).findViewHolderForAdapterPosition(2)!!.itemView)
        tap(dialog().findViewById(R.id.tv_finish))
        assertTrue(screen(create), screen(create).contains("所属类型 购物 创建等级 二级社区"))

        tap(button)
        // The name is checked next.
        assertEquals("请选择为社区取好听的名字", ShadowToast.getTextOfLatestToast())
        tap(create.findViewById(R.id.ll_choose_view03))
        val name = start(CommunityNameActivity::class.java, next(CommunityNameActivity::class.java))
        // A name of spaces alone is refused.
        name.findViewById<EditText>(R.id.et_EnterCommunityName).setText("  ")
        tap(name.findViewById(R.id.tv_determine))
        assertEquals("请输入社区名称", ShadowToast.getTextOfLatestToast())
        name.findViewById<EditText>(R.id.et_EnterCommunityName).setText("周末骑行队")
        tap(name.findViewById(R.id.tv_determine))
        shadowOf(create).receiveResult(shadowOf(create).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(name).resultIntent)
        create.findViewById<EditText>(R.id.et_Introduction).setText("每周六早上一起骑车")

        tap(button)
        // Creating at this level costs 10 coins: 100 - 10 = 90.
        pay()
        waitUntil { synchronized(state) { state.socials.any { it.name == "周末骑行队" } } }
        val created = state.socials.first { it.name == "周末骑行队" }
        // The owner, the type and the level (term_id) are all checked against the choices made
        // above.
        assertEquals(listOf(me.id, 2, 2), listOf(created.uid, created.type_id, created.term_id))
        assertEquals(create.imageUrl, created.avatar)
        assertEquals(BigDecimal(90), me.coin)
        waitUntil { create.isFinishing }
        val success = start(SuccessPageActivity::class.java, next(SuccessPageActivity::class.java))
        assertTrue(screen(success), screen(success).contains("创建成功 查看我的社区"))
        // Removed by hand, since tearDown does not restore the community list.
        state.socials.remove(created)
    }

    @Test
    fun aLevelAboveTheUsersOwnCannotBeCreated() {
        val create = fromHome(R.id.tv_home_create, CreateACommunityActivity::class.java)
        tap(create.findViewById(R.id.ll_choose_view02))
        waitForDialog(R.id.tv_finish)
        idle(50)
        // Position 3 is the third level, above user 1's level 2. The form still shows it but
        // refuses to create.
        tap(dialog().findViewById<RecyclerView>(R.id.mRecyclerView_type).findViewHolderForAdapterPosition(3)!!.itemView)
        tap(dialog().findViewById(R.id.tv_finish))
        val button = create.findViewById<TextView>(R.id.tv_create_edit_determine)
        assertEquals("权限不足", button.text)
        assertFalse(button.isClickable)
        assertEquals("三级社区", create.findViewById<TextView>(R.id.tv_Createlevel).text)
    }

    @Test
    fun searchShowsCommunitiesAndAnnouncementsKeepsTheQueryAndJoinsFromAResult() {
        val search = fromHome(R.id.tv_home_search, SearchActivity::class.java)
        val field = search.findViewById<EditText>(R.id.et_search)
        field.setText("健身")
        // Enter runs the search. The results show a section header row, then one row per match.
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val results = search.findViewById<RecyclerView>(R.id.rv_search_result)
        waitUntil { count(results) == 2 }
        assertEquals(listOf("社区", "健身打卡营"), rows(results))
        // The history panel hides while results are shown.
        assertEquals(View.GONE, search.findViewById<View>(R.id.ll_search).visibility)

        field.setText("共读")
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitUntil { count(results) == 2 && rows(results)[0] == "公告" }
        assertEquals("本周共读《活着》，周日晚上交流。", rows(results)[1])

        field.setText("")
        // History lists the newest query first.
        assertEquals(listOf("共读", "健身"), rows(search.findViewById(R.id.RecyclerView_history)))
        // Tapping the second history entry runs that query again.
        tap(search.findViewById<RecyclerView>(R.id.RecyclerView_history).getChildAt(1))
        waitUntil { count(results) == 2 && rows(results)[1] == "健身打卡营" }
        tap(results.getChildAt(1))
        tap(dialog().findViewById(R.id.tv_confirm))
        pay()
        waitUntil { joined("健身打卡营") }

        field.setText("")
        // Deleting clears the history, so only the query searched afterwards is listed.
        tap(search.findViewById(R.id.iv_del))
        field.setText("共读")
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitUntil { rows(results)[0] == "公告" }
        field.setText("")
        assertEquals(listOf("共读"), rows(search.findViewById(R.id.RecyclerView_history)))
    }

    @Test
    fun businessSchoolListsItsArticlesAndOpensTheirPages() {
        val school = start(CommerceAcademyActivity::class.java)
        val list = school.findViewById<RecyclerView>(R.id.mRecyclerView_sxy)
        // The school lists four articles, each with its title and creation time.
        waitUntil { count(list) == 4 }
        val shown = rows(list)
        assertTrue(shown.toString(), shown[0].contains("常见问题"))
        assertTrue(shown.toString(), shown[1].contains("新人常见问题 2023-04-06 09:00:00"))
        assertTrue(shown.toString(), shown[3].contains("如何经营好一个社区"))

        tap(list.getChildAt(0))
        assertEquals("常见问题", (next(WmWebViewActivity::class.java).getSerializableExtra("bean") as ActionBean).name)
        tap(list.getChildAt(2))
        val bean = next(WmWebViewActivity::class.java).getSerializableExtra("bean") as ActionBean
        assertEquals("元宝的获取与使用", bean.name)
        // The link ends in the article id.
        assertTrue(bean.h5_url, bean.h5_url.endsWith("schoolDetails/5"))
    }

    @Test
    fun theOwnerPinsAndDeletesAnnouncements() {
        val social = ownCommunity("公告测试社区", "第一条", "第二条", "第三条")
        val screen = start(CommunityAnnouncementActivity::class.java, Intent().putExtra("id", "${social.id}").putExtra("type", 1))
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { count(list) == 3 }
        assertEquals(View.GONE, row(list, "第二条").findViewById<View>(R.id.cl_top_view).visibility)

        // The right-hand text switches the list into managing mode, and its label changes to
        // "confirm".
        tap(screen.mTv_Right_Text!!)
        assertEquals("确认", screen.mTv_Right_Text!!.text)
        assertTrue(row(list, "第一条").findViewById<View>(R.id.iv_select).isSelected)
        // Selecting the second announcement pins it and unpins the first, as the server statuses
        // 0, 1, 0 show.
        tap(row(list, "第二条").findViewById(R.id.iv_select))
        waitUntil { row(list, "第二条").findViewById<View>(R.id.iv_select).isSelected }
        assertFalse(row(list, "第一条").findViewById<View>(R.id.iv_select).isSelected)
        assertEquals(listOf(0, 1, 0), state.articles.filter { it.s_id == social.id }.map { it.status })

        // Deleting asks for confirmation. After confirming, both the list and the server keep two
        // announcements.
        tap(row(list, "第三条").findViewById(R.id.iv_delete))
        tap(dialog().findViewById(R.id.tv_confirm))
        waitUntil { count(list) == 2 }
        assertEquals(listOf("第一条", "第二条"), state.articles.filter { it.s_id == social.id }.map { it.title })
    }

    @Test
    fun theOwnerAddsAndEditsAnAnnouncement() {
        val social = ownCommunity("公告编辑社区", "旧标题")
        val screen = start(CommunityAnnouncementActivity::class.java, Intent().putExtra("id", "${social.id}").putExtra("type", 1))
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { count(list) == 1 }

        tap(screen.findViewById(R.id.tv_add_gg))
        // The screen starts the editor for a result. The intent is kept so the result can be
        // delivered by hand later.
        val adding = shadowOf(screen).nextStartedActivityForResult.intent
        val add = start(EditAnnouncementActivity::class.java, adding)
        add.findViewById<EditText>(R.id.et_title).setText("新公告")
        tap(add.findViewById(R.id.tv_complete))
        // Content is required before an announcement can be saved.
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast())
        add.findViewById<EditText>(R.id.et_content).setText("周日活动改到下午")
        // The pin switch asks for confirmation. After confirming it is selected, and saving pins
        // the new announcement while unpinning the old one.
        tap(add.findViewById(R.id.iv_switch))
        tap(dialog().findViewById(R.id.tv_determine))
        assertTrue(add.findViewById<View>(R.id.iv_switch).isSelected)
        tap(add.findViewById(R.id.tv_complete))
        waitUntil { add.isFinishing }
        assertEquals("添加公告成功", ShadowToast.getTextOfLatestToast())
        val added = state.articles.first { it.s_id == social.id && it.title == "新公告" }
        assertEquals(listOf(1, 0), listOf(added.status, state.articles.first { it.title == "旧标题" }.status))
        // Delivering the result makes the list load again, now with two rows.
        shadowOf(screen).receiveResult(adding, Activity.RESULT_OK, null)
        waitUntil { count(list) == 2 }

        tap(row(list, "旧标题"))
        // Tapping a row opens the editor prefilled with that announcement.
        val edit = start(EditAnnouncementActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent)
        assertEquals("旧标题的内容", edit.findViewById<EditText>(R.id.et_content).text.toString())
        edit.findViewById<EditText>(R.id.et_title).setText("改过的标题")
        tap(edit.findViewById(R.id.tv_complete))
        waitUntil { edit.isFinishing }
        assertEquals("修改公告成功", ShadowToast.getTextOfLatestToast())
        // Saving renames the existing announcement and keeps its content, instead of adding a new
        // one.
        assertNull(state.articles.firstOrNull { it.title == "旧标题" })
        assertEquals("旧标题的内容", state.articles.first { it.title == "改过的标题" }.content)
    }

    @Test
    fun thePinnedAnnouncementOpensInFull() {
        val social = ownCommunity("详情测试社区", "停水通知")
        val detail = start(PublicCommunityDetailsActivity::class.java, Intent().putExtra("id", "${social.id}").putExtra("type", 1))
        waitUntil { screen(detail).contains("停水通知") }
        // Tapping the pinned announcement's text on the detail screen opens it in full.
        tap(detail.findViewById(R.id.tv_content))
        val page = start(AnnouncementDetailsActivity::class.java, next(AnnouncementDetailsActivity::class.java))
        assertTrue(screen(page), screen(page).contains("停水通知 2024-05-01 10:00:00 停水通知的内容"))
    }
}
