package com.fenlavo.near.startup

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat
import com.tencent.mmkv.MMKV
import cf.base.mmkv.CfBaseMmkvPlugin
import com.fenlavo.near.utils.AuthStore

/**
 * Startup-related flags and permission checks, used as extra parameters on online-time events.
 */
object StartupSettings {
    /**
     * Opened once, when this object is first used.
     */
    val prefs: MMKV = CfBaseMmkvPlugin.mmkvWithId("prefs.store")

    /**
     * isIgnoringBatteryOptimizations needs API 23 or higher.
     */
    fun isBatteryIgnored(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /**
     * false when the key was never written.
     */
    fun isSelfStart(): Boolean {
        return prefs.decodeBool("selfStart", false)
    }

    fun hasBackgroundLocation(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 检查后台定位权限 (Android 10+)
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Android 9 以下，如果前台权限存在，默认具备后台能力
            return ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    fun hasCoarseLocation(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun hasFineLocation(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * false when the key was never written.
     */
    fun isBackstage(): Boolean {
        return prefs.decodeBool("backstage", false)
    }

    fun isMatch(): Boolean {
        return AuthStore.instance.isMatch()
    }
}
