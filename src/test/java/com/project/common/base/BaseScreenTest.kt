/*
 * Checks how BaseActivity and BaseFragment react to their view model's loadingChange events, and
 * how AppActivityManager tracks screens. Minimal subclasses on an empty layout count their
 * finishRefresh and lazyLoadData calls, so the tests can assert how often the base classes make
 * them. Events are set directly as LiveData values and their effects are read back at once.
 */
package com.project.common.base

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.project.common.CommonTestApp
import com.project.common.R
import com.project.common.loadingtype.LoadStatusEntity
import com.project.common.loadingtype.LoadingDialogEntity
import com.project.common.manager.AppActivityManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** How every screen reacts to its model's request events, and the app-wide screen bookkeeping. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonTestApp::class)
class BaseScreenTest {

    /**
     * A screen with no behaviour of its own; refreshStops counts each finishRefresh the base class
     * makes when loading ends.
     */
    class ListActivity : BaseActivity<BaseViewModel>() {
        var refreshStops = 0
        override fun getLayoutId() = R.layout.layout_empty
        override fun initViewData(savedInstanceState: Bundle?) {}
        override fun initRequestSuccess() {}
        override fun onBindViewClickListener() {}
        override fun finishRefresh() {
            refreshStops++
        }
    }

    class HostActivity : AppCompatActivity()

    /**
     * loads counts lazyLoadData calls, to show the fragment loads only once however often it
     * resumes.
     */
    class TabFragment : BaseFragment<BaseViewModel>() {
        var loads = 0
        var refreshStops = 0
        override fun getLayoutId() = R.layout.layout_empty
        override fun initView(savedInstanceState: Bundle?) {}
        override fun initRequestSuccess() {}
        override fun onBindViewClickListener() {}
        override fun lazyLoadData() {
            loads++
        }

        override fun finishRefresh() {
            refreshStops++
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun activityShowsTheLoadingDialogAndStatusPagesOfItsRequests() {
        val activity = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        idle()
        val events = activity.mViewModel.loadingChange

        // Type 1 shows the loading dialog with the given text. The same type with false hides it
        // and stops the refresh once.
        events.loading.value = LoadingDialogEntity(1, "提交中", true, "")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("提交中", dialog.findViewById<TextView>(R.id.loading_tips).text.toString())
        events.loading.value = LoadingDialogEntity(1, "提交中", false, "")
        assertFalse(dialog.isShowing)
        assertEquals(1, activity.refreshStops)

        // Type 2 puts the loading page inside the screen instead. showSuccess swaps it back for
        // the screen's own layout, whose ll_empty view becomes visible.
        events.loading.value = LoadingDialogEntity(2, "", true, "")
        assertNotNull(activity.findViewById<View>(R.id.loading_progress))
        events.showSuccess.value = true
        assertNull(activity.findViewById<View>(R.id.loading_progress))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_empty).visibility)

        // showError puts up the error page and also toasts the message.
        events.showError.value = LoadStatusEntity(2, "网络异常")
        assertNotNull(activity.findViewById<View>(R.id.state_error_text))
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun fragmentLoadsOnceOnFirstResumeAndStopsRefreshWhenLoadingEnds() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val fragment = TabFragment()
        // commitNow resumes the fragment at once; that is its first resume, and it triggers the
        // single lazy load.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(1, fragment.loads)
        // Pausing and resuming the host does not load again.
        controller.pause().resume()
        assertEquals(1, fragment.loads)

        fragment.mViewModel.loadingChange.loading.value = LoadingDialogEntity(1, "加载中", true, "")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        fragment.mViewModel.loadingChange.loading.value = LoadingDialogEntity(1, "加载中", false, "")
        // Hiding with type 1 and with type 3 each stops the refresh, giving two stops.
        fragment.mViewModel.loadingChange.loading.value = LoadingDialogEntity(3, "", false, "")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(2, fragment.refreshStops)
    }

    @Test
    fun managerKeepsTheGivenScreensAndFinishesTheOthers() {
        val manager = AppActivityManager.getInstance()
        val home = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val other = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        // The latest screen created is on top, and getActivities(HostActivity) returns the home
        // instance.
        assertSame(other, manager.topActivity)
        assertSame(home, manager.getActivities(HostActivity::class.java))

        // Finishing all but the given class spares home; the call with no argument then finishes
        // home too.
        manager.finishAllActivities(HostActivity::class.java)
        assertTrue(other.isFinishing)
        assertFalse(home.isFinishing)
        manager.finishAllActivities()
        assertTrue(home.isFinishing)
    }
}
