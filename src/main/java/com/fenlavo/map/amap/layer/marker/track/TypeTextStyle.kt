/*
 * Holds the text sizes, in sp, and the colours the track popup uses for each track type. Both
 * styles share the hint values. Only the title differs: stays use size 13 with alpha 0xA6, and
 * tracks use size 11 in opaque white.
 */
package com.fenlavo.map.amap.layer.marker.track

import android.graphics.Color

enum class TypeTextStyle(
    val hint1Size: Int,
    val hint1Color: Int,
    val hint2Size: Int,
    val hint2Color: Int,
    val titleSize: Int,
    val titleColor: Int
) {
    TRACK_STAY(
        hint1Size = 15,
        hint1Color = Color.parseColor("#FFFFFFFF"),
        hint2Size = 11,
        hint2Color = Color.parseColor("#A6FFFFFF"),
        titleSize = 13,
        titleColor = Color.parseColor("#A6FFFFFF")
    ),
    TRACK_TRACK(
        hint1Size = 15,
        hint1Color = Color.parseColor("#FFFFFFFF"),
        hint2Size = 11,
        hint2Color = Color.parseColor("#A6FFFFFF"),
        titleSize = 11,
        titleColor = Color.parseColor("#FFFFFF")
    )
}
