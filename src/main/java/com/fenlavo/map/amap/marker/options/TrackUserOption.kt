/*
 * Holds avatar and border strings, speed text, integer sex and moving values, and a GeoPoint
 * location.
 */
package com.fenlavo.map.amap.marker.options

import androidx.annotation.Keep

@Keep
data class TrackUserOption(
    val avatar:String,
    val speedText:String,
    val sex:Int,
    val avatarBorder:String,
    val moving:Int,
    val location:GeoPoint
)
