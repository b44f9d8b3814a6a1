/*
 * Binds cart items into rows, lets the user tick items and change quantities, and reports each
 * change through CartItemClickListener so the host can recompute its totals. Each bind works out
 * the line total as price × quantity and writes it, with the shown quantity and price, into the
 * CartBean; the plus and minus buttons keep the quantity between 1 and the stock and update the
 * same fields. setAllCheck and setIsEdt store adapter-wide flags and rebind every row. Rows with
 * status 0 are greyed out, have no checkbox or quantity controls and are never marked checked.
 * setListener must be called before the first bind, since normal rows call the listener on every
 * bind.
 */
package com.bratavel.project.altai.ui.purchase.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratavel.project.altai.Interface.CartItemClickListener;
import com.bratavel.project.altai.R;
import com.bratavel.project.altai.global.GlideUtil;
import com.bratavel.project.altai.ui.purchase.bean.CartBean;
import com.project.common.utlis.ToastU;

import java.math.BigDecimal;

public class ShopCartAdapter extends BaseQuickAdapter<CartBean, BaseViewHolder> {
    /**
     * Overwritten with the status of each bean as it is bound, so it holds the status of the last
     * row bound, not of any particular row.
     */
    int type = 0;
    /**
     * num and totalPrice are shared by all rows and all button handlers; each use first re-reads
     * the quantity from the row's own text, so a value left by another row is not carried over.
     */
    int num = 1;
    /**
     * Select-all flag; each bind sets every row's check state from it, so a rebind replaces checks
     * the user set one by one.
     */
    boolean isCheck;
    BigDecimal totalPrice;
    private CartItemClickListener listener;
    boolean isEdt = true;

    public ShopCartAdapter() {
        // Passing null starts the adapter with an empty list; items arrive later through the base
        // adapter's data setters.
        super(R.layout.item_shopcart_layout, null);
    }

    public void setListener(CartItemClickListener listener) {
        this.listener = listener;
    }

    public void setAllCheck(boolean isCheck) {
        this.isCheck = isCheck;
        notifyDataSetChanged();
    }


