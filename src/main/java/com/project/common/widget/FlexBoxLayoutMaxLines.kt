package com.project.common.widget

import android.content.Context
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * A FlexboxLayoutManager that lays out at most two lines of chips (search history, hot words).
 */
class FlexBoxLayoutMaxLines(context: Context) : FlexboxLayoutManager(context) {

    private val maxLines = 2

    override fun getFlexLinesInternal(): MutableList<FlexLine> = super.getFlexLinesInternal().apply {
        if (size > maxLines) subList(maxLines, size).clear()
    }
}
