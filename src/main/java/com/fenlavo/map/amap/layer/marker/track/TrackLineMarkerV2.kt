/*
 * Draws a track as a polyline through the given locations and dims it when it is not selected.
 * buildPolylineOps creates the line from the constructor values. update recolours the existing
 * polyline from the current selected flag, so a change to selected shows only after update runs.
 */
package com.fenlavo.map.amap.layer.marker.track

import android.graphics.Color

import top.brimetor.cf_mapview.refactor.iface.IPolylineOps
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsPolyline

class TrackLineMarkerV2(
    private val locations: List<CFMapLocation>,
    private val lineWidth: Float,
    private val lineColor: Int,
    var selected: Boolean = true,
) : CFAbsPolyline(locations, lineWidth, lineColor) {

    override fun buildPolylineOps(): IPolylineOps {
        return IPolylineOps.builder()
            .locations(locations.map { it.latLng }.toMutableList())
            .lineWidth(lineWidth)
            .lineColor(lineColor)
            .zIndex(100f)
            .lineJoinType(2) // 路线圆角
            .build()
    }

    override fun update() {
        // An unselected line keeps the RGB of lineColor but uses alpha 127. For example, opaque
        // red 0xFFFF0000 becomes 0x7FFF0000.
        polyline?.updateLineColor(
            if (selected) lineColor else Color.argb(
                127, Color.red(lineColor), Color.green(
                    lineColor
                ), Color.blue(lineColor)
            )
        )
    }

    override fun getTag(): String {
        return TrackLineMarkerV2::class.java.simpleName
    }
}
