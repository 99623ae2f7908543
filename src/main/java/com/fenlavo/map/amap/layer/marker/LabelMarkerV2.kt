/*
 * Shows a non-clickable text label marker that is hidden whenever its text is empty. The text is
 * saved into the base class bundle on creation, and needUpdateView rebinds only when an earlier
 * bundle exists and holds different text. bindingView sets the text and turns the fixed offsets
 * into margins on the text view. buildMarkerOps uses anchor (1.0, 1.0) and raises the z-index by
 * 10.
 */
package com.fenlavo.map.amap.layer.marker

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenlavo.map.amap.R
import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker
import app.util.dpToPx

class LabelMarkerV2(
    val context: Context,
    location: CFMapLocation,
    var text: String,
    val zIndex: Float
) : CFAbsMarker(context, location) {

    /**
     * Both offsets are in pixels and negative, so bindingView turns them into a right margin and a
     * top margin.
     */
    private val xOffset = dpToPx(-15)

    private val yOffset = dpToPx(-10)

    private fun onSaveState(outState: Bundle?) {
        outState?.putString("text", text)
    }

    override fun bindingView(view: View) {
        val textView = view.findViewWithTag<TextView>("text")
        textView.text = text
        // The cast throws if the text view's parent does not supply margin layout params.
        val layoutParams: ViewGroup.MarginLayoutParams = textView.layoutParams as ViewGroup.MarginLayoutParams
        // With xOffset at -15dp, the right margin becomes 15dp in pixels and the left margin is
        // cleared; an offset of zero leaves both margins untouched.
        if (xOffset < 0) {
            layoutParams.rightMargin = Math.abs(xOffset)
            layoutParams.leftMargin = 0
        } else if (xOffset > 0) {
            layoutParams.leftMargin = Math.abs(xOffset)
            layoutParams.rightMargin = 0
        }
        // Only one vertical margin is written; the opposite one keeps whatever value the layout
        // gave it.
        if (yOffset > 0) {
            layoutParams.bottomMargin = yOffset
        } else if (yOffset < 0) {
            layoutParams.topMargin = Math.abs(yOffset)
        }
    }

    override fun getLayoutRes(): Int = R.layout.map_marker_text

    override fun getTag(): String = LabelMarkerV2::class.java.simpleName

    /**
     * Without an old bundle this reports no change, so only text that differs from the saved text
     * forces a rebind.
     */
    override fun needUpdateView(oldState: Bundle?): Boolean {
        return if (oldState != null) {
            oldState.getString("text", "") != text
        } else {
            false
        }
    }

    override fun onMarkerCreated() {
        super.onMarkerCreated()
        onSaveState(bundle)
        marker?.setClickable(false)
        marker?.setVisible(!TextUtils.isEmpty(text))
    }

    override fun update() {
        super.update()
        marker?.setPosition(location.latLng)
        marker?.setVisible(!TextUtils.isEmpty(text))
    }

    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .anchor(1.0f to 1.0f)
            .latLng(location.latLng)
            .iconsView(buildIconView())
            .zIndex(zIndex + 10).build()
    }
}
