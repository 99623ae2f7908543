/*
 * Logging helpers plus a battery-optimization check. The logAppState, logDr and report functions
 * send to CFBaseLogger under tags prefixed "appState_", "ls_dr" or "ls_location_". The logLocation
 * functions write only to Logcat at debug level.
 */
package com.fenlavo.near.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.PowerManager
import android.util.Log
import top.brimetor.cf_base_log.CFBaseLogger

fun logAppState(tag: String, msg: String) {
    // logAppState logs at error level, while logAppStateInfo logs at info level under the same
    // "appState_" prefix.
    CFBaseLogger.getInstance()
        .errorWithTag("appState_" + tag, msg)
}

fun logAppStateInfo(tag: String, msg: String) {
    CFBaseLogger.getInstance()
        .infoWithTag("appState_" + tag, msg)
}

fun logDr(msg: String) {
    CFBaseLogger.getInstance()
        .infoWithTag("ls_dr", msg)
}

fun logDrTagged(tag: String, msg: String) {
    CFBaseLogger.getInstance()
        .infoWithTag("ls_dr_" + tag, msg)
}

@SuppressLint("ObsoleteSdkInt")
fun isIgnoringBatteryOptimizations(context: Context): Boolean {
    // Returns true when this package is exempt from the system's battery optimizations.
    val powerManager: PowerManager =
        context.getSystemService(Context.POWER_SERVICE) as PowerManager
    return powerManager.isIgnoringBatteryOptimizations(context.packageName)
}

fun logLocationDebug(msg: String) {
    Log.d("ls_location", msg)
}

fun logLocationTagged(tag: String, msg: String) {
    Log.d("ls_location_" + tag, msg)
}

fun logLocationError(tag: String, msg: String, e: Throwable? = null) {
    // When e is null, the message ends in the literal text "error:null", because Kotlin string
    // concatenation prints null as "null".
    Log.d("ls_location_" + tag, msg + "\n error:" + e?.message + " \n " + e?.stackTraceToString())
}

fun reportLocationError(tag: String, msg: String, e: Throwable?) {
    CFBaseLogger.getInstance()
        .infoWithTag("ls_location_" + tag, msg + "\n error:" + e?.message + " \n " + e?.stackTraceToString())
}

fun reportLocation(tag: String, msg: String) {
    CFBaseLogger.getInstance()
        .infoWithTag("ls_location_" + tag, msg)
}
