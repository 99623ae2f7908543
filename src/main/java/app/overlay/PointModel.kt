/*
 * Pairs an image path and pixel size with a trajectory coordinate.
 */
package app.overlay

data class PointModel(
    val trajectory: TrajectoryModel,
    val imagePath: String,
    val width: Int,
    val height: Int,
)
