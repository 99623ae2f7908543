// Stand-in for AMap's com.amap.api.maps.TextureMapView.
package com.amap.api.maps;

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

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view. It draws no map: a plain background (light for the normal map, dark for
 * satellite) with the circles, lines and marker icons drawn at their screen points, and the shown
 * info window laid over its marker. The map counts as loaded once onCreate has run and the main
 * looper has gone round.
 */
public class TextureMapView extends FrameLayout {
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean created;

    public TextureMapView(Context context) {
        super(context);
        BitmapDescriptorFactory.setContext(context);
        setWillNotDraw(false);
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * The bundle is ignored, whereas AMap's view restores the map's saved state from it; here the
     * call only schedules the one load callback, and later calls do nothing.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (!created) {
            created = true;
            new Handler(Looper.getMainLooper()).post(map::onLoaded);
        }
    }

    /**
     * Empty here; AMap's view resumes drawing the map.
     */
    public void onResume() {
    }

    /**
     * Empty here; AMap's view pauses drawing the map.
     */
    public void onPause() {
    }

    /**
     * Only child views are removed, whereas AMap's view also destroys the map and frees its
     * resources.
     */
    public void onDestroy() {
        removeAllViews();
    }

    /**
     * Nothing is written to the bundle, unlike AMap's view, which saves the map's current state
     * there.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    void showInfoWindow(View window) {
        if (window == null) {
            return;
        }
        if (window.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) window.getParent()).removeView(window);
        }
        window.setOnClickListener(v -> map.onInfoWindowTapped());
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeInfoWindow(View window) {
        if (window != null) {
            removeView(window);
        }
    }

    /** The shown info window sits centred above its marker's icon. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = map.getInfoWindow();
        Marker marker = map.getInfoWindowMarker();
        if (window != null && marker != null && marker.getPosition() != null) {
            RectF icon = iconBounds(marker);
            window.setTranslationX(icon.centerX() - window.getMeasuredWidth() / 2f);
            window.setTranslationY(icon.top - window.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == AMap.MAP_TYPE_SATELLITE
                ? Color.rgb(0x3B, 0x4A, 0x3A) : Color.rgb(0xF2, 0xEF, 0xE9));
        Projection projection = map.getProjection();
        List<Circle> circles = new ArrayList<>(map.circles);
        circles.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Circle circle : circles) {
            if (!circle.isVisible() || circle.getCenter() == null) {
                continue;
            }
            Point center = projection.toScreenLocation(circle.getCenter());
            float radius = (float) (circle.getRadius() / projection.toMapLenWithWin(1));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(center.x, center.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
        for (Polyline polyline : new ArrayList<>(map.polylines)) {
            List<LatLng> points = polyline.getOptions().getPoints();
            if (points.size() < 2) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                Point point = projection.toScreenLocation(points.get(i));
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polyline.getOptions().getWidth());
            paint.setColor(polyline.getOptions().getColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        for (Marker marker : markersByZIndex()) {
            BitmapDescriptor icon = marker.getOptions().getIcon();
            Bitmap bitmap = icon == null ? null : icon.getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            RectF bounds = iconBounds(marker);
            Matrix matrix = new Matrix();
            matrix.postTranslate(bounds.left, bounds.top);
            matrix.postRotate(-marker.getRotateAngle(), bounds.centerX(), bounds.bottom);
            paint.setAlpha(Math.round(marker.getOptions().getAlpha() * 255));
            canvas.drawBitmap(bitmap, matrix, paint);
            paint.setAlpha(255);
        }
    }

    private List<Marker> markersByZIndex() {
        List<Marker> markers = new ArrayList<>();
        for (Marker marker : map.markers) {
            if (marker.isVisible() && marker.getPosition() != null) {
                markers.add(marker);
            }
        }
        markers.sort((a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return markers;
    }

    private RectF iconBounds(Marker marker) {
        MarkerOptions options = marker.getOptions();
        BitmapDescriptor icon = options.getIcon();
        int width = icon == null ? 0 : icon.getWidth();
        int height = icon == null ? 0 : icon.getHeight();
        Point point = map.getProjection().toScreenLocation(options.getPosition());
        float left = point.x - options.getAnchorU() * width;
        float top = point.y - options.getAnchorV() * height;
        return new RectF(left, top, left + width, top + height);
    }

    /** The top-most visible marker whose icon covers the point, or null. */
    Marker markerAt(float x, float y) {
        List<Marker> markers = markersByZIndex();
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (iconBounds(markers.get(i)).contains(x, y)) {
                return markers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouch(event);
    }
}
