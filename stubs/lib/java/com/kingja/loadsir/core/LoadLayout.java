// Stands in for LoadSir's LoadLayout (com.kingja.loadsir): the container put in place of a registered view.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final View target;
    private final Map<Class<? extends Callback>, Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();
    private View shownPage;

    LoadLayout(Context context, View target, Map<Class<? extends Callback>, Callback> callbacks,
               Callback.OnReloadListener onReloadListener) {
        super(context);
        this.target = target;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
    }

    /** Success shows the target; any other callback shows its own page over the hidden target. */
    void showCallback(Class<? extends Callback> callbackClass) {
        // This stub runs on the calling thread, so a call from a background thread touches views
        // off the main thread, while LoadSir posts such calls to the main thread.
        if (shownPage != null) removeView(shownPage);
        shownPage = null;
        if (callbackClass == SuccessCallback.class) {
            target.setVisibility(VISIBLE);
            return;
        }
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) throw new IllegalArgumentException(callbackClass.getName() + " was not added to LoadSir");
        View page = pages.get(callbackClass);
        if (page == null) {
            page = LayoutInflater.from(getContext()).inflate(callback.onCreateView(), this, false);
            page.setOnClickListener(v -> {
                if (!callback.onReloadEvent(getContext(), v) && onReloadListener != null) onReloadListener.onReload(v);
            });
            pages.put(callbackClass, page);
        }
        target.setVisibility(INVISIBLE);
        addView(page);
        shownPage = page;
    }
}
