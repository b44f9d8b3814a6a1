/*
 * Shows invite poster images in a RecyclerView. Each row loads its image with Glide from a fixed
 * base address plus the list entry, and builds a QR bitmap from codeString. The list starts empty,
 * so there are no rows until a setNewData call replaces the list and rebinds. Only the
 * InviteFriendInfo overload sets codeString; the list-only overload keeps the value from any
 * earlier call, which is null if there was none.
 */
package com.bratavel.project.altai.ui.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bratavel.project.altai.R;
import com.bratavel.project.altai.ui.user.bean.Image;
import com.bratavel.project.altai.ui.user.bean.InviteFriendInfo;
import com.bratavel.project.altai.utill.QRCodeUtil;
import com.project.common.ext.DensityExtKt;

import java.util.ArrayList;
import java.util.List;

public class InviteGalleryAdapter extends RecyclerView.Adapter<InviteGalleryAdapter.ViewHolder> {

    List<String> list = new ArrayList<>();
    Context context;
    String codeString;
    private List<Image> data;

    public InviteGalleryAdapter(Context context) {
        this.context = context;
    }

    public InviteGalleryAdapter(Context context, List<Image> data) {
        this.data = data;
        this.context = context;
    }

    /**
     * 设置数据
     *
     * @param galleryList
     */
    public void setNewData(InviteFriendInfo galleryList) {
        this.list = galleryList.getInvite_poster();
        // The poster list and the QR text both come from the same info object, so every row's QR
        // encodes the same link.
        this.codeString = galleryList.getDirect_url();
        notifyDataSetChanged();
    }

    /**
     * 设置数据
     *
     * @param imageList
     */
    public void setNewData(List<String> imageList) {
        this.list = imageList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext())
                .load("http://images.shop.example/" + list.get(position))
                .into(holder.image);
        holder.tvwCode.setVisibility(View.GONE);
        // The QR bitmap is rebuilt on every bind at 60 dp square, converted to pixels, and is set
        // even though the view is hidden just below.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(codeString, DensityExtKt.dp2px(60.0F), DensityExtKt.dp2px(60.0F));
        holder.ivBarCode.setImageBitmap(bitmap);
        holder.ivBarCode.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // The row count follows whichever list the last setNewData call stored.
        return list.size();
    }

    /**
     * Looks up the three child views once when the row view is created, so binds do not search the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView tvwCode;
        private ImageView ivBarCode;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tvwCode = itemView.findViewById(R.id.tvwCode);
            ivBarCode = itemView.findViewById(R.id.ivBarCode);
        }
    }
}
