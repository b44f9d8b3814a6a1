/*
 * Gathers app-wide helpers for toasts, clipboard copy, opening a URL, keyboard and status-bar
 * control, price text spans, compound drawables and resource lookups. The resource helpers all
 * resolve through the shared appContext, not a caller's context, so their values follow the
 * application's configuration. show and toShow both end in toast, which centres the message before
 * handing it to ToastUtils. getVmClazz uses reflection to read the first type argument of the
 * receiver's direct generic superclass.
 */
package com.project.common.ext

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.hjq.toast.ToastUtils
import com.project.common.base.appContext
import com.project.common.utlis.BigDecimalUtils
import java.lang.reflect.ParameterizedType

/**
 * Goes through toShow to toast, so show, toShow and toast all give the same centred toast.
 */
fun String.show() {
    toShow()
}

fun String.toShow() {
    toast()
}

/**
 * Gravity is reset to centre on every call, so a gravity set elsewhere on ToastUtils does not
 * carry into this toast. The receiver can be anything, including null, and is passed to ToastUtils
 * unchanged.
 */
fun Any?.toast() {
    ToastUtils.setGravity(Gravity.CENTER, 0, 0)
    ToastUtils.show(this)
}

/**
 * 设置阴影颜色 ，透明度， z轴凸出高度
 */
fun View.shapeShadowColor(
    @ColorRes color: Int,
    translation: Float = 12f,
    elevationHigh: Float = 2f
) {
    // Outline shadow colours exist only from API 28. Below that, only elevation and translationZ
    // are applied, with the default shadow colour.
    if (Build.VERSION.SDK_INT >= 28) {
        outlineAmbientShadowColor = getColorExt(color)
        outlineSpotShadowColor = getColorExt(color)
    }
    // elevation 阴影高度
    // translationZ 凸起高度
    elevation = elevationHigh
    translationZ = translation
}


/**
 * Puts content on the system clipboard as plain text under a fixed label, then confirms with a
 * centred toast.
 */
fun copy(mActivity: Context, content: String?) {
    val manager =
        mActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText("Label", content)
    manager.setPrimaryClip(clipData)
    "复制成功".show()
}


/**
 * 隐式意图链接到浏览器
 * */
fun Activity.toUri(url: String) {
    // Builds an implicit ACTION_VIEW intent, so the system chooses the app that handles the URL's
    // scheme, for example a browser for http links.
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.data = Uri.parse(url)
    startActivity(intent)
}


//文字设置不同的大小、
fun textChangsize(value: String, withYen: Boolean = true): SpannableString {
    // Formats value through BigDecimalUtils.setDifScare, may add a yen sign, and shrinks the text
    // from the first dot to the end. For example, if the formatted text is "12.50", then with
    // withYen it becomes "¥12.50" and only ".50" is drawn at 0.6 size.
    var formatted = BigDecimalUtils.setDifScare(value)
    if (withYen) {
        formatted = "¥" + BigDecimalUtils.setDifScare(value)
    }
    // With withYen the yen sign is prefixed, so dot positions are taken from formatted, not value.
    val span = SpannableString(formatted)
    //第一个参数是size那么显示的字的大小就是原始的0.6倍
    if (value.contains(".")) {
        // The span runs from the first dot in formatted to its end, so only the fractional part
        // shrinks. A value without a dot keeps its full size.
        val sizeSperator = RelativeSizeSpan(0.6f)
        span.setSpan(sizeSperator, formatted.indexOf("."), formatted.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return span
}


fun EditText.setMaxLength(maxLength: Int) {
    // Replaces the whole filter array, so any filters set earlier in XML or code are dropped and
    // only the length limit remains.
    filters = arrayOf<InputFilter>(LengthFilter(maxLength))
}

/**
 * 隐藏键盘
 */
fun EditText.hideKeyboard() {
    val imm = appContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Uses this EditText's window token. With HIDE_NOT_ALWAYS, a keyboard that was shown with
    // SHOW_FORCED stays up.
    imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

/**
 * 弹出系统键盘
 */
fun EditText.openKeyboard() {
    // The view is made focusable and given focus before showSoftInput, because the input method
    // attaches only to the focused view.
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
    val inputManager = appContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(this, 0)
}

/**
 * 隐藏当前焦点所在窗口的键盘
 */
fun Activity.hideOffKeyboard() {
    val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // The keyboard is hidden only when the input method is active and some view holds focus with a
    // window token; otherwise the call does nothing.
    if (imm.isActive && this.currentFocus != null) {
        if (this.currentFocus?.windowToken != null) {
            imm.hideSoftInputFromWindow(this.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}


/**
 * 隐藏状态栏(全屏)
 */
fun hideStatusBar(activity: Activity) {
    val lp = activity.window.attributes
    // Adds FLAG_FULLSCREEN to the current flags. Writing lp back to window.attributes is what
    // makes the window apply the change.
    lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
    activity.window.attributes = lp
}

/**
 * 显示状态栏
 */
fun showStatusBar(activity: Activity) {
    val lp = activity.window.attributes
    // ANDing with the inverse clears only FLAG_FULLSCREEN and leaves every other window flag as it
    // was.
    lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
    activity.window.attributes = lp
}

/**
 * 判断是否横屏
 */
fun isLandscape(context: Context): Boolean {
    return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun TextView.drawabImg(@DrawableRes id: Int, type: Int=Gravity.LEFT): TextView {
    // An id of 0 clears all four compound drawables. The function returns this so calls can be
    // chained.
    if (id == 0) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        return this
    }

    // Any type other than LEFT, TOP, BOTTOM or RIGHT leaves the drawables unchanged; Gravity.START
    // and END are not matched.
    when (type) {
        Gravity.LEFT -> setCompoundDrawablesWithIntrinsicBounds(getDrawableExt(id), null, null, null)//drawableLeft
        Gravity.TOP -> setCompoundDrawablesWithIntrinsicBounds(null, getDrawableExt(id), null, null)//drawableTop
        Gravity.BOTTOM -> setCompoundDrawablesWithIntrinsicBounds(null, null, null, getDrawableExt(id))//drawableBottom
        Gravity.RIGHT -> setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawableExt(id), null)//drawableRight
    }
    return this
}

//Drawable
fun getDrawableExt(@DrawableRes id: Int) =
    ContextCompat.getDrawable(appContext, id)

//颜色
fun getColorExt(@ColorRes id: Int) =
    ContextCompat.getColor(appContext, id)

//字符串
fun getStringExt(@StringRes id: Int): String =
    appContext.resources.getString(id)

//Action扩展函数
typealias AndroidAction = () -> Unit

//数组
fun getStringArrayExt(@ArrayRes id: Int): Array<String> =
    appContext.resources.getStringArray(id)

fun getIntArrayExt(@ArrayRes id: Int): IntArray =
    appContext.resources.getIntArray(id)

fun getDimensionExt(@DimenRes id: Int) =
    appContext.resources.getDimension(id)


fun isEqualIntExt(value: Int, defaultValue: Int) =
    value == defaultValue

/** The class argument that obj's class gives its generic base (the screen's ViewModel class). */
@Suppress("UNCHECKED_CAST")
fun <VM> getVmClazz(obj: Any): VM =
    (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM

/** n placeholder entries ("0") that fill a list until the server's values arrive. */
fun testData(n: Int): ArrayList<String> = ArrayList(List(n) { "0" })
