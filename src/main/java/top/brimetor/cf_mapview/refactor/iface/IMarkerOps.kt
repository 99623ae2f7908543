/*
 * Describes a marker overlay: its position, anchor, opacity, draw order, an optional icon View or
 * a list of icon ids, and whether an info window is allowed. Callers get a Builder from builder(),
 * chain setters that each return that Builder, and call build(). The built object's getters read
 * the Builder's fields live, so later setter calls still show through.
 */
package top.brimetor.cf_mapview.refactor.iface

import android.view.View

import top.brimetor.cf_mapview.refactor.model.CFLatLng

interface IMarkerOps {
    val alpha: Float
    /**
     * Nullable here, though objects made by Builder always return a non-null pair.
     */
    val anchor: Pair<Float, Float>?
    val frameRatio: Long
    val iconView: View?
    val icons: List<Int>
    val infoWindowEnable: Boolean
    val latLng: CFLatLng
    val period: Int
    val zIndex: Float

    class Builder {
        private var iconView: View? = null
        private var infoWindowEnable = false
        private var zIndex: Float = 0f
        private var latLng: CFLatLng = CFLatLng(0.0, 0.0)
        /**
         * Defaults: anchor (0.5, 1.0), alpha 1.0, period 20, frameRatio 30, empty icons, no
         * iconView, info window off, zIndex 0 and position (0.0, 0.0).
         */
        private var anchor: Pair<Float, Float> = Pair(0.5f, 1.0f)
        private var alpha: Float = 1.0f
        private var period: Int = 20
        private var icons: List<Int> = ArrayList()
        private var frameRatio: Long = 30L

        fun alpha(a: Float): Builder {
            alpha = a
            return this
        }

        fun anchor(anchor: Pair<Float, Float>): Builder {
            this.anchor = anchor
            return this
        }

        fun build(): IMarkerOps {
            // An anonymous view over this Builder; it holds no values of its own.
            return object : IMarkerOps {
                override val alpha: Float
                    get() = this@Builder.alpha
                override val anchor: Pair<Float, Float>
                    get() = this@Builder.anchor
                override val frameRatio: Long
                    get() = this@Builder.frameRatio
                override val iconView: View?
                    get() = this@Builder.iconView
                override val icons: List<Int>
                    get() = this@Builder.icons
                override val infoWindowEnable: Boolean
                    get() = this@Builder.infoWindowEnable
                override val latLng: CFLatLng
                    get() = this@Builder.latLng
                override val period: Int
                    get() = this@Builder.period
                override val zIndex: Float
                    get() = this@Builder.zIndex
            }
        }

        fun frameRatio(ratio: Long): Builder {
            frameRatio = ratio
            return this
        }

        /**
         * The list reference is stored as given, not copied, so if the caller passes a mutable
         * list and changes it afterwards, built options report the changed contents.
         */
        fun icons(icons: List<Int>): Builder {
            this.icons = icons
            return this
        }

        /**
         * marker's icon
         * @param data View?
         * @return Builder
         */
        fun iconsView(data: View?): Builder {
            iconView = data
            return this
        }

        fun infoWindowEnable(enable: Boolean): Builder {
            infoWindowEnable = enable
            return this
        }

        fun latLng(latLng: CFLatLng): Builder {
            this.latLng = latLng
            return this
        }

        fun period(period: Int): Builder {
            this.period = period
            return this
        }

        fun zIndex(zIndex: Float): Builder {
            this.zIndex = zIndex
            return this
        }
    }

    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
