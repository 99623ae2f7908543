/*
 * Opens the system location settings. The intent lacks FLAG_ACTIVITY_NEW_TASK, so the context
 * passed in needs to be an Activity.
 */
package com.fenlavo.near.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings

object PermissionUtils {
    fun openLocationSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
