/*
 * Carries an integer type and an index as a small value object.
 */
package com.fenlavo.map.amap.marker.options

import androidx.annotation.Keep

@Keep
data class TrackOption(
    val type:Int,
    val index:Int
)
