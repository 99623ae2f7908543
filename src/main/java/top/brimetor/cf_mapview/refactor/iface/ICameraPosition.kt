package top.brimetor.cf_mapview.refactor.iface

import top.brimetor.cf_mapview.refactor.model.CFLatLng

interface ICameraPosition {

    val bearing: Float

    val target: CFLatLng

    val tilt: Float

    val zoom: Float

    /**
     * Each built position reads this builder's fields live, so setters called after build() also
     * change positions already returned.
     */
    class Builder {
        /**
         * Unset fields default to target (0, 0) with zoom, tilt and bearing all 0.
         */
        private var target: CFLatLng = CFLatLng(0.0, 0.0)
        private var zoom = 0f
        private var tilt = 0f
        private var bearing = 0f

        fun bearing(b: Float): Builder {
            bearing = b
            return this
        }

        /**
         * Set <tt>target</tt>
         * @param target CFLatLng
         */
        fun target(target: CFLatLng): Builder {
            this.target = target
            return this
        }

        /**
         * tilt
         * @param t Float
         */
        fun tilt(t: Float): Builder {
            tilt = t
            return this
        }

        /**
         * zoom
         * @param z Float
         */
        fun zoom(z: Float): Builder {
            zoom = z
            return this
        }

        /**
         *
         * @return ICameraPosition
         */
        fun build(): ICameraPosition {
            return object : ICameraPosition {
                override val bearing: Float
                    get() = this@Builder.bearing

                override val target: CFLatLng
                    get() = this@Builder.target

                override val tilt: Float
                    get() = this@Builder.tilt

                override val zoom: Float
                    get() = this@Builder.zoom
            }
        }
    }


    companion object {
        fun builder(): Builder {
            return Builder()
        }
    }
}
