/*
 * Shows a user's avatar, border and status text at a location on the track map. bindingView hands
 * off to updateUI, which skips all work when markerModel equals the model it last bound and
 * records markerModel afterwards. needUpdateView uses the same comparison, so assigning a
 * different markerModel triggers a rebuild. Once that model is bound, the base class rules decide.
 */
package com.fenlavo.map.amap.layer.marker.track.manager

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import coil.size.Scale

import com.fenlavo.map.amap.R
import com.fenlavo.map.amap.models.Sex

import map.model.TrackUserModel

import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

class TrackAvatarMarker(
    val context: Context,
    location: CFMapLocation,
    var markerModel: TrackUserModel,
) : CFAbsMarker(context, location) {
    private var lastUpdateModel: TrackUserModel? = null

    private val layoutRes = R.layout.map_track_marker_avatar

    override fun getLayoutRes(): Int = layoutRes

    override fun getTag(): String {
        // The tag is the map marker's id, so it identifies the marker only once the marker exists;
        // before that an empty string is returned.
        return marker?.id ?: ""
    }

    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .latLng(location.latLng)
            .iconsView(buildIconView())
            .zIndex(200f)
            .build()
    }

    private fun updateUI(view: View) {
        // The comparison uses equals on TrackUserModel, so replacing the model with an equal
        // instance does not reload the images.
        if (markerModel == lastUpdateModel) {
            return
        }
        markerModel.run {
            val url = avatar ?: ""
            val avatarView: ImageView = view.findViewWithTag("avatar")
            loadImageAsync(url, avatarView) {
                scale(Scale.FILL)
                placeholder(R.drawable.place_holder)
                // If the avatar fails to load, the error image depends on sex, with a third image
                // for any other value.
                val errorResId = when (sex) {
                    Sex.Male -> R.drawable.xxtxy_ntx_img
                    Sex.Female -> R.drawable.tx_girl_img
                    else -> R.drawable.tx_bm_img
                }
                error(errorResId)
            }
            border?.run {
                val icon: ImageView = view.findViewWithTag("border")
                loadImageAsync(this, icon)
            }
            view.findViewById<View>(R.id.stateLayer).apply {
                val textView = findViewWithTag<TextView>("text")
                // Empty or null content hides the whole state layer, not only its text.
                if (!TextUtils.isEmpty(markerModel.content)) {
                    this.visibility = View.VISIBLE
                    textView.text = markerModel.content
                } else {
                    this.visibility = View.GONE
                }
            }
        }
        lastUpdateModel = markerModel
    }

    override fun update() {
        super.update()
        marker?.setPosition(location.latLng, 30)
    }

    override fun bindingView(view: View) {
        updateUI(view)
    }

    override fun needUpdateView(savedStateInstance: Bundle?): Boolean {
        if (markerModel != lastUpdateModel) {
            return true
        }
        return super.needUpdateView(savedStateInstance)
    }
}
