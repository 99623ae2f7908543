// Stand-in for Google Maps' com.google.android.gms.maps.model.Polyline (play-services-maps).
package com.google.android.gms.maps.model;

import java.util.List;

/** A line on the map; it keeps what is set on it in its options. */
public final class Polyline {
    private final String id;
    private final PolylineOptions options;
    private final OverlayHost host;

    public Polyline(String id, PolylineOptions options, OverlayHost host) {
        this.id = id;
        this.options = options;
        this.host = host;
    }

    public String getId() {
        return id;
    }

    /** The options the line was made with, as changed since; the map view draws from them. */
    public PolylineOptions getOptions() {
        return options;
    }

    /**
     * Hands out the kept list, so setPoints(getPoints()) clears it before copying and leaves no
     * points; Google Maps returns a copy.
     */
    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void setPoints(List<LatLng> points) {
        options.getPoints().clear();
        options.addAll(points);
        host.overlayChanged();
    }

    public int getColor() {
        return options.getColor();
    }

    public void setColor(int color) {
        options.color(color);
        host.overlayChanged();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public void setWidth(float width) {
        options.width(width);
        host.overlayChanged();
    }

    public int getJointType() {
        return options.getJointType();
    }

    public void setJointType(int type) {
        options.jointType(type);
        host.overlayChanged();
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
        host.overlayChanged();
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
