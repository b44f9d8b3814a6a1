/*
 * Shares a web link or an image to WeChat, WeChat Moments, QQ or QZone through the Umeng social
 * SDK. A caller gets an object from newInstance, which also stores the Application in a static
 * field shared by all objects. The caller then passes a type code from 1 to 4 to getShapeType or
 * getShapeTypeIMG. That method checks that the target app is installed and either shows a toast or
 * hands off to shareOpen or shareOpenIMG, which shows a confirmation dialog; tapping it dismisses
 * the dialog and starts the share. Results arrive at the shareListener field, which reports
 * success, failure or cancellation as toasts on the stored Application.
 */
package com.bratavel.project.altai.utill;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.bratavel.project.altai.R;
import com.project.common.utlis.ToastU;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareUtill {


    /**
     * Static, so it holds whatever Application was passed to the latest newInstance call; the
     * install checks and result toasts read it, so newInstance must run before any share method.
     */
    private static  Application applicationContext ;
    private static ShareUtill instance;


    /**
     * Returns a fresh object on each call rather than reusing instance; only the static context is
     * shared between objects.
     */
    public static ShareUtill newInstance(Application application) {
        applicationContext=application;
        return new ShareUtill();
    }

    public void getShapeType(int type, UMWeb umWeb, Activity mActivity) {

        // Type codes map as 1 WeChat, 2 WeChat Moments, 3 QQ and 4 QZone; any other value does
        // nothing and shows no message.
        if (type == 1) {

            boolean install = UMShareAPI.get(applicationContext).isInstall(mActivity, SHARE_MEDIA.WEIXIN);
            if (install) {
                shareOpen(SHARE_MEDIA.WEIXIN, mActivity, umWeb);
            } else {
                ToastU.show(mActivity.getString(R.string.shape_des_wx));
            }
        } else if (type == 2) {
            boolean install = UMShareAPI.get(applicationContext).isInstall(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE);
            if (install) {
                shareOpen(SHARE_MEDIA.WEIXIN_CIRCLE, mActivity, umWeb);
            } else {
                // A missing install for Moments shows the same WeChat hint as type 1.
                ToastU.show(mActivity.getString(R.string.shape_des_wx));
            }
        } else if (type == 3) {

            boolean install = UMShareAPI.get(applicationContext).isInstall(mActivity, SHARE_MEDIA.QQ);
            if (install) {
                shareOpen(SHARE_MEDIA.QQ, mActivity, umWeb);
            } else {
                ToastU.show(mActivity.getString(R.string.shape_des_qq));
            }
        } else if (type == 4) {

            // Unlike the other branches, this one obtains the SDK handle from the activity instead
            // of the stored Application.
            boolean install =UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.QZONE);
            if (install) {
                shareOpen(SHARE_MEDIA.QZONE, mActivity, umWeb);
            } else {
                ToastU.show(mActivity.getString(R.string.shape_des_qqzone));
            }
        }


    }

    protected void shareOpen(final SHARE_MEDIA shareMedia, final Activity mActivity, UMWeb umWeb) {
        // Picks the dialog text by platform: each line overrides the previous value only when its
        // platform matches. For QQ, the first two lines leave the empty string, the third sets
        // dialog_go_qq and the last keeps it. A platform outside the four leaves the text empty.
        String strToast = (shareMedia == SHARE_MEDIA.WEIXIN) ? mActivity.getResources().getString(R.string.dialog_go_wx) : "";
        strToast = (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) ? mActivity.getResources().getString(R.string.dialog_go_wxC) : strToast;
        strToast = (shareMedia == SHARE_MEDIA.QQ) ? mActivity.getResources().getString(R.string.dialog_go_qq) : strToast;
        strToast = (shareMedia == SHARE_MEDIA.QZONE) ? mActivity.getResources().getString(R.string.dialog_go_qZ) : strToast;

        // Filled by DialogUtill.initDwindow. The click handler reads index 0, so the helper must
        // have added the dialog before the first click, or get(0) throws.
        final List<Dialog> dialogList = new ArrayList<>();

        DialogUtill.initDwindow(mActivity, strToast, dialogList)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the confirmation dialog before launching the share, so it is
                        // gone when the target app takes over.
                        dialogList.get(0).dismiss();
                        // The share carries the link, plus the app name as text, and reports its
                        // outcome to shareListener.
                        new ShareAction(mActivity).setPlatform(shareMedia).withMedia(umWeb)
                                .withText(mActivity.getString(R.string.app_name))
                                .setCallback(shareListener).share();

                    }

                });
    }

    /**
     * Created for each instance, but its toasts use the static Application rather than the
     * activity that started the share.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(applicationContext, "成功", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // String concatenation turns a null message into the text null, so the toast always
            // shows something after the prefix.
            Toast.makeText(applicationContext, "失 败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(applicationContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Uses the same type-code mapping and install checks as getShapeType, but the payload is a
     * UMImage passed on to shareOpenIMG.
     */
    public void getShapeTypeIMG(int type, UMImage umWeb, Activity mActivity) {

        if (type == 1) {

            boolean install = UMShareAPI.get(applicationContext).isInstall(mActivity, SHARE_MEDIA.WEIXIN);
            if (install) {
                shareOpenIMG(SHARE_MEDIA.WEIXIN, mActivity, umWeb);
            } else {
                ToastU.show(mActivity.getString(R.string.shape_des_wx));
            }
        } else if (type == 2) {
            boolean install = UMShareAPI.get(applicationContext).isInstall(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE);
            if (install) {
                shareOpenIMG(SHARE_MEDIA.WEIXIN_CIRCLE, mActivity, umWeb);
            } else {
                ToastU.show(mActivity.getString(R.string.shape_des_wx));
            }
        } else if (type == 3) {

            boolean install = UMShareAPI.get(applicationContext).isInstall(mActivity, SHARE_MEDIA.QQ);
            if (install) {
                shareOpenIMG(SHARE_MEDIA.QQ, mActivity, umWeb);
            } else {
                ToastU.show(mActivity.getString(R.string.shape_des_qq));
            }
        } else if (type == 4) {

            boolean install =UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.QZONE);
            if (install) {
                shareOpenIMG(SHARE_MEDIA.QZONE, mActivity, umWeb);
            } else {
                ToastU.show(mActivity.getString(R.string.shape_des_qqzone));
            }
        }


    }

    /**
     * Image counterpart of shareOpen: the same dialog text selection and confirm-then-share flow,
     * with the image attached through withMedia.
     */
    protected void shareOpenIMG(final SHARE_MEDIA shareMedia, final Activity mActivity, UMImage umWeb) {
        String strToast = (shareMedia == SHARE_MEDIA.WEIXIN) ? mActivity.getResources().getString(R.string.dialog_go_wx) : "";
        strToast = (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) ? mActivity.getResources().getString(R.string.dialog_go_wxC) : strToast;
        strToast = (shareMedia == SHARE_MEDIA.QQ) ? mActivity.getResources().getString(R.string.dialog_go_qq) : strToast;
        strToast = (shareMedia == SHARE_MEDIA.QZONE) ? mActivity.getResources().getString(R.string.dialog_go_qZ) : strToast;

        final List<Dialog> dialogList = new ArrayList<>();

        DialogUtill.initDwindow(mActivity, strToast, dialogList)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogList.get(0).dismiss();
                        // Image shares also attach the app name as text and report to the same
                        // shareListener.
                        new ShareAction(mActivity).setPlatform(shareMedia).withMedia(umWeb)
                                .withText(mActivity.getString(R.string.app_name))
                                .setCallback(shareListener).share();

                    }

                });
    }
}
