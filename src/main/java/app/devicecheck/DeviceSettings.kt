package app.devicecheck

import android.content.Context
import android.provider.Settings
import org.koin.java.KoinJavaComponent

/** The device's developer settings, read from the system settings. */
object DeviceSettings {
    private val context: Context get() = KoinJavaComponent.get(Context::class.java)

    fun isDevelopmentSettingsEnabled(): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0

    fun isAdbEnabled(): Boolean =
        Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) != 0
}
