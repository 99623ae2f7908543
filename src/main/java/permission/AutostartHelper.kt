/*
 * Each entry is a flattened component name of the form package/class, where a leading dot joins
 * the class onto the package. Pages are tried in list order, and the first one that resolves wins.
 * With open false nothing starts, so the call only probes. False means none of the four pages
 * resolved.
 */
package permission

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * The vendors' auto-start management pages. Answers whether this device has one; with open it
 * also starts it.
 */
object AutostartHelper {

    private val pages = listOf(
        "com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity",
        "com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity",
        "com.coloros.safecenter/.startupapp.StartupAppListActivity",
        "com.vivo.permissionmanager/.activity.BgStartUpManagerActivity",
    )

    fun openAutostart(context: Context, open: Boolean, newTask: Boolean): Boolean {
        for (page in pages) {
            val intent = Intent().setComponent(ComponentName.unflattenFromString(page))
            // Only a page installed on this device counts.
            if (context.packageManager.resolveActivity(intent, 0) == null) continue
            if (open) {
                // The flag is needed when the context is not an Activity.
                if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            return true
        }
        return false
    }
}
