/*
 * Creates a remote map view delegate for a container view and hands it, wrapped in a
 * GoogleMapWrapper, to the lifecycle callback given through createDelegate. Map callbacks
 * requested before the delegate exists are queued in pendingCallbacks and forwarded once createMap
 * succeeds; later requests go straight to the wrapper.
 */
package app.map;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import internal.MapsCreator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@VisibleForTesting
public final class MapViewDelegate extends lifecycle.DelegateBase {
    public final ViewGroup container;
    public final Context context;
    @Nullable
    public final GoogleMapOptions options;
    public lifecycle.ApiUrls mapReadyCallback;
    /**
     * Holds MapReadyCallback entries added while no delegate exists; it is emptied after they are
     * forwarded.
     */
    public final List pendingCallbacks = new ArrayList();

    @VisibleForTesting
    public MapViewDelegate(ViewGroup container, Context context, @Nullable GoogleMapOptions options) {
        this.container = container;
        this.context = context;
        this.options = options;
    }

    @Override
    public final void createDelegate(lifecycle.ApiUrls callback) {
        this.mapReadyCallback = callback;
        this.createMap();
    }

    public final void queueMapCallback(MapReadyCallback callback) {
        if (getDelegate() != null) {
            ((GoogleMapWrapper) getDelegate()).getMapAsync(callback);
        } else {
            this.pendingCallbacks.add(callback);
        }
    }

    public final void createMap() {
        lifecycle.ApiUrls callbackRef = this.mapReadyCallback;
        // Runs only once a callback is set and no delegate exists yet, so calls after a successful
        // creation do nothing. A GooglePlayServicesNotAvailableException is dropped, which leaves
        // no delegate and keeps the queue intact.
        if (callbackRef != null && getDelegate() == null) {
            try {
                MapsInitializer.initialize(this.context);
                internal.MapDelegate rawDelegate = MapsCreator.getCreator(this.context, null).newMapViewDelegate(lifecycle.ResponseCallback.wrap(this.context), this.options);
                // A null delegate leaves the queue untouched and reports no wrapper.
                if (rawDelegate != null) {
                    callbackRef.onDelegateCreated(new GoogleMapWrapper(this.container, rawDelegate));

                    // Hand callbacks queued before the delegate existed to the new wrapper.
                    List callbacks = this.pendingCallbacks;
                    Iterator iter = callbacks.iterator();

                    while (iter.hasNext()) {
                        Object callback = iter.next();
                        // The cast relies on getDelegate() returning the wrapper just passed to
                        // onDelegateCreated.
                        MapReadyCallback cb = (MapReadyCallback) callback;
                        ((GoogleMapWrapper) getDelegate()).getMapAsync(cb);
                    }

                    // Clearing after the loop, rather than inside it, keeps the list unchanged
                    // while its iterator is in use.
                    callbacks.clear();
                }
            } catch (RemoteException remoteErr) {
                throw new RuntimeRemoteException(remoteErr);
            } catch (GooglePlayServicesNotAvailableException e) {
            }
        }

    }
}
