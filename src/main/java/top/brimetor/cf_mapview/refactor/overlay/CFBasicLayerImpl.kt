/*
 * Layer that recenters the camera in response to two commands. It owns no overlays, and its other
 * callbacks do nothing.
 */
package top.brimetor.cf_mapview.refactor.overlay

import io.flutter.plugin.common.MethodChannel

import top.brimetor.cf_mapview.refactor.model.CFMapLocation

/**
 * define:基本类型
 */
class CFBasicLayerImpl : CFBaseMapLayer() {

    /**
     * Returns false for every command, including the two it handles, and never replies through
     * result. Other commands are ignored.
     */
    override fun layerCalled(cmd: String, args: Any?, result: MethodChannel.Result): Boolean {
        if (cmd == "basic:center_location") {
            toCenter(args)
        } else if (cmd == "basic:center_location_bounds") {
            toCenterBounds(args)
        }

        return false
    }


    private fun toCenter(args: Any?) {
        if (args == null || args !is Map<*, *>) {
            return
        }
        // Expects zoom as a Double, location as a map and useAnimate as a Boolean. A missing or
        // differently typed value makes the cast throw.
        val zoom = args["zoom"] as Double
        val location = CFMapLocation.locationWith(args["location"] as Map<String, Any>)
        val useAnimate: Boolean = args["useAnimate"] as Boolean
        if (location != null) {
            mapController?.mapView?.toCenter(useAnimate, zoom.toFloat(), location)
        }
    }

    /**
     * Expects animate as a Boolean, n and s as location maps for the north-east and south-west
     * corners, and offset as an Int.
     */
    private fun toCenterBounds(args: Any?) {
        if (args == null || args !is Map<*, *>) {
            return
        }
        val animate = args["animate"] as Boolean
        val northEast = CFMapLocation.locationWith(args["n"] as Map<String, Any>)
        val soutWest = CFMapLocation.locationWith(args["s"] as Map<String, Any>)
        val offset = args["offset"] as Int
        // Padding is the only optional value here. If it is absent it becomes 0, and 12.7 becomes
        // 12 because toInt truncates.
        val padding = (args["padding"] as Double?)?.toInt() ?: 0

        if (northEast != null && soutWest != null) {
            // The corners are passed north-east first, then south-west. Nothing happens if either
            // corner could not be parsed.
            mapController?.mapView?.toCenterBounds(animate, listOf(northEast, soutWest), offset, padding)
        }
    }

    override fun layerDidAdd() {

    }

    override fun layerWillRemove() {

    }

    override fun onOverlayClick(overlay: CFAbsOverlay): Boolean {
        return false
    }

    override fun getMethodsList(): List<String> {
        return listOf("basic:center_location", "basic:center_location_bounds")
    }


    override fun getLayerKey(): String {
        return "layerKey"
    }
}
