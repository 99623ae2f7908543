/*
 * Holds one place's ID, coordinates, integer stop time, date string and address.
 */
package com.fenlavo.map.amap.marker.options

import androidx.annotation.Keep

@Keep
data class SignRecommend(
    val ID: Int,
    val Lat: Double,
    val Lng: Double,
    val StopTime: Int,
    val Date: String,
    val Address: String
)
