package top.brimetor.cf_base_analysis.tech

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import org.json.JSONObject
import top.brimetor.cf_base_analysis.AnalysisSeqStore
import top.brimetor.cf_base_analysis.CFAnalysisHelper
import top.brimetor.cf_base_deviceinfo.DeviceInfo

/**
 * TT event data structure.
 * Represents a single tracking event with device, user, and payload information.
 */
data class TEvent(
    val event: String,
    val seqID: Long,
    val appId: String,
    val appVer: String,
    val appVerCode: Long,
    val deviceOs: String,
    val deviceRom: String,
    val deviceCpu: String,
    val deviceModel: String,
    val deviceId: String,
    val userId: String,
    val channel: String,
    val timestamp: Long,
    val payload: Map<String, Any?>? = null,
) {
    /**
     * Checks if this event is invalid.
     * An event is considered invalid if it has a blank event name or a negative sequence ID.
     *
     * @return True if the event is invalid
     */
    val isInvalid: Boolean
        get() = event.isBlank() || seqID < 0

    /**
     * Converts this event to a JSON string representation.
     *
     * @return JSON string of this event
     */
    fun toJson(): String {
        val json = JSONObject()
        json.put("event", this.event)
        // Numeric fields are written as strings, so seqID 42 becomes "42" rather than 42; the same
        // holds for app_ver_code and timestamp.
        json.put("seq_id", this.seqID.toString())
        json.put("app_id", this.appId)
        json.put("app_ver", this.appVer)
        json.put("app_ver_code", this.appVerCode.toString())
        json.put("device_os", this.deviceOs)
        json.put("device_rom", this.deviceRom)
        json.put("device_cpu", this.deviceCpu)
        json.put("device_model", this.deviceModel)
        json.put("device_id", this.deviceId)
        json.put("user_id", this.userId)
        json.put("channel", this.channel)
        json.put("timestamp", this.timestamp.toString())

        payload?.let { payloadMap ->
            val payloadJson = JSONObject()
            payloadMap.forEach { (key, value) ->
                payloadJson.put(key, value.toString())
            }
            json.put("payload", payloadJson)
        }

        return json.toString(0)
    }

    /**
     * Factory object for creating TEvent instances.
     * Provides methods to build base events and populated events from device information.
     */
    object TEventFactory {
        @JvmField
        var cachedEvent: TEvent? = null

        /**
         * Builds a base event with device information.
         * Creates a new event with device details but no specific event name or payload.
         *
         * @param context Android context
         * @return Base TEvent instance
         */
        fun buildBaseEvent(context: Context): TEvent {
            val appId = context.packageName
            val (appVer, appVerCode) = getAppVersion(context)

            val deviceOs = getOsVersion()
            val deviceRom = getDeviceBrandRom()
            // The first ABI listed is the preferred one. "unknown" covers an empty list.
            val deviceCpu = Build.SUPPORTED_ABIS.firstOrNull() ?: "unknown"
            val deviceModel = Build.MODEL
            val deviceId = Build.FINGERPRINT
            val channel = DeviceInfo.getFrom()

            // With an empty name and seqID -1, isInvalid reports true for this base until
            // buildEvent fills those fields in.
            return TEvent(
                event = "",
                seqID = -1,
                appId = appId,
                appVer = appVer,
                appVerCode = appVerCode,
                deviceOs = deviceOs,
                deviceRom = deviceRom,
                deviceCpu = deviceCpu,
                deviceModel = deviceModel,
                deviceId = deviceId,
                userId = "",  // Will be set in buildEvent
                channel = channel,
                timestamp = System.currentTimeMillis(),
                payload = null
            )
        }

        /**
         * Builds a complete event with specified event name and payload.
         * Uses a cached base event or creates a new one, then customizes it.
         *
         * @param context Android context
         * @param event Event name
         * @param payload Optional event payload data
         * @return Complete TEvent instance
         */
        fun buildEvent(context: Context, event: String, payload: Map<String, Any?>?): TEvent {
            // The lock is taken only while nothing is cached, and the second check inside it makes
            // concurrent first callers share one base. The device fields it holds then stay fixed
            // for the life of the process.
            val base = cachedEvent ?: synchronized(this) {
                cachedEvent ?: buildBaseEvent(context).also { cachedEvent = it }
            }

            // Every per-event field is replaced here, so the base's empty name, seqID -1 and the
            // Build.FINGERPRINT device id never reach a built event.
            return base.copy(
                event = event,
                seqID = AnalysisSeqStore.nextTtSeqId(),
                deviceId = CFAnalysisHelper.getDeviceId(),
                userId = CFAnalysisHelper.getUserId(),
                timestamp = System.currentTimeMillis(),
                payload = payload
            )
        }

        /**
         * Gets application version information.
         *
         * @param context Android context
         * @return Pair of (versionName, versionCode)
         */
        fun getAppVersion(context: Context): Pair<String, Long> {
            val pm = context.packageManager
            val packageInfo = pm.getPackageInfo(context.packageName, 0)
            val versionName = packageInfo.versionName ?: ""
            // longVersionCode exists only from API 28. Older devices expose just the int
            // versionCode.
            val versionCode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
            return versionName to versionCode
        }


        /**
         * Gets device brand and ROM information.
         * Detects common Android ROM variants like MIUI, EMUI, Flyme, ColorOS, etc.
         *
         * @return Brand/ROM string in format "Brand/ROM"
         */
        fun getDeviceBrandRom(): String {
            // Only the first letter is uppercased, so "xiaomi" becomes "Xiaomi" while the rest
            // keeps its case.
            val brand = Build.MANUFACTURER.replaceFirstChar { it.uppercase() }

            // The first match wins, and ROM properties are checked before manufacturer names. For
            // example, a device with the MIUI property and manufacturer "xiaomi" gives
            // "Xiaomi/MIUI", and a device matching nothing gives "<Brand>/AOSP".
            val rom = when {
                isMiui() -> "MIUI"
                isEmui() -> "EMUI"
                isFlyme() -> "Flyme"
                // A manufacturer of "oppo" counts as ColorOS even when the opporom property is
                // absent.
                isColorOs() || isOppo() -> "ColorOS"
                isVivo() -> "Funtouch"
                isSamsung() -> "OneUI"
                else -> "AOSP"
            }

            return "$brand/$rom"
        }

        /**
         * Reads a system property using reflection.
         *
         * @param key Property key name
         * @param defaultValue Default value if property not found (default: "")
         * @return Property value or default value
         */
        @SuppressLint("PrivateApi")
        fun getSystemProperty(key: String, defaultValue: String = ""): String {
            return try {
                // SystemProperties is hidden, so it is reached by reflection. Any failure, such as
                // a missing class or method or a refused call, yields defaultValue.
                val clazz = Class.forName("android.os.SystemProperties")
                val method = clazz.getMethod("get", String::class.java)
                method.invoke(null, key) as? String ?: defaultValue
            } catch (e: Exception) {
                defaultValue
            }
        }

        /**
         * Gets Android OS version information.
         *
         * @return OS version string (e.g., "Android 13, level 33")
         */
        fun getOsVersion(): String {
            val sdkInt = android.os.Build.VERSION.SDK_INT
            // RELEASE_OR_CODENAME exists only from API 30. This gives, for example, "Android 13,
            // level 33".
            val release = if (sdkInt >= 30) {
                android.os.Build.VERSION.RELEASE_OR_CODENAME
            } else {
                android.os.Build.VERSION.RELEASE
            }
            return "Android $release, level $sdkInt"
        }

        /**
         * Checks if device is running MIUI.
         *
         * @return True if MIUI is detected
         */
        fun isMiui(): Boolean {
            // An unset property comes back empty, so a non-empty value means the ROM is present.
            return getSystemProperty("ro.miui.ui.version.name").isNotEmpty()
        }

        /**
         * Checks if device is running EMUI (Huawei).
         *
         * @return True if EMUI is detected
         */
        fun isEmui(): Boolean {
            return getSystemProperty("ro.build.version.emui").isNotEmpty()
        }

        /**
         * Checks if device is running Flyme (Meizu).
         *
         * @return True if Flyme is detected
         */
        fun isFlyme(): Boolean {
            // The display build string is a second signal for when the property is absent.
            return getSystemProperty("ro.flyme.version.incremental").isNotEmpty()
                    || Build.DISPLAY.contains("Flyme", ignoreCase = true)
        }

        /**
         * Checks if device is running ColorOS (Oppo).
         *
         * @return True if ColorOS is detected
         */
        fun isColorOs(): Boolean {
            return getSystemProperty("ro.build.version.opporom").isNotEmpty()
        }

        /**
         * Checks if device is from Samsung.
         *
         * @return True if manufacturer is Samsung
         */
        fun isSamsung(): Boolean {
            return Build.MANUFACTURER.equals("samsung", ignoreCase = true)
        }

        /**
         * Checks if device is from Oppo.
         *
         * @return True if manufacturer is Oppo
         */
        fun isOppo(): Boolean {
            return Build.MANUFACTURER.equals("oppo", ignoreCase = true)
        }

        /**
         * Checks if device is from Vivo.
         *
         * @return True if manufacturer is Vivo
         */
        fun isVivo(): Boolean {
            return Build.MANUFACTURER.equals("vivo", ignoreCase = true)
        }
    }
}
