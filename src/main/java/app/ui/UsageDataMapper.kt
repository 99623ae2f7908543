/*
 * Converts app-usage records into maps with short keys and wraps them, with the type "app_usage",
 * a millisecond timestamp and a short time-zone name, either as a plain payload map or as
 * LocalData. parseLocalData reads such a map back from untyped input. It also accepts the
 * alternate keys "k" and "n" and drops entries it cannot use.
 */
package app.ui

import app.usage.OneTimeUsageDetails
import com.brimetor.app_usage.data_record.LocalData
import java.util.TimeZone

object UsageDataMapper {

    fun toMapList(data: List<OneTimeUsageDetails>): List<Map<String, Any?>> {
        // Records with a use time of 0 are left out, so a record with d = 0 never reaches the
        // payload or LocalData.
        return data.filter { it.useTime != 0L }.map {
            mapOf(
                "key" to it.pkgName,
                "st" to it.startTime,
                "et" to it.endTime,
                "d" to it.useTime,
                "appName" to it.appName
            )
        }
    }

    fun toPayloadMap(data: List<OneTimeUsageDetails>): Map<String, Any?> {
        return mapOf(
            "data" to toMapList(data),
            "type" to "app_usage",
            "ts" to System.currentTimeMillis(),
            "tz" to TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        )
    }

    fun toLocalData(data: List<OneTimeUsageDetails>): LocalData {
        return LocalData(
            toMapList(data),
            "app_usage",
            System.currentTimeMillis(),
            TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        )
    }

    fun parseLocalData(arguments: Any?): LocalData? {
        // Input that is not a map yields null. A missing or non-list "data" value becomes an empty
        // list.
        val raw = arguments as? Map<*, *> ?: return null

        val rawData = raw["data"] as? List<*> ?: emptyList<Any>()
        val parsedData = rawData.mapNotNull { item ->
            val map = item as? Map<*, *> ?: return@mapNotNull null

            // The key comes from "key" and falls back to "k". Blank values count as absent, and
            // the entry is dropped when neither key gives a usable value.
            val key = map["key"]?.toString()?.takeIf { it.isNotBlank() }
                ?: map["k"]?.toString()?.takeIf { it.isNotBlank() }
                ?: return@mapNotNull null

            // Start and end times are required, but duration defaults to 0. Unlike toMapList, this
            // path keeps d = 0 entries. Example: {"k":"pkg","st":"100","et":200} gives key pkg, st
            // 100, et 200, d 0, appName "".
            val startTime = toLongValue(map["st"]) ?: return@mapNotNull null
            val endTime = toLongValue(map["et"]) ?: return@mapNotNull null
            val useTime = toLongValue(map["d"]) ?: 0L
            val appName = map["appName"]?.toString()
                ?: map["n"]?.toString()
                ?: ""

            mapOf(
                "key" to key,
                "st" to startTime,
                "et" to endTime,
                "d" to useTime,
                "appName" to appName
            )
        }

        // Top-level fields fall back to "app_usage", the current time and the default zone's short
        // name when they are absent or unreadable.
        return LocalData(
            parsedData,
            raw["type"]?.toString() ?: "app_usage",
            toLongValue(raw["ts"]) ?: System.currentTimeMillis(),
            raw["tz"]?.toString() ?: TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        )
    }

    /**
     * Numbers are truncated, so 12.9 becomes 12. Strings must be whole integers, so "12.5" gives
     * null. Any other type also gives null.
     */
    private fun toLongValue(value: Any?): Long? {
        return when (value) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        }
    }
}
