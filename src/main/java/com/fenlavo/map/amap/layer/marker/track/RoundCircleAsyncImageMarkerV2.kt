/*
 * Shows a round avatar marker centred on a model's location, loading the image URL with Coil,
 * cropping it to a circle and falling back to a sex-specific drawable. Once the marker is created,
 * the URL is saved to the marker's bundle. needUpdateView compares that saved URL with the model's
 * current one to tell whether the view must be rebuilt.
 */
package com.fenlavo.map.amap.layer.marker.track

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import coil.size.Scale
import com.fenlavo.map.amap.R
import com.fenlavo.map.amap.marker.options.RoundCircleImageModel
import com.fenlavo.map.amap.models.Sex
import coil.transform.CircleCropTransformation
import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

class RoundCircleAsyncImageMarkerV2(
    context: Context,
    val model: RoundCircleImageModel,
    var alpha: Float = 1.0f,
    var markerTag: String = ""
) : CFAbsMarker(context, model.location) {

    /**
     * A blank markerTag falls back to the class's simple name, so all untagged instances share one
     * tag.
     */
    private val tag: String = if (TextUtils.isEmpty(markerTag)) {
        RoundCircleAsyncImageMarkerV2::class.java.simpleName
    } else {
        markerTag
    }

    private fun onSaveState(savedStateInstance: Bundle?) {
        savedStateInstance?.putString(
            "image",
            model.image?.image
        )
    }


    override fun getLayoutRes() = R.layout.map_marker_round_circle

    /**
     * Anchored at the icon centre with zIndex 150, so it draws above markers with a lower zIndex.
     */
    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .anchor(0.5f to 0.5f)
            .latLng(location.latLng)
            .iconsView(buildIconView())
            .zIndex(150f)
            .alpha(alpha)
            .build()
    }

    override fun bindingView(view: View) {
        loadImageAsync(
            model.image?.image ?: "",
            view.findViewWithTag("image_view_tag_simple_async"),
        ) {
            val errorId = when (model.sex) {
                Sex.Male -> {
                    R.drawable.xxtxy_ntx_img
                }
                Sex.Female -> {
                    R.drawable.tx_girl_img_r
                }
                else -> {
                    R.drawable.tx_bm_img_r
                }
            }

            scale(Scale.FILL)
            placeholder(R.drawable.place_holder)
            error(errorId)
            transformations(CircleCropTransformation())
        }
    }

    /**
     * Returns true only when a bundle exists and its saved URL differs from the model's; with a
     * null bundle it returns false.
     */
    override fun needUpdateView(bundle: Bundle?): Boolean {
        bundle?.let {
            if (model.image?.image != it.getString("image"))
                return true
        }
        return false
    }

    override fun getTag(): String {
        return tag
    }

    override fun onMarkerCreated() {
        super.onMarkerCreated()

        onSaveState(bundle)

    }

    override fun update() {
        super.update()
        marker?.setPosition(location.latLng)
    }
}
