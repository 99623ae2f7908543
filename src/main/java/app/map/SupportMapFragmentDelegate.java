/*
 * Creates a remote map fragment delegate for a fragment once both an activity and a lifecycle
 * callback are known. setActivity and createDelegate each store their value and call createMap, so
 * whichever arrives second triggers creation. The created delegate is wrapped in a
 * FragmentMapDelegate and reported to the callback, and any queued map callbacks are forwarded to
 * its getMapAsync.
 */
package app.map;

import android.app.Activity;
import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import internal.MapsCreator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@VisibleForTesting
public final class SupportMapFragmentDelegate extends lifecycle.DelegateBase {
    /**
     * Set through setActivity; it also serves as the context for initialising Maps and creating
     * the delegate.
     */
    public Activity activity;
    public final Fragment fragment;
    public lifecycle.ApiUrls mapReadyCallback;
    public final List pendingCallbacks = new ArrayList();

    @VisibleForTesting
    public SupportMapFragmentDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Storing the activity before calling createMap lets a callback that is already set trigger
     * creation here.
     */
    public static void setActivity(SupportMapFragmentDelegate instance, Activity activityParam) {
        instance.activity = activityParam;
        instance.createMap();
    }

    @Override
    public final void createDelegate(lifecycle.ApiUrls primaryCallback) {
        this.mapReadyCallback = primaryCallback;
        this.createMap();
    }

    public final void createMap() {
        // All three conditions must hold. A GooglePlayServicesNotAvailableException is dropped,
        // which leaves no delegate, so a later setActivity or createDelegate call passes this
        // check again.
        if (activity != null && mapReadyCallback != null && getDelegate() == null) {
            try {
                MapsInitializer.initialize(activity);
                internal.IMapFragmentDelegate mapFragDelegate = MapsCreator.getCreator(activity, null).newMapFragmentDelegate(lifecycle.ResponseCallback.wrap(activity));

                // On a null result nothing is reported and queued callbacks stay queued.
                if (mapFragDelegate != null) {
                    FragmentMapDelegate fragMapDelegateWrapper = new FragmentMapDelegate(fragment, mapFragDelegate);
                    mapReadyCallback.onDelegateCreated(fragMapDelegateWrapper);

                    // Hand callbacks queued before the delegate existed to the new wrapper.
                    List callbacks = pendingCallbacks;
                    Iterator iter = callbacks.iterator();

                    while (iter.hasNext()) {
                        // The cast below relies on getDelegate() returning the FragmentMapDelegate
                        // just reported.
                        MapReadyCallback cb = (MapReadyCallback) iter.next();
                        ((FragmentMapDelegate) getDelegate()).getMapAsync((MapReadyCallback) cb);
                    }

                    // Cleared only after the loop, so the list is not changed while it is being
                    // iterated.
                    callbacks.clear();
                }
            } catch (RemoteException remoteErr) {
                throw new RuntimeRemoteException(remoteErr);
            } catch (GooglePlayServicesNotAvailableException e) {
            }
        }

    }
}
