/*
 * Draws a translucent dark rounded bubble with a small downward tail behind its child views, with
 * a soft shadow around it. The outline path is rebuilt whenever the size changes and is filled in
 * dispatchDraw before the children draw, so they sit on top of it. The paint is created on first
 * draw, and that also switches the view to a software layer, which Android needs for shadow layers
 * on shapes in older versions.
 */
package com.fenlavo.map.amap.marker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.util.dpToPx
import app.util.dpToPxFloat

class PopupBackgroundView @JvmOverloads constructor(context: Context,attrs:AttributeSet? =null):FrameLayout(context,attrs) {

    private val backgroundPath by lazy { createBackgroundPath() }

    private val spread: Float by lazy {
        getShadowRadius()
    }

    private val bottomInset = dpToPxFloat(8)
    private val arrowWidth = dpToPxFloat(16)

    private val paint: Paint by lazy {
        createPaint(this)
    }

    companion object{
        fun getShadowRadius(): Float {
            return dpToPxFloat(3)
        }

        fun createPaint(view: View): Paint {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = 0xC7333333.toInt()
            paint.style = Paint.Style.FILL
            paint.setShadowLayer(dpToPxFloat(3), 0f, 0f, 0x0F262F4F)
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, paint)
            return paint
        }

        fun createBackgroundPath(): Path {
            return Path()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // This rebuilds the path if it was never filled, such as when drawing happens before any
        // size change; the width check stops geometry being built from a zero size.
        if (backgroundPath.isEmpty && width > 0) {
            updatePath()
        }
        canvas.drawPath(backgroundPath, paint)
        super.dispatchDraw(canvas)
    }

    override fun getSuggestedMinimumHeight(): Int {
        return dpToPx(60)
    }

    override fun getSuggestedMinimumWidth(): Int {
        return dpToPx(82)
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath()
    }

    private fun updatePath() {
        // For example, in a 82x60dp view with 3dp spread and 8dp inset, the body is 76dp wide and
        // 46dp high, leaving room for the shadow on every side and for the tail below.
        val height = this.height.toFloat() - 2 * spread - bottomInset
        val width = this.width - 2 * spread
        backgroundPath.reset()
        // The corner radius equals the full body height, more than half of it, so the ends come
        // out fully rounded.
        backgroundPath.addRoundRect(
            spread,
            spread,
            spread + width,
            spread + height,
            height,
            height,
            Path.Direction.CCW
        )
        // The tail is a triangle whose apex sits spread above the bottom edge and whose base lies
        // on the body's bottom edge, so its height equals bottomInset (8dp) and its base is
        // arrowWidth (16dp) wide, centred.
        backgroundPath.moveTo(this.width / 2f, this.height - spread)
        backgroundPath.lineTo(this.width / 2 - arrowWidth / 2, spread + height)
        backgroundPath.lineTo(this.width / 2 + arrowWidth / 2, spread + height)
        backgroundPath.lineTo(this.width / 2f, this.height - spread)
    }
}
