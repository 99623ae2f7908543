/*
 * Stretches the thumb rather than sliding it. Move events push thumbRightX between thumbLeftBorder
 * plus the base width and thumbRightBorder. updateThumbBackground draws the background from the
 * rect's left up to that edge, and setSpringEffect pulls the edge back toward the base width.
 */
package com.brimetor.app_usage.views.slideunlock

import android.content.Context
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent

class FlexibleThumbSlideUnlockView: SlideUnlockView {
    constructor(context: Context): super(context)

    override fun centerThumbContent() {
        // Centres the text in the base-width span that ends at the thumb's right edge; for
        // example, right 100, width 40 and text width 10 give 75.
        thumbContentTextDrawX = thumbBackgroundRectF.right - thumbBackgroundWidth / 2f - thumbContentTextWidth / 2f
    }

    override fun setSpringEffect(value: Float) {
        // Scales the last move step: with left 10, width 40, step 30 and value 0.5 the edge sits
        // at 65, while value 0 gives the unstretched 50.
        thumbRightX = (thumbLeftX + thumbBackgroundWidth + slidingDistance * value).toFloat()
    }

    override fun setThumbMoveEffect(event: MotionEvent) {
        val touchX = getTouchX(event)
        // The step is measured from the previous touch, so thumbRightX grows by each step instead
        // of being set from the touch position.
        slidingDistance = touchX - slidingStarX
        slidingStarX = touchX
        thumbRightX += slidingDistance
        if (thumbRightX > thumbRightBorder) {
            thumbRightX = thumbRightBorder.toFloat()
            // Resetting the start to the border means the next step is measured from where the
            // edge was clamped.
            slidingStarX = thumbRightBorder.toFloat()
        }
        if (thumbRightX < thumbLeftBorder + thumbBackgroundWidth) {
            thumbRightX = (thumbLeftBorder + thumbBackgroundWidth).toFloat()
            slidingStarX = thumbRightX
        }
    }

    override fun updateLockTextAlpha() {
        if (thumbRightX > thumbLeftX + thumbBackgroundWidth) {
            unlockLockTextPaint.alpha = 0
        } else {
            unlockLockTextPaint.alpha = 255
        }
    }

    override fun updateThumbBackground() {
        // Below the minimum width the edge snaps back and a circle of the thumb's diameter is
        // drawn; otherwise a rounded rect with the track's corner radius is drawn.
        if (thumbRightX < thumbLeftBorder + thumbBackgroundWidth) {
            val radius = (thumbBackgroundWidth / 2)
            val leftX: Float = thumbBackgroundRectF.left + radius
            val topY: Float = thumbBackgroundRectF.top + radius
            thumbRightX = (thumbLeftBorder + thumbBackgroundWidth).toFloat()
            thumbBackgroundRectF.right = (thumbLeftBorder + thumbBackgroundWidth).toFloat()
            thumbBackgroundPath.addCircle(leftX, topY, radius.toFloat(), Path.Direction.CW)
        } else {
            thumbBackgroundRectF.right = thumbRightX
            thumbBackgroundRoundCorner = trackRoundCorner
            thumbBackgroundPath.addRoundRect(thumbBackgroundRectF,
                thumbBackgroundRoundCorner.toFloat(), thumbBackgroundRoundCorner.toFloat(), Path.Direction.CW
            )
        }
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)
}
