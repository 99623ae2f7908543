/*
 * Converts a Bundle or a GeoPoint into an insertion-ordered string-keyed map, and writes log lines
 * under the locationMap tag; null input gives an empty map rather than null.
 */
package app.bridge

import android.os.Bundle
import com.fenlavo.map.amap.marker.options.GeoPoint
import top.brimetor.cf_base_log.CFBaseLogger

/**
 *描述：[GeoPoint] [Bundle]
 */
object LocationMaps {

    fun Bundle?.bundleToMap(): Map<String, Any?> {
        if (this == null) {
            return LinkedHashMap()
        }
        return LinkedHashMap<String, Any?>().apply {
            // Keys whose value is null are skipped, so a key present in the Bundle may be missing
            // from the map.
            this@bundleToMap.keySet().forEach { key ->
                this@bundleToMap.get(key)?.also { value ->
                    put(key, value)
                }
            }
        }
    }

    /**
     * For a non-null point the same eight keys are always written, in this order.
     */
    fun geoPointToMap(point: GeoPoint?): Map<String, Any> {
        if (point == null) {
            return LinkedHashMap()
        }
        return LinkedHashMap<String, Any>().apply {
            put("latitude", point.latitude)
            put("longitude", point.longitude)
            put("radius", point.radius)
            put("speed", point.speed)
            put("ts", point.ts)
            put("type", point.type)
            put("lvts", point.lvts)
            put("address", point.address)
        }
    }

    fun log(msg: String) {
        CFBaseLogger.getInstance().logWithTag("locationMap", msg)
    }
}
