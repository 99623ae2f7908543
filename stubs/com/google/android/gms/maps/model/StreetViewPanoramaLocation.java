// Stand-in for Google Maps' com.google.android.gms.maps.model.StreetViewPanoramaLocation (play-services-maps).
package com.google.android.gms.maps.model;

/** A Street View panorama: its links, position and id. */
public class StreetViewPanoramaLocation {
    public final StreetViewPanoramaLink[] links;
    public final LatLng position;
    public final String panoId;

    public StreetViewPanoramaLocation(StreetViewPanoramaLink[] links, LatLng position, String panoId) {
        this.links = links;
        this.position = position;
        this.panoId = panoId;
    }
}
