/*
 * Drives the splash screen under Robolectric against the local server and checks where it leads:
 * the privacy dialog on a first run, log-in or home afterwards, and the update dialog when the
 * server reports a different version. Each test launches the splash, waits for a dialog or a
 * started activity, then reads the queue of started intents. Stored preferences and server
 * settings are set before the launch, since the splash reads them when it starts.
 */
package com.bratavel.project.altai

import android.Manifest
import android.widget.Button
import android.widget.TextView
import com.bratavel.project.altai.ui.MainActivity
import com.bratavel.project.altai.ui.SplashActivity
import com.bratavel.project.altai.ui.user.LoginActivity
import com.google.gson.JsonObject
import com.project.common.utlis.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Start of the app: the privacy dialog, the permissions, the update check, then log-in or home. */
class StartTest : AppTest() {

    @Before
    fun grantPermissions() {
        // Grants the three permissions before every test, so each flow runs with them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun acceptingThePrivacyDialogReachesLogInForANewUser() {
        val splash = launch(SplashActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("《隐私政策》", dialog.findViewById<TextView>(R.id.titlePrivate).text.toString())
        dialog.findViewById<Button>(R.id.yes).performClick()
        var started: android.content.Intent? = null
        // nextStarted removes the intent it returns from the queue, so the loop keeps the first
        // non-null one in started for the checks below.
        waitUntil { started = nextStarted(); started != null }
        assertEquals(LoginActivity::class.java.name, started!!.component!!.className)
        // Accepting stores the string "true" under privateOk; the third test seeds that same value
        // to skip the dialog.
        assertEquals("true", SpUtils.getString("privateOk"))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun decliningClosesTheApp() {
        val splash = launch(SplashActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.no).performClick()
        assertTrue(splash.isFinishing)
        assertEquals(null, nextStarted())
    }

    @Test
    fun aStoredAcceptSkipsTheDialogAndALoggedInUserGoesHome() {
        SpUtils.put("privateOk", "true")
        loginAs()
        launch(SplashActivity::class.java)
        var started: android.content.Intent? = null
        waitUntil { started = nextStarted(); started != null }
        assertEquals(MainActivity::class.java.name, started!!.component!!.className)
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun anotherVersionShowsTheUpdateDialogAndLaterGoesOn() {
        SpUtils.put("privateOk", "true")
        // The first entry of the server's app list carries the version number. Settings shows the
        // app as v1.0.1, so 1.0.2 differs.
        val version = server.state().settings.getAsJsonArray("app")[0] as JsonObject
        val before = version.get("num").asString
        version.addProperty("num", "1.0.2")
        try {
            launch(SplashActivity::class.java)
            waitUntil { ShadowDialog.getLatestDialog() != null }
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("1.0.2版本全新上线", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
            // While the update dialog shows, nothing has started; only cancelling it lets the
            // start go on to log-in.
            assertEquals(null, nextStarted())
            dialog.findViewById<TextView>(R.id.d_update_tvCancel).performClick()
            assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
        } finally {
            // The finally block restores the shared server setting even when an assertion fails,
            // so later tests see the original version.
            version.addProperty("num", before)
        }
    }
}
