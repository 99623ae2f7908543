/*
 * Connects the Flutter method channel "cf_device_record" to native device recording, network and
 * battery queries. onAttachedToEngine creates the channel, makes this object its handler, passes
 * the channel to CFDRManager and stores the application context. onMethodCall then picks a branch
 * by method name. mContext is only set on attach, so the battery branches depend on attach having
 * run.
 */
package app.devicerecord

import android.content.Context
import android.os.Build
import android.os.PowerManager

import brimetor.top.cf_device_record.kotlin.CFDRManager
import brimetor.top.cf_device_record.kotlin.model.UseRecordType
import brimetor.top.cf_device_record.kotlin.receiver.BatteryBroadcastReceiver
import brimetor.top.cf_device_record.kotlin.receiver.NetworkMonitor

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class DeviceRecordPlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel
  private lateinit var mContext: Context
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_device_record")
    channel.setMethodCallHandler(this)
    CFDRManager.getInstance().setMethodChannel(channel)
    mContext = flutterPluginBinding.applicationContext
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "getPlatformVersion" -> {
        result.success("Android ${android.os.Build.VERSION.RELEASE}")
      }
        "report" -> {
          // "report" expects a map with a "Type" number and an optional "Des" string. If the
          // arguments are not a map, or "Type" is missing or not an Int or Long, nothing is
          // recorded, but the call still replies true.
          call.arguments?.let {
            if (it is Map<*, *>) {
              var type: Int? = null
              var des: String = ""
              if (it["Type"] != null) {
                if (it["Type"] is Int) {
                  type = it["Type"] as Int
                } else if (it["Type"] is Long) {
                  // Long values are narrowed with toInt, which keeps only the low 32 bits:
                  // 4294967297L becomes 1.
                  type = (it["Type"] as Long).toInt()
                }
              }
              if (it["Des"] != null) {
                // A "Des" value that is not a String makes this cast throw, so no reply is sent.
                des = it["Des"] as String
              }
              type?.let {
                CFDRManager.getInstance().addRecord(it, des)
              }
            }
          }
          result.success(true)
        }
        "forceUploadNetworkState" -> {
          // Every double-quote character is removed from the network type. A value wrapped in
          // quotes is therefore recorded without them, the same form that getNetworkState returns.
          CFDRManager.getInstance().addRecord(UseRecordType.NETWORK.type, NetworkMonitor.refreshNetworkType().replace(Regex("\""), ""))
          result.success(true)
        }
        "getNetworkState" -> {
          result.success(NetworkMonitor.refreshNetworkType().replace(Regex("\""), ""))
        }
        "forceUploadBatteryState" -> {
          BatteryBroadcastReceiver.reportBatteryState(mContext)
          result.success(true)
        }
        "getBatteryState" -> {
          val isCharging =
            BatteryBroadcastReceiver.isCharging(mContext)
          // The reply has the form charging:level:powersave. If the level renders as 80, the
          // device is charging and power save is off, the reply is "c:80:f".
          val chargingState =
            if (isCharging) "c" else "d"
          val batteryLevel = BatteryBroadcastReceiver.getBatteryLevel(mContext)
          val powerManager =
            mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
          result.success(
            chargingState + ":" + batteryLevel + ":" + if (BatteryBroadcastReceiver.isPowerSaveModeCompat(
                powerManager,
                mContext
              )
            ) "t" else "f")
        }
      else -> {
        result.notImplemented()
      }
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Only the handler is cleared, so Flutter calls stop reaching onMethodCall.
    channel.setMethodCallHandler(null)
  }
}
