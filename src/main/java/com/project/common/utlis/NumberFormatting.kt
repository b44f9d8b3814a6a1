/*
 * Turns a non-negative integer string into a short display label. The label is either capped at
 * "999+" or scaled to thousands, ten-thousands or hundred-millions with a k, w or 亿 suffix. The
 * input must be all digits and is parsed to a BigDecimal, so values beyond Long range still
 * compare correctly. Scaled values keep at most one decimal digit, which is truncated rather than
 * rounded, and a zero tenth is dropped. Empty or non-digit input yields "0", and an exception
 * falls back to the original string.
 */
package com.project.common.utlis

import java.math.BigDecimal

object NumberFormatting {

    /**
     * Accepts only strings in which every character is a digit, so signs, spaces and decimal
     * points are rejected. An empty string passes here, but formatBigNum filters it out earlier.
     */
    private fun isNumeric(str: String): Boolean {
        for (i in str.length - 1 downTo 0) {
            if (!Character.isDigit(str[i])) {
                return false
            }
        }
        return true
    }

    /**
     * 超过999转换k
     * 超过9999转换x.x万
     * kBool 为 true 时，大于等于1000显示999+
     * */
    fun formatBigNum(num: String, kBool: Boolean = false): String {
        if (StringUtils.isEmpty(num)) return "0"
        try {
            val buffer = StringBuffer()
            val kNum = BigDecimal("1000")

            // Only digit strings reach this point, so numBD is never negative or fractional. For
            // example, "007" parses to 7.
            if (!isNumeric(num)) return "0"
            val numBD = BigDecimal(num)

            // In capped mode, 1000 and above become "999+". Smaller values are returned as the raw
            // input text, so "0999" stays "0999".
            if (kBool) {
                if (numBD.compareTo(kNum) == 0 || numBD.compareTo(kNum) == 1) {
                    return "999+"
                } else {
                    return num
                }
            }

            var labelStr = ""
            var conversion = ""

            val numB_W = BigDecimal("10000")
            val numB_100 = BigDecimal("100000000")

            // The ranges are [0,1000), [1000,10000), [10000,100000000) and 100000000 upward, so
            // exactly one branch runs.
            if (numBD.compareTo(kNum) == -1) {
                //001-999
                buffer.append(numBD.toString())
            } else if ((numBD.compareTo(kNum) == 0 || numBD.compareTo(kNum) == 1) && numBD.compareTo(numB_W) == -1) {
                //当数值等于或大于1000即千输出
                labelStr = "k"
                // Dividing by a power of ten always terminates, so divide without a scale cannot
                // throw. For example, 1500 gives "1.5" and 1000 gives "1".
                conversion = numBD.divide(kNum).toString()
            } else if ((numBD.compareTo(numB_W) == 0 || numBD.compareTo(numB_W) == 1) && numBD.compareTo(numB_100) == -1) {
                labelStr = "w"
                //当数值等于或大于1万即万输出
                conversion = numBD.divide(numB_W).toString()
            } else if (numBD.compareTo(numB_100) == 0 || numBD.compareTo(numB_100) == 1) {
                //当数值等于或大于1亿即亿输出
                labelStr = "亿"
                conversion = numBD.divide(numB_100).toString()
            }

            if ("" != conversion) {

                val indexOf = conversion.indexOf(".")
                if (indexOf == -1) {
                    buffer.append(conversion)
                    buffer.append(labelStr)
                } else {
                    // Keeps only the first decimal digit, truncating the rest. For example, 12345
                    // / 10000 = 1.2345 becomes "1.2w", and 19999 / 10000 = 1.9999 becomes "1.9w".
                    val indexOfNum = conversion.substring(indexOf + 1, indexOf + 2)
                    if (indexOfNum != "0") {
                        buffer.append(conversion.substring(0, indexOf + 2))
                        buffer.append(labelStr)
                    } else {
                        // A zero tenth is dropped along with the whole fraction. For example,
                        // 10050 / 10000 = 1.005 becomes "1w".
                        buffer.append(conversion.substring(0, indexOf + 1 - 1))
                        buffer.append(labelStr)
                    }
                }
            }

            return if (buffer.isEmpty()) "0" else buffer.toString()

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when parsing or formatting threw.
        return num
    }
}
