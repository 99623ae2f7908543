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
import wrapper.wrap

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import app.map.GoogleMap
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

class CfGoogleMapView(
    private val mapView: MapView,
    private val viewId: Int,
    private val creationParams: Any?,
    private val messenger: BinaryMessenger,
    private val lifecycleGetter: IActivityLifecycleGetter
    ) : IMapView {

    private var controller: GoogleMapController? = null
    /**
     * Assigned only inside the getMapAsync callback. Any method that reads googleMap before the
     * map is ready throws UninitializedPropertyAccessException.
     */
    lateinit var googleMap : GoogleMap

    private var lifecycle: Lifecycle? = null
    override fun getView(): View {
        return mapView
    }

    override fun dispose() {
        // Clearing lifecycle after removing the observer means a repeated dispose, such as
        // onDestroy followed by an explicit call, skips the removal. The controller stays null if
        // the map never became ready.
        lifecycle?.removeObserver(this)
        lifecycle = null
        controller?.dispose()
        mapView.ཁ()
    }

    override fun isAboardMap(): Boolean {
        return true
    }

    override fun initMapView() {
        lifecycle = lifecycleGetter.getLifeCycle()
        lifecycle?.addObserver(this)
        // googleMap must be assigned before initDefaultCamera and before the controller is built,
        // because both work on the live map through this view.
        mapView.getMapAsync {
            googleMap = it
            initDefaultCamera()
            controller = GoogleMapController(this, viewId, messenger)
        }
    }

    private fun initDefaultCamera() {
        val zoomLevel = defaultZoomLevel(mapOptions())
        // This is the fixed starting target, with the zoom taken from the creation options.
        val newLatLngTmp = LatLng(39.901808, 116.413553)
        val update: CameraUpdate = CameraUpdateFactory.newLatLngZoom(newLatLngTmp, zoomLevel)
        googleMap.ཉ(false)
        googleMap.ག(update)
        // The UI settings are reset to the defaults of a new CFMapUISetting.
        customUiSetting(CFMapUISetting())
    }

    override fun addCircle(ops: ICircleOptions): ICircle {
        val circleOptions: CircleOptions = CircleOptions()
        circleOptions.center(LatLng(ops.latLng.latitude, ops.latLng.longitude))
        circleOptions.radius(ops.radius)
        circleOptions.`གྷ`(ops.fillColor)
        circleOptions.ཐ(ops.strokeColor)
        circleOptions.ད(ops.strokeWidth)
        circleOptions.`དྷ`(ops.zIndex)
        return CircleWrapper(googleMap.addCircle(circleOptions))
    }

    override fun addMarker(ops: IMarkerOps): IMarker? {
        var bitmap: Bitmap?
        bitmap = if (ops.icons.isEmpty()) {
            // With no icons, iconView must be non-null or this throws. Otherwise only icons[0] is
            // used, and it must be an Int resource id or the cast fails.
            CFMapUtils.convertViewToBitmap(ops.iconView!!)
        } else {
            BitmapFactory.decodeResource((mapView.context).resources, ops.icons[0] as Int)
        }
        val markerOptions = MarkerOptions()
        markerOptions.position(LatLng(ops.latLng.latitude, ops.latLng.longitude))
        markerOptions.ག(ops.anchor.first, ops.anchor.second)
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        markerOptions.`གྷ`(true)
        markerOptions.ཕ(ops.zIndex)
        val gMarker = googleMap.addMarker(markerOptions).wrap()
        // The marker's tag keeps the bitmap it was drawn from. Null is returned when the wrapped
        // marker is null.
        gMarker?.tag = bitmap
        return gMarker?.let { MarkerWrapper(it) }
    }

    override fun setInfoWindowAdapter(view: IInfoWindowAdapter?) {
        if (view == null) {
            googleMap.setInfoWindowAdapter(null)
            return
        }
        // The marker argument is ignored, so every marker shows the same views from the given
        // adapter.
        val infoAdapter = object : GoogleMap.InfoWindowAdapter {
            override fun ༀ(marker: Marker): View? {
                return view.getInfoContents()
            }

            override fun ཀ(marker: Marker): View? {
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
        // The Long duration is truncated to Int, so values above Int.MAX_VALUE wrap around.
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

    override fun refresh() {
        val visibleRegion = googleMap.projection.visibleRegion
        // Zero padding fits the bounds that are already visible, reapplying the current view.
        val update = CameraUpdateFactory.newLatLngBounds(visibleRegion.latLngBounds, 0)
        googleMap.ཇ(update)
    }

    override fun toCenter(useAnimate: Boolean, zoomLevel: Float, location: CFMapLocation) {
        val update = CameraPosition(
            LatLng(location.latitude(), location.longitude()),
            zoomLevel, googleMap.cameraPosition.ཇ, 0f)
        if (useAnimate) {
            googleMap.ག(CameraUpdateFactory.newCameraPosition(update))
        } else {
            googleMap.ཇ(CameraUpdateFactory.newCameraPosition(update))
        }
    }

    override fun toCenterBounds(useAnimate: Boolean, locations: MutableList<CFMapLocation>, offset: Int, extraPadding: Int) {
        val dm = this.mapView.context.resources.displayMetrics
        // Locations must be non-empty, or first() throws NoSuchElementException. Only the first
        // and last entries are used, as the southwest and northeast corners, and any points in
        // between are ignored.
        val pointSW = CFLatLng(locations.first().latitude(), locations.first().longitude())
        val pointNE = CFLatLng(locations.last().latitude(), locations.last().longitude())
        val bounds = CFMapUtils.getLatLngBounds(pointSW, pointNE)
        // keep a 10% margin plus the extra padding on each side
        val width = dm.widthPixels - 2 * (((dm.widthPixels * 0.1).toInt()) + extraPadding)
        val height = dm.heightPixels - 2 * (((dm.heightPixels * 0.1).toInt()) + extraPadding)
        // The offset shrinks only the height. With heightPixels 2340, extraPadding 20 and offset
        // 100, this is 2340 - 2 * (234 + 20) - 100 = 1732.
        newLatLngBounds(useAnimate, bounds, width, height - offset, extraPadding, null)
    }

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
            // The animation length is fixed at 300 ms here. A cancel is logged before it is passed
            // to the callback.
            googleMap.animateCamera(
                update,
                300,
                object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        callback?.onFinish()
                    }

                    override fun onCancel() {
                        CFBaseLogger.getInstance().log(
                            "BasicHandler",
                            "animate camera canceled"
                        )
                        callback?.onCancel()
                    }
                })
        } else {
            googleMap.ཇ(update)
        }
    }


    override fun toCenterByMap(params: Map<*, *>) {
        // Every key must be present with exactly this type. A missing key or, for example, a Long
        // instead of a Double throws.
        val lat = params["lat"] as Double
        val lng = params["lng"] as Double
        // The zoom arrives as an Int, so 15 becomes 15.0f.
        val zoom = 1.0f * (params["zoom"] as Int)
        val shouldDirectlyToZoom = params["forceZoom"] as Boolean
        val newLatLng = LatLng(lat, lng)
        var update: CameraUpdate =
            if (shouldDirectlyToZoom) {
                CameraUpdateFactory.newLatLngZoom(newLatLng, zoom)
            } else {
                // Without forceZoom, the position moves and the zoom stays unchanged.
                CameraUpdateFactory.newLatLng(newLatLng)
            }
        googleMap.ག(update)
    }

    override fun snapshot(listener: OnMapScreenShotListener) {
        googleMap.snapshot { bm ->
            if (bm != null) {
                listener.onMapScreenShot(bm, 1)
            }
        }
    }

    override fun addPolyline(ops: IPolylineOps): IPolyline {
        val latLngList = ArrayList<LatLng>()
        for (item in ops.locations) {
            latLngList.add(LatLng(item.latitude, item.longitude))
        }
        return PolylineWrapper(googleMap.addPolyline(PolylineOptions().apply {
            addAll(latLngList)
            པ(ops.lineWidth)
            `གྷ`(ops.lineColor)
            ཕ(ops.zIndex)
            ན(RoundCap())
            ང(RoundCap())
            `དྷ`(ops.lineJoinType)
        }))
    }

    override fun updateMyLocationStyle(visible: Boolean) {
        googleMap.ཌ(visible)
    }

    override fun scrollBy(xPixel: Float, yPixel: Float, duration: Long) {
        val update = CameraUpdateFactory.scrollBy(xPixel, yPixel)
        // The duration only chooses between the two calls and its value is not passed on. Zero or
        // negative takes the first branch.
        if (duration <= 0)
            googleMap.ཇ(update)
        else
            googleMap.ག(update)
    }

    override fun setMapType(type: Int) {
        // Only 1 selects satellite, and every other value falls back to normal.
        googleMap.setMapType(if (type== 1) GoogleMap.MAP_TYPE_SATELLITE else GoogleMap.MAP_TYPE_NORMAL)
    }

    override fun getCameraPosition(): ICameraPosition {
        return ICameraPosition.Companion.builder()
            .target(googleMap.cameraPosition.target.run {
                CFLatLng(latitude = ཅ, longitude = ཆ)
            })
            .zoom(googleMap.cameraPosition.ཆ)
            .tilt(googleMap.cameraPosition.ཇ)
            .bearing(googleMap.cameraPosition.ཉ)
            .build()
    }

    override fun fromScreenLocation(point: Point): CFMapLocation {
        return googleMap.projection.fromScreenLocation(point).run {
            val latLng = CFLatLng(latitude = ཅ, longitude = ཆ)
            CFMapLocation(latLng)
        }
    }

    override fun toScreenLocation(location: CFMapLocation): Point {
        return googleMap.projection.toScreenLocation(LatLng(location.latitude(), location.longitude()))
    }

    override fun customUiSetting(build: CFMapUISetting) {
        googleMap.uiSettings.run {
            ག(build.rotateGesturesEnabled)
            ཁ(build.myLocationButtonEnabled)
            ང(build.zoomControlsEnabled)
            `གྷ`(build.tiltGesturesEnabled)
            ༀ(build.isCompassEnabled)
            // This setting is always false whatever the CFMapUISetting holds.
            ཀ(false)
        }
    }

    override fun addOnMyLocationChangeListener(listener: OnMyLocationChangeListener) {
        this.googleMap.setOnMyLocationChangeListener { location ->
            listener.onChanged(
                CFLatLng(
                    location.latitude,
                    location.longitude
                )
            )
        }
    }


    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mapView.ག()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Destroy ends the view: dispose also detaches this observer.
        dispose()
    }

    override fun onFlutterViewAttached(flutterView: View) {
        super.onFlutterViewAttached(flutterView)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // A fresh empty Bundle is passed each time, so no saved map state is restored.
        mapView.ཀ(Bundle())
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        mapView.ང()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapView.`གྷ`()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        mapView.ཅ()
    }

    override fun createMovingOverlay(): CFMovingPointOverlay {
        return super.createMovingOverlay()
    }

    override fun mapOptions(): Map<String, Any> {
        return when (creationParams) {
            is Map<*, *> -> creationParams as Map<String, Any>
            else -> ((mutableMapOf<String, Any>()))
        }
    }

    override fun defaultZoomLevel(options: Map<String, Any?>): Float {
        return super.defaultZoomLevel(options)
    }

    override fun customMapStyle(mapStyleFile: File?, mapStyleOptions: File?) {
        super.customMapStyle(mapStyleFile, mapStyleOptions)
    }

}
