/*
 * Longitude and latitude pair; both default to 0.0 when omitted.
 */
package app.overlay

data class TrajectoryModel(
    val longitude: Double = 0.0,
    val latitude: Double = 0.0
)
