/*
 * Describes a tagged, styled text popup placed at a GeoPoint location.
 */
package com.fenlavo.map.amap.marker.options

import androidx.annotation.Keep

@Keep
data class PopOption(
    val tag: String,
    val text: String,
    val style: Int,
    val location: GeoPoint
)
