// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (play-services-maps).
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.OverlayHost;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a {@link MapView}. It keeps everything the code sets (camera, overlays, map type,
 * UI settings, listeners) and answers reads from it. A camera change takes effect at once; the
 * move-started, move and idle callbacks and an animation's callback follow on the main looper, as
 * the SDK's come after the frame.
 */
public class GoogleMap implements OverlayHost {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private boolean loaded;
    private int nextId;
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    InfoWindowAdapter infoWindowAdapter;
    Marker infoWindowMarker;

    private OnMapLoadedCallback mapLoadedCallback;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    // Camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.mapWidth(), view.mapHeight());
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    /**
     * This call is not animated either: the camera jumps, and each move callback comes once.
     */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    /** The move is not animated: the camera is there at once and the callback finishes after. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    private void applyCamera(CameraUpdate update, CancelableCallback callback) {
        camera = update.change.apply(camera, view.mapWidth(), view.mapHeight());
        view.invalidate();
        main.post(() -> {
            if (cameraMoveStartedListener != null) {
                cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            }
            if (cameraMoveListener != null) {
                cameraMoveListener.onCameraMove();
            }
            if (cameraIdleListener != null) {
                cameraIdleListener.onCameraIdle();
            }
            if (callback != null) {
                callback.onFinish();
            }
        });
    }

    // Map state

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    /**
     * The flag is only stored; no traffic is drawn.
     */
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * The flag is only stored: no location dot is drawn and no location permission is checked,
     * whereas the SDK throws a SecurityException without that permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
        view.invalidate();
    }

    /** Draws the map view into a bitmap and hands it over on the main looper. */
    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(view.mapWidth(), view.mapHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        main.post(() -> callback.onSnapshotReady(bitmap));
    }

    /** The map has loaded once its view was created and the main looper has gone round. */
    void onLoaded() {
        loaded = true;
        if (mapLoadedCallback != null) {
            OnMapLoadedCallback callback = mapLoadedCallback;
            mapLoadedCallback = null;
            callback.onMapLoaded();
        }
    }

    // Overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options, this);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, this);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + nextId++, options, this);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    @Override
    public void overlayChanged() {
        view.invalidate();
    }

    @Override
    public void removeOverlay(Object overlay) {
        markers.remove(overlay);
        circles.remove(overlay);
        polylines.remove(overlay);
        if (overlay == infoWindowMarker) {
            infoWindowMarker = null;
        }
        view.invalidate();
    }

    /** One info window at a time; the view draws it from the adapter above its marker. */
    @Override
    public void showInfoWindow(Marker marker) {
        infoWindowMarker = marker;
        view.invalidate();
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            view.invalidate();
        }
    }

    /**
     * A tap on the view: on the info window it clicks that; on a marker's icon it clicks the
     * marker, whose info window shows unless the listener took the click; elsewhere it clicks
     * the map.
     */
    void onTap(float x, float y) {
        if (infoWindowMarker != null && view.infoWindowBounds().contains(x, y)) {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
            }
            return;
        }
        Marker hit = view.markerAt(x, y);
        if (hit != null) {
            // A click that the listener does not take only shows the info window; the SDK also
            // moves the camera to centre the marker.
            if (markerClickListener == null || !markerClickListener.onMarkerClick(hit)) {
                showInfoWindow(hit);
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    // Listeners

    /** Invoked once, when the map has loaded; at once if it already has. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            onLoaded();
        }
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * The listener is kept but never called here; the SDK calls it on each location fix while
     * my-location is on.
     */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }
}
