/*
 * Rounds the corners of an ImageView by handing drawing, layout and the corner radius to a
 * RoundViewHelper. The helper is built from the corner_radius attribute of the
 * GeneralRoundFrameLayout styleable.
 */
package com.syroria.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView
import app.view.round.RoundViewHelper
import com.fenlavo.map.amap.R

class GeneralRoundImageView : ImageView {
    /**
     * Both constructors end in the two-argument one, which sets this field, so it is ready before
     * any draw or layout call.
     */
    lateinit var generalRoundViewImpl: RoundViewHelper

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        generalRoundViewImpl = RoundViewHelper(this, context, attrs,
            R.styleable.GeneralRoundFrameLayout,
            R.styleable.GeneralRoundFrameLayout_corner_radius
        )
    }

    override fun draw(canvas: Canvas) {
        // The helper is called both before and after the image draws itself. What it paints first
        // lies under the image, and what it paints last lies on top.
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
