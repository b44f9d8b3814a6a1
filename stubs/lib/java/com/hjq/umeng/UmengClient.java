// Plain stand-in for the Umeng module's UmengClient (com.hjq.umeng), share and sign-in not rebuilt: no client is installed, so share and login fail.
package com.hjq.umeng;

import android.app.Activity;
import android.content.Context;

public final class UmengClient {

    private UmengClient() {
    }

    public static boolean isAppInstalled(Context context, Platform platform) {
        return false;
    }

    public static void share(Activity activity, Platform platform, UmengShare.ShareData data, UmengShare.OnShareListener listener) {
        if (listener != null) listener.onError(platform, new IllegalStateException(platform + " client is not installed"));
    }

    public static void login(Activity activity, Platform platform, UmengLogin.OnLoginListener listener) {
        if (listener != null) listener.onError(platform, new IllegalStateException(platform + " client is not installed"));
    }
}
