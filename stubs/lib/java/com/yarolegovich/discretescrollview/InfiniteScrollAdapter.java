// Stand-in for DiscreteScrollView's InfiniteScrollAdapter (library not served): repeats a wrapped adapter's items endlessly, starting in the middle.
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private final RecyclerView.Adapter<T> wrapped;
    private RecyclerView recyclerView;

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                toMiddle();
            }
        });
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    /** The wrapped adapter's position for one of this adapter's positions. */
    public int getRealPosition(int position) {
        int count = wrapped.getItemCount();
        return count == 0 ? RecyclerView.NO_POSITION : position % count;
    }

    /** A position near the middle that shows the wrapped adapter's first item, so both ways can be scrolled. */
    private int middle() {
        int count = wrapped.getItemCount();
        int half = Integer.MAX_VALUE / 2;
        return count == 0 ? 0 : half - half % count;
    }

    private void toMiddle() {
        if (recyclerView != null && wrapped.getItemCount() > 0) recyclerView.scrollToPosition(middle());
    }

    /**
     * This accepts any RecyclerView, unlike DiscreteScrollView's InfiniteScrollAdapter, which
     * throws unless it is attached to a DiscreteScrollView.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        toMiddle();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }
}
