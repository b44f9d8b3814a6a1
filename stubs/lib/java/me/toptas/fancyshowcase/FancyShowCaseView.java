// Stand-in for FancyShowCaseView (library not served): a dimmed overlay over the activity with a hole around the focused view and a custom layout; a touch closes it.
package me.toptas.fancyshowcase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.toptas.fancyshowcase.listener.DismissListener;
import me.toptas.fancyshowcase.listener.OnViewInflateListener;

@SuppressLint("ViewConstructor")
public class FancyShowCaseView extends FrameLayout {
    private final Activity activity;
    private final View focusView;
    private final FocusShape focusShape;
    private final int roundRectRadius;
    private final boolean closeOnTouch;
    private final DismissListener dismissListener;
    private final int customViewRes;
    private final OnViewInflateListener inflateListener;

    private FancyShowCaseView(Builder builder) {
        super(builder.activity);
        activity = builder.activity;
        focusView = builder.focusView;
        focusShape = builder.focusShape;
        roundRectRadius = builder.roundRectRadius;
        closeOnTouch = builder.closeOnTouch;
        dismissListener = builder.dismissListener;
        setContentDescription(builder.title);
        setFitsSystemWindows(builder.fitSystemWindows);
        setWillNotDraw(false);
        setClickable(true);
        customViewRes = builder.customViewRes;
        inflateListener = builder.inflateListener;
    }

    /** Puts the overlay, with the custom layout inflated into it, over the whole activity window. */
    public void show() {
        if (getParent() != null || activity.isFinishing()) return;
        if (customViewRes != 0 && getChildCount() == 0) {
            View custom = LayoutInflater.from(activity).inflate(customViewRes, this, false);
            addView(custom);
            if (inflateListener != null) inflateListener.onViewInflated(custom);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Takes the overlay away and tells the dismiss listener. */
    public void hide() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        // The overlay is removed at once with no exit animation, and onDismiss always gets null,
        // where the library passes the showcase id; this stub never calls onSkipped.
        if (dismissListener != null) dismissListener.onDismiss(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return closeOnTouch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (closeOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) hide();
        return true;
    }

    /** Dims everything but the focused view's area. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path dim = new Path();
        dim.setFillType(Path.FillType.EVEN_ODD);
        dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusView != null && focusView.getWidth() > 0) {
            int[] target = new int[2];
            int[] self = new int[2];
            focusView.getLocationInWindow(target);
            getLocationInWindow(self);
            float left = target[0] - self[0], top = target[1] - self[1];
            RectF area = new RectF(left, top, left + focusView.getWidth(), top + focusView.getHeight());
            if (focusShape == FocusShape.CIRCLE) {
                float radius = (float) Math.hypot(area.width(), area.height()) / 2;
                dim.addCircle(area.centerX(), area.centerY(), radius, Path.Direction.CW);
            } else {
                float r = roundRectRadius * getResources().getDisplayMetrics().density;
                dim.addRoundRect(area, r, r, Path.Direction.CW);
            }
        }
        canvas.save();
        canvas.clipPath(dim);
        // The dim colour is fixed in this stub, where the library lets Builder.backgroundColor set
        // it.
        canvas.drawColor(0xB3000000);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private boolean fitSystemWindows;
        private int customViewRes;
        private OnViewInflateListener inflateListener;
        private boolean closeOnTouch = true;
        private DismissListener dismissListener;
        private View focusView;
        private FocusShape focusShape = FocusShape.CIRCLE;
        private int roundRectRadius = 15;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder fitSystemWindows(boolean fit) {
            fitSystemWindows = fit;
            return this;
        }

        /** This stand-in never animates the focus, so there is nothing to turn off. */
        public Builder disableFocusAnimation() {
            return this;
        }

        public Builder customView(int layoutResource, OnViewInflateListener listener) {
            customViewRes = layoutResource;
            inflateListener = listener;
            return this;
        }

        public Builder closeOnTouch(boolean close) {
            closeOnTouch = close;
            return this;
        }

        public Builder dismissListener(DismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder focusOn(View view) {
            focusView = view;
            return this;
        }

        public Builder focusShape(FocusShape shape) {
            focusShape = shape;
            return this;
        }

        /** Corner radius in dp of a rounded-rectangle focus. */
        public Builder roundRectRadius(int radius) {
            roundRectRadius = radius;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
