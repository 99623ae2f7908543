/*
 * Gives a custom View rounded corners by delegating to a CornerDrawer, built in init as a
 * RoundCornerHelper from the view's XML attributes and the styleable index passed in. The host
 * view forwards its layout bounds, radius changes and canvas passes here. drawOverlay calls
 * beginLayer and draw calls drawMask on that same drawer.
 */
package app.view.round

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.ui.corner.CornerDrawer
import app.ui.corner.RoundCornerHelper

class RoundViewHelper(
    view: View,
    context: Context,
    attributeSet: AttributeSet?,
    attrs: IntArray,
    attrIndex: Int
) {
    /**
     * Assigned in init through initPolicy, so it is set before any other method can run.
     */
    lateinit var generalRoundViewPolicy: CornerDrawer

    init {
        initPolicy(view, context, attributeSet, attrs, attrIndex)
    }

    fun draw(canvas: Canvas) {
        generalRoundViewPolicy.drawMask(canvas)
    }

    fun drawOverlay(canvas: Canvas) {
        generalRoundViewPolicy.beginLayer(canvas)
    }

    fun initPolicy(
        view: View,
        context: Context,
        attributeSet: AttributeSet?,
        attrs: IntArray,
        attrIndex: Int
    ) {
        generalRoundViewPolicy = RoundCornerHelper(view, context, attributeSet, attrs, attrIndex)
    }

    /**
     * Only the bounds reach the drawer; the changed flag is ignored.
     */
    open fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        generalRoundViewPolicy.onLayout(left, top, right, bottom)
    }

    open fun setCornerRadius(cornerRadius: Float) {
        generalRoundViewPolicy.applyCornerRadius(cornerRadius)
    }
}
