/*
 * Decides whether the device is in power-saving mode by Build.BRAND. One brand group reads a
 * single system setting, and another runs a chain of setting and property checks backed by the
 * reflective getSystemProperty. All other brands ask PowerManager. Failures end in false or the
 * given default rather than an exception.
 */
package com.fenlavo.near.power

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.fenlavo.near.utils.logAppState
import com.fenlavo.near.utils.logAppStateInfo
import java.util.Locale

/**
 * 电量工具类
 */
object PowerUtils {

    /**
     * Mode labels; isXiaomiPowerMode picks ULTRA_SAVE or POWER_SAVE from them to tag its log line.
     */
    enum class XiaomiPowerMode {
        PERFORMANCE,        // 高性能模式
        BALANCED,           // 均衡模式
        POWER_SAVE,         // 省电模式
        ULTRA_SAVE,         // 极致省电模式
        UNKNOWN             // 未知
    }

    // 通过反射 android.os.SystemProperties 读取系统属性
    fun getSystemProperty(key: String, defaultValue: String): String {
        // Any reflection failure, such as the class or method being unreachable, returns
        // defaultValue instead of throwing.
        return try {
            val clazz = Class.forName("android.os.SystemProperties")
            val method = clazz.getMethod("get", String::class.java, String::class.java)
            method.invoke(null, key, defaultValue) as String
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * 是否开始省电模式
     */
    fun isPowerSaveModeOn(context: Context): Boolean {
        return try {
            when (Build.BRAND.lowercase()) {
                "huawei", "honor" -> {
                    val powerMode = Settings.System.getInt(
                        context.contentResolver,
                        "SmartModeStatus",
                        0
                    )
                    // The setting defaults to 0 when absent, so only a stored value of exactly 4
                    // counts as power saving.
                    powerMode == 4
                }

                "xiaomi", "redmi", "poco" -> {
                    isXiaomiPowerMode(context)
                }

                else -> {
                    val powerManager =
                        context.getSystemService(Context.POWER_SERVICE) as PowerManager
                    powerManager.isPowerSaveMode
                }
            }
        } catch (e: Exception) {
            // Errors from any branch, such as a failed settings read, are logged and reported as
            // not in power-saving mode.
            logAppState("PowerUtil", "获取是不是省电模式错误:${e.stackTraceToString()}")
            false
        }
    }

    /**
     * 是否为小米省电模式
     */
    fun isXiaomiPowerMode(context: Context): Boolean {
        // Runs four checks in order and returns true at the first hit; each settings read defaults
        // to 0, so a missing key counts as off.
        val resolver = context.contentResolver

        // 优先检测特定模式
        val powersaveOpen = Settings.System.getInt(resolver, "POWER_SAVE_MODE_OPEN", 0) // 省电模式
        val ultraPowersaveOpen = Settings.System.getInt(resolver, "power_supersave_mode_open", 0) // 极致省电

        if (powersaveOpen == 1 || ultraPowersaveOpen == 1) {
            // When both flags are 1 the log tags ULTRA_SAVE, since the ultra flag is tested first
            // in the expression.
            logAppStateInfo(
                "PowerUtil",
                "小米电量模式(澎湃OS): ${if (ultraPowersaveOpen == 1) XiaomiPowerMode.ULTRA_SAVE else XiaomiPowerMode.POWER_SAVE}"
            )
            return true
        }

        // 方法2：检查扩展模式 (MIUI 特定)
        val extraPowersaveMode = Settings.System.getInt(resolver, "POWER_SAVE_MODE_OPEN", 0)
        val poweSaveOn = Settings.System.getInt(resolver, "EXTRA_POWER_SAVE_MODE_OPEN", 0)
        if (extraPowersaveMode == 1 || poweSaveOn == 1) {
            logAppStateInfo("PowerUtil", "小米电量模式(MIUI): 省电模式")
            return true
        }

        // 方法3：系统属性检测
        try {
            val powerSaveProp = getSystemProperty("persist.sys.powersave", "0")
            if (powerSaveProp == "1") {
                logAppStateInfo("PowerUtil", "小米电量模式(系统属性): 省电模式")
                return true
            }
        } catch (e: Exception) {
            logAppState("PowerUtil","读取系统属性失败: ${e.message}")
        }

        // 方法4：通过系统 API 检测
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        // The safe cast yields null if the service is not a PowerManager, and that case counts as
        // false.
        val isPowerSaveMode = powerManager?.isPowerSaveMode ?: false
        if (isPowerSaveMode) {
            logAppStateInfo("PowerUtil", "小米电量模式(标准API): 省电模式")
        }
        return isPowerSaveMode
    }
}
