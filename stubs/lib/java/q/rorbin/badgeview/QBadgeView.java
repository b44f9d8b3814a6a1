// Stand-in for BadgeView's QBadgeView (library not served): draws a round number badge over a target view, in the overlay of the target's parent.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private boolean exact;
    private int gravity = Gravity.END | Gravity.TOP;
    private int backgroundColor = 0xFFE84E40;
    private int number;

    public QBadgeView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        setVisibility(GONE);
    }

    /** Puts the badge over {@code view}, following it when it is laid out again. */
    public Badge bindTarget(View view) {
        target = view;
        // The badge is drawn in the parent's overlay, where the library swaps the target for a
        // container that holds it and the badge. A target with no ViewGroup parent gets no visible
        // badge here.
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).getOverlay().add(this);
        view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> follow());
        follow();
        return this;
    }

    private void follow() {
        layout(target.getLeft(), target.getTop(), target.getRight(), target.getBottom());
        invalidate();
    }

    /** The text the badge shows. */
    private String badgeText() {
        return !exact && number > 99 ? "99+" : String.valueOf(number);
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        exact = isExact;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        // A negative number shows its digits in this stub, where the library draws a plain dot
        // with no text.
        setVisibility(badgeNumber == 0 ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = badgeText();
        float radius = Math.max(paint.getTextSize() * 0.8f, paint.measureText(text) / 2 + paint.getTextSize() * 0.3f);
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float cx = horizontal == Gravity.LEFT ? radius : horizontal == Gravity.RIGHT ? getWidth() - radius : getWidth() / 2f;
        float cy = vertical == Gravity.TOP ? radius : vertical == Gravity.BOTTOM ? getHeight() - radius : getHeight() / 2f;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(cx - radius, cy - paint.getTextSize() * 0.8f, cx + radius, cy + paint.getTextSize() * 0.8f,
                radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, cx, cy + paint.getTextSize() / 3, paint);
    }
}
