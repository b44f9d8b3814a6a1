// Stands in for AgentWeb's DefaultWebClient (com.just.agentweb): keeps links in the web view and shows the error page.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays { DISALLOW }

    private final ViewGroup frame;
    private final int errorLayout, errorClickId;
    private final boolean interceptUnknownUrl;
    private View errorView;
    private boolean mainFrameFailed;

    DefaultWebClient(ViewGroup frame, int errorLayout, int errorClickId, boolean interceptUnknownUrl) {
        this.frame = frame;
        this.errorLayout = errorLayout;
        this.errorClickId = errorClickId;
        this.interceptUnknownUrl = interceptUnknownUrl;
    }

    /** http(s) loads in the web view; another app is never opened; other schemes are dropped when intercepted. */
    @Override
    @SuppressWarnings("deprecation") // the newer form hands on to this one
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        boolean web = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
        return !web && interceptUnknownUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mainFrameFailed = false;
    }

    /** Failures of the page itself (the newer form hands on to this one for the main frame only). */
    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        showError(view);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mainFrameFailed && errorView != null) errorView.setVisibility(View.GONE);
    }

    private void showError(WebView webView) {
        mainFrameFailed = true;
        if (errorLayout == 0) return;
        if (errorView == null) {
            errorView = LayoutInflater.from(frame.getContext()).inflate(errorLayout, frame, false);
            View retry = errorClickId == -1 ? errorView : errorView.findViewById(errorClickId);
            retry.setOnClickListener(v -> {
                errorView.setVisibility(View.GONE);
                webView.reload();
            });
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
    }
}
