/*
 * Forwards UI toggles to a UiSettingsDelegate. Each setter passes its boolean unchanged and turns
 * a RemoteException into an unchecked RuntimeRemoteException. GoogleMap.getUiSettings creates one
 * instance and reuses it, so all callers of that map share this wrapper.
 */
package app.map;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import mapinternal.UiSettingsDelegate;

public final class UiSettings2 {
    /**
     * Stored as given; every setter below calls into it, and this class keeps no other state.
     */
    public final UiSettingsDelegate delegate;

    public UiSettings2(UiSettingsDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * No local copy is kept, so calling a setter twice sends the value to the delegate twice.
     */
    public void setCompassEnabled(boolean enabled) {
        try {
            this.delegate.setCompassEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        try {
            this.delegate.setMyLocationButtonEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        try {
            this.delegate.setScrollGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        try {
            this.delegate.setTiltGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        try {
            this.delegate.setRotateGesturesEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Follows the same forwarding pattern; a delegate failure leaves nothing here to roll back.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        try {
            this.delegate.setZoomControlsEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
