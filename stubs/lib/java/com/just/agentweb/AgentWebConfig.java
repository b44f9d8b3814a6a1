// Stands in for AgentWebConfig (com.just.agentweb): clears the platform WebView's disk cache.
package com.just.agentweb;

import android.content.Context;

import java.io.File;

public final class AgentWebConfig {

    private AgentWebConfig() {
    }

    /** Deletes the folders where the platform WebView keeps its HTTP cache. */
    public static void clearDiskCache(Context context) {
        delete(new File(context.getCacheDir(), "WebView"));
        delete(new File(context.getApplicationInfo().dataDir, "app_webview/Cache"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