    public void setIsEdt(boolean isEdt) {
        this.isEdt = isEdt;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final CartBean bean) {

        LinearLayout layoutImv = baseViewHolder.getView(R.id.item_shopcart_layoutImv);
        ImageView imvShopCart = baseViewHolder.getView(R.id.item_shopcart_Imv);
        CheckBox checkBox = baseViewHolder.getView(R.id.item_shopcart_CheckBox);
        ImageView imvPicture = baseViewHolder.getView(R.id.item_shopcart_imvPiccture);
        TextView tvName = baseViewHolder.getView(R.id.item_shopcart_tvName);
        TextView tvPrice = baseViewHolder.getView(R.id.item_shopcart_tvPrice);
        TextView tvGuige = baseViewHolder.getView(R.id.item_shopcart_tvGuige);
        TextView tvFhScore = baseViewHolder.getView(R.id.item_shopcart_tvFhScore);

        LinearLayout layoutGoDetail = baseViewHolder.getView(R.id.layoutGoDetail);
        LinearLayout layoutShop = baseViewHolder.getView(R.id.layoutShop);
        LinearLayout layoutXiajia = baseViewHolder.getView(R.id.layoutXiajia);
        LinearLayout layoutBo = baseViewHolder.getView(R.id.item_shopcart_layoutBo);

        ImageView btnMinus = baseViewHolder.getView(R.id.item_shopcart_btnMinus);
        TextView tvNum = baseViewHolder.getView(R.id.item_shopcart_imvNum);
        ImageView btnAdd = baseViewHolder.getView(R.id.item_shopcart_btnAdd);


        if (isEdt == false) {
            btnMinus.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
        } else {
            btnMinus.setVisibility(View.VISIBLE);
            btnAdd.setVisibility(View.VISIBLE);
        }
        // With a null bean the row keeps whatever text and images the recycled view last showed.
        if (bean == null) {
            return;
        }
        tvPrice.setText("" + bean.getPrice());
        tvName.setText(bean.getGoods_name());
        GlideUtil.loadImage(getContext(), "http://images.shop.example/" + bean.getGoods_img(), imvPicture, 5);
        tvNum.setText("" + bean.getNum());
        tvGuige.setText(bean.getSpec_text());
        tvFhScore.setText("返" + bean.getRebate_score() + "积分");
        // The quantity is read back from the text just set from getNum(), so num matches the
        // bean's count.
        num = Integer.parseInt(tvNum.getText().toString());

        // Example: a price of 12.5 and a quantity of 3 give a line total of 37.5.
        totalPrice = new BigDecimal(bean.getPrice()).multiply(new BigDecimal(num));
        // A status-0 item is never checked, even when select-all is on.
        bean.setCheck(isCheck && bean.getStatus() != 0);
        bean.setTotalPrice(totalPrice);
        bean.setShowNum(new BigDecimal(num));
        // The show price stored here is what the plus and minus handlers multiply by, so those
        // handlers depend on this bind having run.
        bean.setShowPrice(new BigDecimal(bean.getPrice()));
        bean.setShowGoodNum(num);
        type = bean.getStatus();
        // Status 0 hides the checkbox and the quantity bar and shows the fail cart icon, so the
        // item can be neither selected nor changed.
        if (bean.getStatus() == 0) {//不正常，状态是0
            layoutImv.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            tvName.setTextColor(getContext().getResources().getColor(R.color.c_a9a9a9));
            tvPrice.setVisibility(View.GONE);
            tvGuige.setTextColor(getContext().getResources().getColor(R.color.c_a9a9a9));
            tvFhScore.setTextColor(getContext().getResources().getColor(R.color.c_a9a9a9));
            tvFhScore.setBackgroundResource(R.drawable.shape_bg_w_s_ffbcc0_r5);
            layoutXiajia.setVisibility(View.VISIBLE);
            imvShopCart.setVisibility(View.VISIBLE);
            imvShopCart.setEnabled(false);
            imvShopCart.setImageResource(R.mipmap.ic_shopping_cart_fail);
            layoutBo.setVisibility(View.GONE);
            tvGuige.setText(bean.getSpec_text());
            // Disabling the whole row stops the normal row's click handling from acting on a
            // status-0 item.
            baseViewHolder.itemView.setEnabled(false);
        } else {//正常，状态不是0
            layoutXiajia.setVisibility(View.GONE);
            layoutImv.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            layoutBo.setVisibility(View.VISIBLE);
            // A view recycled from a status-0 row gets back the price, the colours, the score
            // background and the enabled state that the layout gives a normal row.
            tvPrice.setVisibility(View.VISIBLE);
            tvName.setTextColor(getContext().getResources().getColor(R.color.c_333333));
            tvGuige.setTextColor(getContext().getResources().getColor(R.color.c_959595));
            tvFhScore.setTextColor(getContext().getResources().getColor(R.color.c_ff4650));
            tvFhScore.setBackground(null);
            baseViewHolder.itemView.setEnabled(true);
            tvGuige.setText(bean.getSpec_text());
            // The listener of the item this view showed before is dropped first, so setting this
            // item's state does not change that item.
            checkBox.setOnCheckedChangeListener(null);
            // Takes the check value that was just set from the select-all flag, not the one the
            // user last chose.
            checkBox.setChecked(bean.isCheck());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    bean.setCheck(b);
                    // getAdapterPosition() may return RecyclerView.NO_POSITION if the row is being
                    // removed when the box changes.
                    listener.onItemGetNumClick(baseViewHolder.getAdapterPosition(), bean);
                }
            });
            // Reports the row on every bind, so the host gets each rebound item's total and check
            // state, including after setAllCheck.
            listener.onItemGetNumClick(baseViewHolder.getAdapterPosition(), bean);

            layoutGoDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-read from the row's text because num is shared; example: with stock 5, a
                    // text of 4 becomes 5, and a text of 5 shows the stock-limit toast.
                    num = Integer.parseInt(tvNum.getText().toString().trim());
                    if (num < bean.getStock()) {
                        num += 1;
                        totalPrice = bean.getShowPrice().multiply(new BigDecimal(num));
                        tvNum.setText("" + num);
                        // Parses the text it has just written, so the stored count equals num.
                        bean.setShowGoodNum(Integer.parseInt(tvNum.getText().toString().trim()));
                        bean.setShowNum(new BigDecimal(num));
                        bean.setTotalPrice(totalPrice);
                        listener.onItemGetNumClick(baseViewHolder.getAdapterPosition(), bean);
                    } else {
                        ToastU.show("已达到库存上限");
                    }
                }
            });

            btnMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    num = Integer.parseInt(tvNum.getText().toString().trim());
                    // The quantity never goes below 1; at 1 the handler only shows the toast.
                    if (num > 1) {
                        num -= 1;
                        totalPrice = bean.getShowPrice().multiply(new BigDecimal(num));
                        tvNum.setText("" + num);
                        bean.setShowGoodNum(Integer.parseInt(tvNum.getText().toString().trim()));
                        bean.setShowNum(new BigDecimal(num));
                        bean.setTotalPrice(totalPrice);
                        listener.onItemGetNumClick(baseViewHolder.getAdapterPosition(), bean);
                    } else {
                        ToastU.show("购买量不能为0");
                    }
                }
            });
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        }
    }

}
