/*
 * Routes calls on the "app.lookus/common" method channel from Flutter to Android actions:
 * launching another app, picture-in-picture, the battery-optimization and fine-location checks,
 * opening location settings and testing whether a package is installed. attach must run first. It
 * keeps the activity weakly and installs handleCall, which dispatches on the method name and
 * answers through the Result it was given. Each helper reads the activity from activityRef and
 * does nothing or replies with a default (false, 0 or an empty map) once the activity is gone.
 * State lives in singleton fields, so a second attach replaces the earlier channel and activity.
 */
package app.channel3

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.util.Rational
import com.fenlavo.near.LocationPermissionStore
import com.fenlavo.near.utils.PermissionUtils
import com.fenlavo.near.utils.isIgnoringBatteryOptimizations
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import top.brimetor.cf_base_log.CFBaseLogger

object CommonChannelHandler {

    var channel: MethodChannel? = null
    /**
     * Held weakly so this singleton does not keep a destroyed Activity alive; every helper must
     * cope with get() returning null.
     */
    var activityRef: WeakReference<Activity>? = null
    /**
     * Overwritten on every incoming call, so it only ever holds the most recent Result.
     */
    var pendingResult: MethodChannel.Result? = null

    fun attach(flutterEngine: FlutterEngine, activity: Activity) {
        activityRef = WeakReference(activity)
        channel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "app.lookus/common"
        ).also { channel ->
            channel.setMethodCallHandler { call, result ->
                handleCall(call, result)
            }
        }
    }

    /**
     * Only the activity is cleared; the channel and its handler stay registered, so later calls
     * reach the helpers' null-activity branches.
     */
    fun detach() {
        activityRef = null
    }

    private fun handleCall(call: MethodCall, result: MethodChannel.Result) {
        pendingResult = result
        when (call.method) {
            "common:jump_app" -> {
                // A missing argument becomes "", which launchApp ignores; the reply is null
                // whether or not an app was started.
                launchApp(call.argument<String>("appPackageName").orEmpty())
                result.success(null)
            }

            "common:inPictureMode" -> {
                enterPictureInPicture(result)
            }
            // 检测防休眠
            "common:check_battery_optimization" -> {
                checkBatteryOptimization(result)
            }
            // 系统定位权限
            "common:system_location_setting" -> {
                openLocationSettings()
                // Replies as soon as the settings screen is requested, without waiting for the
                // user to return.
                result.success(null)
            }
            // 检测是否安装软件
            "common:check:install_app" -> {
                val pkg = call.argument<String>("appPackageName").orEmpty()
                // A missing package name becomes "" and is reported as not installed.
                result.success(isAppInstalled(pkg))
            }
            // 检测精确定位权限:
            "common:check_fine_loc_permission" -> {
                checkFineLocationPermission(result)
            }
            else -> result.notImplemented()
        }

    }

    fun checkBatteryOptimization(result: MethodChannel.Result) {
        val activity = activityRef?.get()
        if (activity != null) {
            // The result is logged before it is returned, so the log shows what Dart received.
            val current = isIgnoringBatteryOptimizations(activity)
            CFBaseLogger.getInstance().logTagged("CommonChannel", "android 原生传回防休眠: $current")
            result.success(current)
            return
        }
        CFBaseLogger.getInstance().logTagged("CommonChannel", "android 原生传回防休眠: false, activity is null")
        result.success(false)
    }

    fun checkFineLocationPermission(result: MethodChannel.Result) {
        CFBaseLogger.getInstance().logInfo("start 检测精确定位权限：")
        // With no activity the reply is an empty map, so Dart must handle missing "last" and
        // "current" keys.
        val activity = activityRef?.get() ?: run {
            result.success(emptyMap<String, Any>())
            return
        }
        // The pair's first value is sent as "last" and its second as "current".
        val pair = LocationPermissionStore.syncFineLocationPermission(activity)
        result.success(
            hashMapOf(
                "last" to pair.first,
                "current" to pair.second
            )
        )
    }

    fun isAppInstalled(appPackageName: String): Boolean {
        if (appPackageName.isEmpty()) return false
        val context = activityRef?.get() ?: return false
        return try {
            // Flags 0 asks for no extra package details; an unknown package throws
            // NameNotFoundException instead of returning null.
            val info = context.packageManager.getPackageInfo(appPackageName, 0)
            info != null
        } catch (e: PackageManager.NameNotFoundException) {
            CFBaseLogger.getInstance().logTagged("app", "checkInstalled: exception: ${e.message}")
            false
        }
    }

    fun openLocationSettings() {
        activityRef?.get()?.let { activity ->
            PermissionUtils.openLocationSettings(activity)
        }
    }

    fun enterPictureInPicture(result: MethodChannel.Result) {
        val activity = activityRef?.get()
        // PictureInPictureParams needs API 26, so older devices use the parameterless call below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Calculate the aspect ratio of the PiP screen.
            val aspectRatio: Rational = Rational(480, 1070)
            // 240 by 535 is exactly half of 480 by 1070, so the hint rectangle has the same
            // proportions as the ratio; 1070 / 480 is about 2.23, inside Android's 2.39 limit for
            // a PiP aspect ratio.
            val mRectangle= Rect(0, 0, 240, 535)

            activity?.enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setAspectRatio(aspectRatio)
                    .setSourceRectHint(mRectangle)
                    .build())
            result.success(0)
        } else {
            activity?.enterPictureInPictureMode()
            result.success(0)
        }
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launcher activity; the call
     * then does nothing.
     */
    fun launchApp(pkg: String) {
        // An empty name comes from a missing argument, and returning here skips the package
        // lookup.
        if (pkg.isEmpty()) return
        val activity = activityRef?.get() ?: return
        val launchIntent = activity.packageManager.getLaunchIntentForPackage(pkg)
        if (launchIntent != null) {
            activity.startActivity(launchIntent)
        }
    }
}
