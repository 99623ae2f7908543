/*
 * Keeps the parent's thumb movement and spring but calls refreshTrack after each, so the track is
 * redrawn on every move and spring step, and the lock text turns opaque again when the spring
 * value reaches 0.
 */
package com.brimetor.app_usage.views.slideunlock

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class FlexibleTrackSlideUnlockView: SlideUnlockView {
    constructor(context: Context) : super(context)

    override fun setSpringEffect(value: Float) {
        super.setSpringEffect(value)
        refreshTrack()
        if (value == 0f) {
            // 弹簧效果结束后，将锁字符的transparent设置为不透明
            unlockLockTextPaint.alpha = 255
        }
    }

    override fun setThumbMoveEffect(event: MotionEvent) {
        super.setThumbMoveEffect(event)
        refreshTrack()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)
}
