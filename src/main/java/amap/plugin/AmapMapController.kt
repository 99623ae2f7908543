/*
 * Bridges AMap SDK callbacks into the shared CFMapBaseController so that map events reach the base
 * controller's event methods. The constructor registers this object for camera, load, touch,
 * marker and info-window callbacks, and installs a gesture listener that passes each gesture to
 * every entry in cFMapGestureListener. Scroll and fling also set mapChangeReason to gestureChange,
 * but callMapMoveByGestureEvent runs only for the first such event. onCameraChangeFinish reports
 * the visible bounds and resets the reason to unknownChange, so the next gesture-driven move is
 * reported again.
 */
package amap.plugin

import android.view.MotionEvent
import com.amap.api.maps.AMap
import com.amap.api.maps.model.AMapGestureListener
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Marker
import com.brimetor.cf_amap.CfAmapMapView
import io.flutter.plugin.common.BinaryMessenger
import top.brimetor.cf_mapview.refactor.controller.CFMapBaseController
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFLatLngBounds

class AmapMapController(mapView: CfAmapMapView, id: Int, messenger: BinaryMessenger) :
    CFMapBaseController(mapView, mapView.view.context, id, messenger), AMap.OnCameraChangeListener,
    AMap.OnMapTouchListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener,
    AMap.OnInfoWindowClickListener {

    /**
     * Taken from the wrapped view. The init block registers on this same instance, and
     * onCameraChangeFinish reads its projection.
     */
    val aMap: AMap = mapView.view.map

    /**
     * Registers this controller for all map callbacks. Each gesture callback is forwarded to every
     * entry in cFMapGestureListener in turn.
     */
    init {
        aMap.setOnCameraChangeListener(this)
        aMap.addOnMapLoadedListener(this)
        aMap.addOnMapTouchListener(this)
        aMap.setOnMarkerClickListener(this)
        aMap.setOnInfoWindowClickListener(this)
        aMap.setAMapGestureListener(object : AMapGestureListener {
            override fun onDoubleTap(x: Float, y: Float) {
                cFMapGestureListener.forEach {
                    it.onDoubleTap(
                        x, y
                    )
                }
            }

            override fun onDown(x: Float, y: Float) {
                cFMapGestureListener.forEach {
                    it.onDown(
                        x, y
                    )
                }
            }

            override fun onFling(x: Float, y: Float) {
                cFMapGestureListener.forEach {
                    it.onFling(
                        x, y
                    )
                }
                // The check makes the move event fire once per camera movement. For example, a
                // fling that follows a scroll in the same move sees gestureChange already set and
                // skips the call.
                if (mapChangeReason != gestureChange) {
                    callMapMoveByGestureEvent()
                    mapChangeReason = gestureChange
                }
            }

            override fun onLongPress(x: Float, y: Float) {
                cFMapGestureListener.forEach {
                    it.onLongPress(
                        x, y
                    )
                }
            }

            override fun onMapStable() {
                cFMapGestureListener.forEach { it.onMapStable() }
            }

            override fun onScroll(x: Float, y: Float) {
                cFMapGestureListener.forEach { it.onScroll(x, y) }
                if (mapChangeReason != gestureChange) {
                    callMapMoveByGestureEvent()
                    mapChangeReason = gestureChange
                }
            }

            override fun onSingleTap(x: Float, y: Float) {
                cFMapGestureListener.forEach {
                    it.onSingleTap(
                        x, y
                    )
                }
            }

            override fun onUp(x: Float, y: Float) {
                cFMapGestureListener.forEach { it.onUp(x, y) }
            }

        })
    }


    override fun onCameraChange(p0: CameraPosition?) {
        onCameraChange()
    }

    override fun onCameraChangeFinish(p0: CameraPosition?) {
        // The region is read after the camera settles, so the bounds match the final view. AMap's
        // LatLngBounds becomes CFLatLngBounds with northeast first and southwest second.
        val visibleRegion = aMap.projection.visibleRegion
        val bounds = visibleRegion.latLngBounds
        onBoundsChanged(
            CFLatLngBounds(
                CFLatLng(
                    bounds.northeast.latitude, bounds.northeast.longitude
                ), CFLatLng(
                    bounds.southwest.latitude, bounds.southwest.longitude
                )
            )
        )
        // This resets after the bounds are reported, so the next scroll or fling calls
        // callMapMoveByGestureEvent again.
        mapChangeReason = unknownChange
    }

    override fun onInfoWindowClick(marker: Marker?) {
        // A null marker is passed on as an empty id rather than skipped.
        onInfoWindowClick(marker?.id ?: "")
    }

    override fun onMapLoaded() {
        onMapLoadCompleted()
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // Null or non-clickable markers return false without calling onOverlayClick. Otherwise the
        // base controller's onOverlayClick result is returned to AMap.
        return if (marker == null || !marker.isClickable) {
            false
        } else onOverlayClick(marker.id)
    }

    override fun onTouch(event: MotionEvent?) {
        onMapTouch(event)
    }

}
