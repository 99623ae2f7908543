/*
 * Singleton lifecycle listener that keeps weak references to created activities, so tracking never
 * holds an activity in memory, and counts start and stop transitions. It records nothing until
 * register hands it to an Application.
 */
package top.brimetor.cf_apm.crash

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference
import java.util.Stack

/**
 * 使用弱引用跟踪Activity状态
 */
object ActivityTracker2 : Application.ActivityLifecycleCallbacks {
    private val activityRefs = Stack<WeakReference<Activity?>>()
    /**
     * Incremented on both start and stop, so launching one activity and then sending the app to
     * the background adds 2; nothing here resets it.
     */
    var transitionCount: Int = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityRefs.add(WeakReference<Activity?>(activity))

    }

    override fun onActivityDestroyed(activity: Activity) {
        // 移除当前 Activity 以及已被回收的引用
        activityRefs.removeAll { ref ->
            ref.get() == activity || ref.get() == null
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        transitionCount++
    }

    override fun onActivityStarted(activity: Activity) {
        transitionCount++
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityTracker2)
    }
}
