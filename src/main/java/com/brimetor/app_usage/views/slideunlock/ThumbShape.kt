/*
 * Maps stored integers to thumb shapes; an unmatched value falls back to CIRCLE, and parse exposes
 * this as a static method for Java.
 */
package com.brimetor.app_usage.views.slideunlock

enum class ThumbShape(var value: Int) {
    CIRCLE(0),
    SQUARE(1);

    companion object {
        fun fromValue(value: Int): ThumbShape {
            return values().singleOrNull { it.value == value } ?: CIRCLE
        }

        @JvmStatic
        fun parse(value: Int): ThumbShape = fromValue(value)
    }
}
