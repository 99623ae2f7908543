/*
 * Wraps an AMap TextureMapView behind IMapView. It turns the shared CF model types (CFLatLng,
 * CFMapLocation, ICameraPosition and the option interfaces) into AMap camera updates, markers,
 * circles, polylines and listeners, and wraps what AMap returns. initMapView must run first: it
 * applies the creation options (map type, abroad setting, initial zoom, UI settings), creates the
 * AmapMapController and registers this object as a lifecycle observer. The lifecycle callbacks
 * forward create, pause and resume to the map view, and destroy ends in dispose. While the abroad
 * setting is on, a tile overlay fed by one of two URL tile providers sits under the map, and
 * layerType, written by updateTileOverlay and read by the providers, decides which provider
 * returns URLs.
 */
package com.brimetor.cf_amap

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.CustomMapStyleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.maps.model.UrlTileProvider

import io.flutter.plugin.common.BinaryMessenger

import amap.plugin.AmapMapController

import java.io.File
import java.net.URL

import kotlin.math.atan
import kotlin.math.pow
import kotlin.math.sinh

import app.selbevex.CircleWrapper
import app.selbevex.MarkerWrapper
import app.selbevex.MovingPointWrapper
import app.selbevex.PolylineWrapper

import com.brimetor.cf_amap.R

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

