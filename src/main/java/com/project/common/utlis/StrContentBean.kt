/*
 * One styled text segment for TextU: its text, a color resource, a size that is passed through
 * getDp, a bold flag and an optional click action.
 */
package com.project.common.utlis

import androidx.annotation.ColorRes

import com.project.common.R

class StrContentBean(
    val contentStr: String,
    @ColorRes val color: Int = R.color.text_color_333333,
    val strSize: Int = 14,   //14dp
    val isBold: Boolean = false,
    val clickBlock: (() -> Unit)? = null
)
