/*
 * Adapts the remote map-ready callback. Each onMapReady wraps the MapDelegate it receives in a new
 * GoogleMap and hands it to the stored MapReadyCallback; the owner argument is not kept.
 */
package app.map;

import android.os.RemoteException;

import mapinternal.MapDelegate;
import mapinternal.RemoteMapReadyCallback;

public final class MapReadyStub extends RemoteMapReadyCallback {

    public final MapReadyCallback callback;

    public MapReadyStub(MapHost owner, MapReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onMapReady(MapDelegate mapDelegate) throws RemoteException {
        GoogleMap googleMap = new GoogleMap(mapDelegate);
        this.callback.onMapReady(googleMap);
    }
}
