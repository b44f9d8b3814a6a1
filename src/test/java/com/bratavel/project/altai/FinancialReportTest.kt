/*
 * Robolectric tests that open FinancialReportCenterFragment in a bare Host activity and compare
 * what the screen shows with values worked out from the local server's finance records. openReport
 * attaches the fragment and waits for its total to appear. click and tap send input and then run
 * the pending main-looper work. records, total and lineBy compute the expected totals and line
 * points, while line and people read the chart and the list back from the view. Each test calls
 * loginAs before it reads records or opens the report.
 */
package com.bratavel.project.altai

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bratavel.project.altai.ui.financialReport.FinancialReportCenterFragment
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.PieChart
import com.project.common.ext.lastClickTime
import localserver.RebateApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.time.Duration

class FinancialReportTest : AppTest() {

    class Host : AppCompatActivity()

    /**
     * commitNow attaches the fragment at once, so requireView works. Waiting for a non-empty total
     * means the report data has arrived before anything is asserted. A caller can pass its own
     * host, as the recreate test does.
     */
    private fun openReport(host: Host = launch(Host::class.java)): View {
        val fragment = FinancialReportCenterFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        waitUntil { view.findViewById<TextView>(R.id.tv_total_money).text.isNotEmpty() }
        return view
    }

    private fun click(view: View) {
        // lastClickTime is zeroed so each click starts with no earlier click time recorded.
        lastClickTime = 0L
        view.performClick()
        // Running the queued main-looper work makes the click's effects visible to the next
        // assert.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only records with uid 1 count. kind is "money" or "coin" in these tests.
     */
    private fun records(kind: String) = server.state().financeRecords.filter { it.uid == 1 && it.kind == kind }

    /**
     * The fold starts at BigDecimal.ZERO, so an empty list totals 0 and sums stay exact for
     * toPlainString.
     */
    private fun total(records: List<RebateApi.Finance>) = records.fold(BigDecimal.ZERO) { sum, f -> sum.add(f.amount) }

    /** The line's values: the amounts (of one type, or all) of each day ("yyyy-MM-dd") or month ("yyyy-MM"), oldest first. */
    private fun lineBy(records: List<RebateApi.Finance>, keyLength: Int, type: Int = 0) =
        records.groupBy { it.time.substring(0, keyLength) }.toSortedMap().values
            .map { day -> total(day.filter { type == 0 || it.type == type }).toFloat() }

    /**
     * Reads the y values of the first line data set in index order, as Floats, so the list
     * compares directly with lineBy.
     */
    private fun line(view: View) = view.findViewById<CombinedChart>(R.id.combinedChart).data.lineData.dataSets[0]
        .let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y } }

    /**
     * Concatenates the text of every visible child. The tests expect the distinct-sender count
     * padded to seven characters, so 12 senders gives "0000012".
     */
    private fun people(view: View) = view.findViewById<RecyclerView>(R.id.RecyclerView_cyz)
        .let { list -> (0 until list.childCount).joinToString("") { (list.getChildAt(it) as TextView).text } }

    @Test
    fun reportShowsTotalsPeopleAndChartsAndSwitchesPeriodAndCurrency() {
        loginAs()
        val money = records("money")
        val view = openReport()
        assertEquals("￥" + total(money).toPlainString(), view.findViewById<TextView>(R.id.tv_total_money).text.toString())
        assertEquals(money.map { it.from }.distinct().size.toString().padStart(7, '0'), people(view))
        assertEquals(money.map { it.type }.distinct().size, view.findViewById<PieChart>(R.id.picChart).data.dataSets[0].entryCount)
        assertEquals(lineBy(money, 10), line(view))

        // After this switch the line is grouped by the first 7 characters of the time (month)
        // instead of 10 (day).
        click(view.findViewById(R.id.tv_moon))
        assertEquals(lineBy(money, 7), line(view))

        val coin = records("coin")
        click(view.findViewById(R.id.iv_yuanbao))
        // The currency switch refreshes asynchronously, so the test waits for the coin total
        // before checking the monthly coin line.
        waitUntil { view.findViewById<TextView>(R.id.tv_total_money).text.toString() == "￥" + total(coin).toPlainString() }
        assertEquals(lineBy(coin, 7), line(view))
        assertEquals(4, view.findViewById<PieChart>(R.id.picChart).data.dataSets[0].entryCount)
    }

    /** The list of the type popup now showing (BasePopup puts it in a window of its own). */
    private fun popupList(): RecyclerView {
        // One second of looper time lets the popup finish showing. WindowManagerGlobal's mViews
        // holds the root view of every window, and the popup has a window of its own. find then
        // searches each tree depth-first for the type list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun find(v: View): RecyclerView? = if (v.id == R.id.rvTypeSelecter) v as RecyclerView
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return views.filterIsInstance<View>().firstNotNullOf { find(it) }
    }

    private fun tap(view: View) {
        // The touch lands three quarters across and halfway down the view, with the up event 50 ms
        // after the down.
        val x = view.width * 0.75f
        val y = view.height * 0.5f
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun typeFilterDrawsTheChosenTypeAndASliceOpensThePieDialog() {
        loginAs()
        val money = records("money")
        val view = openReport()
        click(view.findViewById(R.id.tv_all))
        val list = popupList()
        // In these tests the child index matches the type code: index 3 is drawn as type 3, and
        // index 0 ("全部") means all types.
        assertEquals(listOf("全部", "退款", "待收", "实收"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        click(list.getChildAt(3))
        assertEquals("实收", view.findViewById<TextView>(R.id.tv_all).text.toString())
        assertEquals(lineBy(money, 10, 3), line(view))

        tap(view.findViewById(R.id.picChart))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(money.map { it.type }.distinct().size, dialog.findViewById<PieChart>(R.id.pieChart).data.dataSets[0].entryCount)
    }

    @Test
    fun thePieDialogOpensAgainOnTheScreenRecreatedUnderIt() {
        loginAs()
        val host = controller(Host::class.java)
        tap(openReport(host.get()).findViewById(R.id.picChart))
        // Takes the most recently shown dialog that contains a pie chart, skipping any other
        // dialogs that are open.
        val pieDialog = { ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.pieChart) != null } }
        val first = pieDialog()
        assertTrue(first.isShowing)

        // After recreation the fragment manager restores a single fragment. Its chart data is
        // awaited again, and assertNotSame shows the new tap opened a fresh dialog.
        host.recreate()
        val view = host.get().supportFragmentManager.fragments.single().requireView()
        waitUntil { view.findViewById<PieChart>(R.id.picChart).data != null }
        tap(view.findViewById(R.id.picChart))
        val again = pieDialog()
        assertNotSame(first, again)
        assertTrue(again.isShowing)
    }

    @Test
    fun switchingCurrencyResetsTheTypeFilterAndKeepsEachReport() {
        loginAs()
        val money = records("money")
        val coin = records("coin")
        val view = openReport()
        click(view.findViewById(R.id.tv_all))
        click(popupList().getChildAt(1))
        assertEquals(lineBy(money, 10, 1), line(view))

        click(view.findViewById(R.id.iv_yuanbao))
        // The coin line is drawn over all types, and the label returns to "全部", so the type filter
        // is cleared. Switching back then shows the full money report again.
        waitUntil { line(view) == lineBy(coin, 10) }
        assertEquals("全部", view.findViewById<TextView>(R.id.tv_all).text.toString())
        click(view.findViewById(R.id.iv_money))
        assertEquals("￥" + total(money).toPlainString(), view.findViewById<TextView>(R.id.tv_total_money).text.toString())
        assertEquals(money.map { it.from }.distinct().size.toString().padStart(7, '0'), people(view))
        assertEquals(lineBy(money, 10), line(view))
    }
}
