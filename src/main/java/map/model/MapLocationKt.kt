/*
 * Converts a MapLocation to a CFLatLng and measures the straight-line distance between two
 * locations.
 */
package map.model

import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.utils.CFMapUtils

/**
 * The library's distance is truncated toward zero, so 12.9 becomes 12.
 */
fun MapLocation.distanceTo(target: MapLocation): Int {
    return CFMapUtils.calculateLineDistance(this.toLatLng(), target.toLatLng()).toInt()
}

fun MapLocation.toLatLng(): CFLatLng {
    return CFLatLng(latitude, longitude)
}
