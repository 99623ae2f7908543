// Stand-in for Google Maps' com.google.android.gms.maps.MapView (play-services-maps).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view. It draws no map: a plain background (light for the normal map, dark for
 * satellite) with the circles, lines and marker icons at their screen points and the shown info
 * window above its marker. The map is ready once onCreate has run; getMapAsync callbacks and the
 * map-loaded callback come on the main looper after that.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private boolean created;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (created) {
            main.post(() -> callback.onMapReady(map));
        } else {
            waiting.add(callback);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (created) {
            return;
        }
        created = true;
        for (OnMapReadyCallback callback : waiting) {
            main.post(() -> callback.onMapReady(map));
        }
        waiting.clear();
        main.post(map::onLoaded);
    }

    /**
     * This lifecycle call and the ones below do nothing here; the SDK needs them forwarded to run
     * and release the map.
     */
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE
                ? Color.rgb(0x3B, 0x4A, 0x3A) : Color.rgb(0xE8, 0xEA, 0xED));
        Projection projection = map.getProjection();
        List<Circle> circles = new ArrayList<>(map.circles);
        circles.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Circle circle : circles) {
            if (!circle.isVisible() || circle.getCenter() == null) {
                continue;
            }
            Point center = projection.toScreenLocation(circle.getCenter());
            float radius = (float) (circle.getRadius() / projection.metresPerPixel());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(center.x, center.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
        for (Polyline polyline : new ArrayList<>(map.polylines)) {
            PolylineOptions options = polyline.getOptions();
            Path path = new Path();
            List<LatLng> points = options.getPoints();
            for (int i = 0; i < points.size(); i++) {
                Point point = projection.toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(options.getWidth());
            paint.setColor(options.getColor());
            paint.setStrokeCap(options.hasRoundCaps() ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            paint.setStrokeJoin(options.getJointType() == 2 ? Paint.Join.ROUND
                    : options.getJointType() == 1 ? Paint.Join.BEVEL : Paint.Join.MITER);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : visibleMarkers()) {
            Bitmap bitmap = marker.getOptions().getIcon().getBitmap();
            RectF bounds = iconBounds(marker);
            Matrix matrix = new Matrix();
            matrix.postTranslate(bounds.left, bounds.top);
            // Rotation pivots on the icon's bottom centre whatever its anchor; the SDK rotates a
            // marker about its anchor, so the two match only for the anchor (0.5, 1).
            matrix.postRotate(marker.getRotation(), bounds.centerX(), bounds.bottom);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        View window = infoWindow();
        if (window != null) {
            RectF bounds = infoWindowBounds();
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            window.draw(canvas);
            canvas.restore();
        }
    }

    /** Visible markers with an icon, lowest z-index first. */
    private List<Marker> visibleMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Marker marker : map.markers) {
            BitmapDescriptor icon = marker.getOptions().getIcon();
            if (marker.isVisible() && marker.getPosition() != null && icon != null && icon.getBitmap() != null) {
                markers.add(marker);
            }
        }
        markers.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return markers;
    }

    private RectF iconBounds(Marker marker) {
        MarkerOptions options = marker.getOptions();
        Bitmap icon = options.getIcon().getBitmap();
        Point point = map.getProjection().toScreenLocation(options.getPosition());
        float left = point.x - options.getAnchorU() * icon.getWidth();
        float top = point.y - options.getAnchorV() * icon.getHeight();
        return new RectF(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    /** The top-most visible marker whose icon covers the point, or null. */
    Marker markerAt(float x, float y) {
        List<Marker> markers = visibleMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (iconBounds(markers.get(i)).contains(x, y)) {
                return markers.get(i);
            }
        }
        return null;
    }

    /** The adapter's window for the shown info window's marker, else its contents; laid out. */
    private View infoWindow() {
        Marker marker = map.infoWindowMarker;
        // Without an adapter no info window is drawn; the SDK draws its default window with the
        // marker's title and snippet.
        if (marker == null || map.infoWindowAdapter == null || !visibleMarkers().contains(marker)) {
            return null;
        }
        View window = map.infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = map.infoWindowAdapter.getInfoContents(marker);
        }
        if (window != null) {
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            window.measure(unspecified, unspecified);
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
        }
        return window;
    }

    /** Where the info window sits: centred above its marker's icon; empty when none shows. */
    RectF infoWindowBounds() {
        View window = infoWindow();
        if (window == null) {
            return new RectF();
        }
        RectF icon = iconBounds(map.infoWindowMarker);
        float left = icon.centerX() - window.getMeasuredWidth() / 2f;
        return new RectF(left, icon.top - window.getMeasuredHeight(), left + window.getMeasuredWidth(), icon.top);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only lifting a finger counts, as a tap, even after a drag; no pan, zoom or rotate
        // gesture moves the camera as it does in the SDK.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY());
        }
        return true;
    }
}
