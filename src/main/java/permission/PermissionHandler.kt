/*
 * Routes Flutter permission calls either to status queries, which answer at once, or to system
 * settings screens. Requests that open a screen with startActivityForResult store the channel
 * result in pendingResult and return without answering. The host activity must forward
 * onActivityResult to handleActivityResult, which re-reads the permission for the matching request
 * code and answers then. Only one pending result is held, so a second launching request made
 * before the first returns overwrites it.
 */
package permission

import android.app.Activity
import android.app.AlarmManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import top.brimetor.App

object PermissionHandler {

    /**
     * Result waiting for an activity result; set after a screen is launched with codes 999901 to
     * 999903 and cleared by handleActivityResult.
     */
    private var pendingResult: MethodChannel.Result? = null

    fun handlePermissionCall(activity: Activity?, call: MethodCall, result: MethodChannel.Result) {
        // newTask defaults to true when arguments are not a map or "newTask" is missing or not a
        // Boolean, so {"newTask": "yes"} still gives true; only autostart and systemSetting read
        // it.
        val newTask = if (call.arguments is Map<*, *>) {
            val args = call.arguments as Map<*, *>
            if (args.containsKey("newTask") && args["newTask"] is Boolean) {
                args["newTask"] as Boolean
            } else {
                true
            }
        } else {
            true
        }
        // newTaskGiven is true only for an explicit Boolean true, so a missing key gives newTask
        // true but newTaskGiven false; the battery, overlay and exact alarm requests read this
        // one.
        val newTaskGiven = (call.arguments as? Map<*, *>)?.get("newTask") == true
        when (call.method) {

            "permission:autostart:open" -> {
                // Answers synchronously with whatever AutostartHelper returns; nothing is left
                // pending.
                val success = AutostartHelper.openAutostart(App.instance,  true, newTask)
                result.success(success)
            }

            "permission:battery:request" -> {
                if (activity != null) {
                    // The brand is compared lower-cased, so "VIVO" and "iQOO" match; those devices
                    // get a vendor power ranking screen that always has FLAG_ACTIVITY_NEW_TASK,
                    // while other brands get the standard ignore-battery-optimizations dialog.
                    // Both branches use request code 999902, so both are answered from
                    // PowerManager on return.
                    if (Build.BRAND.lowercase() == "vivo" || Build.BRAND.lowercase() == "iqoo") {
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.addCategory(Intent.CATEGORY_LAUNCHER)
                        intent.component = ComponentName.unflattenFromString("com.iqoo.powersaving/com.iqoo.powersaving.fuelgauge.PowerRankActivity")
                        activity.startActivityForResult(intent, 999902)
                        // pendingResult is assigned after the launch; if startActivityForResult
                        // throws, the exception leaves this method before the result is stored.
                        pendingResult = result
                    } else {
                        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${App.instance.packageName}"))
                        if (newTaskGiven)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivityForResult(intent, 999902)
                        pendingResult = result
                    }
                } else {
                    // Without an activity no screen can be shown, and the call reports true rather
                    // than the real state.
                    result.success(true)
                }
            }

            "permission:battery:status" -> {
                // A safe cast means a missing PowerManager answers false instead of throwing.
                val pm =
                    App.instance.getSystemService(Context.POWER_SERVICE) as? PowerManager
                if (pm != null) {
                    val isIgnored =
                        pm.isIgnoringBatteryOptimizations(App.instance.packageName)
                    result.success(isIgnored)
                } else {
                    result.success(false)
                }
            }

            "permission:overlay:request" -> {
                // The settings screen opens only while overlay permission is not yet granted;
                // otherwise true is returned immediately.
                if (!Settings.canDrawOverlays(App.instance)) {
                    if (activity != null) {
                        val intent = Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:${App.instance.packageName}")
                        )
                        if (newTaskGiven)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivityForResult(intent, 999901)
                        pendingResult = result
                    } else {
                        result.success(true)
                    }
                } else {
                    result.success(true)
                }
            }

            "permission:overlay:status" -> {
                result.success(Settings.canDrawOverlays(App.instance))
            }

            "permission:systemSetting" -> {
                if (activity != null) {
                    val intent = Intent(Settings.ACTION_SETTINGS)
                    if (newTask)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // Uses plain startActivity, so no result is awaited; true is sent whether or
                    // not an activity was present.
                    activity.startActivity(intent)
                }
                result.success(true)
            }

            "permission:desktop:open" -> {
                if (activity != null) {
                    val intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_HOME)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // A HOME intent sends the user to the launcher; the new-task flag is set
                    // unconditionally here.
                    activity.startActivity(intent)
                }
                result.success(true)
            }

            "permission:exact_alarm:status" -> {
                val alarmManager =
                    App.instance.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                if (alarmManager != null) {
                    // canScheduleExactAlarms exists from API 31; below that, and when AlarmManager
                    // is missing, status reports true, whereas the request call reports false for
                    // a missing service.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        result.success(alarmManager.canScheduleExactAlarms() == true)
                    } else {
                        result.success(true)
                    }
                } else {
                    result.success(true)
                }
            }

            "permission:exact_alarm:request" -> {
                val alarmManager =
                    App.instance.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                if (alarmManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (alarmManager.canScheduleExactAlarms()) {
                            result.success(true)
                        } else {
                            if (activity != null) {
                                val intent = Intent(
                                    Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                                    Uri.parse("package:${activity.packageName}")
                                )
                                if (newTaskGiven)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                activity.startActivityForResult(intent, 999903)
                                pendingResult = result
                            } else {
                                // With no activity this request reports false, unlike the battery
                                // and overlay requests, which report true.
                                result.success(false)
                            }
                        }
                    } else {
                        result.success(true)
                    }
                } else {
                    result.success(false)
                }
            }

            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Returns true when the code is one of this object's three request codes so the caller can
     * treat it as consumed; any other code returns false and leaves pendingResult unchanged.
     * resultCode and data are ignored; each branch re-reads the current system state.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        when (requestCode) {
            999901 -> {
                // The safe call makes this a no-op when nothing is pending, for example when a
                // result with this code arrives a second time.
                pendingResult?.success(Settings.canDrawOverlays(App.instance))
                pendingResult = null
                return true
            }
            999902 -> {
                val pm = App.instance.getSystemService(Context.POWER_SERVICE) as? PowerManager
                // A missing PowerManager is reported as false, matching the status query.
                val isIgnored = pm?.isIgnoringBatteryOptimizations(App.instance.packageName) ?: false
                pendingResult?.success(isIgnored)
                pendingResult = null
                return true
            }
            999903 -> {
                // 精确闹钟设置页返回：用最终状态回传
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val am = App.instance.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    val canExact = am?.canScheduleExactAlarms() ?: false
                    pendingResult?.success(canExact)
                } else {
                    // Below API 31 there is no exact alarm grant to check, which matches the true
                    // answer that the request call gives there.
                    pendingResult?.success(true)
                }
                pendingResult = null
                return true
            }
        }

        return false
    }
}
