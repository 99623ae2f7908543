/*
 * areNotificationsEnabled reports only the app-wide switch, not single channels. The settings
 * intent names the package through EXTRA_APP_PACKAGE, the extra read by the app notification page
 * that came with API 26.
 */
package push2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * The notification switch of this app: whether it is on, and the system page that turns it on.
 */
object AppConfig {

    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun openNotificationSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
    }
}
