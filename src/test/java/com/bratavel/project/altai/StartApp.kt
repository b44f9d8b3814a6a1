package com.bratavel.project.altai

import android.view.View
import com.bratavel.project.altai.ui.SplashActivity
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/**
 * Not a check: the README's start command runs this alone. It launches the launcher activity under Robolectric
 * with the local server running and prints the screen that shows: the activity and its visible texts, and those
 * of a dialog on top.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        val activity = launch(SplashActivity::class.java)
        waitUntil { ShadowDialog.getLatestDialog() != null || activity.isFinishing }
        println("Screen: " + activity.javaClass.simpleName + " (local server at " + server.url() + ")")
        println("  " + texts(activity.window.decorView).joinToString(" | ").ifEmpty { "(no text: the splash image)" })
        ShadowDialog.getLatestDialog()?.let { dialog ->
            println("Dialog on top:")
            println("  " + texts(dialog.window!!.decorView).joinToString(" | "))
        }
    }
}
