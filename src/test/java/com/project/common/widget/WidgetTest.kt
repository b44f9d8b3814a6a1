/*
 * Robolectric tests for the list-spacing decoration and the pay-password dialog, each run against
 * one activity that is built afresh for every test, since JUnit makes a new instance per test
 * method. offsets builds a RecyclerView inside that activity and lets the caller attach a layout
 * manager and divider. It then fills the list with count blank items and measures and lays it out
 * at 300 by 2000 px, so each item gets a child view whose decoration offsets can be read. The
 * dialog test types into the dialog's password field and watches what reaches the listener.
 */
package com.project.common.widget

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.project.common.CommonTestApp
import com.project.common.R
import com.project.common.dialog.PayPwdListener
import com.project.common.dialog.PwdDialog
import com.project.common.ext.divider
import com.project.common.ext.grid
import com.project.common.ext.vertical
import com.project.common.widget.decoration.DividerOrientation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The list spacing every list screen asks for, and the pay-password entry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonTestApp::class)
class WidgetTest {

    class HostActivity : AppCompatActivity()

    /**
     * setup() takes the activity through create, start and resume, so views and the dialog have a
     * live, shown activity as their context.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

    /** The offsets the decoration gives each of count items once the list is laid out. */
    private fun offsets(count: Int, setUp: RecyclerView.() -> Unit): List<Rect> {
        val list = RecyclerView(activity).apply(setUp)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Each blank item is 50 px tall, so three or four of them fit well inside the 2000 px
            // height and the list keeps a child view for every item.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 50 }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = count
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 300, 2000)
        /**
         * Fills each Rect with the offsets summed over every item decoration on the list for that
         * child, in child order.
         */
        return (0 until list.childCount).map { i ->
            Rect().also { list.layoutManager!!.calculateItemDecorationsForChild(list.getChildAt(i), it) }
        }
    }

    @Test
    fun listGapsGoBetweenRowsAndBeforeTheFirstWhenAsked() {
        val rows = offsets(3) {
            vertical().divider {
                setDivider(10)
                startVisible = true
            }
        }
        // A 10 px gap falls under each row but the last, and startVisible adds 10 px above the
        // first row.
        assertEquals(listOf(Rect(0, 10, 0, 10), Rect(0, 0, 0, 10), Rect(0, 0, 0, 0)), rows)
    }

    @Test
    fun gridCellsShareTheGapsEquallyWithOuterEdges() {
        val cells = offsets(4) {
            grid(3).divider {
                setDivider(9)
                includeVisible = true
                orientation = DividerOrientation.GRID
            }
        }
        // Four 9 px gaps across three columns come to 36 px, so each cell takes 12 px of left plus
        // right (9+3, 6+6, 3+9); the first row has 9 px below it, and the lone fourth cell, on the
        // last row, has none.
        assertEquals(listOf(Rect(9, 0, 3, 9), Rect(6, 0, 6, 9), Rect(3, 0, 9, 9), Rect(9, 0, 3, 0)), cells)
    }

    @Test
    fun sixDigitsCompleteThePassword() {
        var entered: String? = null
        PwdDialog(activity).showPwdDialog(object : PayPwdListener {
            override fun onPwdListener(password: String, tag: Int) {
                entered = password
            }
        })
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<PwdEditText>(R.id.et_PwdEditText)
        field.setText("12345")
        // Five digits are not a full password, so the listener has not been called yet.
        assertEquals(null, entered)
        field.setText("123456")
        assertEquals("123456", entered)
        // Reaching six digits also closes the dialog.
        assertFalse(dialog.isShowing)
    }
}
