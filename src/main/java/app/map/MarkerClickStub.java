/*
 * Adapts a MarkerClickListener to the remote click interface. Each click wraps the marker delegate
 * in a new GoogleMarker, never a GoogleAdvancedMarker, and returns the listener's answer
 * unchanged.
 */
package app.map;

import app.gmap.GoogleMarker;
import mapinternal.RemoteMarkerClickStub;

public final class MarkerClickStub extends RemoteMarkerClickStub {
    public final GoogleMap.MarkerClickListener listener;

    public MarkerClickStub(GoogleMap googleMap, GoogleMap.MarkerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onMarkerClick(com.google.android.gms.internal.maps.uf42 markerDelegate) {
        GoogleMarker marker = new GoogleMarker(markerDelegate);
        return this.listener.onMarkerClick(marker);
    }
}
