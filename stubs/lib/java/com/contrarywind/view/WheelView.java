// Stand-in for Android-PickerView's WheelView (library not served): a vertical wheel of items, dragged or flung to pick one.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector detector;
    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private String label;
    private boolean centerLabel = true;
    private float textSize;
    private int dividerColor = 0xFFD5D5D5;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private int itemsVisible = 7;
    /** Position of the centre line, counted in items (fractional while moving). */
    private float position;
    private boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        // The attributes only go to View here: this stub reads no wheelview styled attributes,
        // unlike Android-PickerView's WheelView, which takes text size, colours and gravity from
        // them.
        super(context, attrs);
        textSize = 20 * getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new OverScroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                settling = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                position = clamp(position + dy / itemHeight());
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                int count = count();
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) (Math.max(0, count - 1) * itemHeight());
                scroller.fling(0, (int) (position * itemHeight()), 0, (int) -vy, 0, 0, min, max);
                settling = true;
                postOnAnimation(tick);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        position = clamp(position);
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        settling = false;
        position = clamp(currentItem);
        invalidate();
    }

    public int getCurrentItem() {
        return wrap(Math.round(position));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        position = clamp(wrap(Math.round(position)));
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean isCenterLabel) {
        centerLabel = isCenterLabel;
        invalidate();
    }

    /** Size in sp, like TextView's. */
    public void setTextSize(float size) {
        if (size > 0) {
            textSize = size * getResources().getDisplayMetrics().scaledDensity;
            requestLayout();
            invalidate();
        }
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    private float itemHeight() {
        return textSize * 1.8f;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int wrap(int index) {
        int count = count();
        if (count == 0) return 0;
        if (cyclic) return ((index % count) + count) % count;
        return Math.max(0, Math.min(count - 1, index));
    }

    private float clamp(float pos) {
        if (cyclic) return pos;
        return Math.max(0, Math.min(Math.max(0, count() - 1), pos));
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float widest = 0;
        for (int i = 0; i < count(); i++) widest = Math.max(widest, paint.measureText(textAt(i)));
        if (label != null) widest += paint.measureText(label);
        int width = (int) widest + getPaddingLeft() + getPaddingRight() + (int) textSize;
        int height = (int) (itemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        int count = count();
        int base = (int) Math.floor(position);
        float frac = position - base;
        int half = itemsVisible / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = base + i;
            if (count == 0 || (!cyclic && (index < 0 || index >= count))) continue;
            float y = centerY + (i - frac) * itemHeight;
            boolean centre = Math.abs(y - centerY) < itemHeight / 2;
            String text = textAt(wrap(index));
            if (label != null && (!centerLabel || centre)) text += label;
            paint.setColor(centre ? textColorCenter : textColorOut);
            canvas.drawText(text, centerX, y + baselineShift, paint);
        }
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !settling) snap();
        return handled || super.onTouchEvent(event);
    }

    /** Moves the wheel to the nearest item; once there, tells the listener. */
    private void snap() {
        float itemHeight = itemHeight();
        int target = Math.round(position);
        int from = (int) (position * itemHeight);
        int distance = (int) (target * itemHeight) - from;
        settling = true;
        if (distance == 0) {
            settle(target);
        } else {
            scroller.startScroll(0, from, 0, distance, 200);
            postOnAnimation(tick);
        }
    }

    private void settle(int target) {
        settling = false;
        position = cyclic ? wrap(target) : target;
        invalidate();
        if (listener != null && count() > 0) listener.onItemSelected(getCurrentItem());
    }

    private final Runnable tick = this::step;

    /** One frame of a fling or snap, run until the wheel rests on an item. */
    private void step() {
        if (!settling) return;
        if (scroller.computeScrollOffset()) {
            position = clamp(scroller.getCurrY() / itemHeight());
            invalidate();
            postOnAnimation(tick);
        } else if (Math.abs(position - Math.round(position)) * itemHeight() >= 1) {
            snap();
        } else {
            settle(Math.round(position));
        }
    }
}
