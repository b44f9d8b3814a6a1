package com.project.common.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Keeps the live activities through the application's lifecycle callbacks (registered by init),
 * so requests can reach the screen on top and screens can close the others.
 */
class AppActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        private val instance = AppActivityManager()

        @JvmStatic
        fun getInstance() = instance
    }

    private val activities = ArrayList<Activity>()

    /** The activity last created or resumed that is still alive. */
    var topActivity: Activity? = null
        private set

    /** Called once by the Application as it starts: no activity of an earlier one is live. */
    fun init(application: Application) {
        activities.clear()
        topActivity = null
        application.registerActivityLifecycleCallbacks(this)
    }

    fun onDestroyListener() {}

    /** The live instance of clz, or null. */
    fun getActivities(clz: Class<out Activity>): Activity? = activities.lastOrNull { it.javaClass == clz }

    /** Finishes every activity whose class is not one of keep (all of them when none is given). */
    fun finishAllActivities(vararg keep: Class<out Activity>) {
        activities.filter { it.javaClass !in keep }.forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
        topActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        topActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (topActivity === activity) topActivity = activities.lastOrNull()
    }
}
