package com.project.common.widget.decoration

/**
 * VERTICAL spaces the rows of a vertical list, HORIZONTAL the columns of a horizontal list, GRID
 * both of a grid.
 */
enum class DividerOrientation { VERTICAL, HORIZONTAL, GRID }
