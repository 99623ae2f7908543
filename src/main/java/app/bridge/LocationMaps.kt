package app.bridge

import android.os.Bundle
import com.fenlavo.map.amap.marker.options.GeoPoint
import top.brimetor.cf_base_log.CFBaseLogger

/**
 *描述：[GeoPoint] [Bundle]
 */
fun Bundle?.bundleToMap(): Map<String, Any?> {
    // A null bundle gives an empty map, not null.
    if (this == null) {
        return LinkedHashMap()
    }
    // Keys with null values are left out, so they are missing from the map.
    return LinkedHashMap<String,Any?>().apply {
        keySet().forEach { key ->
            get(key)?.also { value ->
                put(key, value)
            }
        }
    }
}

fun GeoPoint?.geoPointToMap(): Map<String, Any?> {
    // A null point gives an empty map. Otherwise all eight keys are always present.
    if (this == null) {
        return LinkedHashMap()
    }
    return LinkedHashMap<String, Any?>().apply {
        put("latitude", latitude)
        put("longitude", longitude)
        put("radius", radius)
        put("speed", speed)
        put("ts", ts)
        put("type", type)
        put("lvts", lvts)
        put("address", address)
    }
}

fun log(msg: String) {
    CFBaseLogger.getInstance().logWithTag("locationMap", msg)
}
