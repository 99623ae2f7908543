/*
 * Base for corner drawers; it keeps the target view and reads the starting corner radius from
 * styled attributes during construction.
 */
package app.ui.corner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.util.dpToPxFloat

abstract class CornerViewBase(
    view: View,
    context: Context,
    attributeSet: AttributeSet?,
    attrs: IntArray,
    attrIndex: Int
) : CornerDrawer {

    companion object

    val view: View
    var cornerRadius = 0f

    init {
        this.view = view
        readAttributes(context, attributeSet, attrs, attrIndex)
    }

    private fun readAttributes(
        context: Context,
        attributeSet: AttributeSet?,
        attrs: IntArray,
        attrIndex: Int
    ) {
        // Reads the dimension at attrIndex from the given styleable array, falls back to 4dp in
        // pixels when it is unset, and recycles the typed array afterwards.
        val array = context.obtainStyledAttributes(attributeSet, attrs)
        cornerRadius = array.getDimension(attrIndex, 4f.dpToPxFloat())
        array.recycle()
    }
}
