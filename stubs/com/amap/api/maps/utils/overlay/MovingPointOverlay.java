// Stand-in for AMap's com.amap.api.maps.utils.overlay.MovingPointOverlay.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a marker along a path. The stand-in does not animate: startSmoothMove puts the marker on
 * the last point and reports 0 metres left.
 */
public class MovingPointOverlay {
    /** Told how many metres of the path are left. */
    public interface MoveListener {
        void move(double distance);
    }

    private final Marker marker;
    private final List<LatLng> points = new ArrayList<>();
    private int totalDuration;
    private MoveListener moveListener;
    private boolean moving;

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        if (!points.isEmpty()) {
            marker.setPosition(points.get(0));
        }
    }

    /** Seconds the whole path takes. */
    public void setTotalDuration(int seconds) {
        // In this stub the value is kept but never read, since startSmoothMove jumps straight to
        // the last point; AMap's overlay spreads the move over these seconds.
        totalDuration = seconds;
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public void setPosition(LatLng position) {
        marker.setPosition(position);
    }

    public void startSmoothMove() {
        if (points.isEmpty()) {
            return;
        }
        moving = true;
        double left = 0;
        for (int i = 1; i < points.size(); i++) {
            left += AMapUtils.calculateLineDistance(points.get(i - 1), points.get(i));
        }
        if (moveListener != null) {
            moveListener.move(left);
        }
        marker.setPosition(points.get(points.size() - 1));
        moving = false;
        if (moveListener != null) {
            moveListener.move(0);
        }
    }

    public void stopMove() {
        moving = false;
    }

    public void removeMarker() {
        marker.remove();
    }

    public void destroy() {
        stopMove();
        moveListener = null;
        points.clear();
    }
}
