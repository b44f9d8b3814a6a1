/*
 * Collects drawing settings on one GradientDrawable per Builder. Each call changes that drawable
 * at once and returns the same Builder, so calls can be chained. into(view) then sets that same
 * instance as the view's background. Stroke widths and corner radii pass through dp2px, and colour
 * resources pass through getColorExt.
 */
package com.project.common.widget.shape

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorRes
import com.project.common.ext.dp2px
import com.project.common.ext.getColorExt

/**
 * Builds a GradientDrawable background: shape(type) with a GradientDrawable shape constant
 * (0 = rectangle), colours as colour resources, widths and radii in dp; into(view) sets it.
 */
object DevShapeUtils {

    fun shape(type: Int) = Builder(type)

    class Builder(type: Int) {
        private val drawable = GradientDrawable().apply { shape = type }
        // Eight floats, one x and one y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, as GradientDrawable.setCornerRadii reads them.
        private val radii = FloatArray(8)

        fun solid(@ColorRes color: Int) = apply { drawable.setColor(getColorExt(color)) }

        fun line(width: Int, @ColorRes color: Int) = apply { drawable.setStroke(dp2px(width.toFloat()), getColorExt(color)) }

        fun gradient(@ColorRes startColor: Int, @ColorRes endColor: Int) = apply {
            drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            drawable.colors = intArrayOf(getColorExt(startColor), getColorExt(endColor))
        }

        // Sets all four corners one by one, so a later call such as tlRadius can still override a
        // single corner.
        fun radius(radius: Float) = tlRadius(radius).trRadius(radius).brRadius(radius).blRadius(radius)

        fun tlRadius(radius: Float) = corner(0, radius)

        fun trRadius(radius: Float) = corner(1, radius)

        fun brRadius(radius: Float) = corner(2, radius)

        fun blRadius(radius: Float) = corner(3, radius)

        private fun corner(index: Int, radius: Float) = apply {
            radii[index * 2] = dp2px(radius).toFloat()
            // Both radii of a corner get the same px value, so every corner is circular. For
            // example, tlRadius(8f) fills slots 0 and 1.
            radii[index * 2 + 1] = radii[index * 2]
            // The array is given to the drawable again after each corner, so the drawable gets all
            // four corners as they now stand.
            drawable.cornerRadii = radii
        }

        fun into(view: View) {
            view.background = drawable
        }
    }
}
