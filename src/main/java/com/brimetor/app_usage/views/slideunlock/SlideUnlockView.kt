/*
 * Keeps the thumb as two x edges, thumbLeftX and thumbRightX, held between thumbLeftBorder and
 * thumbRightBorder. Touch handling moves the edges, progress turns them into 0..1, and onDraw
 * rebuilds the thumb shape and label alpha from them every frame. onSizeChanged lays out the track
 * and borders, then calls reset. The open methods are the hooks a subclass replaces. After an
 * unlock the thumb stays at the right end until reset runs.
 */
package com.brimetor.app_usage.views.slideunlock

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import unlock.SlideUnlockCallback

/**
 * Slide-to-unlock control: a rounded track with a centred label and a thumb at its left end.
 * Dragging the thumb to the right end and releasing it reports an unlock; released earlier, the
 * thumb springs back. Subclasses change how the thumb and track follow the finger.
 */
open class SlideUnlockView : View {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val density = resources.displayMetrics.density

    /** Gap between the track edge and the thumb. */
    protected var trackPadding = (4 * density).toInt()
    protected val trackRectF = RectF()
    /**
     * Half the height after onSizeChanged, which gives the track round ends.
     */
    protected var trackRoundCorner = 0
    protected val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x66FFFFFF }

    protected var thumbShape = ThumbShape.CIRCLE
    protected var thumbLeftBorder = 0
    protected var thumbRightBorder = 0
    /** Resting width of the thumb, the track height less the padding on both sides. */
    protected var thumbBackgroundWidth = 0
    protected var thumbLeftX = 0f
    protected var thumbRightX = 0f
    protected val thumbBackgroundRectF = RectF()
    protected val thumbBackgroundPath = Path()
    protected var thumbBackgroundRoundCorner = (8 * density).toInt()
    protected val thumbBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    protected var thumbContentText = ">"
    protected val thumbContentTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF2F80ED.toInt()
        textSize = 20 * density
        isFakeBoldText = true
    }
    protected var thumbContentTextWidth = 0f
    protected var thumbContentTextDrawX = 0f

    protected var unlockLockText = "Slide to unlock"
    protected val unlockLockTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 16 * density
    }

    /** Touch x of the previous event while dragging. */
    protected var slidingStarX = 0f
    /** While dragging the step of the last move; while springing back the distance to recover. */
    protected var slidingDistance = 0f

    private var dragging = false
    private var springAnimator: ValueAnimator? = null
    private var slideUnlockCallback: SlideUnlockCallback? = null

    fun setSlideUnlockText(text: String) {
        unlockLockText = text
        invalidate()
    }

    fun setSlideUnlockCallback(callback: SlideUnlockCallback?) {
        slideUnlockCallback = callback
    }

    /** Puts the thumb back at rest at once, without the spring. */
    fun reset() {
        // Cancelled first so a running spring does not move the thumb back out after the reset.
        springAnimator?.cancel()
        thumbLeftX = thumbLeftBorder.toFloat()
        thumbRightX = thumbLeftX + thumbBackgroundWidth
        slidingDistance = 0f
        unlockLockTextPaint.alpha = 255
        refreshTrack()
        invalidate()
    }

    /** The track starts at the thumb's left edge, so a thumb moved right leaves the track behind. */
    fun refreshTrack() {
        // At rest thumbLeftX equals thumbLeftBorder, so left is 0 and the track spans the whole
        // view.
        trackRectF.left = thumbLeftX - thumbLeftBorder
    }

    protected fun getTouchX(event: MotionEvent): Float = event.x

    /** 0 with the thumb at rest, 1 with its right edge at the right border. */
    private fun progress(): Float {
        // This is how far the thumb's right edge can travel. Example: 300 by 60 px with 12 px
        // padding gives a 36 px thumb, borders at 12 and 288, and a range of 240; a right edge at
        // 168 gives 0.5. When the view is no wider than it is tall, the range is 0 or less and
        // progress stays 0.
        val range = thumbRightBorder - thumbLeftBorder - thumbBackgroundWidth
        if (range <= 0) return 0f
        return ((thumbRightX - thumbLeftBorder - thumbBackgroundWidth) / range).coerceIn(0f, 1f)
    }

    open fun centerThumbContent() {
        thumbContentTextDrawX = thumbBackgroundRectF.centerX() - thumbContentTextWidth / 2f
    }

    /** value runs from 1 at release to 0 at rest (below 0 while overshooting). */
    open fun setSpringEffect(value: Float) {
        // slidingDistance is the thumb's offset at release. At 1 the thumb stays where it was; at
        // 0 it sits on the left border, and overshoot briefly carries it past that border.
        thumbLeftX = thumbLeftBorder + slidingDistance * value
        thumbRightX = thumbLeftX + thumbBackgroundWidth
    }

    open fun setThumbMoveEffect(event: MotionEvent) {
        val touchX = getTouchX(event)
        // Only the change since the previous event is applied, so the thumb follows the finger
        // from wherever the drag started on it.
        slidingDistance = touchX - slidingStarX
        slidingStarX = touchX
        // With the numbers above, the left edge stays within 12..252.
        thumbLeftX = (thumbLeftX + slidingDistance)
            .coerceIn(thumbLeftBorder.toFloat(), (thumbRightBorder - thumbBackgroundWidth).toFloat())
        thumbRightX = thumbLeftX + thumbBackgroundWidth
    }

    /** The label fades out as the thumb moves right. */
    open fun updateLockTextAlpha() {
        // Example: progress 0.5 gives alpha 127.
        unlockLockTextPaint.alpha = (255 * (1 - progress())).toInt()
    }

    /** Adds the thumb outline for thumbBackgroundRectF to the (reset) thumbBackgroundPath. */
    open fun updateThumbBackground() {
        val radius = if (thumbShape == ThumbShape.CIRCLE) {
            // Half the thumb height; the resting thumb is square, so it draws as a circle.
            thumbBackgroundRectF.height() / 2
        } else {
            thumbBackgroundRoundCorner.toFloat()
        }
        thumbBackgroundPath.addRoundRect(thumbBackgroundRectF, radius, radius, Path.Direction.CW)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackRectF.set(0f, 0f, w.toFloat(), h.toFloat())
        trackRoundCorner = h / 2
        // Equal to the thumb's height, so the resting thumb is square.
        thumbBackgroundWidth = h - trackPadding * 2
        thumbLeftBorder = trackPadding
        thumbRightBorder = w - trackPadding
        reset()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val corner = trackRoundCorner.toFloat()
        canvas.drawRoundRect(trackRectF, corner, corner, trackPaint)

        updateLockTextAlpha()
        // ascent is negative, so subtracting half of descent plus ascent puts the text's vertical
        // centre on the view's centre line.
        val labelY = height / 2f - (unlockLockTextPaint.descent() + unlockLockTextPaint.ascent()) / 2
        val labelX = trackRectF.centerX() - unlockLockTextPaint.measureText(unlockLockText) / 2
        canvas.drawText(unlockLockText, labelX, labelY, unlockLockTextPaint)

        // Reset before updateThumbBackground adds to it, or outlines from earlier frames would
        // pile up.
        thumbBackgroundPath.reset()
        thumbBackgroundRectF.set(thumbLeftX, trackPadding.toFloat(), thumbRightX, (height - trackPadding).toFloat())
        updateThumbBackground()
        canvas.drawPath(thumbBackgroundPath, thumbBackgroundPaint)

        thumbContentTextWidth = thumbContentTextPaint.measureText(thumbContentText)
        centerThumbContent()
        val contentY = height / 2f - (thumbContentTextPaint.descent() + thumbContentTextPaint.ascent()) / 2
        canvas.drawText(thumbContentText, thumbContentTextDrawX, contentY, thumbContentTextPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only a touch on the thumb starts a drag.
                if (event.x < thumbLeftX || event.x > thumbRightX) return false
                // The finger takes the thumb from wherever a running spring left it.
                springAnimator?.cancel()
                dragging = true
                slidingStarX = getTouchX(event)
                // Keeps a scrolling parent from taking over the gesture once the drag starts.
                parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> if (dragging) {
                setThumbMoveEffect(event)
                slideUnlockCallback?.onSlideProgress(this, progress())
                invalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // Only a real lift at full progress unlocks; a cancel always springs back,
                // whatever the progress.
                if (event.actionMasked == MotionEvent.ACTION_UP && progress() >= 1f) {
                    slideUnlockCallback?.onSlideUnlock(this)
                } else {
                    springBack()
                }
            }
        }
        // True after an accepted down, so this view keeps receiving the rest of the gesture.
        return true
    }

    private fun springBack() {
        // Equals thumbLeftX minus thumbLeftBorder, the offset that setSpringEffect scales down to
        // 0.
        slidingDistance = thumbRightX - thumbBackgroundWidth - thumbLeftBorder
        springAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 300
            interpolator = OvershootInterpolator()
            addUpdateListener {
                setSpringEffect(it.animatedValue as Float)
                invalidate()
            }
            start()
        }
    }
}
