/*
 * Builds and shows the app's shared pop-ups from one lazily created singleton: tip prompts, payout
 * and binding confirmations, nickname and gender editors, a birth-date picker, an update notice,
 * several info cards, a choice sheet and a share sheet. Most methods inflate a layout, wrap it
 * with dialogView, bottomDialogView or centerDialogView, show it, and then wire click handlers on
 * the same inflated view. Results go back through DialogStringListener.onCallbackString(text,
 * code), where the code names the tapped button or echoes the caller's tag. Each call builds fresh
 * views; the only fields are the colour resource ids used by setShape.
 */
package com.bratavel.project.altai.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bratavel.project.altai.R
import com.bratavel.project.altai.global.UserInfoData
import com.bratavel.project.altai.ui.bean.AppUpdateBean
import com.bratavel.project.altai.ui.user.MyVipActivity
import com.hjq.umeng.Platform
import com.hjq.umeng.UmengClient
import com.hjq.umeng.UmengShare
import com.project.common.dialog.DialogActionListener
import com.project.common.dialog.DialogSetUp
import com.project.common.dialog.DialogStringListener
import com.project.common.dialog.TipTitleDialog
import com.project.common.ext.dp2px
import com.project.common.ext.getColorExt
import com.project.common.ext.getStringExt
import com.project.common.ext.show
import com.project.common.timepicker.MyTimePickerBuilder
import com.project.common.utlis.LogUtils
import com.project.common.utlis.TimeUtil
import com.project.common.widget.shape.DevShapeUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import java.text.ParseException
import java.util.Calendar

/**
 * description: 统一管理 通用弹框
 */
class DialogHelper : DialogSetUp {
    companion object {
        /**
         * Renames the static getter to instanceLazy; without it, the property getter and the
         * getInstance() function below would share the same JVM signature and clash.
         */
        @get:JvmName("instanceLazy")
        @JvmStatic
        val instance: DialogHelper by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            // SYNCHRONIZED mode means the first caller from any thread creates the single
            // DialogHelper, and later callers get that same object.
            DialogHelper()
        }

        /**
         * Gives Java callers DialogHelper.getInstance(), while Kotlin code reads instance
         * directly; both return the same lazy object.
         */
        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * 带取消的弹框 tag 用于 绑定 回调
     *
     */
    fun showTipCententDialog(
        context: Activity,
        tipTitle: String?,
        content: CharSequence,
        listener: DialogActionListener?,
        cancelText: String? = "",
        confirmText: String? = "",
        tag: Int = 0,
        isCancelable: Boolean = false
    ): TipCententDialog {
        // Chains the setters on a new TipCententDialog and returns whatever its
        // showTipCententDialog yields, so the caller keeps a handle. The empty default texts are
        // passed through as given, and tag travels to the dialog together with the listener.
        return TipCententDialog(context).setTipTitle(tipTitle)
            .setTipContent(content)
            .setCancelText(cancelText)
            .setConfirmText(confirmText)
            .showTipCententDialog(listener = listener, tag = tag, isCancelable = isCancelable)
    }

    /**
     * Same chain as showTipTitleDialog's sibling above, but on the shared TipTitleDialog,
     * returning the AlertDialog produced by showDialog.
     */
    fun showTipTitleDialog(
        context: Activity,
        tipTitle: String?,
        tipContent: CharSequence,
        listener: DialogActionListener?,
        cancelText: String? = "",
        confirmText: String? = "",
        tag: Int = 0,
        isCancelable: Boolean = false
    ): AlertDialog {
        return TipTitleDialog(context).setTipTitle(tipTitle)
            .setTipContent(tipContent)
            .setCancelText(cancelText)
            .setConfirmText(confirmText)
            .showDialog(listener = listener, tag = tag, isCancelable = isCancelable)
    }

