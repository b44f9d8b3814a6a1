/*
 * Opens a popup with the choose layout below an anchor view and returns its content view, so the
 * caller can find and wire the popup's children itself. Each new popup is appended to the caller's
 * list, which is how the caller can reach and close it later. closeDialog only dismisses the
 * static dialog field when one is set.
 */
package com.bratavel.project.altai.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bratavel.project.altai.R;

import java.util.List;

public class UtilsPopWindow {
    static Dialog dialog;
    /**
     * Focusable together with outside-touchable lets a touch outside the popup dismiss it.
     */
    public static View showPopupWindow(View view, final Activity mContext, List<PopupWindow> popupWindowList) {
        //加载弹出框的布局
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_choose_llayout, null);
        //主要是在最后一个参数上 表示是否获得焦点
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //设置其他触摸弹窗无效
        popupWindow.setOutsideTouchable(true);
        //设置获得焦点，其他地方触摸无效
        popupWindow.setFocusable(true);

        //设置背景变暗
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        // Alpha is set to 1.0 here and again in onDismiss, so the activity window stays fully
        // opaque both while the popup is open and after it closes.
        params.alpha = 1.0f;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(params);

        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
                params.alpha = 1.0f;
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mContext.getWindow().setAttributes(params);
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        //设置proup的背景,使弹窗可以覆盖选择框
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
        // Places the popup just below the anchor view.
        popupWindow.showAsDropDown(view);
        // The popup is added only after it is shown, so the list holds only popups that were
        // displayed.
        popupWindowList.add(popupWindow);
        return contentView;
    }

    /**
     * Does nothing when dialog is null.
     */
    static public void closeDialog() {
        if (dialog != null){
            dialog.dismiss();
        }
    }

}
