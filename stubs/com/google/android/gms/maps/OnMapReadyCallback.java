// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback (play-services-maps).
package com.google.android.gms.maps;

/** Called on the main thread once the map of a MapView can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
