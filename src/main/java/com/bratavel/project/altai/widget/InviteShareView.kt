/*
 * createImage returns a new bitmap on each call and only reads the background. A recycled
 * background is treated like a missing one.
 */
package com.bratavel.project.altai.widget

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.bratavel.project.altai.utill.QRCodeUtil

/**
 * 分享海报: 海报背景底部居中画上分享链接的二维码, 画在一张新图上 (背景为空时用白底)
 *
 * @param type 目标社交平台
 * @param codeString 分享链接
 */
class InviteShareView(
    private val activity: Activity,
    private val background: Bitmap?,
    type: Int,
    private val codeString: String
) {

    fun createImage(): Bitmap {
        val usable = background?.takeIf { !it.isRecycled }
        val width = usable?.width ?: activity.resources.displayMetrics.widthPixels
        // Without a background the poster is 9:16, so a width of 1080 gives a height of 1920.
        val height = usable?.height ?: width * 16 / 9
        val image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image)
        canvas.drawColor(Color.WHITE)
        usable?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        val size = width / 4
        QRCodeUtil.createQRCodeBitmap(codeString, size, size)?.let {
            // With width 1080 the code is 270 square at x 405, with its top 337.5 above the
            // bottom, leaving 67.5 (a quarter of its size) below it. If encoding fails, the poster
            // has no code.
            canvas.drawBitmap(it, (width - size) / 2f, height - size * 5 / 4f, null)
        }
        return image
    }
}
