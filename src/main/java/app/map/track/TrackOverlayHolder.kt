/*
 * Groups the overlays drawn for one track in five mutable lists so they can be removed from the
 * map together; the caller fills the lists and later calls removeMarkers.
 */
package app.map.track

import com.fenlavo.map.amap.layer.marker.track.RoundCircleAsyncImageMarkerV2
import com.fenlavo.map.amap.layer.marker.track.SimpleImageMarkerV2
import com.fenlavo.map.amap.layer.marker.track.TrackLineMarkerV2
import com.fenlavo.map.amap.layer.marker.track.TrackStayMarkerV2

data class TrackOverlayHolder(
    val userTackLines: MutableList<TrackLineMarkerV2>,
    val scatterTrackMarkers: MutableList<SimpleImageMarkerV2>,
    val userStayAnnotations: MutableList<TrackStayMarkerV2>,
    val userTackAnnotations: MutableList<List<SimpleImageMarkerV2>>,
    val beginEndMarkers: MutableList<RoundCircleAsyncImageMarkerV2>
) {
    /**
     * Calls remove on every overlay in every list, while the lists themselves keep their entries.
     */
    fun removeMarkers() {
        scatterTrackMarkers.forEach {
            it.remove()
        }
        userStayAnnotations.forEach {
            it.remove()
        }
        beginEndMarkers.forEach {
            it.remove()
        }
        userTackLines.forEach {
            it.remove()
        }

        // Each entry here is a group of markers, so removal walks each inner list too.
        userTackAnnotations.forEach {
            it.forEach {
                it.remove()
            }
        }
    }

    /**
     * Replaces the data-class string, printing all five lists under the LineHolder label.
     */
    override fun toString(): String =
        "LineHolder(userTackLines=$userTackLines, scatterTrackMarkers=$scatterTrackMarkers, " +
            "userStayAnnotations=$userStayAnnotations, userTackAnnotations=$userTackAnnotations, " +
            "beginEndMarkers=$beginEndMarkers)"
}
