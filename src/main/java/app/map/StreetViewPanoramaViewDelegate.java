/*
 * Creates a remote Street View panorama view delegate for a container view and reports it, wrapped
 * in a GdtAdLoader, to the callback given through createDelegate. Callbacks collected in
 * pendingCallbacks are then passed to getStreetViewPanoramaAsync on the new wrapper, and the list
 * is emptied.
 */
package app.map;

import android.content.Context;
import android.os.RemoteException;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.StreetViewPanoramaOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import internal.MapsCreator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@VisibleForTesting
public final class StreetViewPanoramaViewDelegate extends lifecycle.DelegateBase {
    public final ViewGroup container;
    public final Context context;
    @Nullable
    public final StreetViewPanoramaOptions options;
    public lifecycle.ApiUrls mapReadyCallback;
    /**
     * Holds DelegateReadyCallback entries that wait for the delegate.
     */
    public final List pendingCallbacks = new ArrayList();

    @VisibleForTesting
    public StreetViewPanoramaViewDelegate(ViewGroup container, Context context, @Nullable StreetViewPanoramaOptions options) {
        this.container = container;
        this.context = context;
        this.options = options;
    }

    @Override
    public final void createDelegate(lifecycle.ApiUrls mapReadyCallback) {
        this.mapReadyCallback = mapReadyCallback;
        this.createPanorama();
    }

    public final void createPanorama() {
        lifecycle.ApiUrls callbackRef = this.mapReadyCallback;
        // Creation happens only when a callback is set and no delegate exists yet. A
        // GooglePlayServicesNotAvailableException is dropped, which leaves no delegate and keeps
        // the queue intact.
        if (callbackRef != null && getDelegate() == null) {
            try {
                MapsInitializer.initialize(this.context);
                internal.StreetViewPanoramaCreatorDelegate rawDelegate = MapsCreator.getCreator(this.context, null).newStreetViewPanoramaViewDelegate(lifecycle.ResponseCallback.wrap(this.context), this.options);
                // Unlike the map view case, the raw delegate is wrapped and reported without a
                // null check.
                callbackRef.onDelegateCreated(new GdtAdLoader(this.container, rawDelegate));

                // Hand callbacks queued before the delegate existed to the new wrapper.
                List callbacks = this.pendingCallbacks;
                Iterator iter = callbacks.iterator();

                while (iter.hasNext()) {
                    Object callback = iter.next();
                    // The cast relies on getDelegate() now returning the GdtAdLoader just
                    // reported.
                    DelegateReadyCallback cb = (DelegateReadyCallback) callback;
                    ((GdtAdLoader) getDelegate()).getStreetViewPanoramaAsync(cb);
                }

                // Cleared after iteration so the list is not modified while it is being iterated.
                callbacks.clear();
            } catch (RemoteException remoteErr) {
                throw new RuntimeRemoteException(remoteErr);
            } catch (GooglePlayServicesNotAvailableException e) {
            }
        }

    }
}
