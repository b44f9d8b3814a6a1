// Stand-in for DiscreteScrollView (library not served): a RecyclerView that snaps one item at a time to its centre, transforms items by their distance from it and reports the centred item.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    public interface OnItemChangedListener {
        void onCurrentItemChanged(@Nullable ViewHolder viewHolder, int adapterPosition);
    }

    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private DSVOrientation orientation = DSVOrientation.HORIZONTAL;
    private DiscreteScrollItemTransformer itemTransformer;
    private int currentPosition = NO_POSITION;
    /** Position to bring to the centre once its view is laid out. */
    private int pendingCentre = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        // Only RecyclerView's own attributes are read here; the library's orientation attribute
        // has no effect, so the orientation starts horizontal until setOrientation is called.
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, orientation.recyclerOrientation, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) checkCurrentItem();
            }
        });
    }

    public DSVOrientation getOrientation() {
        return orientation;
    }

    public void setOrientation(DSVOrientation orientation) {
        this.orientation = orientation;
        layoutManager.setOrientation(orientation.recyclerOrientation);
    }

    public void addOnItemChangedListener(OnItemChangedListener listener) {
        itemChangedListeners.add(listener);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyTransformer();
    }

    /** Scrolls to the item and centres it. */
    @Override
    public void scrollToPosition(int position) {
        pendingCentre = position;
        super.scrollToPosition(position);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View pending = pendingCentre == NO_POSITION ? null : layoutManager.findViewByPosition(pendingCentre);
        if (pending != null) {
            int target = pendingCentre;
            pendingCentre = NO_POSITION;
            int offset = orientation == DSVOrientation.HORIZONTAL
                    ? (getWidth() - pending.getWidth()) / 2 : (getHeight() - pending.getHeight()) / 2;
            post(() -> layoutManager.scrollToPositionWithOffset(target, offset));
            return;
        }
        applyTransformer();
        if (getScrollState() == SCROLL_STATE_IDLE) checkCurrentItem();
    }

    /** Tells the listeners when another item has come to rest in the centre. */
    private void checkCurrentItem() {
        View centre = snapHelper.findSnapView(layoutManager);
        int position = centre == null ? NO_POSITION : getChildAdapterPosition(centre);
        if (position == NO_POSITION || position == currentPosition) return;
        currentPosition = position;
        ViewHolder holder = getChildViewHolder(centre);
        for (OnItemChangedListener listener : itemChangedListeners) listener.onCurrentItemChanged(holder, position);
    }

    private void applyTransformer() {
        if (itemTransformer == null) return;
        boolean horizontal = orientation == DSVOrientation.HORIZONTAL;
        float centre = (horizontal ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size == 0) continue;
            float childCentre = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, (childCentre - centre) / size)));
        }
    }
}
