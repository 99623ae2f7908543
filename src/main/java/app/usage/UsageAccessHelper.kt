/*
 * Checks whether this app holds the usage stats permission and opens the system screen where the
 * user grants it.
 */
package app.usage

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object UsageAccessHelper {

    fun hasUsageAccess(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(),
            context.packageName
        )
        // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, returns false.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun openUsageAccessSettings(context: Context) {
        val uri = Uri.parse("package:${context.packageName}")
        val settingsIntent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).apply {
            data = uri
            // NEW_TASK lets this start from a context that is not an Activity, such as the
            // application context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(settingsIntent)
    }
}
