// Stands in for LoadSir's LoadService (com.kingja.loadsir): switches the state pages of one registered view.
package com.kingja.loadsir.core;

import android.os.Handler;
import android.os.Looper;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

public class LoadService<T> {
    private final LoadLayout loadLayout;

    LoadService(LoadLayout loadLayout) {
        this.loadLayout = loadLayout;
    }

    /** From any thread; the page changes on the main thread. */
    public void showCallback(Class<? extends Callback> callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) loadLayout.showCallback(callback);
        else new Handler(Looper.getMainLooper()).post(() -> loadLayout.showCallback(callback));
    }

    public void showSuccess() {
        showCallback(SuccessCallback.class);
    }
}
