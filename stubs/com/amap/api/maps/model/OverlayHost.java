// Part of the AMap stand-in (no AMap counterpart): the map an overlay belongs to.
package com.amap.api.maps.model;

/** What an overlay tells the map that holds it. */
public interface OverlayHost {
    /** The overlay is taken off the map. */
    void removeOverlay(Object overlay);

    /** Something drawn changed. */
    void overlayChanged();

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);
}
