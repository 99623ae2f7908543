/*
 * Connects a native map view to a per-map Flutter method channel and hands calls and map events to
 * pluggable layers. On construction it becomes the channel's handler. It then loads layer classes
 * named in the app's manifest meta-data, creates them by reflection and keeps them sorted by
 * markerClickScope, highest first. Channel calls, clicks, camera changes and load events go to the
 * layers in that order, and outgoing events are posted to Flutter on the main thread. Added
 * overlays are indexed by their native id so click callbacks can find them, and dispose clears
 * overlays, detaches layers and unregisters the handler.
 */
package top.brimetor.cf_mapview.refactor.controller

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.MotionEvent
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import top.brimetor.cf_base_log.CFBaseLogger
import top.brimetor.cf_mapview.IMapGestureListener
import top.brimetor.cf_mapview.refactor.iface.IMapView
import top.brimetor.cf_mapview.refactor.model.CFLatLngBounds
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker
import top.brimetor.cf_mapview.refactor.overlay.CFAbsOverlay
import top.brimetor.cf_mapview.refactor.overlay.CFAbsPolyline
import top.brimetor.cf_mapview.refactor.overlay.CFBaseMapLayer

/**
 *@description BaseMapController
 */
abstract class CFMapBaseController(
    val mapView: IMapView,
    val context: Context,
    id: Int,
    messenger: BinaryMessenger
) : MethodChannel.MethodCallHandler {

    /**
     * The view id is part of the channel name, so each map instance has its own channel; for
     * example, id 3 gives "cf_map?id=3".
     */
    private val channel: MethodChannel = MethodChannel(messenger, "cf_map?id=$id")
    /**
     * Each listenerTag appears at most once here, because addCFMapGestureListener rejects a second
     * listener with a tag already present.
     */
    val cFMapGestureListener = mutableListOf<IMapGestureListener>()


    /**
     * 地图位置变化的原因
     * 1 手势移动和缩放
     * 2 其他原因
     */
    val gestureChange = 1
    val unknownChange=2
    /**
     * Holds gestureChange or unknownChange and starts as unknownChange; onBoundsChanged reports
     * "gesture" as true only when this equals gestureChange.
     */
    var mapChangeReason = 2

    /**
     * This is a var because addMapLayer replaces it with a freshly sorted copy after every
     * addition.
     */
    private var layers = mutableListOf<CFBaseMapLayer>()
    /**
     * Markers and polylines share this map; when the native object is null, they fall back to one
     * shared key and overwrite each other.
     */
    private val markers = mutableMapOf<String, CFAbsOverlay>()

    /**
     * Order matters: the handler is registered first, then the layer list is emptied, then layers
     * are loaded.
     */
    init {
        initCallNativeChannel()
        removeAllLayers()
        initializerLayers(context)
    }

    /**
     * A duplicate key is logged and skipped, and layerDidAdd runs only for a new layer; the
     * re-sort runs either way, so every dispatch loop visits the highest markerClickScope first.
     */
    private fun addMapLayer(layer: CFBaseMapLayer) {
        var isContain = false
        layers.forEach {
            if (it.getLayerKey() == layer.getLayerKey()) {
                isContain = true
                CFBaseLogger.getInstance().log("MapController", "${layer.getLayerKey()}已经存在，添加失败")
            }
        }
        if (!isContain) {
            layers.add(layer)
            layer.layerDidAdd()
        }

        layers = layers.sortedByDescending { it.markerClickScope() }.toMutableList()
    }

    private fun initCallNativeChannel() {
        this.channel.setMethodCallHandler(this)
    }

    private fun initializerLayers(context: Context) {
        val ai = context.packageManager.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        )
        // Without meta-data no layers are created.
        val metaData = ai.metaData ?: return

        for (key in metaData.keySet().toList()) {
            if (TextUtils.isEmpty(key)) {
                continue
            }

            val value = metaData[key]
            // The meta-data key is used as the class name, and the value prefix is matched
            // ignoring case; a missing class, a non-layer class or a failed instantiation is
            // caught and logged, so the other layers still load.
            if (value is String && value.startsWith("mapLayerInitiator", true)) {
                try {
                    val layerClass: Class<out CFBaseMapLayer> =
                        Class.forName(key).asSubclass(
                            CFBaseMapLayer::class.java
                        )

                    //实例化
                    val layer: CFBaseMapLayer? = layerClass.newInstance()

                    if (layer != null) {
                        // The controller is assigned before addMapLayer, so layerDidAdd can
                        // already reach it.
                        layer.mapController = this
                        //加入
                        this.addMapLayer(layer = layer)
                    }
                } catch (e: Throwable) {
                    CFBaseLogger.getInstance().log("CFMapBaseController", "init layer failed with $e")
                }
            }
        }
    }


    /**
     * Each layer gets layerWillRemove before the list is emptied.
     */
    private fun removeAllLayers() {
        layers.forEach { it.layerWillRemove() }
        layers.clear()
    }

    fun addCFMapGestureListener(listener: IMapGestureListener) {
        for (i in 0 until this.cFMapGestureListener.size) {
            if (this.cFMapGestureListener[i].listenerTag == listener.listenerTag) {
                CFBaseLogger.getInstance().log("MapController", "已存在当前tag的listener 请先移除后再添加")
                return
            }
        }
        this.cFMapGestureListener.add(listener)
    }

    /**
     * The overlay is installed on the map before it is indexed for click lookup.
     */
    fun addOverlay(overlay: CFAbsOverlay) {
        overlay.installOverlay(mapView)
        if (overlay is CFAbsMarker) {
            markers[overlay.marker?.id ?: ""] = overlay
        }
        if (overlay is CFAbsPolyline) {
            markers[overlay.polyline?.id ?: ""] = overlay
        }
    }

    fun callMapMoveByGestureEvent() {
        MainScope().launch(Dispatchers.Main) {
            invokeMethod("event:onMapMove", null)
        }
    }

    /**
     * Every layer's overlays are cleared before the layers are detached; afterwards the channel
     * delivers no more calls here.
     */
    fun dispose() {
        if (layers.isNotEmpty()) {
            for (k in layers) {
                k.clearOverlays()
            }
        }
        removeAllLayers()
        channel.setMethodCallHandler(null)
    }

    fun getMapLayer(layerKey: String): CFBaseMapLayer? {
        for (k in layers) {
            if (k.getLayerKey() == layerKey) {
                return k
            }
        }
        return null
    }

    /**
     * Each send is launched in a new MainScope on the main dispatcher, so it can be called from
     * any thread; the send happens after this returns.
     */
    fun invokeMethod(method: String, args: Any?) {
        MainScope().launch(Dispatchers.Main) {
            channel.invokeMethod(method, args)
        }
    }

    fun notifyClickInfoWindow(args: Any) {
        invokeMethod("onInfoMarkerClick", args)
    }

    fun notifyClickOverlay(args: Map<String, Any>) {
        invokeMethod("event:click_marker", args)
    }


    /**
     * For example, with mapChangeReason 1 the bounds map carries "gesture" = true; Flutter is
     * notified before the layers get onCameraChangeFinish.
     */
    fun onBoundsChanged(latLngBounds: CFLatLngBounds) {

        val map = latLngBounds.toMap().toMutableMap()
        map["gesture"] = mapChangeReason == gestureChange
        invokeMethod("event:onBoundsChanged", map)

        for (k in layers) {
            k.onCameraChangeFinish()
        }
    }

    fun onCameraChange() {
        for (k in layers) {
            k.onCameraChange()
        }
    }

    /**
     * An unknown id does nothing; otherwise layers are asked in sorted order until one returns
     * true.
     */
    fun onInfoWindowClick(id: String) {
        val marker = this.markers[id]
        if (marker != null) {
            for (k in layers) {
                //由最先接受点击事件的layer统一消化
                if (k.onInfoWindowClick(marker)) return
            }
        }
    }

    fun onMapLoadCompleted() {
        MainScope().launch(Dispatchers.Main) {
            invokeMethod("event:onMapLoaded", null)
        }
        for (k in layers) {
            k.onMapLoaded()
        }
    }

    /**
     * Only ACTION_DOWN is forwarded; a null event is ignored.
     */
    fun onMapTouch(motionEvent: MotionEvent?) {
        if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
            invokeMethod("event:onMapTouch", null)
        }
    }

    /**
     * showSelfLocationWithDefaultIcon is handled here and never reaches a layer; its argument must
     * be a Boolean or the cast throws.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "showSelfLocationWithDefaultIcon") {
            val show = call.arguments as Boolean
            mapView.updateMyLocationStyle(show)
            result.success(true)
            return
        }
        // Only layers that list the method are considered; once one layer's layerCalled returns
        // true, the short-circuit skips the rest. If no layer handles the call, Flutter still gets
        // success(true) as a reply.
        var called = false
        for (k in layers) {
            if (k.getMethodsList().contains(call.method)
                //called 必须放在前面，已处理后不再调用 layerCalled
                && (called || k.layerCalled(call.method, call.arguments, result))
            ) {
                called = true
            }
        }
        if (!called) {
            result.success(true)
        }
    }

    /**
     * Returns false when the id is unknown or no layer consumes the click; the first layer
     * returning true ends the loop.
     */
    fun onOverlayClick(id: String): Boolean {
        val marker: CFAbsOverlay = this.markers[id] ?: return false
        for (k in layers) {
            val ret: Boolean = k.onOverlayClick(marker)
            if (ret) {
                return true
            }
        }
        return false
    }

    fun removeCFMapGestureListener(listenerTag: String) {
        // Iterating backwards keeps removeAt from shifting entries not yet visited; every listener
        // with the tag is removed.
        for (it in cFMapGestureListener.size - 1 downTo 0) {
            if (cFMapGestureListener[it].listenerTag == listenerTag) {
                cFMapGestureListener.removeAt(it)
            }
        }
    }

    fun removeLayer(layer: CFBaseMapLayer): Boolean {
        return removeLayer(layer.getLayerKey())
    }

    /**
     * Every layer with the key gets layerWillRemove before all of them are dropped; returns
     * whether any matched.
     */
    fun removeLayer(tagString: String): Boolean {
        var exist = false
        for (k in layers) {
            if (k.getLayerKey() == tagString) {
                k.layerWillRemove()
                exist = true
            }
        }
        // Removed layers are no longer asked for method calls, clicks or camera changes.
        layers.removeAll { it.getLayerKey() == tagString }
        return exist
    }
}
