/*
 * Adapts an AMap Polyline to IPolyline. Each update method reads the polyline's current options,
 * changes one property and assigns the options back. setOptions applies every property of an
 * IPolylineOps through those same methods in turn. The colour, join type and width updates return
 * early when the value already matches.
 */
package app.selbevex

import android.view.View
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import top.brimetor.cf_mapview.refactor.iface.IPolyline
import top.brimetor.cf_mapview.refactor.iface.IPolylineOps
import top.brimetor.cf_mapview.refactor.model.CFLatLng

/**
 * IPolyline 的 amap 实现
 */
class PolylineWrapper(
    val polyline: Polyline
): IPolyline {
    override fun getId(): String {
        return polyline.id
    }

    override fun getZIndex(): Float {
        return polyline.zIndex
    }

    override fun remove() {
        polyline.remove()
    }

    override fun setOptions(ops: IPolylineOps) {
        // The points go first. An empty location list keeps the existing points.
        updatePoints(ops.locations)
        updateLineWidth(ops.lineWidth)
        updateLineJoinType(ops.lineJoinType)
        updateLineColor(ops.lineColor)
        // The texture is only replaced when one is given, so a null texture leaves the previous
        // one in place.
        if(ops.texture != null) {
            updateTexture(ops.texture!!)
        }
    }

    override fun setZIndex(zIndex: Float) {
        polyline.zIndex = zIndex
    }

    override fun updateLineColor(color: Int) {
        val op = polyline.options
        if(color == op.color) return
        op.color(color)
        // The changed options are assigned back to the polyline to apply them.
        polyline.options = op
    }

    override fun updateLineJoinType(type: Int) {
        val op = polyline.options
        if(op.lineJoinType.typeValue == type) return
        // The type is an integer code; valueOf maps it to AMap's LineJoinType, whose typeValue is
        // what the check above compares.
        op.lineJoinType(PolylineOptions.LineJoinType.valueOf(type))
        polyline.options = op
    }

    override fun updateLineWidth(lineWidth: Float) {
        val op = polyline.options
        if(lineWidth == op.width) return
        op.width(lineWidth)
        polyline.options = op
    }

    override fun updatePoints(points: List<CFLatLng>) {
        // An empty list returns early, so a polyline is never cleared of points through this
        // method.
        if(points.isEmpty()) return
        val op = polyline.options
        op.setPoints(points.map {
            LatLng(it.latitude,it.longitude)
        })
        polyline.options = op
    }

    override fun updateTexture(texture: View) {
        val op = polyline.options
        // The texture is rebuilt from the view on every call, with no equality check like the
        // other updates.
        op.setCustomTexture(BitmapDescriptorFactory.fromView(texture))
        polyline.options = op
    }
}
