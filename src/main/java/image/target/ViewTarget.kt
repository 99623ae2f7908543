package image.target

import android.view.View

/**
 * A target that is backed by a [View].
 */
public interface ViewTarget<T : View> : Target {
    /**
     * Return the target view.
     */
    public val view: T
}
