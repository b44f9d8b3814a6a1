package com.project.common.ext

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/*
 * The other call forms the screens use for functions of CommExt.kt, ClickExt.kt and
 * ActivityExt.kt. They live in this file because they share a JVM signature with those.
 */

fun show(msg: CharSequence?): Unit = msg.toast()

fun toast(msg: Any?): Unit = msg.toast()

fun hideOffKeyboard(activity: Activity): Unit = activity.hideOffKeyboard()

fun toUri(activity: Activity, url: String): Unit = activity.toUri(url)

val Int.colorExt: Int get() = getColorExt(this)

@JvmName("intGetColorExt")
fun Int.getColorExt(): Int = getColorExt(this)

fun Int.getStringExt(): String = getStringExt(this)

fun Int.getDrawableExt(): Drawable? = getDrawableExt(this)

fun Array<out View?>.setOnClickNoRepeat(interval: Long = 500, onClick: (View) -> Unit): Unit =
    setOnClickNoRepeat(*this, interval = interval, onClick = onClick)

fun Class<*>.toStartActivity(): Unit = toStartActivity(this)

fun Class<*>.toStartActivity(bundle: Bundle): Unit = toStartActivity(this, bundle)

fun KClass<*>.toStartActivity(): Unit = toStartActivity(java)

fun Fragment.toStartActivity(clz: Class<*>, code: Int, bundle: Bundle): Unit = toStartActivity(this, clz, code, bundle)

fun Activity.toStartActivity(clz: Class<*>, code: Int, bundle: Bundle): Unit = toStartActivity(this, clz, code, bundle)
