/*
 * Pairs a CFMapLocation and a Sex value with an ImageOption that may be null.
 */
package com.fenlavo.map.amap.marker.options

import androidx.annotation.Keep
import com.fenlavo.map.amap.models.Sex
import top.brimetor.cf_mapview.refactor.model.CFMapLocation

@Keep
data class RoundCircleImageModel(
    val location: CFMapLocation,
    val sex: Sex,
    val image : ImageOption?
)
