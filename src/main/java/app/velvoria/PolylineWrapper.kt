/*
 * Implements IPolyline over a Google Maps Polyline, writing each option straight to the polyline
 * and converting CFLatLng points to Google LatLng. setOptions applies a whole IPolylineOps in one
 * pass by calling the single update methods in turn.
 */
package app.velvoria

import android.view.View
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.LatLng
import top.brimetor.cf_mapview.refactor.iface.IPolyline
import top.brimetor.cf_mapview.refactor.iface.IPolylineOps
import top.brimetor.cf_mapview.refactor.model.CFLatLng

/**
 * 适配 Google Polyline
 */
class PolylineWrapper(val polyline: Polyline) : IPolyline {

    override fun getId(): String {
        return polyline.id
    }

    override fun remove() {
        polyline.remove()
    }

    override fun setOptions(ops: IPolylineOps) {
        updatePoints(ops.locations)
        updateLineWidth(ops.lineWidth)
        updateLineJoinType(ops.lineJoinType)
        updateLineColor(ops.lineColor)
        // The texture is optional, so it is applied only when the options carry one.
        if (ops.texture != null) updateTexture(ops.texture!!)

    }

    override fun updateLineColor(color: Int) {
        polyline.color = color
    }

    override fun updateLineJoinType(type: Int) {
        // The int is assigned unchanged to Google's jointType.
        polyline.jointType = type
    }

    override fun updateLineWidth(lineWidth: Float) {
        polyline.width = lineWidth
    }

    override fun updatePoints(points: List<CFLatLng>) {
        // An empty list returns early, so the polyline keeps its previous points instead of being
        // cleared; for example, passing an empty list after three points leaves those three drawn.
        if (points.isEmpty()) return
        val gPoints = mutableListOf<LatLng>()
        points.forEach {
            gPoints.add(LatLng(it.latitude, it.longitude))
        }
        polyline.points = gPoints
    }

    override fun updateTexture(texture: View) {


    }

    override fun setZIndex(zIndex: Float) {
        polyline.zIndex = zIndex
    }

    override fun getZIndex(): Float {
        return polyline.zIndex
    }
}
