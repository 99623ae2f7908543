/*
 * Connects a Google Maps MapView to the IMapView interface, turning the interface's own types
 * (CFLatLng, ICameraPosition, option objects) into Google Maps objects and back. initMapView
 * registers this object as a lifecycle observer and asks for the map asynchronously; only when the
 * map arrives are googleMap set, the default camera and UI applied, and the GoogleMapController
 * created. Every map method reads the lateinit googleMap, so calling one before that callback
 * throws. The lifecycle callbacks forward to the matching MapView methods, and onDestroy ends in
 * dispose, which unregisters the observer, disposes the controller and destroys the MapView.
 */
package com.brimetor.cf_google_map

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import app.anim.GoogleMapController
import app.velvoria.CircleWrapper
import app.velvoria.MarkerWrapper
import app.velvoria.PolylineWrapper
import app.velvoria.wrap

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap

import io.flutter.plugin.common.BinaryMessenger

import java.io.File

import top.brimetor.cf_base_log.CFBaseLogger
import top.brimetor.cf_mapview.IActivityLifecycleGetter
import top.brimetor.cf_mapview.refactor.iface.ICameraPosition
import top.brimetor.cf_mapview.refactor.iface.ICancelableCallback
import top.brimetor.cf_mapview.refactor.iface.ICircle
import top.brimetor.cf_mapview.refactor.iface.ICircleOptions
import top.brimetor.cf_mapview.refactor.iface.IInfoWindowAdapter
import top.brimetor.cf_mapview.refactor.iface.IMapView
import top.brimetor.cf_mapview.refactor.iface.IMarker
import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.iface.IPolyline
import top.brimetor.cf_mapview.refactor.iface.IPolylineOps
import top.brimetor.cf_mapview.refactor.iface.OnMapScreenShotListener
import top.brimetor.cf_mapview.refactor.iface.OnMyLocationChangeListener
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFLatLngBounds
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.model.CFMapUISetting
import top.brimetor.cf_mapview.refactor.overlay.CFMovingPointOverlay
import top.brimetor.cf_mapview.refactor.utils.CFMapUtils

/**
 * creationParams is read only through mapOptions, while viewId and messenger are handed unchanged
 * to the GoogleMapController built once the map is ready.
 */
