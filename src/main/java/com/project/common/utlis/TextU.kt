/*
 * Builds a TextView's text from an ordered list of StrContentBean segments, each with its own
 * size, color, weight and optional click handler. Callers chain addStr to queue segments and then
 * call bindView. bindView joins all segment texts and lays spans over each segment's character
 * range in turn. A running startIndex tracks where the current segment begins, so segments must be
 * added in display order. A segment with a click action also switches the view to
 * LinkMovementMethod so that its ClickableSpan receives taps.
 */
package com.project.common.utlis

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import com.project.common.R
import com.project.common.ext.getColorExt
import com.project.common.ext.getDp

class TextU {

    /**
     * Segments accumulate across calls and are never cleared, so a second bindView shows the
     * earlier segments again.
     */
    private val strContentList: ArrayList<StrContentBean> by lazy { arrayListOf() }

    /**
     * 添加字符，需要先添加后绑定
     * */
    fun addStr(str: StrContentBean): TextU {
        // Returning this lets calls be chained before bindView.
        strContentList.add(str)
        return this
    }

    fun bindView(view: TextView) {
        view.strTextSpannable(strContentList)
    }

    /**
     * Declared as a member extension, so it can only be called inside TextU.
     */
    fun TextView.strTextSpannable(
        strList: ArrayList<StrContentBean>,
    ) {
        val sb = StringBuffer()
        var index = 0
        var startIndex = 0
        var endIndex = 0

        // The full text is built first so that every span can be placed by offsets into one
        // buffer.
        strList.forEach {
            sb.append(it.contentStr)
        }
        val spannable = SpannableStringBuilder(sb).apply {
            strList.forEach { info ->
                index = info.contentStr.length + startIndex
                // Each segment covers [startIndex, endIndex). For example, "ab" followed by "cde"
                // gives the ranges 0–2 and 2–5.
                endIndex = index
                LogUtils.i("strTextSpannable::index::$index")
                LogUtils.i("strTextSpannable::startIndex::$startIndex")
                LogUtils.i("strTextSpannable::endIndex::$endIndex")
                LogUtils.i("strTextSpannable::sb::${sb.length}")
                info.clickBlock?.run {
                    //处理点击事件
                    setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            LogUtils.i("strTextSpannable::点击了按钮")
                            this@run.invoke()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Keeps the segment's own color and removes the link underline that
                            // ClickableSpan would otherwise draw.
                            ds.color = getColorExt(info.color)
                            ds.isUnderlineText = false
                        }
                    }, startIndex, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                    // Without LinkMovementMethod the ClickableSpan would not receive touches. The
                    // transparent highlight hides the selection tint when the text is tapped.
                    movementMethod = LinkMovementMethod.getInstance()
                    highlightColor = getColorExt(R.color.transparent)
                }
                // AbsoluteSizeSpan takes pixels here, so the bean's strSize is converted by getDp
                // first.
                setSpan(
                    AbsoluteSizeSpan(getDp(info.strSize)),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    ForegroundColorSpan(getColorExt(info.color)),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(if (info.isBold) Typeface.BOLD else Typeface.NORMAL),
                    startIndex,
                    endIndex,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )

                // The next segment starts where this one ended.
                startIndex = endIndex
            }
        }
        text = spannable
    }
}
