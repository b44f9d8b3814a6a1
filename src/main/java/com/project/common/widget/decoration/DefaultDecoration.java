package com.project.common.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.common.ext.DensityExtKt;

/**
 * Spacing of a list built by RecyclerView.divider {}: a gap of the divider width between lines,
 * before the first (startVisible) and after the last (endVisible); includeVisible adds the outer
 * edges across the list. The gaps are painted in color. Java getters and setters let the Kotlin
 * block use both property and setter syntax.
 */
public class DefaultDecoration extends RecyclerView.ItemDecoration {
    private int size = 1;
    private boolean startVisible;
    private boolean endVisible;
    private boolean includeVisible;
    private DividerOrientation orientation = DividerOrientation.VERTICAL;
    private int color = Color.TRANSPARENT;
    private final Paint paint = new Paint();

    /** Width in px. */
    public void setDivider(int width) {
        setDivider(width, false);
    }

    /** Width in dp when dp is true, else in px. */
    public void setDivider(int width, boolean dp) {
        size = dp ? DensityExtKt.dp2px(width) : width;
    }

    public boolean getStartVisible() { return startVisible; }

    public void setStartVisible(boolean startVisible) { this.startVisible = startVisible; }

    public boolean getEndVisible() { return endVisible; }

    public void setEndVisible(boolean endVisible) { this.endVisible = endVisible; }

    public boolean getIncludeVisible() { return includeVisible; }

    public void setIncludeVisible(boolean includeVisible) { this.includeVisible = includeVisible; }

    public DividerOrientation getOrientation() { return orientation; }

    public void setOrientation(DividerOrientation orientation) { this.orientation = orientation; }

    public int getColor() { return color; }

    public void setColor(@ColorInt int color) { this.color = color; }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int span = orientation == DividerOrientation.GRID && manager instanceof GridLayoutManager
                ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int line = position / span;
        int column = position % span;
        int lead = line == 0 && startVisible ? size : 0;
        int trail = line < (state.getItemCount() - 1) / span || endVisible ? size : 0;
        // Across the list each of the span cells gives up an equal share, so the cells stay equal.
        int before = includeVisible ? size - column * size / span : column * size / span;
        int after = includeVisible ? (column + 1) * size / span : size - (column + 1) * size / span;
        if (orientation == DividerOrientation.HORIZONTAL) outRect.set(lead, before, trail, after);
        else outRect.set(before, lead, after, trail);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (Color.alpha(color) == 0) return;
        paint.setColor(color);
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            canvas.drawRect(bounds.left, bounds.top, bounds.right, child.getTop(), paint);
            canvas.drawRect(bounds.left, child.getBottom(), bounds.right, bounds.bottom, paint);
            canvas.drawRect(bounds.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            canvas.drawRect(child.getRight(), child.getTop(), bounds.right, child.getBottom(), paint);
        }
    }
}
