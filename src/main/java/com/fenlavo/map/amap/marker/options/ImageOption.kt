/*
 * Holds a marker image's styling and builds its views: toView inflates map_marker_image, finds the
 * children tagged image and corner, and applies each non-null option after converting dp to
 * pixels. A null option leaves the layout's default in place.
 */
package com.fenlavo.map.amap.marker.options

import android.content.Context
import android.view.LayoutInflater

import androidx.annotation.Keep

import com.fenlavo.map.amap.R
import com.syroria.widget.GeneralRoundFrameLayout
import com.syroria.widget.GeneralRoundImageView

import app.util.dpToPx
import app.util.dpToPxFloat

@Keep
data class ImageOption(
    val image : String,
    val borderWidth : Float?,
    val borderColor : Long?,
    val width: Float?,
    val height: Float?,
    val cornerRadius : Float?,
    val radius : Float?,
)  {
    fun toView(
        context: Context,
    ): ImageHolder {
        val boxView = LayoutInflater.from(context).inflate(R.layout.map_marker_image, null)
        boxView.minimumWidth = 1
        boxView.minimumHeight = 1
        val imageView = boxView.findViewWithTag<GeneralRoundImageView>("image")
        val cornerView = boxView.findViewWithTag<GeneralRoundFrameLayout>("corner")
        // The border width becomes equal padding on all four sides of the corner frame, so the
        // frame's background shows around the image as a border.
        if (borderWidth != null)
            cornerView.setPadding(
                borderWidth.dpToPx,
                borderWidth.dpToPx,
                borderWidth.dpToPx,
                borderWidth.dpToPx
            )

        // The Long holds an ARGB value, and toInt keeps its low 32 bits as the Android color int.
        if (borderColor != null)
            cornerView.setBackgroundColor(borderColor.toInt())

        // Size is applied only when both width and height are given; either one alone is ignored.
        if (width != null && height != null) {
            val layoutParams = imageView.layoutParams
            layoutParams.width = width.dpToPx
            layoutParams.height = height.dpToPx
        }
        if (radius != null) {
            imageView.setCornerRadius(radius.dpToPxFloat())
        }
        if (cornerRadius != null) {
            cornerView.setCornerRadius(cornerRadius.dpToPxFloat())
        }
        return ImageHolder(
            rootView = boxView,
            borderView = cornerView,
            imageView = imageView
        )
    }
}
