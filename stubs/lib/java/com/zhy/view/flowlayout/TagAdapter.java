// Stand-in for FlowLayout's TagAdapter (library not served): makes the tag views of a TagFlowLayout and hears their selection.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    private final Set<Integer> preselected = new HashSet<>();
    private TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** Selects these positions (the tags are rebuilt), calling onSelected for each. */
    public void setSelectedList(int... positions) {
        preselected.clear();
        for (int position : positions) preselected.add(position);
        if (layout != null) layout.rebuild();
    }

    Set<Integer> getPreselected() {
        return preselected;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
