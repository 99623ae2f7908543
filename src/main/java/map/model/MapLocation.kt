/*
 * Holds one immutable location fix; every field except latitude and longitude defaults to zero.
 */
package map.model

data class MapLocation(
    val latitude: Double,
    val longitude: Double,
    val speed: Float = 0f,
    val direction: Float = 0f,
    val accuracy: Float = 0f,
    val satellitesNum: Int = 0,
) {
    companion object
}
