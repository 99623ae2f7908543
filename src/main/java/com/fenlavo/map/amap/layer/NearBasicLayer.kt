/*
 * Handles basic map commands from a Flutter method channel: it sets the map type and scrolls the
 * view by a screen offset. Every map call goes through mapController?.mapView, so nothing happens
 * while either one is absent.
 */
package com.fenlavo.map.amap.layer

import io.flutter.plugin.common.MethodChannel
import top.brimetor.cf_mapview.refactor.overlay.CFAbsOverlay
import top.brimetor.cf_mapview.refactor.overlay.CFBaseMapLayer

/**
 * 基本图层
 */
class NearBasicLayer: CFBaseMapLayer() {

    companion object {
        // 更新地图类型
        const val MAP_TYPE = "basic:updateMapType"

        //屏幕移动指定距离
        const val SCROLL_BY = "basic:scrollBy"

        const val UPDATE_MAP_TYPE = "basic:enableAbroadMap"

    }

    override fun getLayerKey(): String = NearBasicLayer::class.java.simpleName

    override fun getMethodsList(): List<String> {
        return listOf(
            MAP_TYPE,
            SCROLL_BY,
            UPDATE_MAP_TYPE,
        )
    }

    override fun layerDidAdd() {

    }

    override fun layerWillRemove() {

    }

    override fun layerCalled(cmd: String, args: Any?, result: MethodChannel.Result): Boolean {
        when(cmd) {
            MAP_TYPE -> {
                // args must be an Int; any other type throws ClassCastException.
                mapController?.mapView?.setMapType(args as Int)
            }
            SCROLL_BY -> {
                // Non-map arguments end the call without scrolling.
                if(args !is Map<*, *>) return false
                val animate = args["animate"]
                // Only Double offsets are read and any other type counts as 0. For example, {"x":
                // 100.0, "y": -50.0, "animate": true} scrolls by 100 and -50 over 300 ms.
                val x : Float =  if (args["x"] is Double) (args["x"] as Double).toFloat() else 0f
                val y : Float =  if (args["y"] is Double) (args["y"] as Double).toFloat() else 0f
                // Only a Boolean true animates; a missing or any other value scrolls instantly
                // with duration 0.
                val duration: Long = if (animate == true) 300 else 0
                mapController?.mapView?.scrollBy(x, y, duration)
            }
            UPDATE_MAP_TYPE -> {
                val enableAbroadMap = cmd == UPDATE_MAP_TYPE
            }
        }
        // false is returned for every command, and result is never answered.
        return false
    }

    override fun onOverlayClick(overlay: CFAbsOverlay): Boolean {
        return false;
    }

}
