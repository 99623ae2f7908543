/*
 * Holds the tuning defaults for GPS tracking: a start interval plus two lookup tables keyed by
 * enum int values.
 */
package com.fenlavo.near.track

import androidx.annotation.Keep
import n9.ActivityState
import n9.MoveState

/**
 * Both maps are keyed by each enum's value Int, so lookups must pass that Int rather than the
 * enum. minGpsStartInterval defaults to 10*60*1000 = 600000. The doze map holds strings, not
 * numbers: IDLE maps to "600" and the other three states share "*1".
 */
@Keep
@Suppress("unused")
data class GPSTrackConfig(
        var minGpsStartInterval: Long = 10 * 60 * 1000,
        var moveStateLocateIntervalSecondsMap: Map<Int, Int> = mapOf(
                MoveState.HIGH_SPEED_RAIL.value to 15,
                MoveState.HIGHWAY.value to 10,
                MoveState.AUTOMOBILE.value to 5,
                MoveState.ELECTRIC_MOTO.value to 5,
                MoveState.BIKE.value to 5,
                MoveState.WALK.value to 5
        ),

        var dozeStateDelayIntervalSecondsMap: Map<Int, String> = mapOf(
                ActivityState.ACTIVE.value to "*1",
                ActivityState.INACTIVE.value to "*1",
                ActivityState.IDLE_PENDING.value to "*1",
                ActivityState.IDLE.value to "600"
        )
){

}
