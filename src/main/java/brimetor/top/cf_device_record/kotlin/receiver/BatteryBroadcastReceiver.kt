/*
 * Turns battery broadcasts into BATTERY records sent through CFDRManager, and adds a low-battery
 * record when the level first drops below a configured threshold. onReceive reduces each broadcast
 * to a charging-level token and hands it to updateToken, which stops if the token equals
 * lastToken. Otherwise it re-reads charging state, level and power-save status from the system,
 * then builds and records the description. updateToken and reportBatteryState both finish with
 * checkLowBattery, which compares against the last level saved in MMKV. register must run first so
 * that broadcasts arrive and the threshold callback is set.
 */
package brimetor.top.cf_device_record.kotlin.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import app.callback2.Callback0
import cf.base.mmkv.CfBaseMmkvPlugin
import brimetor.top.cf_device_record.kotlin.CFDRManager
import brimetor.top.cf_device_record.kotlin.model.UseRecordType
import com.tencent.mmkv.MMKV
import model.LowBatteryConfig
import top.brimetor.cf_base_log.CFBaseLogger

object BatteryBroadcastReceiver : BroadcastReceiver() {
    var registered = false

    // 低电量报备阈值
    var batteryConfigCallback: Callback0<LowBatteryConfig>? = null
    /**
     * Starts empty, so the first broadcast's token always differs and produces a record. It lives
     * only in memory, and unregister does not clear it.
     */
    var lastToken: String = ""

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        // 解析电池状态，生成当前 token
        val (isCharging, level) = parseBatteryIntent(intent)
        CFBaseLogger.getInstance().logWithTag(
            "BatteryBroadcastReceiver", "[标志] 触发:${"电池触发" + intent.action}"
        )
        // Token example: charging with level 57 of scale 100 gives "true-57". Only this token is
        // compared; the record itself uses fresh system reads, which can differ from the intent.
        updateToken("$isCharging-$level")
    }


    /**
     * Synchronization makes the compare-and-set of lastToken atomic, so two callers with the same
     * token produce only one record.
     */
    @Synchronized
    fun updateToken(token: String) {
        if (lastToken == token) {
            CFBaseLogger.getInstance().logWithTag("BatteryBroadcastReceiver", "token相同 return")
            return
        }
        lastToken = token
        val context = CFDRManager.getInstance().context
        val context2 = CFDRManager.getInstance().context
        val powerManager = context2.getSystemService(Context.POWER_SERVICE) as PowerManager
        val charging = isCharging(context)
        val batteryLevel = getBatteryLevel(context)
        val stringBuilder = StringBuilder()
        stringBuilder.append(if (charging) "c" else "d")
        stringBuilder.append(":")
        stringBuilder.append(batteryLevel)
        stringBuilder.append(":")
        // The description is the charge flag, the percent and the power-save flag. For example,
        // plugged in at 57% with power saving off gives "c:57:f".
        stringBuilder.append(if (isPowerSaveModeCompat(powerManager, context)) "t" else "f")

        val description = stringBuilder.toString()
        CFBaseLogger.getInstance().logWithTag("BatteryBroadcastReceiver", "description：$description")
        CFDRManager.getInstance()
            .addRecord(UseRecordType.BATTERY.type, description)
        checkLowBattery(batteryLevel)
    }

    /**
     * Records the current state directly without reading or updating lastToken, so repeated calls
     * record the same description each time.
     */
    fun reportBatteryState(mContext: Context) {
        val chargingState = if (isCharging(mContext)) "c" else "d"
        val batteryLevel = getBatteryLevel(mContext)
        val powerManager: PowerManager = mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val powerSaveModeState = if (isPowerSaveModeCompat(powerManager, mContext)) "t" else "f"
        val description = "$chargingState:$batteryLevel:$powerSaveModeState"
        CFDRManager.getInstance()
            .addRecord(UseRecordType.BATTERY.type, description)
        checkLowBattery(batteryLevel)
    }

    /**
     * 快速变化的时候，只上传第一次的
     */
    fun checkLowBattery(battery: Int) {
        val config = batteryConfigCallback?.invoke()
        if (config != null) {
            // A missing key defaults to 100, so the first reading below the threshold triggers.
            // Example with threshold 20: stored 25 and reading 19 records "19". The next reading
            // of 18 sees stored 19 and records nothing. Only a reading of 20 or above re-arms the
            // check.
            val lastReportBattery = mmkv.decodeInt("last_report_battery", 100)
            // 当前电量低于阈值且上一次不低于阈值，触发低电量上报
            if (battery < config.reportBattery && lastReportBattery >= config.reportBattery) {
                CFBaseLogger.getInstance().logWithTag("BatteryBroadcastReceiver", "低电量:报备")
                CFDRManager.getInstance().addRecord(config.reportType, battery.toString())
            }
            // The level is saved on every call that has a config, not only when a record is made.
            mmkv.encode("last_report_battery", battery)
        }
    }

    fun getBatteryLevel(context: Context): Int {
        try {
            val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            // The capacity property is a percentage. On failure 0 is returned, and checkLowBattery
            // treats that 0 as a real reading.
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        } catch (e: Exception) {
            CFBaseLogger.getInstance().logWithTag(
                "BatteryBroadcastReceiver", "获取电量失败"
            )
        }
        return 0
    }

    /**
     * 解析电池广播 Intent，返回 (是否正在充电, 电量百分比)
     */
    fun parseBatteryIntent(intent: Intent): Pair<Boolean, Int> {
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        val isCharging =
            status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // An intent without these extras gets -1 for both level and scale, giving (-100)/-1 = 100,
        // so the token becomes "false-100".
        val batteryPercentage = (level * 100).toFloat() / scale
        return Pair(isCharging, batteryPercentage.toInt())
    }

    private val mmkvLazy = lazy {
        // 初始化mmkv
        createMmkv()
    }
    val mmkv: MMKV
        get() = mmkvLazy.value

    private fun createMmkv(): MMKV {
        return CfBaseMmkvPlugin.mmkvWithId("cf_device_record")
    }

    fun isPowerSaveModeCompat(powerManager: PowerManager, context: Context): Boolean {
        // 1. Android 官方省电模式
        if (powerManager.isPowerSaveMode) {
            return true
        }

        val manufacturer = Build.MANUFACTURER
        when (manufacturer) {
            "Xiaomi" -> try {
                // Settings.System.getInt without a default throws when the key is absent. The
                // catch logs it, and control falls through to the final false.
                val xiaomi = Settings.System.getInt(context.contentResolver, "POWER_SAVE_MODE_OPEN")
                if (xiaomi == 1) {
                    return true
                }
                CFBaseLogger.getInstance()
                    .logWithTag("BatteryBroadcastReceiver", "isPowerSaveModeCompat::xiaomi::${xiaomi}")
            } catch (e: Exception) {
                CFBaseLogger.getInstance().logInfo(e.toString())
            }
            "HUAWEI", "HONOR" -> try {
                val huawei = Settings.System.getInt(context.contentResolver, "SmartModeStatus")
                // SmartModeStatus = 4 表示省电（极致/超级省电）
                CFBaseLogger.getInstance()
                    .logWithTag("BatteryBroadcastReceiver", "isPowerSaveModeCompat::huawei::${huawei}")
                if (huawei == 4) return true

                // 华为兼容（sys.super_power_save）
                if ("Huawei" == manufacturer && huawei == 1) {
                    val prop: String = getSystemProperty("sys.super_power_save") ?: ""
                    return "true" == prop
                }
            } catch (e: Exception) {
                CFBaseLogger.getInstance().logInfo(e.toString())
            }

        }

        // 所有机型兜底
        return false
    }

    /**
     * Calls the hidden android.os.SystemProperties.get through reflection and returns null if any
     * step fails.
     */
    fun getSystemProperty(key: String?): String? {
        var value: String? = null
        try {
            val forName = Class.forName("android.os.SystemProperties")
            val method = forName.getMethod("get", String::class.java)
            value = method.invoke(null, key) as String
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }

    fun isCharging(context: Context): Boolean {
            try {
                val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                val batteryStatus =
                    context.registerReceiver(null as BroadcastReceiver?, ifilter)

                var status: Int? = null
                if (batteryStatus != null) {
                    status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
                }
                //是否在充电
                val isCharging = ((status != null) && (status == BatteryManager.BATTERY_PLUGGED_AC ||
                    status == BatteryManager.BATTERY_PLUGGED_USB))
                val isCharging2 = (status != null) && (status == BatteryManager.BATTERY_PLUGGED_WIRELESS)

                // AC, USB or wireless plugs count as charging. Any other plug value, -1, or a
                // missing sticky intent gives false.
                return isCharging || isCharging2
            } catch (e: Exception) {
                CFBaseLogger.getInstance().logWithTag(
                    "BatteryBroadcastReceiver", "获取是否在充电失败"
                )
                return false
            }
    }


    fun register(context: Context, lowBatteryConfig: Callback0<LowBatteryConfig>?) {
        if (registered) return
        val batteryFilter = IntentFilter()
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        batteryFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        batteryFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        // The overload that takes an export flag exists from TIRAMISU on, so RECEIVER_EXPORTED is
        // passed only there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(BatteryBroadcastReceiver, batteryFilter)
        } else {
            context.registerReceiver(BatteryBroadcastReceiver, batteryFilter, Context.RECEIVER_EXPORTED)
        }
        // A repeated register returns early above, so any later callback passed in is ignored
        // until unregister runs.
        batteryConfigCallback = lowBatteryConfig
        registered = true
    }

    fun unregister(context: Context) {
        if (!registered) return
        // runCatching swallows the exception thrown when this context does not hold the receiver,
        // and the flag is reset either way.
        context.runCatching {
            unregisterReceiver(BatteryBroadcastReceiver)
        }
        registered = false
    }
}
