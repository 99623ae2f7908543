/*
 * Shows a fixed drawable, centred on a location, inside a caller-chosen layout whose ImageView
 * carries the tag image_simple. The type string saved at creation lets needUpdateView detect a
 * changed type.
 */
package com.fenlavo.map.amap.layer.marker.track

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

class SimpleImageMarkerV2(
    context: Context,
    location: CFMapLocation,
    var type: String? = null,
    private val resourceId: Int,
    private val layoutResID: Int,
    private val pointIndex: Int,
) : CFAbsMarker(context, location) {

    override fun getLayoutRes(): Int {
        return layoutResID
    }

    override fun bindingView(view: View) {
        view.findViewWithTag<ImageView>("image_simple")
            .setImageResource(resourceId)
    }

    /**
     * The point index is the tag, so two markers with the same index share a tag.
     */
    override fun getTag(): String {
        return pointIndex.toString()
    }

    override fun needUpdateView(bundle: Bundle?): Boolean {
        bundle?.let {
            if (type != it.getString("type")) return true
        }
        return false
    }

    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .latLng(location.latLng)
            .iconsView(buildIconView())
            .anchor(0.5f to 0.5f)
            .build()
    }

    override fun onMarkerCreated() {
        super.onMarkerCreated()

        // A null type is saved as an empty string; needUpdateView then compares null with it,
        // finds them different and returns true.
        bundle?.putString("type", type ?: "")
    }

    override fun update() {
        super.update()
        marker?.setPosition(location.latLng)
    }
}
