// Stand-in for AMap's com.amap.api.maps.AMap.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a {@link TextureMapView}. It keeps everything the code sets (camera, overlays, map
 * type, UI settings, listeners) and answers reads from it. Camera changes take effect at once;
 * the change callbacks and an animation's callback follow on the main looper, as the SDK's come
 * after the frame.
 */
public class AMap implements OverlayHost {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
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

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final TextureMapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean trafficEnabled;
    private CustomMapStyleOptions customMapStyle;
    private InfoWindowAdapter infoWindowAdapter;
    private int nextId = 1;
    private boolean loaded;

    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<TileOverlay> tileOverlays = new ArrayList<>();
    private Marker infoWindowMarker;
    private View infoWindow;

    private OnCameraChangeListener cameraChangeListener;
    private final List<OnMapLoadedListener> mapLoadedListeners = new ArrayList<>();
    private final List<OnMapTouchListener> mapTouchListeners = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private AMapGestureListener gestureListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private final List<OnMyLocationChangeListener> myLocationChangeListeners = new ArrayList<>();

    AMap(TextureMapView view) {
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
     * The camera jumps straight to the new position, as with moveCamera, whereas the SDK animates
     * the move.
     */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update, null);
    }

    /** The move is not animated: the camera is there at once and the callback finishes after. */
    public void animateCamera(CameraUpdate update, long duration, CancelableCallback callback) {
        applyCamera(update, callback);
    }

    private void applyCamera(CameraUpdate update, CancelableCallback callback) {
        camera = update.change.apply(camera, view.mapWidth(), view.mapHeight());
        CameraPosition position = camera;
        view.invalidate();
        main.post(() -> {
            if (cameraChangeListener != null) {
                // Each change gives one onCameraChange call, with the end position, just before
                // its finish call, whereas the SDK calls onCameraChange many times along an
                // animated or dragged move.
                cameraChangeListener.onCameraChange(position);
                cameraChangeListener.onCameraChangeFinish(position);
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

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only the flag is kept and no location is sought, whereas the SDK starts locating when
        // this is turned on; fixes reach the listeners here only through deliverMyLocation.
        myLocationEnabled = enabled;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyle = options;
    }

    public CustomMapStyleOptions getCustomMapStyle() {
        return customMapStyle;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** Whether the map has loaded: the view was created and its first frame is done. */
    public boolean isMapLoaded() {
        return loaded;
    }

    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        for (OnMapLoadedListener listener : new ArrayList<>(mapLoadedListeners)) {
            listener.onMapLoaded();
        }
    }

    /** Draws the map view into a bitmap and hands it over with status 1. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.mapWidth(), 1), Math.max(view.mapHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        main.post(() -> {
            listener.onMapScreenShot(bitmap);
            listener.onMapScreenShot(bitmap, 1);
        });
    }

    // Overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("Marker" + nextId++, options, this);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle("Circle" + nextId++, options, this);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline("Polyline" + nextId++, options, this);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay("TileOverlay" + nextId++, options, this);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** Markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // Every added marker is listed, whether or not it lies in the visible area, whereas the
        // SDK lists only the markers within the current screen.
        return new ArrayList<>(markers);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    public View getInfoWindow() {
        return infoWindow;
    }

    @Override
    public void removeOverlay(Object overlay) {
        markers.remove(overlay);
        circles.remove(overlay);
        polylines.remove(overlay);
        tileOverlays.remove(overlay);
        if (overlay == infoWindowMarker) {
            hideInfoWindow(infoWindowMarker);
        }
        view.invalidate();
    }

    @Override
    public void overlayChanged() {
        view.invalidate();
    }

    /** One info window at a time, from the adapter: its window view, else its contents view. */
    @Override
    public void showInfoWindow(Marker marker) {
        if (infoWindowMarker != null && infoWindowMarker != marker) {
            infoWindowMarker.hideInfoWindow();
        }
        view.removeInfoWindow(infoWindow);
        infoWindowMarker = marker;
        infoWindow = null;
        if (infoWindowAdapter != null) {
            infoWindow = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindow == null) {
                infoWindow = infoWindowAdapter.getInfoContents(marker);
            }
        }
        view.showInfoWindow(infoWindow);
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker != infoWindowMarker) {
            return;
        }
        view.removeInfoWindow(infoWindow);
        infoWindowMarker = null;
        infoWindow = null;
    }

    // Listeners

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void addOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListeners.add(listener);
    }

    public void addOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListeners.add(listener);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListeners.add(listener);
    }

    /** Hands a location fix to the location listeners, as the SDK does while showing it. */
    public void deliverMyLocation(Location location) {
        if (!myLocationEnabled) {
            return;
        }
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
        for (OnMyLocationChangeListener listener : new ArrayList<>(myLocationChangeListeners)) {
            listener.onMyLocationChange(location);
        }
    }

    /** A touch on the map view: touch listeners, then down/up gestures; a tap on a marker clicks it. */
    boolean onTouch(MotionEvent event) {
        for (OnMapTouchListener listener : new ArrayList<>(mapTouchListeners)) {
            listener.onTouch(event);
        }
        if (gestureListener != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                gestureListener.onDown(event.getX(), event.getY());
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                gestureListener.onUp(event.getX(), event.getY());
                // onSingleTap follows every up, even one that ends a drag or a long press, whereas
                // the SDK reports it only for a tap; only down, up and single tap are ever
                // reported from here.
                gestureListener.onSingleTap(event.getX(), event.getY());
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Marker hit = view.markerAt(event.getX(), event.getY());
            if (hit != null && markerClickListener != null) {
                // The returned boolean is ignored, so returning false does not bring the SDK's
                // default handling, which shows the marker's info window.
                markerClickListener.onMarkerClick(hit);
            }
        }
        return true;
    }

    void onInfoWindowTapped() {
        if (infoWindowMarker != null && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }
}
