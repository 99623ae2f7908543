/*
 * Describes a drawn line: tagged points, a color list, optional start and end images and a line
 * width.
 */
package com.fenlavo.map.amap.marker.options

import androidx.annotation.Keep

@Keep
data class LineOption(
    val tag :String,
    val points: List<GeoPoint>,
    val colors : List<Long>,
    val beginImage : ImageOption?,
    val endImage : ImageOption?,
    val lineWidth: Double
)
