// Stand-in for Google Maps' com.google.android.gms.maps.Projection (play-services-maps).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Converts between positions and screen points for one camera and view size, in Web Mercator
 * with 256-pixel tiles: the world is 256 * 2^zoom pixels wide.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /** x in [0, 1) from west to east. */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** y in [0, 1] from north to south; latitudes are kept inside the Mercator range. */
    static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    static double longitude(double mercatorX) {
        return mercatorX * 360 - 180;
    }

    static double latitude(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    /**
     * Camera bearing and tilt are ignored here, while the Projection in Google Maps accounts for a
     * rotated or tilted camera.
     */
    public Point toScreenLocation(LatLng location) {
        double x = (mercatorX(location.longitude) - mercatorX(camera.target.longitude)) * worldSize() + width / 2.0;
        double y = (mercatorY(location.latitude) - mercatorY(camera.target.latitude)) * worldSize() + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = mercatorX(camera.target.longitude) + (point.x - width / 2.0) / worldSize();
        double y = mercatorY(camera.target.latitude) + (point.y - height / 2.0) / worldSize();
        return new LatLng(latitude(y), longitude(x));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        // The bounds are built from two corners only; Google Maps builds them to cover all four
        // corners of a rotated view.
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /** Metres one screen pixel covers at the camera's target. */
    double metresPerPixel() {
        return Math.cos(Math.toRadians(camera.target.latitude)) * 2 * Math.PI * 6378137 / worldSize();
    }
}
