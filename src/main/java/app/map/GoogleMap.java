/*
 * Wraps a MapDelegate in a map API. Each call forwards to the delegate and turns a checked
 * RemoteException into an unchecked RuntimeRemoteException, so callers need no throws clause.
 * Returned delegates are wrapped on the way out: circles, markers, polylines, projection and UI
 * settings. Listener setters wrap the caller's listener in a stub built with this map, and passing
 * null clears the listener on the delegate. Camera calls take a CameraUpdate2 and pass the handle
 * it holds. The nested interfaces are the callback types those stubs adapt.
 */
package app.map;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.RemoteException;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.maps.model.AdvancedMarkerOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import app.gmap.GoogleAdvancedMarker;
import app.gmap.GoogleCircle;
import app.gmap.GoogleMarker;
import app.gmap.Marker2;
import app.service.ipc.AdCache;
import wrapper.BitmapHandle;
import mapinternal.MapDelegate;

import java.util.HashMap;
import java.util.Map;

public class GoogleMap {
    /**
     * Created on the first successful getUiSettings call and returned unchanged after that.
     */
    public UiSettings2 uiSettings;

    public final Map cache = new HashMap();
    public final Map overlayCache = new HashMap();

    /**
     * Set once in the constructor; every method below calls into it.
     */
    public final MapDelegate delegate;

    public GoogleMap(@NonNull final MapDelegate mapDelegate) {
        this.delegate = AdCache.requireNonNull(mapDelegate);
    }

