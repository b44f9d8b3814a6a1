/*
 * Supplies the animation style resources used by the top, center and bottom setters.
 */
package com.project.common.base.baseDiaog

import com.project.common.R

interface DialogAnimStyle {
      val TOP: Int get() = R.style.TopAnimStyle
      val CENTER: Int get() = R.style.centerAnimStyle
      val BOTTOM: Int get() = R.style.BottomAnimStyle
}
