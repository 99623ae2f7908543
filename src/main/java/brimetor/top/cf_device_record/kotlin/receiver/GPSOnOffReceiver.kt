/*
 * Records GPS_ON or GPS_OFF through CFDRManager when the system location setting changes.
 * onReceive handles only PROVIDERS_CHANGED_ACTION and asks isGpsEnabled for the current state. It
 * records only when that state differs from lastGpsEnabled, and then updates it. register and
 * unregister add or remove this singleton receiver, guarded by the registered flag.
 */
package brimetor.top.cf_device_record.kotlin.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import brimetor.top.cf_device_record.kotlin.CFDRManager
import brimetor.top.cf_device_record.kotlin.model.UseRecordType
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * 监听GPS的开关事件
 */
object GPSOnOffReceiver : BroadcastReceiver() {
    private var registered = false
    /**
     * Null until the first record, so the first provider broadcast always records. It is held only
     * in memory and kept across unregister.
     */
    private var lastGpsEnabled: Boolean? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
            val isGpsEnabled = isGpsEnabled(context)
            // 如果和上一次相同，不重复上传
            if (lastGpsEnabled == isGpsEnabled) {
                CFBaseLogger.getInstance().logWithTag(
                    "GPSOnOffReceiver",
                    "GPS状态并未改变，不上传到flutter"
                )
                return
            }
            var type: Int
            val description: String
            if (!isGpsEnabled) {
                type = UseRecordType.GPS_OFF.type
                description = "关闭了系统定位"
            } else {
                type = UseRecordType.GPS_ON.type
                description = "打开了系统定位"
            }
            CFDRManager.getInstance().addRecord(type, description)
            // Updated only after addRecord returns, so if addRecord throws, the same state is
            // tried again on the next broadcast.
            lastGpsEnabled = isGpsEnabled
        }
    }

    /**
     * 是否启用了GPS定位
     */
    fun isGpsEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Location counts as on if either provider is on. For example, turning GPS off while
        // network location stays on records nothing.
        val isGpsEnabled = isGpsProvider || isNetWorkProvider
        if (isGpsEnabled) {
            CFBaseLogger.getInstance().logWithTag(
                "GPSOnOffReceiver",
                "GPS开关打开，通过GPS$isGpsProvider, 通过网络$isNetWorkProvider"
            )
        } else {
            CFBaseLogger.getInstance().logWithTag(
                "GPSOnOffReceiver",
                "GPS开关关闭"
            )
        }
        return isGpsEnabled
    }

    /**
     * register only subscribes; no record is made until a provider-change broadcast arrives.
     */
    fun register(context: Context) {
        if (registered) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(
                GPSOnOffReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
                Context.RECEIVER_EXPORTED
            )
        } else {
            context.registerReceiver(
                GPSOnOffReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
            )
        }
        registered = true
    }

    fun unregister(context: Context) {
        if (!registered) return
        // Unregistering a receiver that the context does not hold throws. runCatching drops that
        // exception, and the flag is reset anyway.
        context.runCatching {
            unregisterReceiver(GPSOnOffReceiver)
        }
        registered = false
    }
}
