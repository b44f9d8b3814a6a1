package com.bratavel.project.altai

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.UserHttpRequset
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import rxhttp.RxHttpPlugins
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the app's tests: the local server runs before the Application starts (BaseApp reads its address from
 * the altai.host property), and requests finish on other threads while the main looper is idled.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            LocalServer.get()
        }
    }

    val server: LocalServer get() = LocalServer.get()

    /** The library's appContext keeps the first Application it saw, as in a real process; each test has its own. */
    @Before
    fun pointAppContextAtThisApplication() {
        val delegate = Class.forName("com.project.common.base.BaseApplicationKtKt").getDeclaredField("appContext\$delegate")
        delegate.isAccessible = true
        val lazy = delegate.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, RuntimeEnvironment.getApplication())
    }

    private val launched = mutableListOf<ActivityController<*>>()

    /** Starts [cls] (with [intent]) as the system would; it is destroyed after the test, so no late reply reaches the next one. */
    fun <T : Activity> controller(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).also { launched += it }.setup()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T = controller(cls, intent).get()

    /** Ends what the test left running: its launched screens, then any request still in flight. */
    @After
    fun endTheTestsWork() {
        launched.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        val requests = RxHttpPlugins.getOkHttpClient().dispatcher
        // A request whose coroutine is on its way to the IO thread reaches OkHttp a moment later: end those too.
        repeat(3) {
            requests.cancelAll()
            waitUntil { requests.runningCallsCount() == 0 }
            Thread.sleep(30)
        }
    }

    /** Idles the main looper until [done] holds (requests answer on OkHttp's threads), failing after 20 s. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out waiting", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    /** Logs a seeded user in through the app's own request and keeps it as LoginActivity does. */
    fun loginAs(mobile: String = "13800000001", password: String = "abc123456") {
        val reply = runBlocking { UserHttpRequset.loginPwd(mobile, password).await() }
        UserInfoData.getInstance().setLoginSuccessData(reply.data, 1)
    }

    /** The texts of the visible TextViews under [view], in layout order. */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        if (view !is ViewGroup) return own
        return own + (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    }
}
