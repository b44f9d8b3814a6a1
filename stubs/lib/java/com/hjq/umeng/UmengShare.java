// Plain stand-in for the Umeng module's UmengShare (com.hjq.umeng): what to share and the share listener.
package com.hjq.umeng;

import android.content.Context;

public final class UmengShare {

    private UmengShare() {
    }

    public static class ShareData {
        private String title, description, url;
        private int logo;

        /**
         * The context is ignored here, while the Umeng module keeps it to build the shared
         * content.
         */
        public ShareData(Context context) {
        }

        public void setShareTitle(String title) { this.title = title; }

        public void setShareDescription(String description) { this.description = description; }

        public void setShareLogo(int logo) { this.logo = logo; }

        public void setShareUrl(String url) { this.url = url; }
    }

    public interface OnShareListener {
        void onSucceed(Platform platform);

        default void onError(Platform platform, Throwable t) {
        }

        default void onCancel(Platform platform) {
        }
    }
}
