// Stand-in for Google Maps' com.google.android.gms.maps.model.StreetViewPanoramaCamera (play-services-maps).
package com.google.android.gms.maps.model;

/** A Street View camera: zoom, tilt and bearing. */
public class StreetViewPanoramaCamera {
    public final float zoom;
    public final float tilt;
    public final float bearing;

    /**
     * Google Maps checks the tilt and wraps the bearing; this stub doesn't.
     */
    public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
