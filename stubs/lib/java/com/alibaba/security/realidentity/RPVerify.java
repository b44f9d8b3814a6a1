// Plain stand-in for Alibaba real-person verification's RPVerify (com.alibaba.security.realidentity), identity check not rebuilt: it never passes.
package com.alibaba.security.realidentity;

import android.content.Context;

public final class RPVerify {

    private RPVerify() {
    }

    public static void init(Context context) {
    }

    /** Always ends as a check that did not pass. */
    public static void start(Context context, String token, RPEventListener listener) {
        listener.onFinish(RPResult.AUDIT_FAIL, "2", "未通过");
    }
}
