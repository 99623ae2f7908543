/*
 * Plain holder of doze-tracking tuning values with defaults; @Keep keeps the class and its members
 * through code shrinking.
 */
package com.fenlavo.near.track

import androidx.annotation.Keep

@Keep
data class DozeConfig(
        var moveStateSpeedMap: Map<Int, Float> = emptyMap(),
        var changeStateIntervalSeconds: Array<Int> = arrayOf(120, 360, 540),
        var maxLocationListSize: Int = 10,
        var locationValidGapSeconds: Long = 60,
        var reActiveGapSeconds: Long = 60,
        var invalidAcc: Float = 10f
)
