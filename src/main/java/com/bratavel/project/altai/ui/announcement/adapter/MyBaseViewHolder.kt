/*
 * Each holder finds its inner picture RecyclerView once and gives it a six-column grid with 10-dp
 * gaps and its own PicAdapter. Cells are sized by how many pictures that adapter holds.
 * HomeAnnouncementAdapter later fills the adapter and sets the grid's width.
 */
package com.bratavel.project.altai.ui.announcement.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.project.common.ext.divider
import com.project.common.ext.getDp
import com.project.common.widget.decoration.DividerOrientation

class MyBaseViewHolder(itemView: View) : BaseViewHolder(itemView) {

    var mRecyclerView: RecyclerView? = null

    private var view: View? = null

    init {
        view = itemView
        initRecyclerView()
    }

    var mItemAdapter: PicAdapter? = null

    private fun initRecyclerView() {
        // Returns early once a RecyclerView is found, so the grid, divider and adapter are
        // attached only once.
        if (mRecyclerView == null) {
            mRecyclerView = view?.findViewById(R.id.item_RecyclerView_Pic)
        } else {
            return
        }

        if (mItemAdapter == null) {
            mItemAdapter = PicAdapter()
        }

        mRecyclerView?.let {
            it.layoutManager = GridLayoutManager(it.context, 6)
            it.divider {
                setDivider(getDp(10))
                startVisible = false
                includeVisible = false
                orientation = DividerOrientation.GRID
            }
            it.adapter = mItemAdapter
        }

        // Out of six columns, one picture spans 6 (full row), four pictures span 3 (two per row),
        // and any other count spans 2 (three per row). The size is read at layout time, so it
        // follows the latest setList.
        mItemAdapter?.setGridSpanSizeLookup { _, _, _ ->

            when (mItemAdapter!!.data.size) {
                1 -> {
                    6
                }
                4 -> {
                    3
                }
                else -> {
                    2
                }
            }
        }
    }
}
