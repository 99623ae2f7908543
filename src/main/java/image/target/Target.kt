package image.target

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

/**
 * A base target that gets called when loading starts, succeeds or fails.
 */
public interface Target {

    /**
     * This is called when the request starts.
     * The placeholder may be null.
     */
    @MainThread
    public fun onStart(placeholder: Drawable?) {

    }

    /**
     * This is called when the drawable is successfully loaded.
     */
    @MainThread
    public fun onSuccess(result: Drawable) {

    }

    /**
     * This is called when an error occurs while loading.
     * The error drawable may be null.
     */
    @MainThread
    public fun onError(error: Drawable?) {

    }
}
