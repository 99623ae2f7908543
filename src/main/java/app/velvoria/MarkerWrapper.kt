/*
 * Implements IMarker over a MarkerHandle, sending visibility, z-index, anchor, rotation, title and
 * info-window calls to it and converting between CFLatLng and Google LatLng for position. Icons
 * come from rendering a View to a Bitmap, and the last Bitmap is kept in the marker's tag so the
 * next render can reuse it. A position change either jumps or, when given a duration, is handed to
 * MarkerAnimator. Each wrapper creates a Bundle on demand for callers to store state in.
 */
package app.velvoria

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.anim.MarkerAnimator
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import top.brimetor.cf_mapview.refactor.anim.IAnimationBuilder
import top.brimetor.cf_mapview.refactor.iface.IAnimationListener
import top.brimetor.cf_mapview.refactor.iface.IMarker
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.utils.CFMapUtils

/**
 * 适配 Google Marker
 */
class MarkerWrapper(val marker: MarkerHandle) : IMarker {
    /**
     * Null until getStateBundle first runs; it then holds the same Bundle for this wrapper's
     * lifetime.
     */
    private var stateBundle: Bundle? = null

    override fun addAnimations(target: View, vararg builders: IAnimationBuilder) {
        setIconView(target)

    }

    override fun recycle() {

    }

    override fun getId(): String {
        return marker.id
    }

    override fun getTitle(): String {
        // A marker with no title gives an empty string, since this method returns a non-null
        // String.
        return marker.title ?: ""
    }

    override fun isDraggable(): Boolean {
        return marker.isDraggable
    }

    override fun startAnimation(): Boolean {
        return true
    }

    override fun setAnimationListener(listener: IAnimationListener) {


    }

    override fun remove() {
        marker.remove()
    }

    override fun setVisible(visible: Boolean) {
        marker.isVisible = visible
    }

    override fun showInfoWindow() {
        marker.showInfoWindow()
    }

    override fun hideInfoWindow() {
        marker.hideInfoWindow()
    }

    override fun setZIndex(zIndex: Float) {
        marker.zIndex = zIndex
    }

    override fun getZIndex(): Float {
        return marker.zIndex
    }

    override fun setDraggable(enable: Boolean) {
        marker.isDraggable = enable
    }

    override fun isClickable(): Boolean {
        return false
    }

    override fun setClickable(enable: Boolean) {
    }

    override fun setAnchor(x: Float, y: Float) {
        marker.setAnchor(x, y)
    }

    override fun setRotateAngle(angle: Float) {
        marker.rotateAngle = angle
    }

    override fun getRotateAngle(): Float {
        return marker.rotateAngle
    }

    override fun getStateBundle(): Bundle {
        // Creates the Bundle on the first call and stores it, so later calls return the same
        // instance and data put into it persists.
        return stateBundle ?: Bundle().apply { this@MarkerWrapper.stateBundle = this }
    }


    override fun setTitle(title: String) {
        marker.title = title
    }

    override fun setIconView(view: View) {
        // tag 中缓存上一次生成的 Bitmap，供转换时复用
        val icon: Bitmap = CFMapUtils.convertViewToBitmap(view, marker.tag as Bitmap?)
        marker.tag = icon
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
    }


    override fun isVisible(): Boolean {
        return marker.isVisible
    }

    override fun getLatLng(): CFLatLng {
        return CFLatLng(marker.position.latitude, marker.position.longitude)
    }

    override fun setPosition(latLng: CFLatLng, duration: Long) {
        // For example, a duration of 300 animates the move, while 0 or a negative value sets the
        // position at once.
        if (duration > 0) {
            MarkerAnimator.animateMarkerTo(
                marker.googleMarker,
                LatLng(latLng.latitude, latLng.longitude), duration
            )
        } else marker.position = LatLng(latLng.latitude, latLng.longitude)
    }
}
