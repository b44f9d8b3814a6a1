package com.bratavel.project.altai

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.user.UserHttpRequset
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

    /** Idles the main looper until [done] holds (requests answer on OkHttp's threads), failing after 10 s. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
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
