// Stand-in for FlowLayout's TagFlowLayout (library not served): a FlowLayout of tags from a TagAdapter; a click toggles a tag's selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    /** At most this many tags are selected at once; -1 means no limit. */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    /** Makes a view per item, then selects the adapter's preselected positions. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(v -> toggle(position));
            addView(tag);
        }
        for (Object position : adapter.getPreselected()) {
            int i = (Integer) position;
            if (i >= 0 && i < getChildCount()) {
                selected.add(i);
                adapter.onSelected(i, getChildAt(i));
            }
        }
    }

    private void toggle(int position) {
        if (selected.remove(position)) {
            adapter.unSelected(position, getChildAt(position));
            return;
        }
        if (maxSelectCount == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            selected.clear();
            adapter.unSelected(previous, getChildAt(previous));
        } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
            return;
        }
        selected.add(position);
        adapter.onSelected(position, getChildAt(position));
    }
}
