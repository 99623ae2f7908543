/*
 * Contract for rounded-corner drawing: set the radius, follow layout, open a layer, then mask it.
 */
package app.ui.corner

import android.graphics.Canvas

interface CornerDrawer {
    fun applyCornerRadius(
        cornerRadius: Float,
    )

    fun drawMask(canvas: Canvas?)
    fun beginLayer(canvas: Canvas?)
    fun onLayout(left: Int, top: Int, right: Int, bottom: Int)
}
