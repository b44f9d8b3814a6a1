// Stands in for LoadSir (com.kingja.loadsir): the state pages known to the app and the registration of views.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadSir {
    private static LoadSir defaultLoadSir;
    private final Map<Class<? extends Callback>, Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        callbacks = new HashMap<>(builder.callbacks);
        defaultCallback = builder.defaultCallback;
    }

    public static LoadSir getDefault() {
        if (defaultLoadSir == null) defaultLoadSir = new LoadSir(new Builder());
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Puts a LoadLayout in the target view's place in its parent (same index and layout params) with the
     * target inside it, and shows the default callback (or the target when there is none).
     */
    public LoadService<?> register(Object target, Callback.OnReloadListener onReloadListener) {
        View view = (View) target;
        LoadLayout layout = new LoadLayout(view.getContext(), view, callbacks, onReloadListener);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(layout, index, params);
        }
        layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LoadService<?> service = new LoadService<>(layout);
        service.showCallback(defaultCallback != null ? defaultCallback : SuccessCallback.class);
        return service;
    }

    public static class Builder {
        private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.put(callback.getClass(), callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> callback) {
            defaultCallback = callback;
            return this;
        }

        /** Makes these callbacks the ones getDefault() hands out. */
        public void commit() {
            defaultLoadSir = new LoadSir(this);
        }
    }
}
