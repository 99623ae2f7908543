/*
 * Adapts a fragment's lifecycle calls onto a remote map fragment delegate. Every lifecycle method
 * forwards to the matching delegate method and rethrows RemoteException as the unchecked
 * RuntimeRemoteException. Methods that take saved state copy it into a fresh Bundle, pass that
 * copy to the delegate, then copy the result back into the caller's Bundle. The inflater,
 * container and activity are wrapped with ResponseCallback.wrap before they are passed to the
 * delegate, and the returned view handle is unwrapped. getMapAsync hands the caller's callback to
 * the delegate inside a StreetViewReadyStub.
 */
package app.map;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import internal.CertDataInterface;
import util.ObjectWrapper;

@VisibleForTesting
public final class FragmentMapDelegate implements lifecycle.FragmentDelegate {
    /**
     * Remote side that receives each forwarded call; it is fixed at construction.
     */
    public final internal.IMapFragmentDelegate delegate;
    /**
     * Host fragment; it is only read in onCreate, to fetch its arguments.
     */
    public final Fragment fragment;

    public FragmentMapDelegate(Fragment fragment, internal.IMapFragmentDelegate delegate) {
        this.delegate = ObjectWrapper.checkNotNull(delegate);
        this.fragment = ObjectWrapper.checkNotNull(fragment);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            Bundle transformedIn = new Bundle();
            CertDataInterface.copyInto(savedInstanceState, transformedIn);
            Bundle args = this.fragment.getArguments();
            // Map options come from the fragment's arguments, not from saved state. They are added
            // to the copy under the same "MapOptions" key only when the arguments exist and hold
            // that key, so a fragment created without arguments passes saved state alone.
            if (args != null && args.containsKey("MapOptions")) {
                CertDataInterface.putParcelable(transformedIn, "MapOptions", args.getParcelable("MapOptions"));
            }

            this.delegate.onCreate(transformedIn);
            // Copies back whatever the delegate wrote so the caller's Bundle sees it.
            // onCreateView, onSaveInstanceState and onInflate use the same order: copy in, call,
            // copy out.
            CertDataInterface.copyInto(transformedIn, savedInstanceState);
        } catch (RemoteException remoteErr) {
            throw new RuntimeRemoteException(remoteErr);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            Bundle transformedInput = new Bundle();
            CertDataInterface.copyInto(savedInstanceState, transformedInput);

            StrictMode.ThreadPolicy savedPolicy;
            lifecycle.CertificateHandle handle;
            // The current policy is kept so it can be restored afterwards.
            savedPolicy = StrictMode.getThreadPolicy();
            // Lift StrictMode checks while the remote delegate builds its view.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(savedPolicy).permitAll().build());

            try {
                handle = this.delegate.onCreateView(lifecycle.ResponseCallback.wrap(inflater), lifecycle.ResponseCallback.wrap(container), transformedInput);
            } finally {
                StrictMode.setThreadPolicy(savedPolicy);
            }

            CertDataInterface.copyInto(transformedInput, savedInstanceState);
            // The delegate returns a wrapped handle; unwrapping it and casting yields the view the
            // fragment shows.
            View certView = (View) lifecycle.ResponseCallback.unwrap(handle);
            return certView;
        } catch (RemoteException remoteErr) {
            throw new RuntimeRemoteException(remoteErr);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            this.delegate.onDestroy();
        } catch (RemoteException remoteErr) {
            throw new RuntimeRemoteException(remoteErr);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            this.delegate.onDestroyView();
        } catch (RemoteException remoteErr) {
            throw new RuntimeRemoteException(remoteErr);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            this.delegate.onLowMemory();
        } catch (RemoteException remoteErr) {
            throw new RuntimeRemoteException(remoteErr);
        }
    }

    @Override
    public final void onPause() {
        try {
            this.delegate.onPause();
        } catch (RemoteException remoteErr) {
            throw new RuntimeRemoteException(remoteErr);
        }
    }

    @Override
    public final void onResume() {
        try {
            this.delegate.onResume();
        } catch (RemoteException remoteErr) {
            throw new RuntimeRemoteException(remoteErr);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            Bundle transformedInput = new Bundle();
            CertDataInterface.copyInto(savedInstanceState, transformedInput);
            // The delegate writes its state into the copy, which is then merged back into the
            // Bundle that the framework persists.
            this.delegate.onSaveInstanceState(transformedInput);
            CertDataInterface.copyInto(transformedInput, savedInstanceState);
        } catch (RemoteException remoteErr) {
            throw new RuntimeRemoteException(remoteErr);
        }
    }

    @Override
    public final void onStart() {
        try {
            this.delegate.onStart();
        } catch (RemoteException remoteErr) {
            throw new RuntimeRemoteException(remoteErr);
        }
    }

    @Override
    public final void onStop() {
        try {
            this.delegate.onStop();
        } catch (RemoteException remoteErr) {
            throw new RuntimeRemoteException(remoteErr);
        }
    }

    @Override
    public final void onInflate(Activity activity, Bundle attrs, @Nullable Bundle savedInstanceState) {
        // Options are read before the try block, so attrs must be non-null. A missing "MapOptions"
        // entry passes null options to the delegate.
        GoogleMapOptions options = (GoogleMapOptions) attrs.getParcelable("MapOptions");
        try {
            Bundle transformedInput = new Bundle();
            CertDataInterface.copyInto(savedInstanceState, transformedInput);
            this.delegate.onInflate(lifecycle.ResponseCallback.wrap(activity), options, transformedInput);
            CertDataInterface.copyInto(transformedInput, savedInstanceState);
        } catch (RemoteException remoteErr) {
            throw new RuntimeRemoteException(remoteErr);
        }
    }

    public final void getMapAsync(MapReadyCallback callback) {
        try {
            // The stub turns the delegate's ready notification back into a call on the caller's
            // callback, wrapping what it receives in a MapController.
            StreetViewReadyStub panoramaCallbackProxy = new StreetViewReadyStub(this, callback);
            this.delegate.getMapAsync(panoramaCallbackProxy);
        } catch (RemoteException remoteErr) {
            throw new RuntimeRemoteException(remoteErr);
        }
    }
}
