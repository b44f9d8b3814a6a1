/*
 * Checks the StringUtils, BigDecimalUtils and NumberFormatting output the screens show, using
 * fixed inputs. It covers masking of phone and card numbers, the mobile-number check, and picture
 * addresses pulled from goods HTML. It also covers division and count shortening, including null
 * and empty input.
 */
package com.project.common.utlis

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the account and money screens show from raw numbers, and which phone numbers they accept. */
@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {

    @Test
    fun phonesAndCardNumbersAreShownMasked() {
        assertEquals("138****5678", StringUtils.getHidePhone("13812345678"))
        // A 19-digit card keeps its first four and last four digits with 11 stars between, while a
        // 4-digit number is left whole.
        assertEquals("6222***********0123", StringUtils.getHideNum("6222021234567890123"))
        assertEquals("1234", StringUtils.getHideNum("1234"))
        assertEquals("", StringUtils.getHidePhone(null))
    }

    @Test
    fun onlyMainlandMobileNumbersPass() {
        assertTrue(StringUtils.isMobileNO("13912345678"))
        assertFalse(StringUtils.isMobileNO("12912345678"))
        // A second digit of 2 fails the check, and so does a 10-digit number.
        assertFalse(StringUtils.isMobileNO("1391234567"))
        assertFalse(StringUtils.isMobileNO(null))
    }

    @Test
    fun goodsRemarkGivesItsPictureAddresses() {
        val html = "<p>说明</p><img src=\"http://img.example/a.jpg\"/><IMG alt='b' src='http://img.example/b.png'>"
        // Both quote styles and an upper-case tag are matched, and the addresses come back in
        // document order.
        assertEquals(listOf("http://img.example/a.jpg", "http://img.example/b.png"), StringUtils.getTextFromHtml(html, true))
    }

    @Test
    fun emptyAmountsCountAsZeroAndBigCountsAreShortened() {
        assertEquals("0.00", BigDecimalUtils.divideStr("", "4"))
        assertEquals("2.50", BigDecimalUtils.divideStr("10", "4"))
        // 12345 becomes 1.2w, and with the flag set 1000 is capped at 999+.
        assertEquals("1.2w", NumberFormatting.formatBigNum("12345"))
        assertEquals("999+", NumberFormatting.formatBigNum("1000", true))
        assertEquals("0", NumberFormatting.formatBigNum(""))
    }
}
