/*
 * Binds each row to an inner picture grid whose shape depends only on the row's position. Row 0
 * shows one 186-by-186 picture, row 4 shows four 105-by-105 pictures, and every other row shows
 * nine. MyBaseViewHolder's span lookup turns those counts into full-width, half-width or
 * third-width cells.
 */
package com.bratavel.project.altai.ui.announcement.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bratavel.project.altai.R
import com.project.common.ext.getDp
import com.project.common.ext.testData
import com.project.common.utlis.LogUtils

private const val wrap = ViewGroup.LayoutParams.WRAP_CONTENT

class HomeAnnouncementAdapter :
    BaseQuickAdapter<String, MyBaseViewHolder>(R.layout.item_home_announcement_list) {

    /**
     * Counts created holders for the log line below; it starts at 1 and is never reset.
     */
    var num = 1

    override fun createBaseViewHolder(view: View): MyBaseViewHolder {
        LogUtils.i("createBaseViewHolder===创建次数$num")
        num++
        return MyBaseViewHolder(view)
    }


    override fun convert(holder: MyBaseViewHolder, item: String) {
        val itemList = ArrayList<String>()

        when (holder.adapterPosition) {
            0 -> {
                itemList.add("")
                holder.mItemAdapter?.setWidthHeight(186, 186)

                holder.mRecyclerView?.layoutParams = LinearLayout.LayoutParams(wrap, wrap)
            }
            4 -> {
                itemList.addAll(testData(4))

                holder.mItemAdapter?.setWidthHeight(105, 105)

                val margin = getDp(10)

                // Two cell widths plus one 10-dp gap, so the grid fits only two cells per line and
                // the four pictures form a 2-by-2 block.
                val gridViewWidth =
                    holder.mItemAdapter?.width?.times(2)?.plus(margin)!!

                holder.mRecyclerView?.layoutParams =
                    LinearLayout.LayoutParams(gridViewWidth, wrap)

            }
            else -> {
                itemList.addAll(testData(9))

                holder.mItemAdapter?.setWidthHeight(105, 105)

                holder.mRecyclerView?.layoutParams = LinearLayout.LayoutParams(wrap, wrap)
            }
        }


        holder.mItemAdapter?.setList(itemList)

        holder.itemView.setOnClickListener {


        }
    }

}
