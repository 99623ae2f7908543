// Stand-in for Google Maps' com.google.android.gms.maps.model.StreetViewPanoramaLink (play-services-maps).
package com.google.android.gms.maps.model;

import android.os.Parcelable;

import app.gmap.StreetViewPanoramaLinkCreator;

/** A link from one Street View panorama to the next: its panorama id and bearing. */
public class StreetViewPanoramaLink {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<StreetViewPanoramaLink> CREATOR = new StreetViewPanoramaLinkCreator();

    public final String panoId;
    public final float bearing;

    /**
     * The bearing is kept as given; Google Maps wraps it into [0, 360).
     */
    public StreetViewPanoramaLink(String panoId, float bearing) {
        this.panoId = panoId;
        this.bearing = bearing;
    }
}
