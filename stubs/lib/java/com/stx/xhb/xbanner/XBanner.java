// Stand-in for XBanner (library not served): a paged image banner with page points, optional tips, item clicks and auto-play.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    /** Loads the model of a page into its view. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private static final long AUTO_PLAY_INTERVAL = 5000;
    private final ViewPager2 pager;
    private final LinearLayout points;
    private final TextView tip;
    private final List<Object> models = new ArrayList<>();
    private List<String> tips;
    private XBannerAdapter loader;
    private OnItemClickListener clickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = this::advance;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        // Only the standard FrameLayout attributes take effect here; XBanner's own XML attributes,
        // such as those for auto-play, points and tips, are not read.
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setAdapter(new PageAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        tip.setPadding(pad, 0, pad, pad);
        tip.setVisibility(GONE);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        points = new LinearLayout(context);
        points.setPadding(0, 0, 0, pad);
        addView(points, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    /** Pages to show, one per model, with an optional tip text for each. */
    public void setData(List<?> models, List<String> tips) {
        this.models.clear();
        if (models != null) this.models.addAll(models);
        this.tips = tips;
        points.removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < this.models.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginStart(size / 2);
            params.setMarginEnd(size / 2);
            points.addView(point, params);
        }
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        showPage(0);
    }

    public void setPointsIsVisible(boolean visible) {
        points.setVisibility(visible ? VISIBLE : GONE);
    }

    public void loadImage(XBannerAdapter adapter) {
        loader = adapter;
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    /** Turns to the next page every few seconds, back to the first after the last. */
    public void startAutoPlay() {
        handler.removeCallbacks(advance);
        handler.postDelayed(advance, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(advance);
    }

    private void advance() {
        if (models.size() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size(), true);
        handler.postDelayed(advance, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    private void showPage(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            points.getChildAt(i).setBackground(dot);
        }
        boolean hasTip = tips != null && position < tips.size();
        tip.setVisibility(hasTip ? VISIBLE : GONE);
        if (hasTip) tip.setText(tips.get(position));
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object model = models.get(position);
            if (loader != null) loader.loadBanner(XBanner.this, model, holder.itemView, position);
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getBindingAdapterPosition();
                if (clickListener != null && at != RecyclerView.NO_POSITION) clickListener.onItemClick(XBanner.this, models.get(at), v, at);
            });
        }

        @Override
        public int getItemCount() {
            return models.size();
        }
    }
}
