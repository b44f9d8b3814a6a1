// Stands in for ToastUtils (com.hjq.toast): shows the text through android.widget.Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int gravity = -1, xOffset, yOffset;
    private static Toast current;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    /** Applies to the toasts shown after this call. */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    public static void show(CharSequence text) {
        if (application == null) throw new IllegalStateException("ToastUtils has not been initialized");
        if (text == null || text.length() == 0) return;
        if (Looper.myLooper() == Looper.getMainLooper()) showNow(text);
        else MAIN.post(() -> showNow(text));
    }

    /** A new toast replaces the one still showing. */
    private static void showNow(CharSequence text) {
        if (current != null) current.cancel();
        // This stub uses the platform's default toast look, while ToastUtils draws its own styled
        // toast view.
        current = Toast.makeText(application, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != -1) current.setGravity(gravity, xOffset, yOffset);
        current.show();
    }
}
