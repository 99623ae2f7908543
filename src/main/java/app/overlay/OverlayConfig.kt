/*
 * Mutable settings for an overlay: title texts, colour string, scale, size, an enabled flag and
 * lists of trajectories and points.
 */
package app.overlay

class OverlayConfig {
    var title: String = ""
    var subtitle: String = ""
    var footer: String = ""
    var color: String = "0xFF52C9F7"
    var scale: Double = 6.0
    /**
     * Exposed as read-only Lists that start empty.
     */
    val trajectories: List<TrajectoryModel> = ArrayList()
    val points: List<PointModel> = ArrayList()
    var enabled: Boolean = true
    var width: Int = 100
    var height: Int = 120
}
