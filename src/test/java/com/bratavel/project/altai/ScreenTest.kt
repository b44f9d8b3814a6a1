package com.bratavel.project.altai

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.project.common.ext.lastClickTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the wallet and invite tests do on a screen: open it, tap, type, read its lists, dialogs and toasts. */
abstract class ScreenTest : AppTest() {

    val app get() = RuntimeEnvironment.getApplication()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T = launch(cls, intent).also { idle() }

    /** The next activity the app asks to start (waiting for a reply that starts one): it must be [cls]. */
    fun started(cls: Class<*>): Intent {
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return intent
    }

    /** Opens the activity the app started last, as the system would. */
    fun <T : Activity> follow(cls: Class<T>): T = open(cls, started(cls))

    fun tap(view: View) {
        lastClickTime = 0L
        view.performClick()
        idle()
    }

    fun Activity.tap(id: Int) = tap(findViewById<View>(id))
    fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    fun waitToast(text: String) = waitUntil { toast() == text }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /** Waits for a dialog holding the view [id] to show. */
    fun waitDialog(id: Int) = waitUntil { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(id) != null } == true }

    /** Lets the main looper's clock run on, for what the screens post with a delay (animations, refresh ends). */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /** Types the security password into the pay-password dialog, which sends it once complete. */
    fun password(password: String) = dialog().findViewById<EditText>(R.id.et_PwdEditText).setText(password)

    fun user(mobile: String) = server.state().user(mobile)

    /** Waits for the list's adapter to hold [count] items, then lays the list out and gives each row's texts. */
    fun Activity.rows(id: Int, count: Int): List<List<String>> {
        val list = findViewById<RecyclerView>(id)
        waitUntil { (list.adapter as BaseQuickAdapter<*, *>).data.size == count }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /** The laid-out row of the list showing [text]. */
    fun Activity.row(id: Int, text: String): View {
        val list = findViewById<RecyclerView>(id)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }
    }
}
