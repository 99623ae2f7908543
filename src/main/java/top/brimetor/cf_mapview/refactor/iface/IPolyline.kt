package top.brimetor.cf_mapview.refactor.iface

import android.view.View

import top.brimetor.cf_mapview.refactor.model.CFLatLng

/**
 * Handle to a drawn line. id may be null, and the update methods change the existing line in
 * place.
 */
interface IPolyline {

    fun remove()

    fun setOptions(ops: IPolylineOps)

    val id: String?

    var zIndex: Float

    fun updateLineColor(color: Int)

    fun updateLineWidth(lineWidth: Float)

    fun updateTexture(texture: View)

    fun updateLineJoinType(type: Int)

    fun updatePoints(points: List<CFLatLng>)

}
