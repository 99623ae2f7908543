/*
 * Draws a weak-GPS map marker whose icon shows only when gpsWeak is true, and hides the whole
 * marker when it is false. On creation the gpsWeak flag and the state string are written into the
 * base class bundle. needUpdateView compares them with an earlier bundle to decide whether the
 * view must be rebound. The marker then gets a rocking rotation if it is a MarkerWrapper and a
 * pulsing scale otherwise. update repositions the marker and refreshes its visibility, and
 * getTransformLocation shifts a coordinate upward on screen by a height chosen from gpsWeak and
 * state.
 */
package com.fenlavo.map.amap.layer.marker

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.ImageView
import com.fenlavo.map.amap.R
import app.velvoria.MarkerWrapper
import top.brimetor.cf_mapview.refactor.anim.IAnimationBuilder
import top.brimetor.cf_mapview.refactor.iface.IMapView
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker
import app.util.dpToPx

class GpsWeakMarkerV2(
    val map: IMapView,
    val context: Context,
    location: CFMapLocation,
    var gpsWeak: Boolean,
    var state: String = ""
) : CFAbsMarker(context, location) {

    /**
     * Writes a type key plus both fields so a later needUpdateView can compare against this
     * bundle; a null bundle receives nothing.
     */
    private fun onSaveState(outState: Bundle?) {
        outState?.putString("type", "gpsWeak")
        outState?.putBoolean("gpsWeak", gpsWeak)
        outState?.putString("state", state)
    }

    override fun bindingView(view: View) {
        val imageView = view.findViewById<ImageView>(R.id.image_view_gps_weak_icon)
        if (gpsWeak) {
            imageView?.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
    }

    override fun getLayoutRes(): Int = R.layout.map_marker_gps_weak

    override fun getTag(): String =
        GpsWeakMarkerV2::class.java.simpleName

    // Moves the location up on screen by the height the marker occupies
    fun getTransformLocation(oriLocation: CFMapLocation): CFMapLocation {
        val RELATIVE_HEIGHT: Int =
            34f.dpToPx
        val ORI: Int =
            73f.dpToPx
        val ROW_HEIGHT: Int =
            0.5f.dpToPx
        // Example: gpsWeak true with a non-blank state gives 34dp + 73dp = 107dp in pixels; with a
        // blank state it gives 73dp; gpsWeak false gives only 0.5dp.
        val offset = if (gpsWeak)
            (if (state.isBlank()) 0 else RELATIVE_HEIGHT) +
                ORI else
            ROW_HEIGHT
        // Screen y grows downward, so subtracting the offset lifts the point before it is
        // converted back to a map location.
        val toScreenLocation = map.toScreenLocation(oriLocation)
        toScreenLocation.y = toScreenLocation.y - offset
        return map.fromScreenLocation(toScreenLocation)
    }

    /**
     * A missing old bundle always counts as changed; otherwise either a flipped gpsWeak or a
     * different state string forces a rebind.
     */
    override fun needUpdateView(oldState: Bundle?): Boolean {
        return if (oldState != null) {
            oldState.getBoolean("gpsWeak") != gpsWeak
                    || state != oldState.getString("state")
        } else true
    }

    override fun onMarkerCreated() {
        super.onMarkerCreated()
        onSaveState(bundle)
        marker?.setVisible(gpsWeak)
        if (marker is MarkerWrapper) {
            // viewRef must already hold the inflated view here, or the non-null assertion throws;
            // the rotation swings between -5 and 5 in reverse mode over 800 ms.
            marker?.addAnimations(
                viewRef!!,
                IAnimationBuilder.builder()
                    .rotate(
                        -5f, 5f, Animation.REVERSE,
                        duration = 800, interpolator = AccelerateDecelerateInterpolator()
                    )
            )
        } else {
            // Scale animation with the given factors, run in reverse mode, repeating indefinitely
            // with an 800 ms duration.
            marker?.addAnimations(
                viewRef!!,
                IAnimationBuilder.builder()
                    .scale(
                        1.05f, 1.0f, 0.95f,
                        1.0f, Animation.REVERSE,
                        Animation.INFINITE, 800
                    )
            )
        }

        marker?.startAnimation()
    }

    override fun update() {
        super.update()
        marker?.setPosition(location.latLng)
        marker?.setAnchor(0.5f, -0.2f)
        // Visibility follows gpsWeak on every update as well as on creation.
        marker?.setVisible(gpsWeak)
    }
}
