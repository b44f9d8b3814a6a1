/*
 * Holds one tip line's HTML text and whether its dot shows.
 */
package com.bratavel.project.altai.ui.rebatePool.model

class TipStrBean(var srt: String, var isShowDot: Boolean = false) {
}
