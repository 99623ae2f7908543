/*
 * Groups the animation parameter holders under one interface type and provides a factory for
 * creating them. The interface declares no members, so its only job is to let alpha, rotate, scale
 * and translate settings be passed around as a single type. A caller gets a Builder from builder()
 * and calls one factory method, which returns a new holder object filled with the given values.
 * Nothing here runs an animation; the holders only carry settings.
 */
package top.brimetor.cf_mapview.refactor.anim

import android.view.animation.Animation
import android.view.animation.Interpolator
import top.brimetor.cf_mapview.refactor.model.CFLatLng

interface IAnimationBuilder {
    class Builder {

        /**
         * All four factories share these defaults: repeatMode 0, repeatCount Animation.INFINITE so
         * the animation repeats until stopped, and a duration of 500. A null interpolator is
         * passed through unchanged.
         */
        fun alpha(
                from: Float,
                to: Float,
                repeatMode: Int = 0,
                repeatCount: Int = Animation.INFINITE,
                duration: Long = 500L,
                interpolator: Interpolator? = null
        ): IAnimationBuilder {
            return AlphaAnimationBuilder(from, to, repeatMode, repeatCount, duration, interpolator)
        }

        fun rotate(
                from: Float,
                to: Float,
                repeatMode: Int = 0,
                repeatCount: Int = Animation.INFINITE,
                duration: Long = 500L,
                interpolator: Interpolator? = null
        ): IAnimationBuilder {
            return RoteAnimationBuilder(from, to, repeatMode, repeatCount, duration, interpolator)
        }

        /**
         * The X and Y ranges are separate Float parameters given in fromX, toX, fromY, toY order,
         * so swapping two arguments still compiles and silently mixes the axes.
         */
        fun scale(
                fromX: Float,
                toX: Float,
                fromY: Float,
                toY: Float,
                repeatMode: Int = 0,
                repeatCount: Int = Animation.INFINITE,
                duration: Long = 500L,
                interpolator: Interpolator? = null
        ): IAnimationBuilder {
            return ScaleAnimationBuilder(fromX, toX, fromY, toY, repeatMode, repeatCount, duration, interpolator)
        }

        /**
         * Unlike the other factories, which take from/to pairs, this one takes only a target
         * position and no start point.
         */
        fun translate(
                latLng: CFLatLng,
                repeatMode: Int = 0,
                repeatCount: Int = Animation.INFINITE,
                duration: Long = 500L,
                interpolator: Interpolator? = null
        ): IAnimationBuilder {
            return TranslateAnimationBuilder(latLng, repeatMode, repeatCount, duration, interpolator)
        }
    }

    companion object {
        /**
         * Builder holds no state, so each call returns a fresh, independent instance.
         */
        fun builder(): Builder {
            return Builder()
        }
    }
}
