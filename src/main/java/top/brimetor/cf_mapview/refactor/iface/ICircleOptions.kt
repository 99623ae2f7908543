/*
 * Describes a circle overlay: its center, radius, fill and stroke styling, and draw order. Callers
 * get a Builder from builder(), chain setters that each return that same Builder, then call
 * build(). The built object does not copy the values; it reads the Builder's fields each time one
 * is accessed.
 */
package top.brimetor.cf_mapview.refactor.iface

import top.brimetor.cf_mapview.refactor.model.CFLatLng

interface ICircleOptions {
    val fillColor: Int
    val latLng: CFLatLng
    val radius: Float
    val strokeColor: Int
    val strokeWidth: Float
    val zIndex: Float

    class Builder {
        /**
         * Fields left unset keep these defaults: center (0.0, 0.0), and zero for radius, both
         * colors, stroke width and zIndex.
         */
        private var latLng: CFLatLng = CFLatLng(0.0, 0.0)
        private var radius = 0f
        private var fillColor = 0
        private var strokeColor = 0
        private var strokeWidth = 0f
        private var zIndex = 0f

        fun center(latLng: CFLatLng): Builder {
            this.latLng = latLng
            return this
        }

        /**
         * fill color
         * @param color Int
         * @return Builder
         */
        fun fillColor(color: Int): Builder {
            fillColor = color
            return this
        }

        fun radius(r: Float): Builder {
            radius = r
            return this
        }

        fun strokeColor(color: Int): Builder {
            strokeColor = color
            return this
        }

        fun strokeWidth(width: Float): Builder {
            strokeWidth = width
            return this
        }

        fun zIndex(index: Float): Builder {
            zIndex = index
            return this
        }

        fun build(): ICircleOptions {
            // Each getter delegates to this Builder, so setter calls made after build() also
            // change options that were already built.
            return object : ICircleOptions {
                override val fillColor: Int
                    get() = this@Builder.fillColor
                override val latLng: CFLatLng
                    get() = this@Builder.latLng
                override val radius: Float
                    get() = this@Builder.radius
                override val strokeColor: Int
                    get() = this@Builder.strokeColor
                override val strokeWidth: Float
                    get() = this@Builder.strokeWidth
                override val zIndex: Float
                    get() = this@Builder.zIndex
            }
        }
    }

    companion object {
        /**
         * Returns a fresh Builder on each call, so separate option sets never share state.
         */
        fun builder(): Builder {
            return Builder()
        }
    }

}
