/*
 * Provides helpers that give a Sex its opposite and turn any value into a Sex by index.
 */
package com.fenlavo.map.amap.models

import app.convert.asInteger

/**
 * Both unknown options map to Female, the same as Male does.
 */
fun Sex.oppositeSex(): Sex {
    return if (this == Sex.Unknow || this == Sex.UnknowSelect) {
        Sex.Female
    } else if (this == Sex.Male) {
        Sex.Female
    } else {
        Sex.Male
    }
}

fun Any?.toSex(): Sex {
    // A value that asInteger turns into null falls back to index 0, Unknow; an index outside 0 to
    // 3 throws.
    return Sex.fromIndex(this.asInteger() ?: 0)
}
