package com.fenlavo.map.amap.marker.options

import androidx.annotation.Keep

// 路径回放线
@Keep
data class AnimateTrack(
    val image: String,
    val points : List<GeoPoint>
)
