/*
 * Places a non-draggable green point marker at centerLatLng rather than at the location passed to
 * the base class. buildMarkerOps anchors it at (0.5, 0.0), and update moves it to the current
 * centerLatLng. A reassigned centerLatLng therefore takes effect on the next update.
 */
package com.fenlavo.map.amap.layer.marker

import android.content.Context
import android.view.View
import com.fenlavo.map.amap.R
import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

class LittleGreenPointMarker(
    context: Context,
    var centerLatLng: CFLatLng,
    location: CFMapLocation
) : CFAbsMarker(context, location) {
    /**
     * Nothing is bound; the layout is shown as inflated.
     */
    override fun bindingView(view: View) {

    }

    override fun getLayoutRes(): Int = R.layout.map_marker_together_green_point

    override fun getTag(): String =
        LittleGreenPointMarker::class.java.simpleName

    override fun onMarkerCreated() {
        super.onMarkerCreated()
        marker?.setDraggable(false)
    }

    override fun update() {
        super.update()
        marker?.setPosition(centerLatLng)
    }

    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .anchor(0.5f to 0.0f)
            .latLng(centerLatLng)
            .iconsView(buildIconView())
            .build()
    }
}
