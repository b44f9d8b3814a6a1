/*
 * Binds AreaBean items to a one-text row and highlights a single chosen row: setCheck stores the
 * selected adapter position and redraws every row, then convert compares each holder's position
 * with it to pick the dark or the grey text color.
 */
package com.bratavel.project.altai.dialog;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratavel.project.altai.R;
import com.bratavel.project.altai.ui.purchase.bean.AreaBean;

public class AreaAdapter extends BaseQuickAdapter<AreaBean,BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row is highlighted until setCheck is called.
     */
    int position=-1;
    public AreaAdapter() {
        super(R.layout.item_area_text_layout, null);
    }

    public void setCheck(int pos){
        position=pos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AreaBean s) {
        TextView tvName=baseViewHolder.getView(R.id.tvName);
        tvName.setText(s.getName());

        if (baseViewHolder.getAdapterPosition()==position){
            tvName.setTextColor(getContext().getResources().getColor(R.color.c_333333));
        }else {
            tvName.setTextColor(getContext().getResources().getColor(R.color.text_color_959595));
        }
    }
}
