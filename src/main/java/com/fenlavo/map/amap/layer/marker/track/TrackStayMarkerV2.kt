/*
 * Marks a stay point on a track with its 1-based number. onMarkerCreated writes a type string and
 * pointIndex into the marker bundle. needUpdateView asks for a rebuild when pointIndex differs
 * from the stored index, and bindingView shows the number.
 */
package com.fenlavo.map.amap.layer.marker.track

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.fenlavo.map.amap.R

import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

class TrackStayMarkerV2(
    context: Context,
    location: CFMapLocation,
    private var pointIndex: Int
) : CFAbsMarker(context, location) {


    override fun getLayoutRes(): Int {
        return R.layout.map_marker_track_stay_point
    }

    override fun getTag(): String {
        return TrackStayMarkerV2::class.java.simpleName
    }

    override fun onMarkerCreated() {
        super.onMarkerCreated()
        bundle?.run {
            putString("type", "track_stay_point")
            putInt("index", pointIndex)
        }
    }

    override fun needUpdateView(savedStateInstance: Bundle?): Boolean {
        savedStateInstance ?: return false
        // Bundle.getInt returns 0 for a missing key, so a marker with pointIndex 0 and no stored
        // index reports no change.
        return pointIndex != savedStateInstance.getInt("index")
    }

    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .latLng(location.latLng)
            .anchor(Pair(0.5f, 0.5f))
            .iconsView(buildIconView())
            .zIndex(100f)
            .build()
    }

    override fun bindingView(view: View) {
        // pointIndex is zero-based, so index 0 is shown as "1" and index 4 as "5".
        val stayIndex = pointIndex + 1
        (view.findViewWithTag<View>("text_view_track_stay_point_index") as TextView).text = stayIndex.toString()
    }

}
