/*
 * Shows a phone-use marker at one location, playing 17 drawable frames or, with showAnimation
 * false, holding only the first frame. buildMarkerOps chooses the frame list when the options are
 * built. onMarkerCreated turns off dragging and starts playback, and update moves the marker to
 * the current location.
 */
package com.fenlavo.map.amap.layer.marker

import android.content.Context
import android.os.Bundle
import android.view.View
import com.fenlavo.map.amap.R
import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

/**
 * showAnimation is read only inside buildMarkerOps, so a change made afterwards affects only
 * options built later.
 */
class UsingPhoneMarkerV2(context: Context, location: CFMapLocation, var showAnimation: Boolean = true) : CFAbsMarker(context, location) {

    private val mGifList: ArrayList<Int> = ArrayList<Int>().apply {
        this.add(R.drawable.user_using_phone_gif_0)
        this.add(R.drawable.user_using_phone_gif_1)
        this.add(R.drawable.user_using_phone_gif_2)
        this.add(R.drawable.user_using_phone_gif_3)
        this.add(R.drawable.user_using_phone_gif_4)
        this.add(R.drawable.user_using_phone_gif_5)
        this.add(R.drawable.user_using_phone_gif_6)
        this.add(R.drawable.user_using_phone_gif_7)
        this.add(R.drawable.user_using_phone_gif_8)
        this.add(R.drawable.user_using_phone_gif_9)
        this.add(R.drawable.user_using_phone_gif_10)
        this.add(R.drawable.user_using_phone_gif_11)
        this.add(R.drawable.user_using_phone_gif_12)
        this.add(R.drawable.user_using_phone_gif_13)
        this.add(R.drawable.user_using_phone_gif_14)
        this.add(R.drawable.user_using_phone_gif_15)
        this.add(R.drawable.user_using_phone_gif_16)
    }

    override fun buildMarkerOps(): IMarkerOps {

        // The icons set here are replaced by the branch below, which makes the final choice. The
        // anchor pair, period 4 and frameRatio 300 go to the builder unchanged.
        val mIMarkerOptsBuilder = IMarkerOps.builder()
            .anchor(-0.4f to 1.0f)
            .latLng(location.latLng)
            .period(4)
            .infoWindowEnable(false)
            .frameRatio(300)
            .icons(mGifList)

        // 不播放动画时只保留第一帧
        if (showAnimation) {
            mIMarkerOptsBuilder.icons(mGifList)
        } else {
            // subList(0, 1) holds only frame 0, so playback shows a single image.
            mIMarkerOptsBuilder.icons(mGifList.subList(0, 1))
        }

        return mIMarkerOptsBuilder.build()
    }

    override fun getLayoutRes(): Int {
        return R.layout.map_marker_using_phone
    }

    override fun getTag(): String {
        return UsingPhoneMarkerV2::class.java.simpleName
    }

    override fun needUpdateView(bundle: Bundle?): Boolean {
        return false
    }

    override fun bindingView(view: View) {
    }

    override fun onMarkerCreated() {
        super.onMarkerCreated()

        this.marker?.setDraggable(false)
        // Playback starts even when only one frame was given.
        this.marker?.startAnimation()
    }

    override fun update() {
        super.update()
        // super.update runs first. With no marker yet, the move is skipped.
        marker?.setPosition(location.latLng)
    }
}
