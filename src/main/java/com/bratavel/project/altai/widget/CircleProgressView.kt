/*
 * Draws a ring sized to the view's smaller side. onDraw recomputes the stroke width and bounds on
 * every draw, paints the full track, then paints the arc. setProgress drives the progress field
 * through a ValueAnimator and invalidates on each frame, and setProgColor swaps the arc colour at
 * once.
 */
package com.bratavel.project.altai.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.bratavel.project.altai.R

/**
 * A ring: a light track and, over it from the top, an arc of [progress] percent (a full ring until
 * [setProgress] is called) in the progress colour.
 */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.text_color_F3F3F3)
    }
    private val progPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.text_color_FD7253)
    }
    private val oval = RectF()
    /**
     * Percent of the ring, 0 to 100; the starting value of 100 makes the arc a full circle before
     * any animation.
     */
    private var progress = 100f

    fun setProgColor(@ColorRes colorRes: Int) {
        progPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    /** Animates the arc from 0 to [progress] (0..100) over [durationMs]. */
    fun setProgress(progress: Int, durationMs: Int) {
        // Out-of-range values are clamped, so 150 animates to 100 and -5 to 0. Each call starts a
        // new animator.
        ValueAnimator.ofFloat(0f, progress.coerceIn(0, 100).toFloat()).apply {
            duration = durationMs.toLong()
            addUpdateListener {
                this@CircleProgressView.progress = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A 240-pixel square gives a 20-pixel stroke and an oval from 20 to 220. Because the oval
        // is inset by a whole stroke, the centred stroke leaves 10 pixels to each edge.
        val stroke = minOf(width, height) / 12f
        trackPaint.strokeWidth = stroke
        progPaint.strokeWidth = stroke
        oval.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawArc(oval, 0f, 360f, false, trackPaint)
        // -90° starts the arc at the top, and 75 percent sweeps 270° clockwise.
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, progPaint)
    }
}
