/*
 * Contract LockServiceManager delegates to for attaching a context, checking per-activity
 * shielding, and resetting.
 */
package com.brimetor.app_usage.lockscreen

import android.app.Activity
import android.content.Context

interface LockController {
    fun attachContext(context: Context)
    fun isShielded(activity: Activity): Boolean
    fun reset()
}
