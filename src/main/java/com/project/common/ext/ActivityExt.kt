/*
 * Starts activities either from the application context without a result, or from an Activity or
 * Fragment with a request code so the result returns to that caller. The last overload picks
 * between the Activity and Fragment forms at runtime.
 */
package com.project.common.ext

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.project.common.base.appContext

//不需要结果
fun toStartActivity(clz: Class<*>) {
    appContext.startActivity(Intent(appContext, clz).apply {
        // appContext is not an Activity, and starting an activity from a non-activity context
        // needs FLAG_ACTIVITY_NEW_TASK.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    })
}

//不需要结果
fun toStartActivity(clz: Class<*>, bundle: Bundle) {
    appContext.startActivity(Intent(appContext, clz).apply {
        putExtras(bundle)
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
    })
}

///需要返回结果
fun toStartActivity(activity: Activity, clz: Class<*>, code: Int, bundle: Bundle) {
    activity.startActivityForResult(Intent(appContext, clz).apply {
        putExtras(bundle)
    }, code)
}

//需要返回结果
fun toStartActivity(
    fragment: Fragment,
    clz: Class<*>,
    code: Int,
    bundle: Bundle,
) {
    fragment.startActivityForResult(Intent(appContext, clz).apply {
        putExtras(bundle)
    }, code)
}

//需要返回结果
fun toStartActivity(activity: Activity, intent: Intent, code: Int) {
    activity.startActivityForResult(intent, code)
}

/**
 * 启动Activity
 * @param type Activity 或 Fragment
 * @param clz 需要启动的Activity
 * @param code 请求码
 * @param bundle 参数
 */
fun toStartActivity(
    type: Any,
    clz: Class<*>,
    code: Int,
    bundle: Bundle,
) {
    // Any type other than Activity or Fragment matches no branch, so nothing is started and no
    // error is raised.
    when (type) {
        is Activity -> toStartActivity(type, clz, code, bundle)
        is Fragment -> toStartActivity(type, clz, code, bundle)
    }
}
