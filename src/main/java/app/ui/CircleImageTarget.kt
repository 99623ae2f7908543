/*
 * Glide ImageView target that shows every bitmap as a circular drawable. Bitmap results go through
 * setResource. Drawables that Glide sets directly, such as placeholders, go through setDrawable,
 * which sends bitmap drawables down the same circular path.
 */
package app.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.ImageViewTarget

class CircleImageTarget(view: ImageView) : ImageViewTarget<Bitmap>(view) {
    override fun setResource(resource: Bitmap?) {
        // Wraps the bitmap with the view's resources, then sets isCircular so the drawable is
        // clipped to a circle.
        val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(view.resources, resource)
        circularBitmapDrawable.isCircular = true
        view.setImageDrawable(circularBitmapDrawable)
    }

    override fun setDrawable(drawable: Drawable?) {
        // Only BitmapDrawables can be made circular here, so other drawable types are shown
        // unchanged.
        if (drawable is BitmapDrawable) {
            this.setResource(drawable.bitmap)
        } else {
            view.setImageDrawable(drawable)
        }
    }
}
