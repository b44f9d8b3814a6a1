/*
 * Builds and shows an Android dialog from a layout with a title, an HTML content text, and submit
 * and cancel buttons. showDialogViewWindow fills the layout, shows the dialog only for a live
 * activity and records it in the caller's list. initDwindow calls it without a title and wires
 * cancel to dismiss. It then hands back the submit button for the caller to attach its action.
 */
package com.bratavel.project.altai.utill;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bratavel.project.altai.R;

import java.util.List;

/**
 * 自定义dialog (有两个按钮和不可拉伸定制)
 */
public class DialogUtill {


    public static View
//    提交dialog，返回提交按钮
    initDwindow(Activity mActivity, String cont, final List<Dialog> dialogList) {
        View inflate = showDialogViewWindow(mActivity, "", cont, dialogList);
        final Button btSumbit = (Button) inflate.findViewById(R.id.dialog_btnSumbit);
        final Button btnCancel = (Button) inflate.findViewById(R.id.dialog_btnCancel);
        btnCancel.setText("取消");
        final TextView dialog_tvTitle = (TextView) inflate.findViewById(R.id.dialog_tvTitle);
        //初始化控件end

        btnCancel.setOnClickListener(new View.OnClickListener() {//取消事件响应
            @Override
            public void onClick(View v) {
                // This dismisses the first dialog in the list, which is the one just created only
                // if the caller passed an empty list.
                dialogList.get(0).dismiss();
            }
        });
        return btSumbit;

    }

    public static View showDialogViewWindow(final Activity mContext,
                                            String title, String contant,
                                            final List<Dialog> dialogList) {
        final View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_layout, null, false);
        final Dialog dialog = new Dialog(mContext);

        //初始化控件
        Button btSumbit = (Button) inflate.findViewById(R.id.dialog_btnSumbit);
        Button btnCancel = (Button) inflate.findViewById(R.id.dialog_btnCancel);
        final TextView dialog_tvTitle = (TextView) inflate.findViewById(R.id.dialog_tvTitle);
        final TextView dialog_tvContent = (TextView) inflate.findViewById(R.id.dialog_tvContent);
        //初始化控件end
        if (TextUtils.isEmpty(title)) {
            // INVISIBLE keeps the title's space, so the dialog's height is the same with or
            // without a title.
            dialog_tvTitle.setVisibility(View.INVISIBLE);//GONE：完全消失，不占用原来的空间;INVISIBLE：看不见，但是还占用原来的空间
        } else {
            dialog_tvTitle.setVisibility(View.VISIBLE);//GONE：完全消失，不占用原来的空间;INVISIBLE：看不见，但是还占用原来的空间
            dialog_tvTitle.setText(title);
        }
        // The content is parsed as HTML, so tags in it render as formatting rather than as text.
        dialog_tvContent.setText(Html.fromHtml(contant));
        //显示dialog对话框
        dialog.setContentView(inflate);
        // The default window background is replaced by a transparent one, so only the inflated
        // layout is drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A finishing activity can no longer show a window, so show is skipped, but the dialog is
        // still added to the list below.
        if (null == mContext || mContext.isFinishing()) {
        } else {
            dialog.show();
        }
        //不可拉伸定制
        mContext.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(lp);
        //显示dialog对话框end

        dialogList.add(dialog);
        return inflate;
    }
}
