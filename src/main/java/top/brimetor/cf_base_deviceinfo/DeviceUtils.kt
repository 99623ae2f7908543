/*
 * Context extension helpers that read device identifiers, package info, an install-channel suffix
 * and screen size. Most identifier readers take a fallback and wrap their work in runCatching. A
 * denied permission, a null platform value or a thrown exception then yields that fallback instead
 * of an error.
 */
package top.brimetor.cf_base_deviceinfo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.telephony.TelephonyManagerCompat
import com.bytedance.hume.readapk.HumeSDK
import com.kwai.monitor.payload.TurboHelper

@SuppressLint("HardwareIds")
fun Context.getAndroidId(default: String): String = runCatching {
    var id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: default
    // That one fixed ID value is treated as absent and replaced by the fallback.
    if ("9774d56d682e549c" == id) id = default
    id
}.getOrDefault(default)

/**
 * Tries IMEI first, then MEID, and only when READ_PHONE_STATE is granted; without the permission,
 * or when both are null, it returns default.
 */
fun Context.getImei(default: String): String = runCatching {
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
        val imei = TelephonyManagerCompat.getImei(telephonyManager())
        if (imei != null) {
            return imei
        }

        val meid = meid2
        if (meid != null) {
            return meid
        }
    }
    default
}.getOrDefault(default)

val Context.meid2: String?
    @RequiresApi(Build.VERSION_CODES.O) get() = if (Build.VERSION.SDK_INT >= 26) telephonyManager().meid else null

val Context.packageInfo: PackageInfo get() =
    packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)

fun Context.telephonyManager(): TelephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

/**
 * Picks an SDK by substring of appChannelId, checking "ks" before "douyin", so an ID containing
 * both uses TurboHelper. The result is "-" plus the SDK channel, e.g. "abc" gives "-abc". It is ""
 * when the SDK returns null or blank, throws, or no substring matches.
 */
fun Context.getChannel(appChannelId: String): String = runCatching {
    when {
        appChannelId.contains("ks") -> {
            val channel = TurboHelper.getChannel(this)
            if (channel.isNullOrBlank()) "" else "-$channel"
        }

        appChannelId.contains("douyin") -> {
            val channel = HumeSDK.getChannel(this)
            if (channel.isNullOrBlank()) "" else "-$channel"
        }

        else -> ""
    }
}.getOrDefault("")

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

fun Context.getScreenBounds(): Rect {
    // On API 30 and later the maximum window bounds are used; older versions build a Rect at
    // origin 0,0 from the default display's pixel metrics.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        windowManager.maximumWindowMetrics.bounds
    } else {
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        Rect(0, 0, outMetrics.widthPixels, outMetrics.heightPixels)
    }
}
