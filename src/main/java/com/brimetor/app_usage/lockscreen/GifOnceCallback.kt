/*
 * Runs a callback when a Glide GIF animation ends, then unregisters itself from that drawable, so
 * each registration fires only once.
 */
package com.brimetor.app_usage.lockscreen

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.load.resource.gif.GifDrawable

class GifOnceCallback : Animatable2Compat.AnimationCallback() {
    /**
     * Both lateinit fields must be set before the animation ends, or onAnimationEnd throws on
     * first access.
     */
    lateinit var gifDrawable: GifDrawable
    lateinit var callback: () -> Unit

    override fun onAnimationEnd(drawable: Drawable) {
        callback()
        gifDrawable.unregisterAnimationCallback(this)
    }
}
