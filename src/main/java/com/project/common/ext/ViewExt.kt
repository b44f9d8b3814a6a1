/*
 * Visibility helpers for one view or many that do nothing on null, plus RecyclerView shortcuts
 * that set a linear or grid layout manager and add a divider; each RecyclerView helper returns the
 * same view, so calls chain.
 */
package com.project.common.ext

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.project.common.widget.decoration.DefaultDecoration
import com.project.common.widget.decoration.DividerOrientation

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.inVisible() {
    this?.visibility = View.INVISIBLE
}

fun gone(vararg views: View?) = views.forEach { it.gone() }

fun visible(vararg views: View?) = views.forEach { it.visible() }

fun RecyclerView.vertical(): RecyclerView = apply { layoutManager = LinearLayoutManager(context) }

fun RecyclerView.horizontal(): RecyclerView =
    apply { layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) }

fun RecyclerView.grid(spanCount: Int): RecyclerView = apply { layoutManager = GridLayoutManager(context, spanCount) }

/** Adds a DefaultDecoration set up by block; it spaces the list's own direction unless block says otherwise. */
fun RecyclerView.divider(block: DefaultDecoration.() -> Unit): RecyclerView = apply {
    addItemDecoration(DefaultDecoration().apply {
        // Reads the layout manager at call time, so vertical() or horizontal() must come before
        // divider(). No manager, or one that is not linear, gives vertical.
        val isHorizontal = (layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        orientation = if (isHorizontal) DividerOrientation.HORIZONTAL else DividerOrientation.VERTICAL
        // block runs after the default orientation is set, so it can override it.
        block()
    })
}
