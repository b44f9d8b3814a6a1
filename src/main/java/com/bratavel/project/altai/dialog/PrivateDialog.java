/*
 * Shows a full-screen consent dialog that the back key and outside touches cannot close. The
 * constructor inflates the layout, then initView fills the fixed texts and wires the two link
 * texts, and initEvent wires the yes and no buttons. Neither button dismisses the dialog; whatever
 * closing or follow-up happens is left to the listeners set through the two setters. The link
 * texts pass 1 or 0 to UserInfoData.setUserOrPricate.
 */
package com.bratavel.project.altai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bratavel.project.altai.R;
import com.bratavel.project.altai.global.UserInfoData;

public class PrivateDialog extends Dialog {
    private Button yes;//确定按钮
    private Button no;//取消按钮
    private TextView titleContent1,titleContent2,titleContent3,titlePrivate,titleUser;


    /**
     * Kept for getString and for passing to UserInfoData when a link text is tapped.
     */
    private Context context;//上下文

    /**
     * The click handlers read the listener field at click time, so a setter can run before or
     * after show; a null listener makes that button do nothing.
     */
    public void setNoOnclickListener(PrivateDialog.onNoOnclickListener onNoOnclickListener) {
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(PrivateDialog.onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    private PrivateDialog.onNoOnclickListener noOnclickListener;

    private PrivateDialog.onYesOnclickListener yesOnclickListener;

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {

        public void onYesClick();
    }

    public PrivateDialog(Context context) {
        super(context, R.style.Dialog_Msg);
        // Must come before initView, because findViewById only finds views once the layout is
        // inflated.
        setContentView(R.layout.dialog_private);
        this.context = context;
        // Together these leave the two buttons as the only way out, and they only call the
        // listeners.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initEvent();
    }

    private void initEvent() {
        //确定按钮点击事件
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }

            }
        });
    }


    private void initView() {
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        titleContent1 = (TextView) findViewById(R.id.titleContent1);
        titleContent2 = (TextView) findViewById(R.id.titleContent2);
        titleContent3 = (TextView) findViewById(R.id.titleContent3);
        titleUser = (TextView) findViewById(R.id.titleUser);
        titlePrivate = (TextView) findViewById(R.id.titlePrivate);
        // The paragraph is prefixed with the app name from resources, so it follows the app's
        // label.
        titleContent1.setText(context.getString(R.string.app_name)+"深知个人信息对您的重要性，因此，我们将竭尽全力保障您的隐私信息安全。我们承诺，未经您的同意，不会从第三方获取，共享或向第三方提供您的隐私信息。我们致力于维持您对我们信任，将按业界成熟的安全标准，采取各种安全保护措施及配套的管理体系来保护您的个人信息。");
        titleContent2.setText("您也可以选择\"暂不使用\"，我们会提供以游客身份进行浏览的功能；此功能可能会收取您的设备信息及操作日志等信息，以提供服务和保障产品正常运行。");
        titleContent3.setText("详情请点击链接查看：");
        titleUser.setText("《用户协议》");
        titlePrivate.setText("《隐私政策》");
        titlePrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The privacy text passes 1 and the user text passes 0, which is the only
                // difference between the two handlers.
                UserInfoData.getInstance().setUserOrPricate(context,1);
            }
        });
        titleUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoData.getInstance().setUserOrPricate(context,0);
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // The window attributes are changed after super.show(); MATCH_PARENT in both directions
        // plus the zero decor padding makes the dialog cover the whole screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // 设置dialog的边距为0，此时显示为全屏
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(params);//设置生效

    }

}
