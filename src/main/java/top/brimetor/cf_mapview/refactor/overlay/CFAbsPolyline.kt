/*
 * Route overlay drawn from a fixed list of locations, a width and a color. It is added to the map
 * once through installOverlay and tracked in polyline until remove.
 */
package top.brimetor.cf_mapview.refactor.overlay

import android.os.Bundle

import top.brimetor.cf_base_log.CFBaseLogger
import top.brimetor.cf_mapview.refactor.iface.IMapView
import top.brimetor.cf_mapview.refactor.iface.IPolyline
import top.brimetor.cf_mapview.refactor.iface.IPolylineOps
import top.brimetor.cf_mapview.refactor.model.CFMapLocation

/**
 * define:路线的定义
 */
abstract class CFAbsPolyline(
    private var locations: List<CFMapLocation>,
    private var lineWidth: Float,
    private var lineColor: Int
) : CFAbsOverlay() {

    var polyline: IPolyline? = null

    override val bundle: Bundle?
        get() = null

    /**
     * This is empty, so updateOverlay on an installed route changes nothing. Redrawing needs
     * removeOverlay followed by updateOverlay.
     */
    override fun update() {

    }

    open fun buildPolylineOps(): IPolylineOps {
        // Only latLng is kept from each location. An empty list yields ops with no points.
        return IPolylineOps.builder().locations(locations.map { it.latLng }.toList())
            .lineWidth(lineWidth).lineColor(lineColor).build()
    }

    /**
     * The flag is set before addPolyline, matching CFAbsMarker.installOverlay.
     */
    override fun installOverlay(map: IMapView) {
        if (isInstalled) {
            CFBaseLogger.getInstance().log("CFAbsPolyline", "已经初始化了不能再创建了")
            return
        }
        isInstalled = true
        polyline = map.addPolyline(buildPolylineOps())
    }


    override fun remove() {
        polyline?.remove()
        polyline = null
    }


}
