/*
 * Adapts an AMap Circle to the ICircle interface by forwarding each getter and setter to the
 * wrapped circle. Centres are converted between CFLatLng and AMap's LatLng in both directions.
 */
package app.selbevex

import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.LatLng
import top.brimetor.cf_mapview.refactor.iface.ICircle
import top.brimetor.cf_mapview.refactor.model.CFLatLng

/**
 * ICircle 的 amap 实现
 */
class CircleWrapper(
    val circle: Circle
) : ICircle {
    override fun getFillColor() = circle.fillColor

    /**
     * Builds a new CFLatLng from the circle's centre on each call, so a value already returned
     * does not follow later moves.
     */
    override fun getLatLng() = CFLatLng(
        circle.center.latitude, circle.center.longitude
    )

    override fun getRadius() = circle.radius

    override fun getStrokeColor() = circle.strokeColor

    override fun getStrokeWidth() = circle.strokeWidth

    override fun getZIndex() = circle.zIndex

    override fun isClickable() = false

    override fun isVisible() = circle.isVisible

    override fun remove() {
        circle.remove()
    }

    override fun setCenter(latLng: CFLatLng) {
        // The two coordinate types are distinct, so latitude and longitude are copied field by
        // field into a fresh AMap LatLng.
        circle.center = LatLng(latLng.latitude, latLng.longitude)
    }

    override fun setClickable(enable: Boolean) {
    }

    override fun setFillColor(fillColor: Int) {
        circle.fillColor = fillColor
    }

    override fun setRadius(radius: Double) {
        circle.radius = radius
    }

    override fun setStrokeColor(strokeColor: Int) {
        circle.strokeColor = strokeColor
    }

    override fun setStrokeWidth(strokeWidth: Float) {
        circle.strokeWidth = strokeWidth
    }

    override fun setVisible(visible: Boolean) {
        circle.isVisible = visible
    }

    override fun setZIndex(zIndex: Float) {
        circle.zIndex = zIndex
    }


}
