/*
 * Draws a looping location animation with zIndex -100 and initial alpha 0, placed 40dp above the
 * location on screen. The image is chosen from sex.index. On creation the index is saved to the
 * bundle and looping scale and fade animations are attached. update saves the index again,
 * re-applies the view, repositions the marker and restarts the animation. needUpdateView compares
 * sex.index with the saved value.
 */
package com.fenlavo.map.amap.layer.marker

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.fenlavo.map.amap.R
import com.fenlavo.map.amap.models.Sex
import top.brimetor.cf_mapview.refactor.anim.IAnimationBuilder
import top.brimetor.cf_mapview.refactor.iface.IMapView
import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker
import app.util.dpToPx

class LocationAnimMarker(
    val map: IMapView,
    val context: Context,
    location: CFMapLocation,
    var sex: Sex
) : CFAbsMarker(context, location) {

    /**
     * The screen projection depends on the current camera, so the 40dp lift is recomputed on
     * creation and on every update instead of being stored.
     */
    private fun offsetLocation(): CFLatLng {
        val pointOnScreen = map.toScreenLocation(location)
        pointOnScreen.y -= dpToPx(40)
        return map.fromScreenLocation(pointOnScreen).latLng
    }

    private fun onSaveState(outState: Bundle?) {
        outState?.putInt("sex", sex.index)
    }

    override fun bindingView(view: View) {
        val imageView: ImageView = view.findViewById(R.id.image_location_anim)
        // Index 2 selects sy_nv_img; every other index selects sy_nan_img.
        imageView.setImageResource(if (sex.index == 2) R.drawable.sy_nv_img else R.drawable.sy_nan_img)
    }

    override fun getLayoutRes(): Int = R.layout.map_marker_location_animation

    override fun getTag(): String = LocationAnimMarker::class.java.simpleName

    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .anchor(0.5f to 0.5f)
            .latLng(location.latLng)
            .iconsView(buildIconView())
            .alpha(0.0f)
            .zIndex(-100f)
            .build()
    }

    override fun needUpdateView(oldState: Bundle?): Boolean {
        // A null old bundle means no rebind; a missing key reads as 0, so any index other than 0
        // differs from an empty bundle.
        return oldState != null && sex.index != oldState.getInt("sex", 0)
    }

    override fun onMarkerCreated() {
        super.onMarkerCreated()
        onSaveState(bundle)
        marker?.setDraggable(false)
        marker?.setClickable(false)
        marker?.setPosition(offsetLocation())
        // Both animations restart each cycle and loop indefinitely over 2000 ms: the scale grows
        // from 0 to 1 while alpha drops from 0.6 to 0.
        marker?.addAnimations(
            viewRef!!,
            IAnimationBuilder.builder()
                .scale(0.0f, 1.0f, 0.0f, 1.0f, Animation.RESTART, Animation.INFINITE, 2000),
            IAnimationBuilder.builder()
                .alpha(0.6f, 0.0f, Animation.RESTART, Animation.INFINITE, 2000)
        )
        marker?.startAnimation()
    }

    override fun update() {
        super.update()
        // Saving again keeps the bundle in step with sex for the next needUpdateView check.
        onSaveState(bundle)
        marker?.setIconView(viewRef!!)
        marker?.setPosition(offsetLocation())
        marker?.startAnimation()
    }
}
