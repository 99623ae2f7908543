/*
 * Receives the remote map-ready notification, wraps the delivered delegate in a DelegateHolder and
 * passes it to the stored callback's onDelegateReady.
 */
package app.map;

import android.os.RemoteException;

public final class StreetViewReadyStub2 extends internal.MapReadyBase {
    public final DelegateReadyCallback callback;

    public StreetViewReadyStub2(StreetViewFragmentDelegate owner, DelegateReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onMapReady(internal.MapReadyDelegate googleMap) throws RemoteException {
        DelegateHolder holderWrapper = new DelegateHolder(googleMap);
        this.callback.onDelegateReady(holderWrapper);
    }
}
