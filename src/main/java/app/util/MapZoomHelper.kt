/*
 * Holds stateless map helpers in a companion object, so they can be called in any order.
 * zoomThresholds pairs ascending scale thresholds with zoom levels that fall as the threshold
 * grows, from 5 at level 19 down to 1000000 at level 3. The other helpers compute the midpoint of
 * two coordinates and the bounding box of a coordinate list.
 */
package app.util

import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFLatLngBounds

class MapZoomHelper {
    companion object {
        // Pairs of a scale threshold and the zoom level it maps to
        @JvmField
        val zoomThresholds = listOf(
            5 to 19,
            10 to 18,
            25 to 17,
            50 to 16,
            100 to 15,
            200 to 14,
            500 to 13,
            1000 to 12,
            2000 to 11,
            5000 to 10,
            10000 to 9,
            30000 to 8,
            50000 to 7,
            100000 to 6,
            200000 to 5,
            500000 to 4,
            1000000 to 3,
        )

        /**
         * Averages latitude and longitude separately; for example (30, 120) and (32, 122) give
         * (31, 121).
         */
        fun midpoint(p1: CFLatLng, p2: CFLatLng): CFLatLng {
            val midLat = (p1.latitude + p2.latitude) / 2.0
            val midLng = (p1.longitude + p2.longitude) / 2.0
            return CFLatLng(midLat, midLng)
        }

        fun boundsOf(latLngList: List<CFLatLng>): CFLatLngBounds {
            // Starting at opposite extremes lets the first point set every bound; an empty list
            // returns these sentinel values unchanged, with minimums above maximums.
            var minLng: Double = Double.MAX_VALUE
            var maxLng: Double = -Double.MAX_VALUE
            var maxLat: Double = -Double.MAX_VALUE
            var minLat: Double = Double.MAX_VALUE
            for (item in latLngList) {
                if (minLat > item.latitude) {
                    minLat = item.latitude
                }
                if (minLng > item.longitude) {
                    minLng = item.longitude
                }
                if (maxLat < item.latitude) {
                    maxLat = item.latitude
                }
                if (maxLng < item.longitude) {
                    maxLng = item.longitude
                }
            }
            return CFLatLngBounds(
                CFLatLng(minLat, minLng),
                CFLatLng(maxLat, maxLng)
            )
        }
    }

}