    @NonNull
    public final GoogleCircle addCircle(@NonNull CircleOptions circleOptions) {
        try {
            AdCache.checkNotNull(circleOptions, "CircleOptions must not be null.");
            return new GoogleCircle(this.delegate.addCircle(circleOptions));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Nullable
    public final GoogleMarker addMarker(@NonNull MarkerOptions markerOptions) {
        // Advanced marker options are flagged with mode 1
        if (markerOptions instanceof AdvancedMarkerOptions) {
            markerOptions.བྷ(1);
        }
        try {
            // instanceof is false for null, so a null argument reaches this check without any
            // method having been called on it.
            AdCache.checkNotNull(markerOptions, "MarkerOptions must not be null.");
            com.google.android.gms.internal.maps.uf42 markerDelegate = this.delegate.addMarker(markerOptions);
            if (markerDelegate != null) {
                if (markerOptions.བ() == 1) {
                    return new GoogleAdvancedMarker(markerDelegate);
                }
                return new GoogleMarker(markerDelegate);
            }
            return null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @NonNull
    public final Marker2 addPolyline(@NonNull PolylineOptions polylineOptions) {
        try {
            AdCache.checkNotNull(polylineOptions, "PolylineOptions must not be null");
            return new Marker2(this.delegate.addPolyline(polylineOptions));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void moveCamera(@NonNull CameraUpdate2 cameraUpdate) {
        try {
            AdCache.checkNotNull(cameraUpdate, "CameraUpdate must not be null.");
            this.delegate.moveCamera(cameraUpdate.getRemoteUpdate());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void animateCamera(@NonNull CameraUpdate2 cameraUpdate) {
        try {
            AdCache.checkNotNull(cameraUpdate, "CameraUpdate must not be null.");
            this.delegate.animateCamera(cameraUpdate.getRemoteUpdate());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * duration is passed through unchanged. A null callback stays null; otherwise
     * MyLocationChangeStub adapts it and forwards onCancel and onFinish.
     */
    public final void animateCamera(@NonNull CameraUpdate2 cameraUpdate, int duration, @Nullable CancelableCallback callback) {
        try {
            AdCache.checkNotNull(cameraUpdate, "CameraUpdate must not be null.");
            this.delegate.animateCameraWithDuration(cameraUpdate.getRemoteUpdate(), duration, callback == null ? null : new MyLocationChangeStub(callback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @NonNull
    public final CameraPosition getCameraPosition() {
        try {
            return this.delegate.getCameraPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Nothing is cached here, unlike getUiSettings: each call asks the delegate again and returns
     * a new Projection.
     */
    @NonNull
    public final Projection getProjection() {
        try {
            return new Projection(this.delegate.getProjection());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @NonNull
    public final UiSettings2 getUiSettings() {
        try {
            if (this.uiSettings == null) {
                this.uiSettings = new UiSettings2(
                        this.delegate.getUiSettings()
                );
            }

            return this.uiSettings;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setTrafficEnabled(boolean enabled) {
        try {
            this.delegate.setTrafficEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * DeviceInfo adapts the adapter and also receives this map. The other listener setters below
     * follow the same null-or-stub pattern, each with its own stub class.
     */
    public final void setInfoWindowAdapter(@Nullable InfoWindowAdapter adapter) {
        try {
            if (adapter == null) {
                this.delegate.setInfoWindowAdapter(null);
            } else {
                this.delegate.setInfoWindowAdapter(new DeviceInfo(this, adapter));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOnInfoWindowClickListener(@Nullable InfoWindowClickListener listener) {
        try {
            if (listener == null) {
                this.delegate.setOnInfoWindowClickListener(null);
            } else {
                this.delegate.setOnInfoWindowClickListener(new CacheStore(this, listener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOnMapClickListener(@Nullable GoogleMap.MapClickListener listener) {
        try {
            if (listener == null) {
                this.delegate.setOnMapClickListener(null);
            } else {
                this.delegate.setOnMapClickListener(new MapClickListenerStub(this, listener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setOnMapLoadedCallback(@Nullable GoogleMap.MapLoadedCallback listener) {
        try {
            if (listener == null) {
                this.delegate.setOnMapLoadedCallback(null);
            } else {
                this.delegate.setOnMapLoadedCallback(new MapLoadedCallbackStub(this, listener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * MarkerClickStub wraps each clicked marker in a new GoogleMarker before calling the listener,
     * and it hands the listener's boolean back to the delegate.
     */
    public final void setOnMarkerClickListener(@Nullable GoogleMap.MarkerClickListener listener) {
        try {
            if (listener == null) {
                this.delegate.setOnMarkerClickListener(null);
            } else {
                this.delegate.setOnMarkerClickListener(new MarkerClickStub(this, listener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Deprecated
    public final void setOnMyLocationChangeListener(@Nullable MyLocationChangeListener listener) {
        try {
            if (listener == null) {
                this.delegate.setOnMyLocationChangeListener(null);
            } else {
                this.delegate.setOnMyLocationChangeListener(new MyLocationChangeListenerStub(this, listener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setMapType(int mapType) {
        try {
            this.delegate.setMapType(mapType);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @RequiresPermission(
            anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}
    )
    public final void setMyLocationEnabled(boolean isEnabled) {
        try {
            this.delegate.setMyLocationEnabled(isEnabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOnCameraMoveListener(@Nullable GoogleMap.CameraMoveListener listener) {
        try {
            if (listener == null) {
                this.delegate.setOnCameraMoveListener(null);
            } else {
                this.delegate.setOnCameraMoveListener(new CameraMoveListenerStub(this, listener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOnCameraIdleListener(@Nullable GoogleMap.CameraIdleListener listener) {
        try {
            if (listener == null) {
                this.delegate.setOnCameraIdleListener(null);
            } else {
                this.delegate.setOnCameraIdleListener(new CameraIdleListenerStub(this, listener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void setOnCameraMoveStartedListener(@Nullable GoogleMap.CameraMoveStartedListener listener) {
        try {
            if (listener == null) {
                this.delegate.setOnCameraMoveStartedListener(null);
            } else {
                this.delegate.setOnCameraMoveStartedListener(new CameraMoveStartedListenerStub(this, listener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Checks the callback, then defers to the two-argument form with no bitmap, which checks it
     * again.
     */
    public final void snapshot(@NonNull GoogleMap.SnapshotReadyCallback callback) {
        AdCache.checkNotNull(callback, "Callback must not be null.");
        this.snapshot(callback, (Bitmap)null);
    }

    /**
     * A non-null bitmap is wrapped by BitmapHandle.wrap for the delegate; null goes through as
     * null. SnapshotReadyCallbackStub adapts the callback.
     */
    public final void snapshot(@NonNull GoogleMap.SnapshotReadyCallback callback,
                               @Nullable Bitmap bitmap) {
        AdCache.checkNotNull(callback, "Callback must not be null.");

        try {
            this.delegate.snapshot(
                    new SnapshotReadyCallbackStub(this, callback), (BitmapHandle) (bitmap != null ? BitmapHandle.wrap(
                            bitmap) : null)
            );
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }


    public interface CameraIdleListener {
        void onCameraIdle();
    }

    public interface CameraMoveListener {
        void onCameraMove();
    }

    public interface CameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    /**
     * Passed to animateCamera with a duration, where MyLocationChangeStub adapts it for the
     * delegate.
     */
    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface InfoWindowAdapter {
        @Nullable
        View getInfoWindow(@NonNull GoogleMarker marker);

        @Nullable
        View getInfoContents(@NonNull GoogleMarker marker);
    }

    public interface MapClickListener {
        void onMapClick(@NonNull LatLng latLng);
    }

    /**
     * The returned boolean goes back to the delegate through MarkerClickStub.
     */
    public interface MarkerClickListener {
        boolean onMarkerClick(@NonNull GoogleMarker marker);
    }

    public static interface InfoWindowClickListener {
        void onInfoWindowClick(@NonNull GoogleMarker marker);
    }


    public interface MapLoadedCallback {
        void onMapLoaded();
    }

    @Deprecated
    public interface MyLocationChangeListener {
        void onMyLocationChange(@NonNull Location location);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(@Nullable Bitmap bitmap);
    }

}
