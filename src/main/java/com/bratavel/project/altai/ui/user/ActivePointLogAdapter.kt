/*
 * Binds each ActiveLogBean to one row, showing its time, its type as the title, and the point
 * amount with a sign taken from state.
 */
package com.bratavel.project.altai.ui.user

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bratavel.project.altai.R
import com.bratavel.project.altai.ui.user.bean.ActiveLogBean

class ActivePointLogAdapter : BaseQuickAdapter<ActiveLogBean,BaseViewHolder>(R.layout.item_active_point_layout) {

    override fun convert(holder: BaseViewHolder, item: ActiveLogBean) {
        val time = holder.getView<TextView>(R.id.item_a_p_tvTime)
        val title = holder.getView<TextView>(R.id.item_a_p_tvName)
        val desc = holder.getView<TextView>(R.id.item_a_p_tvDes)
        time.text = item.create_at
        title.text = item.type
        // state 1 adds points, state 2 deducts them
        if (item.state == 1){
            desc.text = "+${item.active}"
        }else{
            if (item.state == 2){
                desc.text = "-${item.active}"
            }else{
                // Any state other than 1 or 2 shows the bare amount with no sign, e.g. state 0
                // with active 5 shows "5".
                desc.text = "${item.active}"
            }
        }

    }
}
