/*
 * Contract a map implementation fulfils to appear as a Flutter platform view and to follow the
 * Android lifecycle. Initialisation is tied to attachment: when Flutter attaches the view,
 * initMapView runs. Overlays are added from option objects produced by the Ops builders. Camera
 * moves take positions, bounds or location lists, and coordinate conversion maps between
 * CFMapLocation and screen Points. Members with bodies are optional defaults; the rest must be
 * implemented.
 */
package top.brimetor.cf_mapview.refactor.iface

import android.graphics.Point
import android.view.View

import androidx.lifecycle.DefaultLifecycleObserver

import io.flutter.plugin.platform.PlatformView

import java.io.File

import top.brimetor.cf_mapview.refactor.model.CFLatLngBounds
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.model.CFMapUISetting
import top.brimetor.cf_mapview.refactor.overlay.CFMovingPointOverlay

interface IMapView : PlatformView, DefaultLifecycleObserver {

    fun initMapView()

    /**
     * This is the only default path to initMapView, so an implementation that overrides this hook
     * without calling initMapView skips initialisation.
     */
    override fun onFlutterViewAttached(flutterView: View) {
        initMapView()
    }

    fun getCameraPosition(): ICameraPosition?

    fun refresh() {}

    fun setMapType(type: Int) {}

    fun addMarker(ops: IMarkerOps): IMarker?

    fun addCircle(ops: ICircleOptions): ICircle?

    fun addPolyline(ops: IPolylineOps): IPolyline?

    fun setOnMyLocationChangeListener(listener: OnMyLocationChangeListener) {}
    fun addOnMyLocationChangeListener(listener: OnMyLocationChangeListener)
    fun updateMyLocationStyle(enable: Boolean)

    /**
     * custom ui
     * @param build CFMapUISetting
     */
    fun customUiSetting(build: CFMapUISetting) {}
    fun customMapStyle(styleData: File, styleExtra: File) {}

    fun setInfoWindowAdapter(adapter: IInfoWindowAdapter?)

    /**
     * Reads the "zoom" key: an absent or null value gives 0f, and any Number is converted, e.g. 15
     * becomes 15f; a value that is not a Number throws ClassCastException.
     */
    fun defaultZoomLevel(mapOps: Map<String, Any>): Float {
        if (mapOps["zoom"] == null) {
            return 0f
        }
        return (mapOps["zoom"] as Number).toFloat()
    }

    fun animateCamera(cameraPos: ICameraPosition, duration: Long, callback: ICancelableCallback?)

    fun toCenterByMap(params: Map<*, *>)

    fun toCenter(useAnimate: Boolean, zoomLevel: Float, location: CFMapLocation)

    /**
     *
     * @param useAnimate Boolean
     * @param bounds CFLatLngBounds
     * @param width Int
     * @param height Int
     * @param padding Int
     * @param callback ICancelableCallback
     */
    fun newLatLngBounds(
        useAnimate: Boolean, bounds: CFLatLngBounds, width: Int, height: Int, padding: Int, callback: ICancelableCallback?
    )

    fun toCenterBounds(useAnimate: Boolean, locations: List<CFMapLocation>, offset: Int, extraPadding: Int)


    /**
     * @return true, if abroad
     */
    fun isAboardMap(): Boolean
    fun toScreenLocation(location: CFMapLocation): Point
    fun fromScreenLocation(point: Point): CFMapLocation

    /**
     * Defaults to null, meaning no moving overlay is offered unless overridden.
     */
    fun createMovingOverlay(): CFMovingPointOverlay? = null

    fun scrollBy(xPixel: Float, yPixel: Float, duration: Long = 0)

    fun snapshot(listener: OnMapScreenShotListener)
    fun mapOptions(): Map<String, Any>

}
