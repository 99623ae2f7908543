/*
 * Holds one latitude/longitude pair and turns it into a keyed map.
 */
package top.brimetor.cf_mapview.refactor.model

data class CFLatLng(
    val latitude: Double,
    val longitude: Double
) {

    fun toMap(): Map<String, Any> = mapOf(
        "latitude" to latitude,
        "longitude" to longitude
    )
}