class CfAmapMapView(
    private val mapView: TextureMapView,
    private val id: Int,
    private val creationParams: Any?,
    private val messenger: BinaryMessenger,
    private val lifecycleGetter: IActivityLifecycleGetter
): IMapView {

    /**
     * Kept so dispose can remove this observer from the same lifecycle it was added to in
     * initMapView.
     */
    private var lifecycle: Lifecycle? = null
    /**
     * Created in initMapView and released in dispose; stays null until initMapView has run.
     */
    private var controller: AmapMapController? = null
    /**
     * 是否开启出海
     */
    private var openAbroad = false

    /**
     * The overlay currently on the map, if any; updateTileOverlay removes it before adding
     * another, so at most one exists at a time.
     */
    private var tileOverlay : com.amap.api.maps.model.TileOverlay? = null
    /**
     * Holds either "m" or "s,m". updateTileOverlay sets it before adding an overlay, and each
     * provider returns URLs only while it holds that provider's value.
     */
    private var layerType = "m" // 默认是普通图层

    /**
     * Tile paths are appended as z/y/x.png, with z first.
     */
    private val tileUrlBase = "https://server.arcgisonline.com/arcgis/rest/services/World_Street_Map/MapServer/tile/"

    /**
     * Builds z/y/x paths: x=5, y=2, z=3 gives ".../tile/3/2/5.png". Serves URLs only while
     * layerType is "m"; otherwise, and for tiles it cannot name, it answers null (no tile).
     */
    private val normalTileProvider = object : UrlTileProvider(256, 256) {
        override fun getTileUrl(x: Int, y: Int, z: Int): URL? {
            return try {
                // Set by updateTileOverlay; if the satellite overlay is active, this provider
                // stays silent.
                if (layerType != "m") return null
                val url = "$tileUrlBase$z/$y/$x.png"
                // 过滤掉中国区域的瓦片
                if (z > 13 && isInChina(x, y, z)) return null
                // Above zoom 13, tiles whose top-left corner lies in the isInChina box get null,
                // so no tile is drawn there; at zoom 13 and below every tile is requested.
                URL(url)
            } catch (e: Exception) {
                // A malformed URL or any other exception is printed and treated as "no tile"
                // rather than thrown into the tile loader.
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Builds the same z/y/x URLs and applies the same zoom-13 region filter as normalTileProvider,
     * but answers only while layerType is "s,m", the value updateTileOverlay sets for the
     * satellite map type.
     */
    private val satelliteTileProvider = object : UrlTileProvider(256, 256) {
        override fun getTileUrl(x: Int, y: Int, z: Int): URL? {
            return try {
                if (layerType != "s,m") return null
                val url = "$tileUrlBase$z/$y/$x.png"
                // 过滤掉中国区域的瓦片
                if (z > 13 && isInChina(x, y, z)) return null
                URL(url)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Order matters: applyMapOptions sets openAbroad before setMapType builds the overlay. The
     * observer is added last; androidx replays missed lifecycle events to a late observer, so
     * onCreate and onResume still reach the map view.
     */
    override fun initMapView() {

        applyMapOptions()
        controller = AmapMapController(this, id, messenger)

        lifecycle = lifecycleGetter.getLifeCycle()
        lifecycle?.addObserver(this)
    }

    override fun getView(): TextureMapView {
        return mapView
    }

    override fun isAboardMap(): Boolean {
        return false
    }

    override fun mapOptions(): Map<String, Any> {

        // Re-read on every call. Creation params that are not a Map give an empty map, so every
        // option falls back to its default; the cast to String keys is unchecked.
        return (creationParams as? Map<*, *>)?.let {
            it as Map<String, Any>
        } ?: mutableMapOf()
    }


    override fun scrollBy(xPixel: Float, yPixel: Float, duration: Long) {

        val cameraUpdate = CameraUpdateFactory.scrollBy(xPixel, yPixel)

        // Zero or negative duration jumps instantly; any positive duration animates with the SDK's
        // default timing, since the value itself is not passed on.
        if (duration <= 0) {
            mapView.map.moveCamera(cameraUpdate)

        } else {
            mapView.map.animateCamera(cameraUpdate)
        }
    }

    override fun toCenterByMap(params: Map<*, *>) {
        val lat = params["lat"] as Double
        val lng = params["lng"] as Double
        // The zoom arrives as an Int and is widened to Float, e.g. 15 becomes 15.0f; a missing or
        // differently typed entry throws on cast.
        val zoom = params["zoom"] as Int * 1f
        val forceZoom = params["forceZoom"] as Boolean

        val currentCamera = mapView.map?.cameraPosition
        val target = LatLng(lat, lng)
        // With forceZoom both target and zoom change together; otherwise only one of them changes,
        // as chosen below.
        if (forceZoom) {
            mapView.map?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(target, zoom)
            )
        } else {
            if (currentCamera != null) {
                val distance = AMapUtils.calculateLineDistance(currentCamera.target, target)
                // Closer than 100 metres counts as the same place: only the zoom is adjusted, and
                // only if it differs. Farther away, the map pans to the target and keeps its
                // current zoom.
                if (distance < 100f) {
                    // 小距离
                    if (currentCamera.zoom != zoom) {
                        mapView.map?.animateCamera(
                            CameraUpdateFactory.zoomTo(zoom)
                        )

                    }
                } else {
                    // 大距离
                    mapView.map?.animateCamera(
                        CameraUpdateFactory.newLatLng(target)
                    )

                }
            } else {
                mapView.map?.animateCamera(
                    CameraUpdateFactory.newLatLng(target)
                )
            }


        }

    }

    private fun applyMapOptions() {
        // A missing "mapType" means 0, which setMapType treats as the normal map; only 1 selects
        // satellite.
        val type = if (mapOptions()["mapType"] == null) 0 else mapOptions()["mapType"] as Int
        // Must be set before setMapType, because setMapType passes openAbroad to
        // updateTileOverlay.
        openAbroad = (mapOptions()["openAbroadSetting"] as? Boolean) ?: false
        setMapType(type)
        // The initial zoom comes from defaultZoomLevel applied to the same options map.
        mapView.map.animateCamera(
            CameraUpdateFactory.zoomTo(defaultZoomLevel(mapOptions()))
        )
        // Applies the defaults of a freshly built CFMapUISetting; callers can override them later
        // through customUiSetting.
        customUiSetting(CFMapUISetting())
    }

    override fun customUiSetting(build: CFMapUISetting) {

        // If the map or its UI settings are not available, nothing is changed.
        mapView.map?.uiSettings?.let {

            it.isRotateGesturesEnabled = build.rotateGesturesEnabled
            it.isMyLocationButtonEnabled = build.myLocationButtonEnabled
            it.isZoomControlsEnabled = build.zoomControlsEnabled
            it.isScaleControlsEnabled = build.scaleControlsEnabled
            it.isTiltGesturesEnabled = build.tiltGesturesEnabled
            it.isCompassEnabled = build.isCompassEnabled
        }
    }


    override fun snapshot(listener: OnMapScreenShotListener) {
        mapView.map.getMapScreenShot(object : AMap.OnMapScreenShotListener {

            // Only the two-argument overload forwards to the listener; results delivered through
            // this single-argument form are dropped.
            override fun onMapScreenShot(p0: Bitmap?) {
            }

            override fun onMapScreenShot(bitmap: Bitmap, status: Int) {
                listener.onMapScreenShot(bitmap, status)
            }
        })
    }

    override fun newLatLngBounds(
        useAnimate: Boolean,
        bounds: CFLatLngBounds,
        width: Int,
        height: Int,
        padding: Int,
        callback: ICancelableCallback?,
    ) {
        // Converts the CF bounds corner by corner; width, height and padding are in pixels and
        // passed through unchanged.
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            LatLngBounds(
                LatLng(bounds.northeast.latitude, bounds.northeast.longitude),
                LatLng(bounds.southwest.latitude, bounds.southwest.longitude)
            ),
            width,
            height,
            padding
        )
        if (useAnimate) {
            // The animation length is fixed at 300 ms whatever the caller wanted; the caller's
            // callback is optional and is told about both finish and cancel.
            mapView.map.animateCamera(
                cameraUpdate,
                300,
                object : AMap.CancelableCallback {
                    override fun onFinish() {
                        callback?.onFinish()
                    }

                    override fun onCancel() {
                        CFBaseLogger.getInstance().infoWithTag("BasicHandler", "animate camera canceled")
                        callback?.onCancel()
                    }

                })
        } else {
            // The instant path never calls the callback, so callers must not wait on it when
            // useAnimate is false.
            mapView.map.moveCamera(cameraUpdate)
        }
    }


    override fun updateMyLocationStyle(enable: Boolean) {
        if (!enable) {
            mapView.map?.isMyLocationEnabled = false
        } else {
            mapView.map?.isMyLocationEnabled = true
            val myLocationStyle = MyLocationStyle()
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point))
            // Alpha 0 in both colours makes the accuracy ring's stroke and fill fully transparent,
            // so only the gps_point icon shows.
            myLocationStyle.strokeColor(Color.argb(0, 3, 145, 255))
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 180))
            myLocationStyle.strokeWidth(0f)
            myLocationStyle.myLocationType(6)
            mapView.map?.myLocationStyle = myLocationStyle

        }
    }

    override fun setMapType(type: Int) {

        // Only 1 maps to satellite; every other value, including unknown ones, gives the normal
        // map.
        var targetType = if (type == 1) AMap.MAP_TYPE_SATELLITE else AMap.MAP_TYPE_NORMAL

        mapView.map.mapType = targetType
        // Re-run on every type change so the overlay and layerType match the new map type.
        updateTileOverlay(openAbroad)
    }

    /**
     * 自定义地图风格
     */
    override fun customMapStyle(styleData: File, styleExtra: File) {
        // Enables custom styling with the two files' paths.
        mapView.map.setCustomMapStyle(
            CustomMapStyleOptions().setEnable(true).setStyleDataPath(styleData.path)
                .setStyleExtraPath(styleExtra.path)
        )
    }

    /**
     * 设置INfoWindow
     */
    override fun setInfoWindowAdapter(adapter: IInfoWindowAdapter?) {
        when(adapter) {
            null -> mapView.map?.setInfoWindowAdapter(null)
            else -> {
                // The marker argument is ignored, so every marker shows the same views the adapter
                // returns.
                mapView.map?.setInfoWindowAdapter(object: AMap.InfoWindowAdapter {
                    override fun getInfoWindow(p0: Marker?): View? {
                        return adapter.getInfoWindow()
                    }

                    override fun getInfoContents(p0: Marker?): View? {
                        return adapter.getInfoContents()
                    }

                })
            }
        }
    }

    /**
     * 添加Marker
     */
    override fun addMarker(ops: IMarkerOps): IMarker {
        val options = MarkerOptions()
            .position(LatLng(ops.latLng.latitude, ops.latLng.longitude))
        // 锚点
        ops.anchor?.let { options.anchor(it.first, it.second) }
        // 图标与视图
        when (ops.icons.isEmpty()) {
            // With no icon resources given, iconView is required: it is rendered to a bitmap once
            // here, and a null view throws at the !!.
            true -> {
                val view = ops.iconView!!
                options.icon(BitmapDescriptorFactory.fromBitmap(CFMapUtils.convertViewToBitmap(view)))
            }

            false -> {
                // Each entry is turned into a drawable resource id with toInt(); all of them are
                // handed to the marker together.
                val icons = arrayListOf<BitmapDescriptor>()
                ops.icons.forEach { icon ->
                    icons.add(BitmapDescriptorFactory.fromResource(icon.toInt()))
                }
                options.icons(icons)

            }
        }
        // 透明度 zIndex
        options.alpha(ops.alpha).zIndex(ops.zIndex)
        // 添加Marker
        val marker = mapView.map.addMarker(options)
        // The returned wrapper is the caller's handle to the AMap marker.
        return MarkerWrapper(marker)
    }



    /**
     * 移动地图
     */
    override fun toCenter(useAnimate: Boolean, zoomLevel: Float, location: CFMapLocation) {

        // Keeps the current tilt (90 if the camera position is unavailable) and resets bearing to
        // 0, so the map ends north-up.
        var tilt = mapView.map.cameraPosition?.tilt ?: 90f
        val cameraPosition = CameraPosition(
            LatLng(location.latitude(), location.longitude()),
            zoomLevel,
            tilt,
            0f
        )
        if (useAnimate) {
            mapView.map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        } else {
            mapView.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
    }

    /**
     * 移动地图并居中
     */
    override fun toCenterBounds(
        useAnimate: Boolean,
        locations: List<CFMapLocation>,
        offset: Int,
        extraPadding: Int,
    ) {
        // get screen width
        val width = mapView.context.resources.displayMetrics.widthPixels
        val height = mapView.context.resources.displayMetrics.heightPixels
        // Only the first and last locations define the bounds, and an empty list throws at
        // first(). The box is shrunk by 10% of the screen plus extraPadding on each side, with
        // offset taken off the height: a 1080x2400 screen with extraPadding 20 and offset 100
        // gives 824 and 1780.
        newLatLngBounds(
            useAnimate,
            CFMapUtils.getLatLngBounds(
                CFLatLng(locations.first().latitude(), locations.first().longitude()),
                CFLatLng(locations.last().latitude(), locations.last().longitude()),
            ),
            width - ((width * 0.1).toInt() + extraPadding) * 2,
            height - ((height * 0.1).toInt() + extraPadding) * 2 - offset,
            extraPadding,
            callback = null
        )
    }

    /**
     * 添加圆
     */
    override fun addCircle(ops: ICircleOptions): ICircle {

        // The radius is converted to Double for AMap; all other values pass through unchanged.
        val options = CircleOptions()
            .center(LatLng(ops.latLng.latitude, ops.latLng.longitude))
            .radius(ops.radius.toDouble())
            .fillColor(ops.fillColor)
            .strokeColor(ops.strokeColor)
            .strokeWidth(ops.strokeWidth)
            .zIndex(ops.zIndex)


        val circle = mapView.map.addCircle(options)

        return CircleWrapper(circle)
    }

    /**
     * 添加位置变更监听
     */
    override fun addOnMyLocationChangeListener(listener: OnMyLocationChangeListener) {
        // Only latitude and longitude of each reported location reach the listener; the rest of
        // the fix is dropped.
        mapView.map.addOnMyLocationChangeListener {
            listener.onChanged(CFLatLng(it.latitude, it.longitude))
        }
    }

    /**
     * 添加线
     */
    override fun addPolyline(ops: IPolylineOps): IPolyline {

        // Every location becomes one polyline vertex, in the given order.
        val points = ops.locations.map { LatLng(it.latitude, it.longitude) }
        // lineJoinType is a LineJoinType value (0 bevel, 1 miter, 2 round); any other value gives
        // bevel.
        val lineJoin = PolylineOptions.LineJoinType.valueOf(ops.lineJoinType)
        val options = PolylineOptions()
            .addAll(points)
            .width(ops.lineWidth)
            .color(ops.lineColor)
            .zIndex(ops.zIndex)
            .setUseTexture(ops.useTexture)
            .lineJoinType(lineJoin)
        // A texture view is applied only when present; it is rendered through fromView at creation
        // time.
        ops.texture?.let {
            options.setCustomTexture(BitmapDescriptorFactory.fromView(it))
        }
        val polyLine = mapView.map.addPolyline(options)
        return PolylineWrapper(polyLine)
    }


    override fun getCameraPosition(): ICameraPosition {

        val map = mapView.map
        val cameraPosition = map.cameraPosition
        val target = cameraPosition.target
        // Copies target, zoom, tilt and bearing out of AMap's camera position into the CF builder.
        return ICameraPosition.builder().target(
            CFLatLng(
                target.latitude, target.longitude
            )
        ).zoom(cameraPosition.zoom).tilt(cameraPosition.tilt).bearing(cameraPosition.bearing)
            .build()
    }

    override fun fromScreenLocation(point: Point): CFMapLocation {

        val target =  mapView.map.projection.fromScreenLocation(point)
        return CFMapLocation(CFLatLng(target.latitude, target.longitude))
    }

    override fun toScreenLocation(location: CFMapLocation): Point {

        // The projection's Point is returned as is, in screen pixels of the map view.
        val target = mapView.map.projection.toScreenLocation(LatLng(location.latitude(), location.longitude()))
        return target

    }

    /**
     * 创建移动Overlay
     */
    override fun createMovingOverlay(): CFMovingPointOverlay {

        // Each call creates a new wrapper bound to this map; earlier overlays are untouched.
        return MovingPointWrapper(mapView.map)
    }

    override fun setOnMyLocationChangeListener(listener: OnMyLocationChangeListener) {

        // Unlike addOnMyLocationChangeListener, this goes through the map's set-style listener
        // API.
        mapView.map.setOnMyLocationChangeListener {
            listener.onChanged(CFLatLng(it.latitude, it.longitude))
        }
    }

    override fun animateCamera(cameraPos: ICameraPosition, duration: Long, callback: ICancelableCallback?) {

        val map = mapView.map
        val cameraPosition = CameraPosition(
            LatLng(
                cameraPos.target.latitude,
                cameraPos.target.longitude
            ),
            cameraPos.zoom,
            cameraPos.tilt,
            cameraPos.bearing,
        )
        // The caller's duration is passed through in full, and the optional callback receives both
        // outcomes.
        map.animateCamera(
            CameraUpdateFactory.newCameraPosition(cameraPosition),
            duration,
            object: AMap.CancelableCallback {
                override fun onFinish() {
                    callback?.onFinish()
                }

                override fun onCancel() {
                    callback?.onCancel()
                }
            }
        )

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        mapView.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapView.onResume()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // An empty Bundle is passed, so no saved map state is restored.
        mapView.onCreate(Bundle())
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Destroy goes through dispose, which also detaches this observer.
        dispose()
    }

    override fun onFlutterViewAttached(flutterView: View) {
        super.onFlutterViewAttached(flutterView)
    }

    override fun refresh() {
        super.refresh()
    }

    override fun defaultZoomLevel(map: Map<String, Any>): Float {
        // Supplies the starting zoom that applyMapOptions animates to.
        return super.defaultZoomLevel(map)
    }

    override fun dispose() {
        // Clearing the lifecycle makes a second dispose skip the observer step; the map view is
        // still destroyed each time.
        lifecycle?.removeObserver(this)
        lifecycle = null
        controller?.dispose()
        mapView.onDestroy()
    }

    /**
     * 是否处在中国区域
     */
    private fun isInChina(x: Int, y: Int, z: Int): Boolean {
        // 获取当前瓦片左上角的经纬度
        val (startLatitude, startLongitude) = tileToLatLng(x, y, z)

        // 中国的大致经纬度范围
        val chinaLatitudeMin = 18.0
        // The box is rough and inclusive on all edges, and it is tested against the tile's
        // top-left corner only. A tile whose corner lies just outside the box can still reach into
        // it and will be served.
        val chinaLatitudeMax = 54.0
        val chinaLongitudeMin = 73.0
        val chinaLongitudeMax = 135.0

        // 判断当前瓦片是否在中国范围内
        return startLatitude in chinaLatitudeMin..chinaLatitudeMax && startLongitude in chinaLongitudeMin..chinaLongitudeMax
    }

    private fun tileToLatLng(x: Int, y: Int, z: Int): Pair<Double, Double> {

        // Web Mercator tile math: n tiles per axis at zoom z. For z=1, x=1, y=0, n=2, so the
        // longitude is 0.5*360-180 = 0 and the latitude is atan(sinh(pi)), about 85.05 degrees.
        val n = 2.0.pow(z.toDouble())
        // 计算瓦片左上角的经度
        val longitude = (x.toDouble() / n) * 360.0 - 180.0
        // 计算瓦片左上角的纬度
        val latitude = Math.toDegrees(atan(sinh(Math.PI * (1 - 2 * y / n))))

        return Pair(latitude, longitude)
    }

    private fun updateTileOverlay(enable: Boolean) {
        // The old overlay is always removed first, so turning the setting off leaves no overlay
        // and layerType unchanged.
        tileOverlay?.remove()
        tileOverlay = null
        if (enable) {
            // Reads the map type that setMapType has just written, to choose the provider.
            tileOverlay = if (mapView.map.mapType == AMap.MAP_TYPE_SATELLITE) {
                // Set before the overlay is added, so the satellite provider answers from its
                // first tile request.
                layerType = "s,m"
                // zIndex -999 keeps the tiles beneath the other overlays; memory caching avoids
                // refetching tiles already loaded.
                mapView.map.addTileOverlay(TileOverlayOptions()
                    .tileProvider(satelliteTileProvider)
                    .memoryCacheEnabled(true)
                    .zIndex(-999f)
                )
            } else {
                layerType = "m"
                mapView.map.addTileOverlay(
                    TileOverlayOptions()
                        .tileProvider(normalTileProvider)
                        .memoryCacheEnabled(true)
                        .zIndex(-999f)
                )
            }
        }

    }
}
