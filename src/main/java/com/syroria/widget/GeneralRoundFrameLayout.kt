/*
 * Hands its corner rounding to a RoundViewHelper built from the view's XML attributes. The
 * one-argument constructor passes on to the two-argument one, so the helper always exists before
 * any draw or layout call. The view then forwards drawing, layout bounds and radius changes to it.
 */
package com.syroria.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import app.view.round.RoundViewHelper
import com.fenlavo.map.amap.R

/**
 * FrameLayout twin of GeneralRoundImageView: children and background are clipped to the corner
 * radius from the GeneralRoundFrameLayout styleable.
 */
class GeneralRoundFrameLayout : FrameLayout {
    lateinit var generalRoundViewImpl: RoundViewHelper

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        generalRoundViewImpl = RoundViewHelper(this, context, attrs,
            R.styleable.GeneralRoundFrameLayout,
            R.styleable.GeneralRoundFrameLayout_corner_radius
        )
    }

    override fun draw(canvas: Canvas) {
        // The helper is called both before and after super.draw, which draws the background and
        // children; keep both calls in this order.
        generalRoundViewImpl.drawOverlay(canvas)
        super.draw(canvas)
        generalRoundViewImpl.draw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        generalRoundViewImpl.onLayout(changed, left, top, right, bottom)
    }

    fun setCornerRadius(cornerRadius: Float) {
        generalRoundViewImpl.setCornerRadius(cornerRadius)
    }
}
