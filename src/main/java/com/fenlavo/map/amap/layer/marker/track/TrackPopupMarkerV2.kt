/*
 * Shows a popup marker with a title and up to three hint lines, styled by track type.
 * onMarkerCreated writes title, hint1 and hint2 into the marker bundle. needUpdateView compares
 * the current fields with those stored values to decide whether the view must be rebuilt.
 * bindingView then fills the tagged text views, applying a TypeTextStyle chosen from type.
 */
package com.fenlavo.map.amap.layer.marker.track

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.fenlavo.map.amap.R
import com.fenlavo.map.amap.marker.options.TrackType

import top.brimetor.cf_mapview.refactor.iface.IMarkerOps
import top.brimetor.cf_mapview.refactor.model.CFMapLocation
import top.brimetor.cf_mapview.refactor.overlay.CFAbsMarker

class TrackPopupMarkerV2(
    context: Context,
    location: CFMapLocation,
    var title: String?,
    var hint1: String?,
    var hint2: String?,
    var hint3: String?,
    var type: Int,
) : CFAbsMarker(context, location) {

    override fun getLayoutRes(): Int {
        return R.layout.map_marker_track_popup
    }

    override fun getTag(): String {
        return TrackPopupMarkerV2::class.java.simpleName
    }

    private fun onSaveState(
        savedStateInstance: Bundle?
    ) {
        savedStateInstance?.putString("title", title)
        savedStateInstance?.putString("hint1", hint1)
        savedStateInstance?.putString("hint2", hint2)
    }

    override fun onMarkerCreated() {
        super.onMarkerCreated()
        // onSaveState is called only here, so the bundle holds the values present when the marker
        // was created.
        onSaveState(bundle)
    }

    override fun buildMarkerOps(): IMarkerOps {
        return IMarkerOps.builder()
            .anchor(Pair(0.5f, 1F))
            .latLng(location.latLng)
            .iconsView(buildIconView())
            .zIndex(200f)
            .build()
    }

    override fun needUpdateView(savedStateInstance: Bundle?): Boolean {
        // Without a bundle there is nothing to compare against, so no update is requested.
        savedStateInstance ?: return false
        return title != savedStateInstance.getString("title") || hint1 != savedStateInstance.getString(
            "hint1"
        ) || hint2 != savedStateInstance.getString("hint2")
    }

    override fun update() {
        super.update()
        marker?.setPosition(location.latLng)
    }

    private fun updateTextView(
        view: View,
        tag: String,
        text: String?,
        textSize: Int? = null,
        textColor: Int? = null,
    ) {
        // The layout must contain a view with this tag. A null text hides the view. Size and
        // colour are applied only when given; otherwise the layout's own values remain. Sizes go
        // through TextView.textSize, so they are in sp.
        val textView: TextView = view.findViewWithTag(tag)
        if (text == null) {
            textView.visibility = View.GONE
        } else {
            textView.text = text
            textView.visibility = View.VISIBLE
            textSize?.run { textView.textSize = this.toFloat() }
            textColor?.run { textView.setTextColor(this) }
        }
    }

    override fun bindingView(view: View) {
        // Types other than Track and Stay get no style, so hint1, hint2 and title keep the sizes
        // and colours set in the layout.
        val typeTextSize = when (type) {
            TrackType.Track.type -> TypeTextStyle.TRACK_TRACK
            TrackType.Stay.type -> TypeTextStyle.TRACK_STAY
            else -> null
        }
        updateTextView(view, "text_view_hint1", hint1, typeTextSize?.hint1Size, typeTextSize?.hint1Color)
        updateTextView(view, "text_view_hint2", hint2, typeTextSize?.hint2Size, typeTextSize?.hint2Color)
        updateTextView(view, "text_view_title", title, typeTextSize?.titleSize, typeTextSize?.titleColor)
        updateTextView(view, "text_view_hint3", hint3)
        // The whole hint3 row is hidden or shown together with its text, not just the text view.
        if (hint3 == null) {
            (view.findViewWithTag("linearlayout_hint_3") as LinearLayout).visibility = View.GONE
        } else {
            (view.findViewWithTag("linearlayout_hint_3") as LinearLayout).visibility = View.VISIBLE
        }
    }
}
