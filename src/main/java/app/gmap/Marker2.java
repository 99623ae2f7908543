/*
 * Wraps a remote delegate object and forwards setters, getters, equality and hashing to it. Each
 * method turns a checked RemoteException into the unchecked RuntimeRemoteException. Callers
 * therefore see no checked exceptions, but any method can fail at runtime, equals and hashCode
 * included.
 */
package app.gmap;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.service.ipc.AdCache;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.List;

public final class Marker2 {
    public final com.google.android.gms.internal.maps.uf45_2 delegate;

    public Marker2(com.google.android.gms.internal.maps.uf45_2 delegate) {
        // The delegate goes through AdCache.requireNonNull before it is stored. Because the field
        // is final, every later call goes to this same object.
        this.delegate = AdCache.requireNonNull(delegate);
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        // instanceof is false for null and for other types, so those cases return false without a
        // remote call.
        if (!(obj instanceof Marker2)) {
            return false;
        }
        try {
            // The delegate decides equality against the other wrapper's delegate, not by wrapper
            // identity. hashCode below is likewise answered by the delegate.
            return this.delegate.ཛ(((Marker2) obj).delegate);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final int hashCode() {
        try {
            return this.delegate.གྷ();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setFillColor(int i) {
        try {
            this.delegate.B(i);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setPoints(@NonNull List<LatLng> list) {
        // The list goes through AdCache.checkNotNull with a message before any remote call is
        // attempted.
        AdCache.checkNotNull(list, "points must not be null");
        try {
            this.delegate.མ(list);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setColor(int i) {
        try {
            this.delegate.g(i);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setZIndex(float f) {
        try {
            this.delegate.ང(f);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void remove() {
        try {
            this.delegate.ྊ();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setRotation(float f) {
        try {
            this.delegate.ན(f);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @NonNull
    public final String getId() {
        try {
            return this.delegate.ཡ();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final float getRotation() {
        try {
            return this.delegate.ཀ();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
