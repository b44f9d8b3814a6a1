package com.project.common.utlis

import android.text.TextUtils

object StringUtils {

    @JvmStatic
    fun isEmpty(str: CharSequence?) = TextUtils.isEmpty(str)

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    @JvmStatic
    fun isMobileNO(mobile: String?) = mobile != null && Regex("^1[3-9]\\d{9}$").matches(mobile)

    /** Hides the middle of a phone number or account: 13812345678 gives 138****5678. */
    @JvmStatic
    fun getHidePhone(phone: String?): String =
        if (phone == null || phone.length < 7) phone ?: "" else phone.take(3) + "****" + phone.takeLast(4)

    /** Keeps the first and last four characters of an id or bank card number, the rest become *. */
    @JvmStatic
    fun getHideNum(num: String?): String =
        if (num == null || num.length <= 8) num ?: "" else num.take(4) + "*".repeat(num.length - 8) + num.takeLast(4)

    /** The src of every img tag when isImage, else the texts between the tags. */
    @JvmStatic
    fun getTextFromHtml(html: String?, isImage: Boolean): List<String> = if (isImage) {
        Regex("<img[^>]*?src\\s*=\\s*['\"]([^'\"]+)['\"]", RegexOption.IGNORE_CASE).findAll(html ?: "").map { it.groupValues[1] }.toList()
    } else {
        (html ?: "").split(Regex("<[^>]*>")).map { it.trim() }.filter { it.isNotEmpty() }
    }
}
