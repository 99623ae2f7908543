// Stand-in for Google Maps' com.google.android.gms.maps.model.StreetViewPanoramaOrientation (play-services-maps).
package com.google.android.gms.maps.model;

/** A direction in Street View: tilt and bearing. */
public class StreetViewPanoramaOrientation {
    public final float tilt;
    public final float bearing;

    /**
     * Google Maps checks the tilt and wraps the bearing here.
     */
    public StreetViewPanoramaOrientation(float tilt, float bearing) {
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
