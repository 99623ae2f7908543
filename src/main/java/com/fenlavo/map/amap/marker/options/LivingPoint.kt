/*
 * Holds one map point's coordinates, type, name, address and icon fields; @Keep protects the class
 * from code shrinking.
 */
package com.fenlavo.map.amap.marker.options

import androidx.annotation.Keep

@Keep
data class LivingPoint(
    val Lat: Double,
    val Type: String,
    val Name: String,
    val Address: String,
    val IconID: Int,
    val Lng: Double,
    val ID: Int,
    val Icon: String,
    val Gif: String
)
