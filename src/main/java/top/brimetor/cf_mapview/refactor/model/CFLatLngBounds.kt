/*
 * Pairs a northeast and a southwest corner and turns them into nested maps keyed by name, plus a
 * "center" entry computed by CFMapUtils.centerCoordinateForTwo.
 */
package top.brimetor.cf_mapview.refactor.model

import top.brimetor.cf_mapview.refactor.utils.CFMapUtils

data class CFLatLngBounds(
    val northeast: CFLatLng,
    val southwest: CFLatLng
) {

    /**
     * Each entry's value is itself a latitude/longitude map built by CFLatLng.toMap.
     */
    fun toMap(): Map<String, Any> = mapOf(
        "northeast" to CFLatLng(northeast.latitude, northeast.longitude).toMap(),
        "southwest" to CFLatLng(southwest.latitude, southwest.longitude).toMap(),
        "center" to CFMapUtils.centerCoordinateForTwo(
            CFLatLng(northeast.latitude, northeast.longitude),
            CFLatLng(southwest.latitude, southwest.longitude)
        ).toMap()
    )
}
