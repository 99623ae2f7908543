/*
 * Track point data; tag, index, total and sus are mutable body fields, so equals, hashCode and
 * copy ignore them.
 */
package com.fenlavo.map.amap.marker.options

import androidx.annotation.Keep

@Keep
data class GeoPoint(
    var latitude: Double,
    var longitude: Double,
    val radius: Double,
    val speed: Double,
    val ts: Int,
    var type: Int,
    val lvts: Int,
    val address: String,
) {
    var tag: String = ""
    var index = 0
    var total: Int = 0
    var sus = false
}
