package com.project.common.ext

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes

/**
 * Shows the main text of a TextView either whole or cut to two lines that end with the suffix
 * ("...查看更多"); toggle switches between the two.
 */
class TextViewSuffixWrapper(val textView: TextView) {

    private var mainContent: CharSequence = ""
    var suffix: CharSequence? = null
        private set
    private var isCollapsed = false

    fun setMainContent(content: CharSequence) {
        mainContent = content
    }

    fun setSuffix(suffix: CharSequence) {
        this.suffix = suffix
    }

    /** Colours suffix[start, end) and hands taps on it to listener. */
    fun suffixColor(start: Int, end: Int, @ColorRes color: Int, listener: (View) -> Unit) {
        suffix = SpannableStringBuilder(suffix).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener(widget)

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColorExt(color)
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Cuts the text to two lines ending with the suffix, once the view knows its width. */
    fun collapse(animate: Boolean) {
        isCollapsed = true
        textView.post {
            val width = textView.width - textView.paddingLeft - textView.paddingRight
            if (isCollapsed && width > 0) textView.text = collapsedText(width)
        }
        textView.text = mainContent
    }

    private fun expand() {
        isCollapsed = false
        textView.text = mainContent
    }

    fun toggle() = if (isCollapsed) expand() else collapse(false)

    private fun collapsedText(width: Int): CharSequence {
        val whole = layout(mainContent, width)
        if (whole.lineCount <= 2) return mainContent
        var end = whole.getLineEnd(1)
        val cut = { SpannableStringBuilder(mainContent, 0, end).append(suffix ?: "") }
        while (end > 0 && layout(cut(), width).lineCount > 2) end--
        return cut()
    }

    private fun layout(text: CharSequence, width: Int) =
        StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, width).build()
}
