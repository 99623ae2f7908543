/*
 * Converts between screen points and map coordinates through a ProjectionDelegate;
 * GoogleMap.getProjection builds a new one on each call. Points cross the delegate boundary inside
 * BitmapHandle wrappers, and a RemoteException becomes an unchecked RuntimeRemoteException.
 */
package app.map;

import android.graphics.Point;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import app.service.ipc.AdCache;
import wrapper.BitmapHandle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;
import mapinternal.ProjectionDelegate;

public final class Projection {
    public final ProjectionDelegate delegate;

    public Projection(ProjectionDelegate projectionDelegate) {
        this.delegate = projectionDelegate;
    }

    @NonNull
    public LatLng fromScreenLocation(@NonNull Point point) {
        AdCache.requireNonNull(point);

        try {
            return this.delegate.fromScreenLocation(BitmapHandle.wrap(point));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @NonNull
    public VisibleRegion getVisibleRegion() {
        try {
            return this.delegate.getVisibleRegion();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @NonNull
    public Point toScreenLocation(@NonNull LatLng latLng) {
        AdCache.requireNonNull(latLng);

        try {
            return (Point) BitmapHandle.unwrap(this.delegate.toScreenLocation(latLng));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
