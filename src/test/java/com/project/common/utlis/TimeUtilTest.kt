/*
 * Tests TimeUtil's text-to-millis parsing and formatting in the default zone, its duration text,
 * and its current-hour and current-month checks. It also checks that a server time stored in
 * OfflineTimeUtils is used as the current time. One test moves the default time zone and another
 * sets a singleton; both put them back in finally blocks so later tests start clean.
 */
package com.project.common.utlis

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** The order screens count down from times the server sends as text; TimeUtil turns them into millis, and tells the current time and date. */
@RunWith(RobolectricTestRunner::class)
class TimeUtilTest {

    @Test
    fun parseAndFormatRoundTrip() {
        val millis = TimeUtil.parse("2026-12-17 08:30:15", TimeUtil.FORMAT_yyyy_MM_dd_HH_mm_ss)
        assertEquals("2026-12-17 08:30:15", TimeUtil.format(millis, TimeUtil.FORMAT_yyyy_MM_dd_HH_mm_ss))
        // Two times fifteen minutes apart in text are 15 × 60 × 1000 = 900000 ms apart in millis.
        assertEquals(15 * 60 * 1000L,
            TimeUtil.parse("2026-12-17 08:45:15", TimeUtil.FORMAT_yyyy_MM_dd_HH_mm_ss) - millis)
    }

    @Test
    fun unparsableTimeGivesZero() {
        assertEquals(0L, TimeUtil.parse("not a time", TimeUtil.FORMAT_yyyy_MM_dd_HH_mm_ss))
    }

    @Test
    fun fullHourCountsAsAnHour() {
        // The duration is in seconds, so 3600 gives one full hour with zero minutes and seconds.
        assertEquals("01:00:00", TimeUtil.calTimeString(3600L, false))
    }

    @Test
    fun currentDateIsReadWhenAskedAndMonthsOfOtherYearsDiffer() {
        // Called first, so that any value kept from this call would show up as a wrong hour after
        // the zone moves.
        TimeUtil.getCurrentHour()
        val zone = TimeZone.getDefault()
        // the device moves twelve hours away while the app keeps running
        val offset = zone.getOffset(Calendar.getInstance().timeInMillis)
        // Builds a zone twelve hours away from the current one: +8 h becomes −4 h, and −5 h
        // becomes +7 h.
        TimeZone.setDefault(SimpleTimeZone(offset + if (offset > 0) -12 * 3600_000 else 12 * 3600_000, "away"))
        try {
            assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), TimeUtil.getCurrentHour())
        } finally {
            TimeZone.setDefault(zone)
        }
        val now = Calendar.getInstance()
        assertTrue(TimeUtil.isCurrentMonth(now.timeInMillis))
        now.add(Calendar.YEAR, -1)
        // December of last year, so the check fails on the year even when the current month is
        // December.
        now.set(Calendar.MONTH, Calendar.DECEMBER)
        assertFalse(TimeUtil.isCurrentMonth(now.timeInMillis))
    }

    @Test
    fun serverTimeIsKeptWhateverTheDeviceClockSays() {
        val server = TimeUtil.parse("2026-12-17 08:30:15", TimeUtil.FORMAT_yyyy_MM_dd_HH_mm_ss)
        OfflineTimeUtils.getInstance().setServerTime(server)
        try {
            // getCurrentTime gives the stored server time rather than the device clock.
            assertEquals(server, TimeUtil.getCurrentTime())
        } finally {
            // later tests start without a server time
            OfflineTimeUtils::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }
}
