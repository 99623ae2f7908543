// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdateFactory (play-services-maps).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Makes camera changes. Zoom levels are kept between 2 and 21. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * The limits 2 and 21 are fixed here; the SDK's zoom limits depend on map type and place.
     */
    static float clampZoom(float zoom) {
        return Math.max(2f, Math.min(21f, zoom));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(position.target,
                clampZoom(position.zoom), position.tilt, position.bearing));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((current, width, height) ->
                new CameraPosition(target, current.zoom, current.tilt, current.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((current, width, height) ->
                new CameraPosition(target, clampZoom(zoom), current.tilt, current.bearing));
    }

    /** Moves the centre by the given screen pixels, right and down for positive values. */
    public static CameraUpdate scrollBy(float xPixel, float yPixel) {
        return new CameraUpdate((current, width, height) -> {
            LatLng target = new Projection(current, width, height).fromScreenLocation(
                    new Point(Math.round(width / 2f + xPixel), Math.round(height / 2f + yPixel)));
            return new CameraPosition(target, current.zoom, current.tilt, current.bearing);
        });
    }

    /** Fits the bounds in the map view less padding on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // This works before layout, because the view size falls back to the display size; the SDK
        // throws while the map has no size yet.
        return new CameraUpdate((current, width, height) ->
                fit(current, bounds, width - 2.0 * padding, height - 2.0 * padding));
    }

    /** Fits the bounds in a width x height area less padding on every side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((current, viewWidth, viewHeight) ->
                fit(current, bounds, width - 2.0 * padding, height - 2.0 * padding));
    }

    /** Centres the bounds at the largest zoom at which they fit in the area. */
    private static CameraPosition fit(CameraPosition current, LatLngBounds bounds, double width, double height) {
        double west = Projection.mercatorX(bounds.southwest.longitude);
        double east = Projection.mercatorX(bounds.northeast.longitude);
        double north = Projection.mercatorY(bounds.northeast.latitude);
        double south = Projection.mercatorY(bounds.southwest.latitude);
        double spanX = Math.max(Math.abs(east - west), 1e-12);
        double spanY = Math.max(Math.abs(south - north), 1e-12);
        double zoom = Math.log(Math.min(Math.max(width, 1) / (spanX * 256), Math.max(height, 1) / (spanY * 256)))
                / Math.log(2);
        LatLng center = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
        return new CameraPosition(center, clampZoom((float) zoom), current.tilt, current.bearing);
    }
}
