/*
 * Shows an invite share dialog whose views are found and wired to one click handler in the
 * constructor. setIsCancelable then fills the code line, the background image and the QR bitmap;
 * it is the only place that does so, so it has to run before show or those views keep what the
 * layout sets. Each of the five clickable views dismisses the dialog first and then reports a
 * (which, fun) pair to the optional ChooseListener. The copy action also puts codeString on the
 * clipboard.
 */
package com.bratavel.project.altai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavel.project.altai.R;
import com.bratavel.project.altai.global.GlideUtil;
import com.bratavel.project.altai.global.UserInfoData;
import com.bratavel.project.altai.utill.QRCodeUtil;
import com.project.common.ext.CommExtKt;
import com.project.common.ext.DensityExtKt;

public class InviteShareDialog extends Dialog implements View.OnClickListener {
    ImageView ivDel;
    LinearLayout lltWechat;
    LinearLayout lltFriend;
    LinearLayout lltSave;
    LinearLayout lltCopy;

    ImageView ivBarCode;
    TextView tvwCode;
    ImageView d_invite_s_imvBg;

    /**
     * May stay null; every click branch checks it before calling.
     */
    ChooseListener mListener;
    Context mContext;
    /**
     * Set only by setIsCancelable and read by both the QR image and the copy action.
     */
    String codeString;
    TextView dialog_msg_content;

    public InviteShareDialog(Context context) {
        super(context, R.style.mDialog);
        mContext = context;
        setContentView(R.layout.dialog_invite_share);

        ivDel = findViewById(R.id.ivDel);
        lltWechat = findViewById(R.id.lltWechat);
        lltFriend = findViewById(R.id.lltFriend);
        lltSave = findViewById(R.id.lltSave);
        lltCopy = findViewById(R.id.lltCopy);

        tvwCode = findViewById(R.id.tvwCode);
        ivBarCode = findViewById(R.id.ivBarCode);
        d_invite_s_imvBg = findViewById(R.id.d_invite_s_imvBg);

        ivDel.setOnClickListener(this);
        lltWechat.setOnClickListener(this);
        lltFriend.setOnClickListener(this);
        lltSave.setOnClickListener(this);
        lltCopy.setOnClickListener(this);
    }

    /**
     * Chainable form of setCancelable, returning this so calls can be strung together.
     */
    public InviteShareDialog isCancelable(boolean isCanCancel) {
        setCancelable(isCanCancel);
        return this;
    }

    /**
     * type 1 shows the user's code and type 2 shows the PX code; any other type leaves tvwCode
     * untouched. stringHead is appended to a fixed prefix to build the background URL, and urlCode
     * is encoded into the QR image.
     */
    public InviteShareDialog setIsCancelable(boolean isCanCancel, int type, String stringHead, String urlCode) {
        codeString = urlCode;
        if (type == 1) {
            // A null or empty code is shown as "0", so the formatted line never has a blank slot.
            String ym = TextUtils.isEmpty(UserInfoData.getInstance().getCode()) ? "0" : UserInfoData.getInstance().getCode();
            tvwCode.setText(String.format(mContext.getResources().getString(R.string.mine_txt_yqm_), ym));
        } else if (type == 2) {
            String ym = TextUtils.isEmpty(UserInfoData.getInstance().getPX_code()) ? "0" : UserInfoData.getInstance().getPX_code();
            tvwCode.setText(String.format(mContext.getResources().getString(R.string.mine_txt_pxm), ym));
        }
        String sharUrl = "http://images.cdn.example/" + stringHead;
        GlideUtil.loadImage(mContext,sharUrl , d_invite_s_imvBg, 15);
        // Both sides use the same 60dp converted to pixels for the device density, giving a square
        // bitmap.
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(codeString, DensityExtKt.dp2px(60f), DensityExtKt.dp2px(60f));
        ivBarCode.setImageBitmap(bitmap);
        setCancelable(isCanCancel);
        return this;
    }

    public InviteShareDialog setChooseListener(ChooseListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The close icon sends WHICH_DEL with fun 0; the other four views send WHICH_FUN with fun 1,
     * 2, 5 or 6, in the order lltWechat, lltFriend, lltSave, lltCopy.
     */
    public interface ChooseListener {
        int WHICH_DEL = 1;
        int WHICH_FUN = 2;

        void onChoose(int which, int fun);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivDel:
                // dismiss runs before the callback, so the listener always sees the dialog already
                // closed.
                dismiss();
                if (mListener != null) {
                    mListener.onChoose(ChooseListener.WHICH_DEL, 0);
                }
                break;
            case R.id.lltWechat:
                dismiss();
                if (mListener != null) {
                    mListener.onChoose(ChooseListener.WHICH_FUN, 1);
                }
                break;
            case R.id.lltFriend:
                dismiss();
                if (mListener != null) {
                    mListener.onChoose(ChooseListener.WHICH_FUN, 2);
                }
                break;
            case R.id.lltSave:
                dismiss();
                if (mListener != null) {
                    mListener.onChoose(ChooseListener.WHICH_FUN, 5);
                }
                break;
            case R.id.lltCopy:
                dismiss();
                // The string concatenation turns a null codeString into the text "null" instead of
                // throwing.
                CommExtKt.copy(mContext, "" + codeString);
                if (mListener != null) {
                    mListener.onChoose(ChooseListener.WHICH_FUN, 6);
                }
                break;
        }
    }
}
