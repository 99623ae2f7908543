/*
 * Receives the remote panorama-ready notification, wraps the delivered delegate in a MapController
 * and passes it to the stored callback's onMapAvailable; FragmentMapDelegate.getMapAsync creates
 * it.
 */
package app.map;

import android.os.RemoteException;

public final class StreetViewReadyStub extends internal.PanoramaReadyBase {
    public final MapReadyCallback callback;

    public StreetViewReadyStub(FragmentMapDelegate owner, MapReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPanoramaReady(internal.StreetViewPanoramaDelegate streetViewPanorama) throws RemoteException {
        MapController panoramaWrapper = new MapController(streetViewPanorama);
        this.callback.onMapAvailable(panoramaWrapper);
    }
}
