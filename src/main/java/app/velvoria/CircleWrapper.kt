/*
 * Lets code written against the ICircle interface drive a Google Maps Circle: each ICircle call
 * goes to the matching Circle property, and the center is translated between the library's
 * CFLatLng and Google's LatLng in both directions. Reads come live from the circle, so changes
 * made on the Circle directly show up here too.
 */
package app.velvoria

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import top.brimetor.cf_mapview.refactor.iface.ICircle
import top.brimetor.cf_mapview.refactor.model.CFLatLng

/**
 * Adapts a Google Maps Circle to ICircle. Every getter and setter goes straight to the wrapped circle,
 * so this class keeps no state of its own.
 */
class CircleWrapper(val circle: Circle) : ICircle {

    override fun getFillColor(): Int {
        return circle.fillColor
    }

    override fun getLatLng(): CFLatLng {
        // Builds a fresh CFLatLng from the circle's current center on each call, so a returned
        // value does not follow later moves.
        return CFLatLng(circle.center.latitude, circle.center.longitude)
    }

    override fun getRadius(): Double {
        return circle.radius
    }

    override fun getStrokeColor(): Int {
        return circle.strokeColor
    }

    override fun getStrokeWidth(): Float {
        return circle.strokeWidth
    }

    override fun getZIndex(): Float {
        return circle.zIndex
    }

    override fun isClickable(): Boolean {
        return circle.isClickable
    }

    override fun isVisible(): Boolean {
        return circle.isVisible
    }

    override fun remove() {
        circle.remove()
    }

    override fun setCenter(latLng: CFLatLng) {
        // Google needs its own LatLng type, so the latitude and longitude are copied across field
        // by field.
        circle.center = LatLng(latLng.latitude, latLng.longitude)
    }

    override fun setClickable(enable: Boolean) {
        circle.isClickable = enable
    }

    override fun setFillColor(fillColor: Int) {
        circle.fillColor = fillColor
    }

    override fun setRadius(radius: Double) {
        // Google Maps reads this radius in meters.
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
