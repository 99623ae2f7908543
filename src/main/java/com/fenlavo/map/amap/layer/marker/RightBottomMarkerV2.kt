/*
 * Badge drawn beside a user's avatar, made visible from isLogout in bindingView and from gpsState
 * in update. The base class drives it: buildMarkerOps places it and bindingView fills the inflated
 * layout. onMarkerCreated saves gpsState into the marker bundle, and needUpdateView compares that
 * saved value with the current gpsState to decide whether to rebuild the view.
 */
package com.fenlavo.map.amap.layer.marker

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.fenlavo.map.amap.R
import top.brimetor.cf_mapview.refactor.iface.IMapView
import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker
import app.util.dpToPx

class RightBottomMarkerV2(
    val map: IMapView,
    val context: Context,
    location: CFMapLocation,
    var gpsState: Int? = null,
    var zIndex: Float,
    var isLogout:Boolean
) : CFAbsMarker(context, location) {


    override fun getLayoutRes(): Int {
        return R.layout.map_marker_bottom_right
    }

    override fun getTag(): String {
        return RightBottomMarkerV2::class.java.simpleName
    }

    /**
     * Views are looked up by tag in map_marker_bottom_right; the background is hidden in both
     * branches, and only the logout case sets the icon and shows the marker.
     */
    override fun bindingView(view: View) {
        val mBg = view.findViewWithTag<ImageView>("imageBg")
        val mImage = view.findViewWithTag<ImageView>("image")

        if (isLogout) {
            // 注销用户
            mBg.visibility = View.GONE
            mImage.setImageResource(R.drawable.icon_marker_logout)
            marker?.isVisible = true
        } else {
            mBg.visibility = View.GONE
            marker?.isVisible = false
        }
    }

    /**
     * zIndex comes from the constructor; NearUserMarker passes its base zIndex + 10.
     */
    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .anchor(Pair(-0.4f, 1.0f))
            .latLng(location.latLng)
            .iconsView(buildIconView())
            .zIndex(zIndex)
            .build()
    }

    override fun needUpdateView(bundle: Bundle?): Boolean {
        // A null bundle means no rebuild. Otherwise a null gpsState always rebuilds, and so does a
        // saved state of 2 against a current gpsState of 3; isLogout is not part of the
        // comparison.
        bundle?.let {
            val state = it.getInt("state", -1)
            if( this.gpsState == null) {
                return true
            }
            if (state != gpsState) {
                return true
            }
        }
        return false
    }

    private fun onSaveState(bundle: Bundle?) {
        bundle?.putString("type", "gps")
        // A null gpsState is stored as -1, the same default needUpdateView reads when the key is
        // missing.
        bundle?.putInt("state", gpsState?:-1)
    }

    override fun onMarkerCreated() {
        super.onMarkerCreated()
        onSaveState(bundle)
    }

    /**
     * 更新标记
     */
    override fun update() {
        super.update()
        marker?.setPosition(location.latLng)

        // Visible unless gpsState equals 2, so a null gpsState shows the badge.
        marker?.isVisible = gpsState == null || gpsState != 2

    }

    /**
     * This shifts the location right by 32dp in screen pixels. The result
     * depends on the current camera, so it goes stale after zoom or pan.
     */
    fun getTransformLocation(oriLocation: CFMapLocation): CFMapLocation {
        // The screen point is shifted in place and converted back through the same map projection.
        val point = map.toScreenLocation(oriLocation)
        point.x += 32f.dpToPx
        return map.fromScreenLocation(point)
    }
}
