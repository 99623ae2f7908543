// Stand-in for Google Maps' com.google.android.gms.maps.model.PointOfInterest (play-services-maps).
package com.google.android.gms.maps.model;

/** A place shown on the map: where it is, its place id and its name. */
public final class PointOfInterest {
    public final LatLng latLng;
    public final String placeId;
    public final String name;

    public PointOfInterest(LatLng latLng, String placeId, String name) {
        this.latLng = latLng;
        this.placeId = placeId;
        this.name = name;
    }
}
