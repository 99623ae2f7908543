/*
 * Layer that answers named commands and owns the overlays it placed on the map. Overlays pass
 * through updateLayer, which adds new ones via mapController and remembers them in overlayList, or
 * updates those already installed. clearOverlays removes every remembered overlay.
 */
package top.brimetor.cf_mapview.refactor.overlay

import io.flutter.plugin.common.MethodChannel

import top.brimetor.cf_mapview.refactor.controller.CFMapBaseController
import top.brimetor.cf_mapview.refactor.iface.OnCameraChangeListener

/**
 * define:表示一个图层(对地图上的所有的覆盖物 进行增删改查的操作)
 */
abstract class CFBaseMapLayer : OnCameraChangeListener {

    // 对地图控件的引用
    // 地图是否被加载好
    var isMapLoaded: Boolean = false
    var mapController: CFMapBaseController? = null

    abstract fun layerCalled(cmd: String, args: Any?, result: MethodChannel.Result): Boolean


    abstract fun getLayerKey(): String

    // 当有机会调用的方法
    abstract fun getMethodsList(): List<String>

    // 当前图层被添加的时候
    abstract fun layerDidAdd();

    // 当前的图层被移除的时候
    abstract fun layerWillRemove()

    // 当覆盖物被点击的时候
    abstract fun onOverlayClick(overlay: CFAbsOverlay): Boolean


    /**
     * remove is called directly, so each overlay keeps its isInstalled value.
     */
    open fun clearOverlays() {
        overlayList.forEach { it.remove() }
        overlayList.clear()
    }


    /**
     * 图层中已添加的覆盖物
     */
    private val overlayList = mutableListOf<CFAbsOverlay>()

    open fun onMapLoaded() {
        isMapLoaded = true
    }

    open fun onInfoWindowClick(overlay: CFAbsOverlay): Boolean = false

    /**
     * An overlay is recorded even when mapController is null. Passing the same uninstalled overlay
     * twice adds it to the list twice.
     */
    fun updateLayer(overlay: CFAbsOverlay) {
        if (overlay.isInstalled) {
            overlay.update()
        } else {
            mapController?.addOverlay(overlay)
            overlayList.add(overlay)
        }
    }

    // 确定点击范围
    open fun markerClickScope(): Int = 0

}
