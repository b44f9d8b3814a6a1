// Stands in for LoadSir's Callback (com.kingja.loadsir): one state page of a LoadService.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    /** Layout of this state page. */
    public abstract int onCreateView();

    /** True consumes a click on the page; false hands it on to the OnReloadListener. */
    public boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
