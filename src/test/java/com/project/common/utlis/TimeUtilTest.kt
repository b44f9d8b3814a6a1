package com.project.common.utlis

import org.junit.Assert.assertEquals
import org.junit.Test

/** The order screens count down from times the server sends as text; TimeUtil turns them into millis. */
class TimeUtilTest {

    @Test
    fun parseAndFormatRoundTrip() {
        val millis = TimeUtil.parse("2026-12-17 08:30:15", TimeUtil.FORMAT_yyyy_MM_dd_HH_mm_ss)
        assertEquals("2026-12-17 08:30:15", TimeUtil.format(millis, TimeUtil.FORMAT_yyyy_MM_dd_HH_mm_ss))
        assertEquals(15 * 60 * 1000L,
            TimeUtil.parse("2026-12-17 08:45:15", TimeUtil.FORMAT_yyyy_MM_dd_HH_mm_ss) - millis)
    }

    @Test
    fun unparsableTimeGivesZero() {
        assertEquals(0L, TimeUtil.parse("not a time", TimeUtil.FORMAT_yyyy_MM_dd_HH_mm_ss))
    }
}
