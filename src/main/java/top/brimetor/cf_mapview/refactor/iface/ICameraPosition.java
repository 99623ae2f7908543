/*
 * A map camera as target, zoom, tilt and bearing, made through builder(). Every setter stores its
 * value unchecked and returns the same Builder so calls chain, and build() returns an anonymous
 * position backed by that builder.
 */
package top.brimetor.cf_mapview.refactor.iface;

import top.brimetor.cf_mapview.refactor.model.CFLatLng;

public interface ICameraPosition {

    float getBearing();

    CFLatLng getTarget();

    float getTilt();

    float getZoom();

    /**
     * Each built position reads this builder's fields live, so setters called after build() also
     * change positions already returned.
     */
    class Builder {
        /**
         * Unset fields default to target (0, 0) with zoom, tilt and bearing all 0.
         */
        private CFLatLng target = new CFLatLng(0.0, 0.0);
        private float zoom = 0f;
        private float tilt = 0f;
        private float bearing = 0f;

        /**
         * Any float is kept as given, negatives included, with no range check.
         */
        public Builder bearing(float b) {
            bearing = b;
            return this;
        }

        /**
         * Set <tt>target</tt>
         * @param target CFLatLng
         */
        public Builder target(CFLatLng target) {
            // A null target is stored as is and comes back from getTarget as null.
            this.target = target;
            return this;
        }

        /**
         * tilt
         * @param t Float
         */
        public Builder tilt(float t) {
            tilt = t;
            return this;
        }

        /**
         * zoom
         * @param z Float
         */
        public Builder zoom(float z) {
            zoom = z;
            return this;
        }

        /**
         *
         * @return ICameraPosition
         */
        public ICameraPosition build() {
            // Example: b.zoom(3f), then build(), then b.zoom(5f) makes that position's getZoom()
            // return 5.
            return new ICameraPosition() {
                @Override
                public float getBearing() {
                    return Builder.this.bearing;
                }

                @Override
                public CFLatLng getTarget() {
                    return Builder.this.target;
                }

                @Override
                public float getTilt() {
                    return Builder.this.tilt;
                }

                @Override
                public float getZoom() {
                    return Builder.this.zoom;
                }
            };
        }
    }

    /**
     * Each call gives a fresh Builder with the defaults, so positions from separate builders share
     * no fields.
     */
    static Builder builder() {
        return new Builder();
    }
}
