package text.align

import android.graphics.Paint

/**
 * Matching is exact and case-sensitive, so null or "Center" gives LEFT.
 */
fun alignOf(value: Any?): Paint.Align = value.toPaintAlign()

// Unknown values fall back to left alignment
fun Any?.toPaintAlign(): Paint.Align =
    when (this) {
        "left" -> Paint.Align.LEFT
        "center" -> Paint.Align.CENTER
        "right" -> Paint.Align.RIGHT
        else -> Paint.Align.LEFT
    }
