/*
 * Groups the inflated marker root view with its border frame and inner image view, as
 * ImageOption.toView returns them.
 */
package com.fenlavo.map.amap.marker.options

import android.view.View

import androidx.annotation.Keep

import com.syroria.widget.GeneralRoundFrameLayout
import com.syroria.widget.GeneralRoundImageView

@Keep
data class ImageHolder(
    val rootView : View,
    val borderView :  GeneralRoundFrameLayout,
    val imageView :   GeneralRoundImageView)
