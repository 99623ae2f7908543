/*
 * Subclasses implement onExposure. Callers feed attach and detach, visibility and focus changes
 * into the flags, set viewInfo, and add this object to a view's ViewTreeObserver so that onPreDraw
 * runs.
 */
package ad.core2;

import android.view.ViewTreeObserver;

/**
 * An ad view's exposure monitor: before each frame it checks whether the attached, visible and
 * focused view shows enough of itself, and hands the visible share to {@link #onExposure}.
 */
public abstract class BaseAdRequest implements ViewTreeObserver.OnPreDrawListener {
    public ImageInfo viewInfo;
    public boolean attached;
    /**
     * Visible and focused start true while attached starts false, so nothing is reported before
     * attach().
     */
    public boolean visible = true;
    public boolean focused = true;

    public void attach() {
        attached = true;
    }

    public void detach() {
        attached = false;
    }

    public void onVisibilityChanged(boolean isVisible) {
        visible = isVisible;
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        focused = hasWindowFocus;
    }

    public void setViewInfoListener(ImageInfo info) {
        viewInfo = info;
    }

    @Override
    public boolean onPreDraw() {
        if (attached && visible && focused && viewInfo != null) {
            // Called on every frame while all four conditions hold, so onExposure may run many
            // times for one view.
            onExposure(viewInfo.getScale());
        }
        // Returning true lets the frame draw, whereas false would cancel it.
        return true;
    }

    /** Called before each frame the view is on screen, with the share of it that is visible. */
    public abstract void onExposure(float visibleRatio);
}
