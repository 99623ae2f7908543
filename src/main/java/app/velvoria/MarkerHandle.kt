/*
 * Wraps a Google Maps Marker so callers read and write its properties through plain Kotlin
 * properties, each of which goes to the marker on every access. The one piece of state kept here
 * is the removed flag, which records that remove was called through this handle.
 */
package app.velvoria

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.LatLng

/**
 * Thin handle over a Google Maps Marker. rotateAngle maps to the marker's rotation, and tag is the icon
 * bitmap cache used by MarkerWrapper.
 */
class MarkerHandle(val googleMarker: Marker) {
    /**
     * Only set by remove below; a marker removed through googleMarker directly leaves it false.
     */
    var removed = false

    val id: String get() = googleMarker.id
    var position: LatLng
        get() = googleMarker.position
        set(value) {
            googleMarker.position = value
        }
    var title: String?
        get() = googleMarker.title
        set(value) {
            googleMarker.title = value
        }
    var isDraggable: Boolean
        get() = googleMarker.isDraggable
        set(value) {
            googleMarker.isDraggable = value
        }
    var isVisible: Boolean
        get() = googleMarker.isVisible
        set(value) {
            googleMarker.isVisible = value
        }
    var zIndex: Float
        get() = googleMarker.zIndex
        set(value) {
            googleMarker.zIndex = value
        }

    var rotateAngle: Float
        get() = googleMarker.rotation
        set(value) {
            googleMarker.rotation = value
        }
    var tag: Any?
        get() = googleMarker.tag
        set(value) {
            googleMarker.tag = value
        }

    fun remove() {
        // The flag is set before the underlying removal, so it reads true even if that call
        // throws.
        removed = true
        googleMarker.remove()
    }

    fun showInfoWindow() = googleMarker.showInfoWindow()

    fun hideInfoWindow() = googleMarker.hideInfoWindow()

    fun setAnchor(anchorU: Float, anchorV: Float) = googleMarker.setAnchor(anchorU, anchorV)

    fun setIcon(iconDescriptor: BitmapDescriptor) {
        googleMarker.setIcon(iconDescriptor)
    }
}
