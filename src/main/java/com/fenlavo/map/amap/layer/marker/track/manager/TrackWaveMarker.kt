/*
 * Shows an animated marker that plays a sequence of 25 drawable frames and turns according to the
 * moving direction. buildMarkerOps passes the frames as icons instead of an inflated view.
 * onMarkerCreated disables dragging and starts the animation. update applies rotation, anchor and
 * position from moving and location.
 */
package com.fenlavo.map.amap.layer.marker.track.manager

import android.content.Context
import android.view.View

import com.fenlavo.map.amap.R

import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

class TrackWaveMarker(
    context: Context,
    var moving: Int,
    location: CFMapLocation,
) : CFAbsMarker(context, location) {

    private val mMovingGifList = arrayListOf(
        R.drawable.track_animate_0,
        R.drawable.track_animate_1,
        R.drawable.track_animate_2,
        R.drawable.track_animate_3,
        R.drawable.track_animate_4,
        R.drawable.track_animate_5,
        R.drawable.track_animate_6,
        R.drawable.track_animate_7,
        R.drawable.track_animate_8,
        R.drawable.track_animate_9,
        R.drawable.track_animate_10,
        R.drawable.track_animate_11,
        R.drawable.track_animate_12,
        R.drawable.track_animate_13,
        R.drawable.track_animate_14,
        R.drawable.track_animate_15,
        R.drawable.track_animate_16,
        R.drawable.track_animate_17,
        R.drawable.track_animate_18,
        R.drawable.track_animate_19,
        R.drawable.track_animate_20,
        R.drawable.track_animate_21,
        R.drawable.track_animate_22,
        R.drawable.track_animate_23,
        R.drawable.track_animate_24
    )

    companion object {
        // These are the direction values for moving; update checks only LEFT_MOVING.
        const val NOT_MOVING = 0
        const val LEFT_MOVING = 1
        const val RIGHT_MOVING = 2
    }

    override fun getLayoutRes(): Int {
        return R.layout.map_marker_track_tailor
    }

    override fun getTag(): String {
        return TrackWaveMarker::class.java.simpleName
    }

    override fun onMarkerCreated() {
        super.onMarkerCreated()
        marker?.run {
            setDraggable(false)
        }
        marker?.startAnimation()
    }

    override fun update() {
        super.update()
        // LEFT_MOVING leaves the frames unrotated with anchor (1, 1). Every other value,
        // NOT_MOVING included, rotates them 180 degrees and moves the anchor to (1.1, -0.1).
        if (moving == LEFT_MOVING) {
            marker?.setRotateAngle(0f)
            marker?.setAnchor(1f, 1f)
        } else {
            marker?.setRotateAngle(180f)
            marker?.setAnchor(1.1f, -0.1f)
        }
        marker?.setPosition(location.latLng)
    }

    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .latLng(location.latLng)
            .period(4)
            .infoWindowEnable(false)
            .frameRatio(300L)
            .zIndex(199f)
            .icons(mMovingGifList)
            .anchor(Pair(1f, 1f))
            .build()
    }

    /**
     * Nothing is bound here, because the ops build the icon from the frame list rather than from
     * buildIconView.
     */
    override fun bindingView(view: View) {
    }
}
