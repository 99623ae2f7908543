/*
 * Shows an animated marker halfway between two map locations and keeps it there. buildMarkerOps
 * places it at the midpoint of location and friendLocation and hands it the frame list.
 * onMarkerCreated disables clicks and starts the frames, and update moves the marker to a freshly
 * computed midpoint. TogetherMarkerManager assigns location, friendLocation and gpsError before
 * each updateOverlay and update call, so the position follows whichever pair was set last.
 */
package com.fenlavo.map.amap.layer.marker

import android.content.Context
import android.os.Bundle
import android.view.View
import app.util.MapZoomHelper
import com.fenlavo.map.amap.R
import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFLatLng
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

// 在双方位置的中点显示一个带帧动画的信息窗标记。
class TogetherInfoWindowMarkerV2(context: Context, location: CFMapLocation, friendLocation: CFMapLocation, gpsError: Boolean = false) : CFAbsMarker(context, location) {

    /**
     * 54 drawable frames, numbered 0 to 53. List order is playback order, so a frame inserted
     * anywhere but the end shifts every later one.
     */
    private val mGifList: ArrayList<Int> = ArrayList<Int>().apply {
        this.add(R.drawable.close_animation_frames0)
        this.add(R.drawable.close_animation_frames1)
        this.add(R.drawable.close_animation_frames2)
        this.add(R.drawable.close_animation_frames3)
        this.add(R.drawable.close_animation_frames4)
        this.add(R.drawable.close_animation_frames5)
        this.add(R.drawable.close_animation_frames6)
        this.add(R.drawable.close_animation_frames7)
        this.add(R.drawable.close_animation_frames8)
        this.add(R.drawable.close_animation_frames9)
        this.add(R.drawable.close_animation_frames10)
        this.add(R.drawable.close_animation_frames11)
        this.add(R.drawable.close_animation_frames12)
        this.add(R.drawable.close_animation_frames13)
        this.add(R.drawable.close_animation_frames14)
        this.add(R.drawable.close_animation_frames15)
        this.add(R.drawable.close_animation_frames16)
        this.add(R.drawable.close_animation_frames17)
        this.add(R.drawable.close_animation_frames18)
        this.add(R.drawable.close_animation_frames19)
        this.add(R.drawable.close_animation_frames20)
        this.add(R.drawable.close_animation_frames21)
        this.add(R.drawable.close_animation_frames22)
        this.add(R.drawable.close_animation_frames23)
        this.add(R.drawable.close_animation_frames24)
        this.add(R.drawable.close_animation_frames25)
        this.add(R.drawable.close_animation_frames26)
        this.add(R.drawable.close_animation_frames27)
        this.add(R.drawable.close_animation_frames28)
        this.add(R.drawable.close_animation_frames29)
        this.add(R.drawable.close_animation_frames30)
        this.add(R.drawable.close_animation_frames31)
        this.add(R.drawable.close_animation_frames32)
        this.add(R.drawable.close_animation_frames33)
        this.add(R.drawable.close_animation_frames34)
        this.add(R.drawable.close_animation_frames35)
        this.add(R.drawable.close_animation_frames36)
        this.add(R.drawable.close_animation_frames37)
        this.add(R.drawable.close_animation_frames38)
        this.add(R.drawable.close_animation_frames39)
        this.add(R.drawable.close_animation_frames40)
        this.add(R.drawable.close_animation_frames41)
        this.add(R.drawable.close_animation_frames42)
        this.add(R.drawable.close_animation_frames43)
        this.add(R.drawable.close_animation_frames44)
        this.add(R.drawable.close_animation_frames45)
        this.add(R.drawable.close_animation_frames46)
        this.add(R.drawable.close_animation_frames47)
        this.add(R.drawable.close_animation_frames48)
        this.add(R.drawable.close_animation_frames49)
        this.add(R.drawable.close_animation_frames50)
        this.add(R.drawable.close_animation_frames51)
        this.add(R.drawable.close_animation_frames52)
        this.add(R.drawable.close_animation_frames53)
    }

    /**
     * Midpoint of both positions from MapZoomHelper.midpoint. It is recomputed on each call, so a
     * new location or friendLocation takes effect at the next update().
     */
    private fun getMarkLocation(): CFLatLng {
        return MapZoomHelper.midpoint(location.latLng, friendLocation.latLng)
    }

    /**
     * Written by TogetherMarkerManager on each info-window refresh, from the manager's own
     * gpsError.
     */
    var gpsError: Boolean = gpsError
        set(value) {
            field = value
        }

    /**
     * The other end of the midpoint. The manager writes it together with location before calling
     * update, so both ends come from the same refresh.
     */
    var friendLocation: CFMapLocation = friendLocation
        set(value) {
            field = value
        }

    /**
     * The options are built from the midpoint at the time of this call, and later moves come from
     * update(). The anchor pair, period 1 and frameRatio 20 go to the builder unchanged, and the
     * info window is enabled along with the 54 frames.
     */
    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .anchor(0.5f to 0.8f)
            .latLng(getMarkLocation())
            .period(1)
            .infoWindowEnable(true)
            .icons(mGifList)
            .frameRatio(20).build()

    }

    /**
     * This layout alone decides what the marker's view shows, because bindingView fills nothing
     * in.
     */
    override fun getLayoutRes(): Int {
        return R.layout.map_infowindow_only_one
    }

    override fun getTag(): String {
        return TogetherInfoWindowMarkerV2::class.java.simpleName
    }

    /**
     * Always false, whatever the bundle holds, including null.
     */
    override fun needUpdateView(bundle: Bundle?): Boolean {
        return false
    }

    override fun bindingView(view: View) {
    }

    /**
     * Both calls are skipped while marker is null. Clicks are turned off before the
     * animation starts.
     */
    override fun onMarkerCreated() {
        super.onMarkerCreated()

        this.marker?.setClickable(false)
        this.marker?.startAnimation()
    }


    /**
     * super.update runs first, and then the marker moves to the midpoint recomputed from the
     * current pair. With no marker yet, the move is skipped.
     */
    override fun update() {
        super.update()
        this.marker?.setPosition(getMarkLocation())
    }
}
