/*
 * Moves a marker along a path with AMap's MovingPointOverlay behind the CFMovingPointOverlay API.
 * Construction adds a marker with a transparent drawable icon and hands it to a new overlay.
 * Callers then give the points and total duration and call startSmoothMove. Positions and points
 * cross the boundary as CFLatLng and are copied into AMap's LatLng.
 */
package app.selbevex

import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.overlay.CFMovingPointOverlay
import top.brimetor.cf_mapview.refactor.overlay.IMoveListener

/**
 * CFMovingPointOverlay 的 amap 实现
 */
class MovingPointWrapper(
    map: AMap
) : CFMovingPointOverlay() {

    private var marker: Marker? = null
    private var overlay: MovingPointOverlay? = null

    init {
        // The anchor of 0.5, 0.5 centres the icon on the marker's position.
        marker = map.addMarker(
            MarkerOptions().icon(
                BitmapDescriptorFactory.fromResource(com.brimetor.cf_amap.R.drawable.transparent)
            ).anchor(0.5f, 0.5f)
        )
        // Both fields are assigned during construction, which the !! accesses below depend on.
        overlay = MovingPointOverlay(map, marker)
    }


    override fun destroy() {
        overlay!!.destroy()
    }

    override fun getPosition(): CFLatLng {
        return CFLatLng(
            overlay!!.position.latitude,
            overlay!!.position.longitude
        )
    }

    override fun removeMarker() {
        overlay!!.removeMarker()
    }

    override fun setMoveListener(listener: IMoveListener?) {
        // A null listener still registers a callback that does nothing, so it does not clear
        // AMap's listener.
        overlay!!.setMoveListener {
            listener?.move(it)
        }
    }

    override fun setPoints(points: List<CFLatLng>) {
        // Each CFLatLng is copied into an AMap LatLng before the list is passed on.
        overlay!!.setPoints(points.map {
            LatLng(
                it.latitude,
                it.longitude
            )
        }.toList())
    }

    override fun setPosition(latLng: CFLatLng) {
        overlay?.setPosition(LatLng(latLng.latitude, latLng.longitude))
    }

    override fun setTotalDuration(duration: Int) {
        overlay!!.setTotalDuration(duration)
    }

    override fun startSmoothMove() {
        overlay!!.startSmoothMove()
    }

    override fun stopMove() {
        overlay!!.stopMove()
    }
}
