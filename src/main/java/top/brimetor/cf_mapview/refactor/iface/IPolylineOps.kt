/*
 * Describes a polyline overlay: its ordered points, color, width, join type, geodesic flag, draw
 * order, and an optional texture View with a switch for using it. A Builder from builder()
 * collects values through chained setters. build() returns an object whose getters read those
 * Builder fields on each access, so values set after build() are still seen.
 */
package top.brimetor.cf_mapview.refactor.iface

import android.view.View

import top.brimetor.cf_mapview.refactor.model.CFLatLng

interface IPolylineOps {

    val geodesic: Boolean
    val lineColor: Int
    val lineJoinType: Int
    val lineWidth: Float
    val locations: List<CFLatLng>
    val texture: View?
    val useTexture: Boolean
    val zIndex: Float

    class Builder {
        private var geodesic = false
        private var lineColor = 0
        private var lineJoinType = 0
        private var lineWidth = 0f
        private var texture: View? = null
        private var zIndex = 0f
        private var locations: List<CFLatLng> = ArrayList()
        /**
         * useTexture starts true while texture starts null; the remaining fields start at false,
         * zero or an empty list.
         */
        private var useTexture = true

        fun build(): IPolylineOps {
            return object : IPolylineOps {
                override val geodesic: Boolean
                    get() = this@Builder.geodesic
                override val lineColor: Int
                    get() = this@Builder.lineColor
                override val lineJoinType: Int
                    get() = this@Builder.lineJoinType
                override val lineWidth: Float
                    get() = this@Builder.lineWidth
                override val locations: List<CFLatLng>
                    get() = this@Builder.locations
                override val texture: View?
                    get() = this@Builder.texture
                override val useTexture: Boolean
                    get() = this@Builder.useTexture
                override val zIndex: Float
                    get() = this@Builder.zIndex
            }
        }

        fun geodesic(isGeodesic: Boolean): Builder {
            geodesic = isGeodesic
            return this
        }

        fun lineColor(color: Int): Builder {
            lineColor = color
            return this
        }

        fun lineJoinType(type: Int): Builder {
            lineJoinType = type
            return this
        }

        fun lineWidth(width: Float): Builder {
            lineWidth = width
            return this
        }

        /**
         * Stores the list reference as given; the built object exposes that same list.
         */
        fun locations(locations: List<CFLatLng>): Builder {
            this.locations = locations
            return this
        }

        /**
         * Unlike iconsView on markers, this takes a non-null View, so once set, the texture cannot
         * be cleared back to null through the Builder.
         */
        fun texture(texture: View): Builder {
            this.texture = texture
            return this
        }

        fun useTexture(use: Boolean): Builder {
            useTexture = use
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
