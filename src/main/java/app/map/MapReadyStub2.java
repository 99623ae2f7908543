/*
 * Receives the remote map-ready notification, wraps the delivered delegate in a DelegateHolder and
 * passes it to the stored callback's onDelegateReady.
 */
package app.map;

import android.os.RemoteException;

public final class MapReadyStub2 extends internal.MapReadyBase {
    public final DelegateReadyCallback callback;

    public MapReadyStub2(GdtAdLoader owner, DelegateReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onMapReady(internal.MapReadyDelegate map) throws RemoteException {
        DelegateHolder delegateCtrl = new DelegateHolder(map);
        this.callback.onDelegateReady(delegateCtrl);
    }
}
