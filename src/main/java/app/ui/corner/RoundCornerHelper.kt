/*
 * Clips a view's drawing to a rounded rectangle. beginLayer saves an offscreen layer over the view
 * bounds, the view draws into it, and drawMask composites a white path so only the rounded area
 * remains, then restores the canvas. onLayout must run before drawing so the rectangle and path
 * match the view size, and applyCornerRadius rebuilds the path.
 */
package app.ui.corner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View

/**
 * 圆角辅助类
 */
class RoundCornerHelper : CornerViewBase {

    constructor(
        view: View,
        context: Context,
        attributeSet: AttributeSet?,
        attrs: IntArray,
        attrIndex: Int
    ) : super(
        view, context, attributeSet, attrs, attrIndex
    ) {
        // The lateinit fields are set only here, after the base init has read cornerRadius, so
        // they exist before any drawer method runs.
        initPaint()
    }

    private val clipPath: Path = Path()
    private lateinit var mRectF: RectF
    private lateinit var mPath: Path
    private lateinit var mPaint: Paint

    override fun drawMask(canvas: Canvas?) {
        // Up to Android 8.1, DST_IN keeps the layer only where the rounded path is drawn. Later
        // versions use DST_OUT to erase the rectangle minus the rounded path, which is just the
        // corners.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            canvas?.drawPath(mPath, mPaint)
        } else {
            mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            clipPath.reset()
            clipPath.addRect(mRectF, Path.Direction.CW)
            clipPath.op(mPath, Path.Op.DIFFERENCE)
            canvas?.drawPath(clipPath, mPaint)
        }
        // Pops the layer saved in beginLayer, so the two calls must be paired.
        canvas?.restore()
    }

    override fun onLayout(left: Int, top: Int, right: Int, bottom: Int) {
        // Uses the view's own size rather than the given coordinates, so the rectangle starts at
        // 0,0.
        mRectF.set(0f, 0f, view.width.toFloat(), view.height.toFloat())
        updatePath()
    }

    override fun beginLayer(canvas: Canvas?) {
        mPaint.xfermode = null
        canvas?.saveLayer(mRectF, null)
    }

    override fun applyCornerRadius(cornerRadius: Float) {
        this.cornerRadius = cornerRadius
        updatePath()
    }

    private fun initPaint() {
        mRectF = RectF()
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.FILL
        mPath = Path()
    }

    private fun updatePath() {
        mPath.reset()
        mPath.addRoundRect(mRectF, cornerRadius, cornerRadius, Path.Direction.CW)
    }

}
