// Stand-in for FancyShowCaseView's OnViewInflateListener (library not served): handed the guide's custom layout once inflated.
package me.toptas.fancyshowcase.listener;

import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(View view);
}