    /**
     * Result card whose icon depends on type: 0 gives the failure icon, and any other value gives
     * the success icon. The listener is called only from the confirm view, with ("", 0); cancel
     * just dismisses.
     */
    fun showBTixianSUcessDialog(
        context: Activity,
        type: Int, title: String, btnString: String, cont: String,
        listener: DialogStringListener
    ) {
        // Inflated with a null parent, so the inflater does not apply layout_ attributes on the
        // layout's root.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_with_cao_over_layout, null)
        val dialog = context.dialogView(view)
        dialog.dialogCenterSetting()
        // Shown before the views are looked up; the handlers are set on the same inflated view, so
        // binding them after show() still takes effect.
        dialog.show()
        val imvTip = view.findViewById<AppCompatImageView>(R.id.d_a_imvTip)
        val tvTitle = view.findViewById<AppCompatTextView>(R.id.tv_Tip_title)
        val tvConfirm = view.findViewById<AppCompatTextView>(R.id.d_a_tv_confirm)
        val tvContent = view.findViewById<AppCompatTextView>(R.id.tv_Tip_content)
        if (type == 0) {
            imvTip.setImageResource(R.mipmap.withdraw_failure_icon)
        } else {
            imvTip.setImageResource(R.mipmap.withdraw_successful_icon)
        }
        tvTitle.setText(title)
        tvConfirm.setText(btnString)
        // cont is parsed as HTML, so markup in it is rendered rather than shown literally.
        tvContent.setText(Html.fromHtml(cont))
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }
        tvConfirm.setOnClickListener { //提现界面
            dialog.dismiss()
            listener.onCallbackString("", 0)
        }
    }

    /**
     * Bottom sheet for picking a payout method. Each option dismisses first and then reports a
     * fixed code: a_bind_paytype_tvWeChat gives 0, a_bind_paytype_tvAlipay gives 1 and
     * a_bind_paytype_tvbank gives 2. Cancel dismisses without a callback.
     */
    fun showBindPayTYpeDialog(context: Activity, listener: DialogStringListener) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_bingpaytype_layout, null)
        val dialog = context.dialogView(view)
        dialog.dialogBottomSetting()
        dialog.show()

        val tvCancel = view.findViewById<TextView>(R.id.a_bind_paytype_tvCancel)
        tvCancel.setOnClickListener { dialog.dismiss() }
        val tvBank = view.findViewById<TextView>(R.id.a_bind_paytype_tvbank)
        tvBank.setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", 2)
        }
        val tvwXpay = view.findViewById<TextView>(R.id.a_bind_paytype_tvWeChat)
        tvwXpay.setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", 0)
        }
        val tvAlipay = view.findViewById<TextView>(R.id.a_bind_paytype_tvAlipay)
        tvAlipay.setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", 1)
        }
    }

    /**
     * Bottom sheet with a single action: a_bg_tvDo dismisses and reports ("", 0), while the cancel
     * view closes with no callback.
     */
    fun showChangeHeadDialog(context: Activity, listener: DialogStringListener) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_head_choose_layout, null)
        val dialog = context.dialogView(view)
        dialog.dialogBottomSetting()
        dialog.show()

        val tvCancel = view.findViewById<TextView>(R.id.dialog_head_choose_tvCancel)
        tvCancel.setOnClickListener { dialog.dismiss() }
        val tvBank = view.findViewById<TextView>(R.id.a_bg_tvDo)
        tvBank.setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", 0)
        }
    }


    /**
     * Confirmation gated by a check view whose isSelected flag flips on each tap. Confirming while
     * it is selected dismisses and reports 1. Confirming without it reports 0 and leaves the
     * dialog open, so a 0 can arrive several times before a 1.
     */
    fun showBindPaySureDialog(context: Activity, listener: DialogStringListener) { //绑定支付宝
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_alipay_sure_layout, null)
        val dialog = context.dialogView(view)
        dialog.dialogCenterSetting()
        dialog.show()
        val tvCheck = view.findViewById<AppCompatTextView>(R.id.d_bing_alipay_tvCheck)
        val tvCancel = view.findViewById<AppCompatTextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener { dialog.dismiss() }
        val tvConfirm = view.findViewById<AppCompatTextView>(R.id.a_bind_alipay_tv_confirm)
        tvConfirm.setOnClickListener {
            if (tvCheck.isSelected) {
                dialog.dismiss()
                listener.onCallbackString("", 1)
            } else {
                listener.onCallbackString("", 0)
            }
        }
        // Each tap toggles the flag; its starting value comes from the layout.
        tvCheck.setOnClickListener { tvCheck.isSelected = !tvCheck.isSelected }
    }

    /**
     * Same gating as showBindPaySureDialog, on another layout that reuses the same view ids. The
     * codes are identical: 1 after confirming with the check selected, and 0 otherwise, without
     * closing.
     */
    fun showBindBankSureDialog(context: Activity, listener: DialogStringListener) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_bank_sure_layout, null)
        val dialog = context.dialogView(view)
        dialog.dialogCenterSetting()
        dialog.show()
        val tvCheck = view.findViewById<AppCompatTextView>(R.id.d_bing_alipay_tvCheck)
        val tvCancel = view.findViewById<AppCompatTextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener { dialog.dismiss() }
        val tvConfirm = view.findViewById<AppCompatTextView>(R.id.a_bind_alipay_tv_confirm)
        tvConfirm.setOnClickListener {
            if (tvCheck.isSelected) {
                dialog.dismiss()
                listener.onCallbackString("", 1)
            } else {
                listener.onCallbackString("", 0)
            }
        }
        tvCheck.setOnClickListener { tvCheck.isSelected = !tvCheck.isSelected }
    }

    /**
     * Only the confirm view gets a handler here; it dismisses and reports ("", 1). Any other way
     * of closing the dialog triggers no callback.
     */
    fun showUnBindWxOverSureDialog(context: Activity, listener: DialogStringListener) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_ubin_ux_layout, null)
        val dialog = context.dialogView(view)
        dialog.dialogCenterSetting()
        dialog.show()
        val tvConfirm = view.findViewById<AppCompatTextView>(R.id.a_bind_alipay_tv_confirm)
        tvConfirm.setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", 1)
        }
    }

    /**
     * Nickname editor capped at 10 characters. Because setCancelable(false) is applied, the back
     * key and outside taps do not close it; only the cancel and confirm views do.
     */
    fun showChangeUsernameDialog(context: Activity, listener: DialogStringListener, tag: Int) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_user_name, null)
        val changeNameDialog = context.dialogView(dialogView)
        changeNameDialog.dialogCenterSetting()
        changeNameDialog.setCancelable(false)
        changeNameDialog.show()
        val inputName = dialogView.findViewById<EditText>(R.id.et_nickname)
        val tvDes = dialogView.findViewById<TextView>(R.id.a_change_user_tvDes)
        val imvDel = dialogView.findViewById<ImageView>(R.id.a_change_user_imvDel)
        imvDel.setOnClickListener { inputName.setText("") }
        inputName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs after every edit. Input longer than 10 is cut to its first 10 characters, which
            // re-enters this method with length 10 and lands in the else branch. For example,
            // pasting 13 characters into an empty field shows the toast, and the counter then
            // reads (10/10) with the cursor at the end.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s)) {
                    if (s.length > 10) {
                        "昵称长度不能超过10个字符".show()
                        inputName.setText(s.subSequence(0, 10).toString())
                        inputName.setSelection(10)
                    } else {
                        tvDes.setText("请输入你的昵称，昵称不能为空。(${s.length}/10)")
                        // Moves the cursor to the end after each edit, including edits made in the
                        // middle of the text.
                        inputName.setSelection(s.length)
                    }
                } else {
                    // An empty field only resets the counter to 0/10; blocking an empty name is
                    // left to the confirm handler.
                    tvDes.setText("请输入你的昵称，昵称不能为空。(0/10)")
                }
            }
        })
        val btnCancel = dialogView.findViewById<TextView>(R.id.tv_cancel)
        btnCancel.setOnClickListener {
            changeNameDialog.dismiss()
        }
        // Whitespace-only names count as empty: "  " trims to "", shows the hint toast and leaves
        // the dialog open. Accepted names are trimmed before being sent back with the caller's
        // tag.
        dialogView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            val nickName = inputName.text.toString()
            if (nickName.trim().isEmpty()) {
                R.string.user_enter_modified_nickname.getStringExt().show()
                return@setOnClickListener
            } else {
                changeNameDialog.dismiss()
                listener.onCallbackString(inputName.text.toString().trim(), tag)
            }
        }
    }

    /**
     * 底部性别选择弹窗
     */
    fun showSelecteSexDialog(activity: Activity, type: Int, listener: DialogStringListener, tag: Int = 0) {
        // Gender picker. type chooses the label highlighted at start, and type is also passed to
        // onDismissDialog whenever the sheet closes, whether by cancel, by confirm or by any other
        // dismissal.
        val sexDialogView: View = activity.layoutInflater.inflate(R.layout.dialog_user_sex, null, false)
        val sexDialog = activity.bottomDialogView(sexDialogView)
        // The show listener is attached before show(), which queues the show callback.
        sexDialog.setOnShowListener { listener.onShowDialog() }
        sexDialog.setOnDismissListener { listener.onDismissDialog(type) }
        sexDialog.show()

        // The order matters: index 0 is tv_keep_secret, 1 is tv_female and 2 is tv_male. Both
        // setTextType and sexP rely on these indexes.
        val list = arrayListOf<TextView>()
        val tvChecked = sexDialogView.findViewById<TextView>(R.id.tv_keep_secret)
        val tvUnChecked1 = sexDialogView.findViewById<TextView>(R.id.tv_female)
        val tvUnChecked2 = sexDialogView.findViewById<TextView>(R.id.tv_male)

        list.add(tvChecked)
        list.add(tvUnChecked1)
        list.add(tvUnChecked2)

        // type maps to a list index (0→2, 1→0, 2→1), and the label text at that index becomes the
        // starting result. Any other type highlights nothing and leaves sex as an empty string.
        var sex: String = when (type) {
            0 -> setTextType(list, 2)
            1 -> setTextType(list, 0)
            2 -> setTextType(list, 1)
            else -> {
                ""
            }
        }
        // sexP starts at the index highlighted from type, so confirming without a tap returns the
        // code of the label shown; tag is used only when type highlights nothing.
        var sexP: Int = when (type) { 0 -> 2; 1 -> 0; 2 -> 1; else -> tag }
        // A tap restyles the rows and records both the label and the index, so the last tap wins.
        // For example, type 1 starts on index 0, and tapping tv_male then makes sexP 2.
        list.forEachIndexed { index, view ->
            view.setOnClickListener {
                sex = setTextType(list, index)
                sexP = index
            }
        }

        sexDialogView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            //取消弹窗
            sexDialog.dismiss()
        }
        // Dismisses, then reports the label text and index. With an unknown type and no tap, this
        // sends ("", tag).
        sexDialogView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            //保存当前选择的性别
            sexDialog.dismiss()
            listener.onCallbackString(sex, sexP)
        }
    }

    /**
     * 设置 选中项 字体样式
     */
    private fun setTextType(list: ArrayList<TextView>, type: Int): String {
        // Resets every entry to 14sp, normal weight and the 999999 colour before styling the
        // chosen one, so only that row looks selected.
        list.forEach {
            it.textSize = 14f
            it.setTypeface(null, Typeface.NORMAL)
            it.setTextColor(getColorExt(R.color.text_color_999999))
        }
        // type must be a valid index into list (0..2 for the gender sheet). Anything else throws
        // IndexOutOfBoundsException after the reset, leaving no row highlighted.
        list[type].textSize = 16f
        list[type].setTypeface(null, Typeface.BOLD)
        list[type].setTextColor(getColorExt(R.color.text_color_333333))
        // Returns the text as displayed, so the result is whatever label the layout shows.
        return list[type].text.toString()
    }

    /**
     * 底部选择年月日 从1970年到当前
     */
    fun showSelecteTimeDialog(activity: Activity, listener: OnTimeSelectListener) {
        // The six flags are year, month, day, hour, minute and second. Only the three date columns
        // are enabled, matching the three non-empty labels below.
        val type = booleanArrayOf(true, true, true, false, false, false)
        //时间选择器
        //控制时间范围(如果不设置范围，则使用默认时间1900-2100年，此段代码可注释)
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        val startDate = Calendar.getInstance()
        // If the fixed start date fails to parse, startDate keeps the current moment, so the range
        // collapses to the present and only today can be chosen.
        try {
            startDate.time = TimeUtil.stringToDate("1970-01-01")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // The upper bound is the moment of the call, so future dates cannot be picked.
        val endDate = Calendar.getInstance()
        val timePickerView = MyTimePickerBuilder(activity, listener)
            .setType(type)
            .setLabel("年", "月", "日", "", "", "")
            .isCenterLabel(true)
            .setTitleText("选择出生年月")
            .setSubCalSize(14)
            .setTitleSize(16)
            .setTitleColor(getColorExt(R.color.text_color_333333))
            .setSubmitColor(Color.RED)
            .setCancelColor(Color.BLACK)
            .setTitleBgColor(getColorExt(R.color.white))
            .setDividerColor(getColorExt(R.color.public_bg))
            .setRangDate(startDate, endDate)
            .isDialog(false)
            .setDecorView(null)
            .build()
        timePickerView.setTvTitleTypeface(1)
        timePickerView.setTimePickerViewWide(dp2px(50f), 0, dp2px(50f), dp2px(20f))
        // The title and width setters run on the built view before show(), so they apply from the
        // first display.
        timePickerView.show()
    }

    /**
     * 居中样式
     */
    fun showSingleTipDialog(activity: Activity, tipTitle: String, titpContent: String, listener: DialogStringListener?, tag: Int) {
        // The layout's single confirm view dismisses and, when a listener is given, reports ("",
        // tag). A null listener turns it into a plain acknowledgement.
        val view = activity.layoutInflater.inflate(R.layout.dialog_single_tip, null, false)
        val dialog = activity.centerDialogView(view)
        dialog.show()
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            listener?.onCallbackString("", tag)
        }
        view.findViewById<TextView>(R.id.tv_tip_title).text = tipTitle
        view.findViewById<TextView>(R.id.tv_tip_content).text = titpContent
    }

    /**
     * These are colour resource ids, not colour values, and they are passed to gradient(). Both
     * unselected ids are equal, so the unselected state is a flat fill.
     */
    private val selectedColor01 = R.color.text_color_FA732A
    private val selectedColor02 = R.color.text_color_3A3DFC
    private val unSelected01 = R.color.text_color_EDEDED
    private val unSelected02 = R.color.text_color_EDEDED
    /**
     * Builds a rectangle with a two-colour gradient and rounds one side with radius 5. leftRight
     * true rounds the top-left and bottom-left corners; false rounds the right ones. isUnSelected
     * true picks the selectedColor01/02 pair, and false picks the unSelected pair. into() then
     * applies the shape to view.
     */
    fun setShape(view: View, leftRight: Boolean, isUnSelected: Boolean) { //itp圆角
        val buttonShape = DevShapeUtils.shape(0) //Shape.RECTANGLE
        if (isUnSelected) {
            buttonShape.gradient(selectedColor01, selectedColor02)
        } else {
            buttonShape.gradient(unSelected01, unSelected02)
        }
        if (leftRight) {
            buttonShape.tlRadius(5f).blRadius(5f)
        } else {
            buttonShape.trRadius(5f).brRadius(5f)
        }
        buttonShape.into(view)
    }

    /**
     * Update prompt built from AppUpdateBean: the title is bean.num followed by a fixed suffix,
     * and the body is bean.content. The update view calls onUpdate without dismissing, so the
     * dialog stays up while the caller handles it. The skip view dismisses and calls onNotUpdate.
     */
    fun showAppUpdateDialog(activity: Activity, bean: AppUpdateBean, listener: AppUpdateListener?) {
        // With a null parent, the attachToRoot flag has no effect, and the inflated root itself is
        // returned.
        val view = activity.layoutInflater.inflate(R.layout.dialog_update, null, true)
        val dialog = activity.centerDialogView(view, false)
        view.findViewById<TextView>(R.id.tvTitle).text = bean.num + "版本全新上线"
        view.findViewById<TextView>(R.id.tvContextTip).text = bean.content
        val tvXbjgx = view.findViewById<TextView>(R.id.d_update_tvCancel)
        view.findViewById<TextView>(R.id.tv_update).setOnClickListener {
            listener?.onUpdate(bean)
        }
        tvXbjgx.setOnClickListener {
            dialog.dismiss()
            listener?.onNotUpdate(bean)
        }
        // m_edit 0 shows the skip view. Any other value hides it, so the update view is the only
        // handler wired in the dialog.
        if (bean.m_edit == 0) { //可选本版更新
            tvXbjgx.setVisibility(View.VISIBLE)
        } else {
            tvXbjgx.setVisibility(View.GONE)
        }
        dialog.show()
    }

    /**
     * Two image choices, each dismissing first: d_smrz_choose_imvBank reports ("", 1) and
     * d_smrz_choose_imvRl reports ("", 2).
     */
    fun showSmrzChooseDialog(activity: Activity, listener: DialogStringListener, tag: Int) {
        val view = activity.layoutInflater.inflate(R.layout.dialog_smrz_choose_layout, null, true)
        val dialog = activity.centerDialogView(view, false)
        val tvBank = view.findViewById<AppCompatImageView>(R.id.d_smrz_choose_imvBank)
        val tvSmrz = view.findViewById<AppCompatImageView>(R.id.d_smrz_choose_imvRl)
        tvBank.setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", 1)
        }

        tvSmrz.setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", 2)
        }
        dialog.show()
    }

    /**马金币 实名认证不能领取*/
    fun showSmrzDialog(context: Activity, listener: DialogStringListener, tag: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_smrz_popup, null)
        val dialog = context.dialogView(view)
        dialog.dialogCenterSetting()
        // Because the dialog is not cancelable, the pay view (code 1) and the close view (code 2)
        // are the only ways out, and both report back.
        dialog.setCancelable(false)
        dialog.show()
        val tvScoie = view.findViewById<TextView>(R.id.d_smrz_p_tvScoie)
        // The resource string is a format pattern. String.format inserts
        // UserInfoData.instance.rz_money using the default locale, and a pattern that does not fit
        // the argument throws here.
        val score = context.resources.getString(R.string.smrz_smrz_gmb)
        tvScoie.text = String.format(score, UserInfoData.instance.rz_money)
        view.findViewById<TextView>(R.id.dialog_tv_pay).setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", 1)
        }
        view.findViewById<TextView>(R.id.dialog_imvClose).setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", 2)
        }
    }

    /***
     * 马金币说明
     */
    fun showScoreAboutDialog(context: Activity, listener: DialogStringListener, tag: Int) {
        // Information card: confirm dismisses and echoes tag, while the close icon dismisses with
        // no callback. setCancelable(false) disables closing by back key or outside tap.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_score_about_layout, null)
        val dialog = context.dialogView(view)
        dialog.dialogCenterSetting()
        dialog.setCancelable(false)
        dialog.show()
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", tag)
        }
        view.findViewById<ImageView>(R.id.d_score_about_imvClose).setOnClickListener { dialog.dismiss() }
    }


    /***
     * 如何获取金币
     */
    fun showScoreGetAboutDialog(context: Activity, listener: DialogStringListener, tag: Int) {
        // Same pattern as showScoreAboutDialog, on dialog_score_get_layout.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_score_get_layout, null)
        val dialog = context.dialogView(view)
        dialog.dialogCenterSetting()
        dialog.setCancelable(false)
        dialog.show()
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", tag)
        }
        view.findViewById<ImageView>(R.id.d_score_about_imvClose).setOnClickListener { dialog.dismiss() }
        // A second silent exit; only tv_confirm reaches the listener.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dialog.dismiss() }
    }

    /***
     * 猴子币 币种说明
     */
    fun showTcoinAboutDialog(context: Activity, listener: DialogStringListener, tag: Int) {
        // Same confirm-echoes-tag, close-is-silent pattern, on dialog_tcoin_layout.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_tcoin_layout, null)
        val dialog = context.dialogView(view)
        dialog.dialogCenterSetting()
        dialog.setCancelable(false)
        dialog.show()
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", tag)
        }
        view.findViewById<ImageView>(R.id.d_score_about_imvClose).setOnClickListener { dialog.dismiss() }
    }

    /**
     * Same confirm-echoes-tag, close-is-silent pattern, on dialog_hyd_layout.
     */
    fun showHydAboutDialog(context: Activity, listener: DialogStringListener, tag: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_hyd_layout, null)
        val dialog = context.dialogView(view)
        dialog.dialogCenterSetting()
        dialog.setCancelable(false)
        dialog.show()
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", tag)
        }
        view.findViewById<ImageView>(R.id.d_score_about_imvClose).setOnClickListener { dialog.dismiss() }
    }

    /**
     * 猴证 权益说明
     */
    fun showHzAboutDialog(context: Activity, listener: DialogStringListener, tag: Int) {
        // Besides the confirm and close pair, this card has two navigation rows; each dismisses
        // the dialog before acting and never calls the listener.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_hz_about_layout, null)
        val dialog = context.dialogView(view)
        dialog.dialogCenterSetting()
        dialog.setCancelable(false)
        dialog.show()
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", tag)
        }
        view.findViewById<LinearLayout>(R.id.dialog_hz_layoutVip).setOnClickListener {
            dialog.dismiss()
            // Opens the VIP screen through its static start(); the host activity stays open
            // underneath.
            MyVipActivity.start()
        }

        view.findViewById<LinearLayout>(R.id.dialog_hz_layoutSq).setOnClickListener {
            dialog.dismiss()
            // Switches the main screen through UserInfoData with the arguments as given, then
            // finishes context, so back navigation does not return to the host activity.
            UserInfoData.instance.goMainFragment(0,1)
            context.finish()
        }
        view.findViewById<ImageView>(R.id.d_score_about_imvClose).setOnClickListener { dialog.dismiss() }
    }

    /**
     * Same confirm-echoes-tag, close-is-silent pattern, on dialog_cjqx_layout.
     */
    fun showCjsqzgAboutDialog(context: Activity, listener: DialogStringListener, tag: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_cjqx_layout, null)
        val dialog = context.dialogView(view)
        dialog.dialogCenterSetting()
        dialog.setCancelable(false)
        dialog.show()
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", tag)
        }
        view.findViewById<ImageView>(R.id.d_score_about_imvClose).setOnClickListener { dialog.dismiss() }
    }

    /**
     * Non-cancelable bottom sheet whose only handler sits on the HTML-formatted description
     * itself. Tapping that text dismisses and reports ("", tag), so it is the one wired way to
     * close the sheet.
     */
    fun showKdps(context: Activity,cont:String, listener: DialogStringListener, tag: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_kdms, null)
        val dialog = context.dialogView(view)
        dialog.dialogBottomSetting()
        dialog.setCancelable(false)
        dialog.show()
        view.findViewById<TextView>(R.id.dialog_kdms_tvDes).setText(Html.fromHtml(cont))
        view.findViewById<TextView>(R.id.dialog_kdms_tvDes).setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("", tag)
        }
    }


    /**
     * Non-cancelable bottom sheet with three options. Each option puts the sel_buy_all drawable at
     * its right edge, clears the drawable from the other two, dismisses, and sends its own label
     * with code 1, 2 or 3. The dialog_kdms_tvSure view instead sends ("", 0).
     */
    fun showFeedBackType(context: Activity,cont:String, listener: DialogStringListener, tag: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_fklx, null)
        val dialog = context.dialogView(view)
        dialog.dialogBottomSetting()
        dialog.setCancelable(false)
        dialog.show()
        val tvMr = view.findViewById<AppCompatTextView>(R.id.dialog_chhose_qubs_tvMr)
        val tvSx = view.findViewById<AppCompatTextView>(R.id.dialog_chhose_qubs_tvTimeSx)
        val tvJx = view.findViewById<AppCompatTextView>(R.id.dialog_chhose_qubs_tvTimeJx)
        tvMr.setOnClickListener {
            tvMr.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                context.resources.getDrawable(R.mipmap.sel_buy_all), null
            )
            tvSx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tvJx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            dialog.dismiss()
            listener.onCallbackString(tvMr.text.toString(), 1)
        }

        tvSx.setOnClickListener {
            tvMr.setSelected(false)
            tvSx.setSelected(true)
            tvJx.setSelected(false)
            tvSx.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                context.resources.getDrawable(R.mipmap.sel_buy_all), null
            )
            tvMr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tvJx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            dialog.dismiss()
            listener.onCallbackString(tvSx.text.toString(), 2)
        }

        tvJx.setOnClickListener {
            tvMr.setSelected(false)
            tvSx.setSelected(false)
            tvJx.setSelected(true)
            tvJx.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                context.resources.getDrawable(R.mipmap.sel_buy_all), null
            )
            tvSx.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tvMr.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            dialog.dismiss()
            listener.onCallbackString(tvJx.text.toString(), 3)
        }

        view.findViewById<TextView>(R.id.dialog_kdms_tvSure).setOnClickListener {
            dialog.dismiss()
            listener.onCallbackString("",  0)
        }
    }

    /**
     * 分享
     */
    fun showShareDialog(
        activity: Activity,
        shareTitle: String,
        shareDescription: String,
        shareUrl: String,
        listener: ShareListener? =null,
    ) {
        // Share sheet; the optional listener is only handed to bottomDialogView. Each platform
        // view first checks through UMShareAPI that the target app is installed; if not, it shows
        // an install-hint toast instead of sharing. Sharing does not dismiss the sheet; of the
        // handlers shown, only tv_Cancel does.
        val view = activity.layoutInflater.inflate(R.layout.dialog_share, null, true)
        val dialog = activity.bottomDialogView(view, listener)
        val tvQQ = view.findViewById<TextView>(R.id.tv_qq)
        tvQQ.setOnClickListener {
            if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ))
                share(
                    activity, shareTitle, shareDescription, R.mipmap.app_logo,
                    shareUrl, Platform.QQ
                )
            else
                "请先安装QQ".show()
        }
        val tvWx = view.findViewById<TextView>(R.id.tv_wx)
        tvWx.setOnClickListener {
            if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN))
                share(
                    activity, shareTitle, shareDescription, R.mipmap.app_logo,
                    shareUrl, Platform.WECHAT
                )
            else
                "请先安装微信".show()
        }
        val tvPYQ = view.findViewById<TextView>(R.id.tv_pyq)
        // Platform.CIRCLE is gated on SHARE_MEDIA.WEIXIN, the same install check used by the tvWx
        // option.
        tvPYQ.setOnClickListener {
            if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN))
                share(
                    activity, shareTitle, shareDescription, R.mipmap.app_logo,
                    shareUrl, Platform.CIRCLE
                )
            else
                "请先安装微信".show()
        }

        val tvCancel = view.findViewById<TextView>(R.id.tv_Cancel)
        tvCancel.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Sends a link share whose logo is a drawable resource id. It fills UmengShare.ShareData with
     * the title, description, logo and URL, then hands it to UmengClient.share together with a
     * result callback.
     */
    fun share(
        activity: Activity,
        shareTitle: String,
        shareDescription: String,
        shareLogo: Int,
        shareUrl: String,
        platform: Platform,
    ) {
        val shareData = UmengShare.ShareData(activity)
        shareData.setShareTitle(shareTitle)
        shareData.setShareDescription(shareDescription)
        shareData.setShareLogo(shareLogo)
        shareData.setShareUrl(shareUrl)

        // Success and cancel show toasts, while errors are only logged, so the user sees nothing
        // on failure. The logged text ends in "null" when t or its message is null.
        UmengClient.share(activity, platform, shareData, object : UmengShare.OnShareListener {
            override fun onSucceed(platform: Platform?) {
                "分享成功".show()
            }

            override fun onError(platform: Platform?, t: Throwable?) {
                // Calls the interface's default handling before adding the log line, so that
                // default behaviour still runs.
                super.onError(platform, t)
                LogUtils.i("UmengShare:分享失败::" + t?.message)
            }

            override fun onCancel(platform: Platform?) {
                super.onCancel(platform)
                "分享取消".show()
            }
        })
    }

}
