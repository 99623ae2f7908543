// Part of the Google Maps stand-in (play-services-maps): what an overlay tells its map.
package com.google.android.gms.maps.model;

/** The map that keeps the overlays: it redraws on a change and drops removed overlays. */
public interface OverlayHost {
    void overlayChanged();

    void removeOverlay(Object overlay);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);
}
