/*
 * Listener a slide-to-unlock view calls. Each call carries the view, so one listener can serve
 * several views.
 */
package unlock

import com.brimetor.app_usage.views.slideunlock.SlideUnlockView

/**
 * Events of a SlideUnlockView: progress while the thumb is dragged (0 at rest, 1 at the right
 * end) and the unlock when it is released at the right end.
 */
interface SlideUnlockCallback {
    fun onSlideUnlock(view: SlideUnlockView)

    fun onSlideProgress(view: SlideUnlockView, progress: Float)
}