class CfGoogleMapView(
    private val mapView: MapView,
    private val viewId: Int,
    private val creationParams: Any?,
    private val messenger: BinaryMessenger,
    private val lifecycleGetter: IActivityLifecycleGetter
    ) : IMapView {

    /**
     * Stays null until getMapAsync delivers the map, so dispose skips it if the map never arrived.
     */
    private var controller: GoogleMapController? = null
    /**
     * Assigned only inside the getMapAsync callback of initMapView.
     */
    lateinit var googleMap : GoogleMap

    /**
     * Kept so dispose can remove the same observer it added.
     */
    private var lifecycle: Lifecycle? = null
    override fun getView(): View {
        return mapView
    }

    /**
     * Runs from onDestroy as well as from callers. The observer is removed and the field cleared
     * before the map is destroyed, so later lifecycle events no longer reach this object.
     */
    override fun dispose() {
        lifecycle?.removeObserver(this)
        lifecycle = null
        controller?.dispose()
        mapView.onDestroy()
    }

    /**
     * Returns true unconditionally.
     */
    override fun isAboardMap(): Boolean {
        return true
    }

    /**
     * The controller is created last, after googleMap is assigned and the camera and UI defaults
     * are applied, so it starts with a ready map.
     */
    override fun initMapView() {
        lifecycle = lifecycleGetter.getLifeCycle()
        lifecycle?.addObserver(this)
        mapView.getMapAsync {
            googleMap = it
            initDefaultCamera()
            controller = GoogleMapController(this, viewId, messenger)
        }
    }

    private fun initDefaultCamera() {
        // mapOptions falls back to an empty map when creationParams is not a Map, and
        // defaultZoomLevel then decides the zoom.
        val zoomLevel = defaultZoomLevel(mapOptions())
        val newLatLngTmp = LatLng(39.901808, 116.413553)
        val update: CameraUpdate = CameraUpdateFactory.newLatLngZoom(newLatLngTmp, zoomLevel)
        googleMap.isTrafficEnabled = false
        googleMap.animateCamera(update)
        // Applies a default CFMapUISetting, which also forces the map toolbar off.
        customUiSetting(CFMapUISetting())
    }

    /**
     * Copies every option field across, widening the radius to Double because CircleOptions takes
     * a Double radius.
     */
    override fun addCircle(ops: ICircleOptions): ICircle {
        val circleOptions: CircleOptions = CircleOptions()
        circleOptions.center(LatLng(ops.latLng.latitude, ops.latLng.longitude))
        circleOptions.radius(ops.radius.toDouble())
        circleOptions.fillColor(ops.fillColor)
        circleOptions.strokeColor(ops.strokeColor)
        circleOptions.strokeWidth(ops.strokeWidth)
        circleOptions.zIndex(ops.zIndex)
        return CircleWrapper(googleMap.addCircle(circleOptions))
    }

    /**
     * With no icons, iconView is rendered to a bitmap and must then be non-null, since the !!
     * throws otherwise. With icons, only the first entry is used, cast to Int and decoded as a
     * drawable resource id. The bitmap is also stored as the marker's tag, and null is returned
     * when wrap() yields no marker.
     */
    override fun addMarker(ops: IMarkerOps): IMarker? {
        var bitmap: Bitmap?
        bitmap = if (ops.icons.isEmpty()) {
            CFMapUtils.convertViewToBitmap(ops.iconView!!)
        } else {
            BitmapFactory.decodeResource((mapView.context).resources, ops.icons[0] as Int)
        }
        val markerOptions = MarkerOptions()
        markerOptions.position(LatLng(ops.latLng.latitude, ops.latLng.longitude))
        ops.anchor?.let { markerOptions.anchor(it.first, it.second) }
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        markerOptions.visible(true)
        markerOptions.zIndex(ops.zIndex)
        val gMarker = googleMap.addMarker(markerOptions).wrap()
        gMarker?.tag = bitmap
        return gMarker?.let { MarkerWrapper(it) }
    }

    /**
     * Passing null clears any adapter. The wrapper ignores the Marker argument, so every marker's
     * info window shows the views the given adapter returns.
     */
    override fun setInfoWindowAdapter(view: IInfoWindowAdapter?) {
        if (view == null) {
            googleMap.setInfoWindowAdapter(null)
            return
        }
        val infoAdapter = object : GoogleMap.InfoWindowAdapter {
            override fun getInfoContents(marker: Marker): View? {
                return view.getInfoContents()
            }

            override fun getInfoWindow(marker: Marker): View? {
                return view.getInfoWindow()
            }
        }
        googleMap.setInfoWindowAdapter(infoAdapter)
    }

    /**
     * animate camera with CameraPosition
     * @param cameraPos CameraPosition
     * @param duration Long
     * @param listener ICancelableCallback?
     */
    override fun animateCamera(cameraPos: ICameraPosition, duration: Long, listener: ICancelableCallback?) {
        // Rebuilds a Google CameraPosition from target, zoom, tilt and bearing of the interface
        // object.
        val update: CameraUpdate =
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    LatLng(
                        cameraPos.target.latitude,
                        cameraPos.target.longitude
                    ),
                    cameraPos.zoom,
                    cameraPos.tilt,
                    cameraPos.bearing
                )
        )
        // The duration is narrowed to Int and passed as milliseconds. Both outcomes reach the
        // listener when one is given.
        googleMap.animateCamera(update, duration.toInt(), object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                listener?.onFinish()
            }

            override fun onCancel() {
                listener?.onCancel()
            }
        })
    }

    override fun setOnMyLocationChangeListener(listener: OnMyLocationChangeListener) {
        addOnMyLocationChangeListener(listener)
    }

    /**
     * Refits the camera to the bounds it already shows with zero padding, without animation.
     */
    override fun refresh() {
        val visibleRegion = googleMap.projection.visibleRegion
        val update = CameraUpdateFactory.newLatLngBounds(visibleRegion.latLngBounds, 0)
        googleMap.moveCamera(update)
    }

    /**
     * Bearing is reset to 0, while tilt keeps its current value.
     */
    override fun toCenter(useAnimate: Boolean, zoomLevel: Float, location: CFMapLocation) {
        val update = CameraPosition(
            LatLng(location.latitude(), location.longitude()),
            zoomLevel, googleMap.cameraPosition.tilt, 0f)
        if (useAnimate) {
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(update))
        } else {
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(update))
        }
    }

    /**
     * The first and last locations are used as the two corners, so the list must not be empty,
     * since first() throws NoSuchElementException.
     */
    override fun toCenterBounds(useAnimate: Boolean, locations: List<CFMapLocation>, offset: Int, extraPadding: Int) {
        val dm = this.mapView.context.resources.displayMetrics
        val pointSW = CFLatLng(locations.first().latitude(), locations.first().longitude())
        val pointNE = CFLatLng(locations.last().latitude(), locations.last().longitude())
        val bounds = CFMapUtils.getLatLngBounds(pointSW, pointNE)
        // keep a 10% margin plus the extra padding on each side
        val width = dm.widthPixels - 2 * (((dm.widthPixels * 0.1).toInt()) + extraPadding)
        val height = dm.heightPixels - 2 * (((dm.heightPixels * 0.1).toInt()) + extraPadding)
        // offset is taken off the height only, and extraPadding is passed once more as the bounds
        // padding.
        newLatLngBounds(useAnimate, bounds, width, height - offset, extraPadding, null)
    }

    /**
     * The animated path runs for a fixed 300 ms and reports to the callback. The move path never
     * calls the callback.
     */
    override fun newLatLngBounds(
        useAnimation: Boolean,
        bounds: CFLatLngBounds,
        width: Int,
        height: Int,
        padding: Int,
        callback: ICancelableCallback?
    ) {
        val update: CameraUpdate =
            CameraUpdateFactory.newLatLngBounds(
                LatLngBounds(
                    LatLng(
                        bounds.northeast.latitude,
                        bounds.northeast.longitude
                    ),
                    LatLng(
                        bounds.southwest.latitude,
                        bounds.southwest.longitude
                    )
                ),
                width,
                height,
                padding
            )
        if (useAnimation) {
            googleMap.animateCamera(
                update,
                300,
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        callback?.onFinish()
                    }

                    override fun onCancel() {
                        // A cancellation is logged before the callback is told.
                        CFBaseLogger.getInstance().log(
                            "BasicHandler",
                            "animate camera canceled"
                        )
                        callback?.onCancel()
                    }
                })
        } else {
            googleMap.moveCamera(update)
        }
    }


    /**
     * Expects lat and lng as Double, zoom as Int and forceZoom as Boolean, and a missing key or
     * another type throws on the cast. Example: zoom 15 becomes 15.0f. When forceZoom is false the
     * zoom is ignored and only the centre moves.
     */
    override fun toCenterByMap(params: Map<*, *>) {
        val lat = params["lat"] as Double
        val lng = params["lng"] as Double
        val zoom = 1.0f * (params["zoom"] as Int)
        val shouldDirectlyToZoom = params["forceZoom"] as Boolean
        val newLatLng = LatLng(lat, lng)
        var update: CameraUpdate =
            if (shouldDirectlyToZoom) {
                CameraUpdateFactory.newLatLngZoom(newLatLng, zoom)
            } else {
                CameraUpdateFactory.newLatLng(newLatLng)
            }
        googleMap.animateCamera(update)
    }

    /**
     * If the map returns no bitmap the listener is never called. When it is called, the second
     * argument is always 1.
     */
    override fun snapshot(listener: OnMapScreenShotListener) {
        googleMap.snapshot { bm ->
            if (bm != null) {
                listener.onMapScreenShot(bm, 1)
            }
        }
    }

    /**
     * Points keep their order from ops.locations, and both ends of the line are drawn with round
     * caps.
     */
    override fun addPolyline(ops: IPolylineOps): IPolyline {
        val latLngList = ArrayList<LatLng>()
        for (item in ops.locations) {
            latLngList.add(LatLng(item.latitude, item.longitude))
        }
        return PolylineWrapper(googleMap.addPolyline(PolylineOptions().apply {
            addAll(latLngList)
            width(ops.lineWidth)
            color(ops.lineColor)
            zIndex(ops.zIndex)
            startCap(RoundCap())
            endCap(RoundCap())
            jointType(ops.lineJoinType)
        }))
    }

    /**
     * Enabling the my-location layer needs location permission at runtime, and GoogleMap throws
     * SecurityException without it.
     */
    override fun updateMyLocationStyle(visible: Boolean) {
        googleMap.isMyLocationEnabled = visible
    }

    /**
     * A duration of zero or less moves at once. Any positive value animates with the map's default
     * length, since the value itself is not passed on.
     */
    override fun scrollBy(xPixel: Float, yPixel: Float, duration: Long) {
        val update = CameraUpdateFactory.scrollBy(xPixel, yPixel)
        if (duration <= 0)
            googleMap.moveCamera(update)
        else
            googleMap.animateCamera(update)
    }

    override fun setMapType(type: Int) {
        // Only 1 selects satellite, and every other value falls back to normal.
        googleMap.setMapType(if (type== 1) GoogleMap.MAP_TYPE_SATELLITE else GoogleMap.MAP_TYPE_NORMAL)
    }

    /**
     * Each field is read from the live camera position at the time of the call.
     */
    override fun getCameraPosition(): ICameraPosition {
        return ICameraPosition.builder()
            .target(googleMap.cameraPosition.target.run {
                CFLatLng(latitude = latitude, longitude = longitude)
            })
            .zoom(googleMap.cameraPosition.zoom)
            .tilt(googleMap.cameraPosition.tilt)
            .bearing(googleMap.cameraPosition.bearing)
            .build()
    }

    /**
     * Uses the current projection, so the result follows the camera as it is right now.
     */
    override fun fromScreenLocation(point: Point): CFMapLocation {
        return googleMap.projection.fromScreenLocation(point).run {
            val latLng = CFLatLng(latitude = latitude, longitude = longitude)
            CFMapLocation(latLng)
        }
    }

    override fun toScreenLocation(location: CFMapLocation): Point {
        return googleMap.projection.toScreenLocation(LatLng(location.latitude(), location.longitude()))
    }

    override fun customUiSetting(build: CFMapUISetting) {
        googleMap.uiSettings.run {
            isRotateGesturesEnabled = build.rotateGesturesEnabled
            isMyLocationButtonEnabled = build.myLocationButtonEnabled
            isZoomControlsEnabled = build.zoomControlsEnabled
            isTiltGesturesEnabled = build.tiltGesturesEnabled
            isCompassEnabled = build.isCompassEnabled
            // The map toolbar is always off whatever the CFMapUISetting holds.
            isMapToolbarEnabled = false
        }
    }

    override fun addOnMyLocationChangeListener(listener: OnMyLocationChangeListener) {
        // GoogleMap holds one such listener, so this replaces any earlier one, and it fires only
        // while the my-location layer is enabled.
        this.googleMap.setOnMyLocationChangeListener { location ->
            listener.onChanged(
                CFLatLng(
                    location.latitude,
                    location.longitude
                )
            )
        }
    }


    /**
     * This and the lifecycle methods below forward each event to the MapView, which needs them to
     * draw and release its resources.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mapView.onPause()
    }

    /**
     * Destroy goes through dispose so the observer is also removed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dispose()
    }

    override fun onFlutterViewAttached(flutterView: View) {
        super.onFlutterViewAttached(flutterView)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // A fresh empty Bundle is passed, so no saved MapView state is restored.
        mapView.onCreate(Bundle())
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mapView.onStart()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapView.onResume()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mapView.onStop()
    }

    override fun createMovingOverlay(): CFMovingPointOverlay? {
        return super.createMovingOverlay()
    }

    override fun mapOptions(): Map<String, Any> {
        // A Map is cast without checking its key and value types. Any other value gives a new
        // empty map on each call.
        return when (creationParams) {
            is Map<*, *> -> creationParams as Map<String, Any>
            else -> ((mutableMapOf<String, Any>()))
        }
    }

    /**
     * Defers to the interface's default, which initDefaultCamera uses for its starting zoom.
     */
    override fun defaultZoomLevel(options: Map<String, Any>): Float {
        return super.defaultZoomLevel(options)
    }

    override fun customMapStyle(mapStyleFile: File, mapStyleOptions: File) {
        super.customMapStyle(mapStyleFile, mapStyleOptions)
    }

}
