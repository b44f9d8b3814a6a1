/*
 * Drives the home announcement tab, the message centre, its two lists and the web screen through
 * Robolectric against the local server, using the launch, waitUntil, texts and loginAs helpers it
 * inherits. Each test starts a screen or hosts a fragment and waits until a list holds the
 * expected number of rows. It then reads each row as its visible texts joined by spaces. Taps are
 * checked through the application shadow's queue of started intents, and an intent is then
 * launched to check the screen it opens. The unread-count test compares what is shown with counts
 * it reads from the server's state.
 */
package com.bratavel.project.altai

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.ui.H5Activity
import com.bratavel.project.altai.ui.WmWebViewActivity
import com.bratavel.project.altai.ui.announcement.activity.HomeAnnouncementDetailActivity
import com.bratavel.project.altai.ui.announcement.fragment.HomeAnnouncementFragment
import com.bratavel.project.altai.ui.bean.ActionBean
import com.bratavel.project.altai.ui.community.activity.PublicCommunityDetailsActivity
import com.bratavel.project.altai.ui.main.HomeFragment
import com.bratavel.project.altai.ui.message.MessageCenterActivity
import com.bratavel.project.altai.ui.message.SuggestListActivity
import com.bratavel.project.altai.ui.message.SystemMsgActivity
import com.project.common.ext.lastClickTime
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import localserver.Notice
import localserver.Suggestion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Home announcements tab, system messages, feedback replies, unread counts and the in-app web page. */
@Config(qualifiers = "h1200dp")
class AnnounceTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun rows(list: RecyclerView): List<String> {
        // Idles the main looper for 50 ms first so the laid-out children match the adapter. Only
        // attached children are read, not every adapter item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
    }

    /** The tab in a host activity, as MainActivity shows it. */
    private fun homeTab(): HomeAnnouncementFragment {
        // launch records the controller, so the host is destroyed after the test.
        val host = launch(AppCompatActivity::class.java)
        val fragment = HomeAnnouncementFragment.newInstance()
        // commitNow attaches the fragment synchronously, so requireView works as soon as this
        // returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** Taps [view] (the app drops taps closer than 500 ms) and opens the [type] screen it starts. */
    private fun <T : Activity> tapOpens(view: View, type: Class<T>): ActivityController<T> {
        // Reset first so this tap is never taken as following the one before it.
        lastClickTime = 0L
        view.performClick()
        // nextStartedActivity removes the intent from the shadow's queue. If the tap started
        // nothing it is null, and the next line fails.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(type.name, started.component!!.className)
        // Launches from the started intent itself, so the extras the tap put in reach the new
        // screen.
        return controller(type, started)
    }

    @Test
    fun homeTabShowsTopImageTabsAndTheFirstTabsArticlesAndOpensOne() {
        val view = homeTab().requireView()
        val list = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The articles arrive by a request that answers on another thread, so waitUntil keeps
        // idling until three rows are bound.
        waitUntil { list.adapter!!.itemCount == 3 }

        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.mShapeableImageView).visibility)
        // The top strip shows two tabs, and rows turns each one into its label text.
        assertEquals(listOf("平台公告", "活动资讯"), rows(view.findViewById(R.id.mRecyclerView_top_tab)))
        val shown = rows(list)
        // Each article row begins with its creation time, followed by its title. The row list is
        // passed as the failure message.
        assertTrue(shown.toString(), shown[0].startsWith("2024-03-01 08:00:00") && shown[0].contains("自3月起社区分红按日结算"))
        assertTrue(shown.toString(), shown[2].contains("春节期间暂停发货"))

        list.getChildAt(1).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(HomeAnnouncementDetailActivity::class.java.name, started.component!!.className)
        // Launches the detail screen from the intent the row tap produced, then idles so its
        // content request can fill the page.
        val detail = launch(HomeAnnouncementDetailActivity::class.java, started)
        shadowOf(Looper.getMainLooper()).idle()
        val page = texts(detail.window.decorView).joinToString(" ")
        assertTrue(page, page.contains("安全密码升级 2024-02-05 15:30:00 安全密码统一为6位数字"))
    }

    @Test
    fun aTappedTabIsLoadedOnTheNextRefresh() {
        val tab = homeTab()
        val view = tab.requireView()
        val list = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { list.adapter!!.itemCount == 3 }

        val tabs = view.findViewById<RecyclerView>(R.id.mRecyclerView_top_tab)
        rows(tabs)
        // Tapping a tab does not reload by itself: the list still holds the first tab's three rows
        // straight afterwards.
        tabs.getChildAt(1).performClick()
        assertEquals(3, list.adapter!!.itemCount)
        // Lays the strip out again so the selection state of both tab rows can be read.
        rows(tabs)
        assertTrue(tabs.getChildAt(1).findViewById<TextView>(R.id.mTextView_tab_01).isSelected)
        assertFalse(tabs.getChildAt(0).findViewById<TextView>(R.id.mTextView_tab_01).isSelected)

        // Pages of one row: a full page ends the refresh, and load-more brings the next row.
        tab.mViewModel.limit = 1
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        // Each waitUntil pass idles for 100 ms, so the refresh animation can finish and the state
        // returns to None.
        refresh.autoRefresh()
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.adapter!!.itemCount == 1 && refresh.state == RefreshState.None
        }
        // With a limit of 1, load-more appends the next single row, giving two.
        refresh.autoLoadMore()
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.adapter!!.itemCount == 2 && refresh.state == RefreshState.None
        }
        // The first row now belongs to the tapped second tab, which shows that the refresh loaded
        // that tab.
        assertTrue(rows(list)[0].contains("每邀请一位好友注册"))

        // Back on the first tab, load-more starts that tab's list from its first page.
        tabs.getChildAt(0).performClick()
        refresh.autoLoadMore()
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            refresh.state == RefreshState.None && rows(list)[0].contains("自3月起社区分红按日结算")
        }
        // One row, not three: with the limit still 1, this load-more replaced the list with page
        // one of the first tab.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun systemMessagesListNewestFirstAndOpenTheCommunityTheyAreAbout() {
        // The message lists are per user, so a session is needed before the centre is opened.
        loginAs()
        val screen = tapOpens(launch(MessageCenterActivity::class.java).findViewById(R.id.a_msg_center_layoutNotice), SystemMsgActivity::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { list.adapter!!.itemCount == 3 }

        assertTrue(texts(screen.window.decorView).contains("系统消息"))
        val shown = rows(list)
        assertTrue(shown.toString(), shown[0].startsWith("社区公告更新 2024-03-03 10:00:00 您加入的社区发布了新公告"))
        assertTrue(shown.toString(), shown[2].startsWith("欢迎加入"))

        // The third message leads nowhere, so its tap starts no activity.
        list.getChildAt(2).performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        list.getChildAt(0).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(PublicCommunityDetailsActivity::class.java.name, started.component!!.className)
        // The community id travels as a String extra and the type as an Int. Here the type is 2,
        // while the next message gives type 1.
        assertEquals("2", started.getStringExtra("id"))
        assertEquals(2, started.getIntExtra("type", 0))
        list.getChildAt(1).performClick()
        assertEquals(1, shadowOf(app).nextStartedActivity.getIntExtra("type", 0))
    }

    @Test
    fun feedbackRepliesShowTheAnsweredFeedbackOnly() {
        loginAs()
        val screen = tapOpens(launch(MessageCenterActivity::class.java).findViewById(R.id.a_msg_center_layoutSuggest), SuggestListActivity::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.mRecyclerView)
        waitUntil { list.adapter!!.itemCount == 2 }

        val shown = rows(list)
        // An answered feedback row shows the reply first, then the user's own feedback under its
        // heading.
        assertTrue(shown.toString(), shown[0].startsWith("官方回复 2024-02-10 09:00:00 感谢建议"))
        assertTrue(shown.toString(), shown[0].contains("【您的反馈】\n希望增加夜间模式"))
        assertTrue(shown.toString(), shown[1].contains("未发货的订单可联系客服修改地址"))
    }

    @Test
    fun unreadCountsFallOnceTheMessagesAreShown() {
        // Logs in with the second seeded credentials. Every notice and suggestion added below
        // carries uid 2.
        loginAs("13800000002", "abc654321")
        val state = server.state()
        // One unread notice, one answered suggestion and one unanswered one. Only the answered
        // suggestion should count toward the reply total of 1.
        state.notices.add(Notice().apply { id = 90; uid = 2; title = "新消息"; created_time = "2024-04-01 10:00:00" })
        state.suggestions.add(Suggestion().apply { id = 90; uid = 2; r_status = 1; r_content = "已处理" })
        state.suggestions.add(Suggestion().apply { id = 91; uid = 2; content = "尚未回复" })
        // A lambda, so the unread total is read again from the server each time it is used, as
        // opening the list changes it.
        val unread = { state.notices.count { it.uid == 2 && it.is_read == 0 } }

        val host = controller(AppCompatActivity::class.java)
        val home = HomeFragment.newInstance()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val badge = home.mBadgeView as View
        // The home badge becomes visible while anything is unread.
        waitUntil { badge.visibility == View.VISIBLE }
        val centre = tapOpens(home.requireView().findViewById(R.id.tv_home_msg), MessageCenterActivity::class.java)
        val counts = { texts(centre.get().findViewById(android.R.id.content)).joinToString(" ") }
        // The expected text is built from the server's live unread total, so it holds whatever
        // notices the seed already gives user 2.
        waitUntil { counts().contains("系统消息 ${unread()} 反馈回复 1") }

        val messages = tapOpens(centre.get().findViewById(R.id.a_msg_center_layoutNotice), SystemMsgActivity::class.java).get()
        waitUntil { messages.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount > 0 }
        val replies = tapOpens(centre.get().findViewById(R.id.a_msg_center_layoutSuggest), SuggestListActivity::class.java).get()
        waitUntil { replies.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount == 1 }
        // Pausing and resuming the centre brings it to the foreground again. The test expects both
        // counts at zero once both lists have been opened.
        centre.pause().resume()
        waitUntil { counts().contains("系统消息 0 反馈回复 0") }
        // The home host is cycled the same way, and its badge must then be hidden.
        host.pause().resume()
        waitUntil { badge.visibility == View.GONE }
    }

    @Test
    fun h5PageOpensTheWebScreenWithItsTitleAndAddress() {
        val url = server.url() + "helpCenter"
        // start receives a URL on the local server and a title, and must start the web screen with
        // both wrapped in an ActionBean under the extra "bean".
        H5Activity.start(url, "帮助中心")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WmWebViewActivity::class.java.name, started.component!!.className)
        assertEquals(ActionBean("帮助中心", url), started.getSerializableExtra("bean"))

        val screen = launch(WmWebViewActivity::class.java, started)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("帮助中心", screen.mTitle!!.text.toString())
        // The layout holds a wrapper WebView. Its view is the platform WebView whose shadow
        // records the URLs it loads.
        val web = screen.findViewById<com.tencent.smtt.sdk.WebView>(R.id.mWebView).view as android.webkit.WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun pageLinksLoadInPlaceAndAnAppLinkAsksBeforeLeaving() {
        val intent = Intent(app, WmWebViewActivity::class.java).putExtra("bean", ActionBean("帮助", server.url() + "helpCenter"))
        val screen = launch(WmWebViewActivity::class.java, intent)
        shadowOf(Looper.getMainLooper()).idle()
        val web = screen.findViewById<com.tencent.smtt.sdk.WebView>(R.id.mWebView).view as android.webkit.WebView
        val client = shadowOf(web).webViewClient

        // false means the WebView handles the link itself, and lastLoadedUrl shows the page was
        // loaded in place.
        assertFalse(client.shouldOverrideUrlLoading(web, server.url() + "api/web/privacy"))
        assertEquals(server.url() + "api/web/privacy", shadowOf(web).lastLoadedUrl)

        // true means the app-scheme link is not loaded. A dialog asks first, and the previous page
        // stays as the last one loaded.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business/?t=abc"))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(texts(dialog.window!!.decorView).contains(app.getString(R.string.dialog_go_yynb)))
        assertEquals(server.url() + "api/web/privacy", shadowOf(web).lastLoadedUrl)
    }
}
