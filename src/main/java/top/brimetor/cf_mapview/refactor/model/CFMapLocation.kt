/*
 * Converts untyped key-value maps into locations, requiring latitude and longitude and defaulting
 * radius, speed and ts to zero; locationsWith repeats this across a list.
 */
package top.brimetor.cf_mapview.refactor.model

class CFMapLocation(val latLng: CFLatLng) {

    var radius: Double = 0.0
    var speed: Double = 0.0
    var ts: Int = 0

    fun latitude(): Double {
        return latLng.latitude
    }

    fun longitude(): Double {
        return latLng.longitude
    }

    companion object {

        fun location(lat: Double, lng: Double): CFMapLocation {
            return CFMapLocation(CFLatLng(lat, lng))
        }

        fun locationWith(locationMap: Map<String, Any>): CFMapLocation? {
            // These casts are strict: a latitude stored as an Int, such as 31 instead of 31.0,
            // fails and makes the whole entry null.
            val lat = locationMap["latitude"] as? Double
            val lng = locationMap["longitude"] as? Double
            if (lat != null && lng != null) {
                return CFMapLocation(CFLatLng(lat, lng)).apply {
                    radius = (locationMap["radius"] as? Double) ?: 0.0
                    speed = (locationMap["speed"] as? Double) ?: 0.0
                    ts = (locationMap["ts"] as? Int) ?: 0
                }
            }
            return null
        }

        fun locationsWith(locationMapList: List<Map<String, Any>>): List<CFMapLocation> {
            val locationList = ArrayList<CFMapLocation>()
            for (locationMap in locationMapList) {
                // Null results are dropped, so three maps with one bad entry give two locations.
                locationWith(locationMap)?.let { location ->
                    locationList.add(location)
                }
            }
            return locationList
        }
    }

}
