/*
 * Maps stored integers to thumb types; an unmatched value falls back to DRAWABLE, and parse
 * exposes this as a static method for Java.
 */
package com.brimetor.app_usage.views.slideunlock

enum class ThumbType(var value: Int) {
    TEXT(0),
    DRAWABLE(1);


    companion object {
        fun fromValue(value: Int): ThumbType {
            return values().singleOrNull { it.value == value } ?: DRAWABLE
        }

        @JvmStatic
        fun parse(value: Int): ThumbType = fromValue(value)
    }
}
