// Stand-in for AMap's com.amap.api.maps.model.Circle.
package com.amap.api.maps.model;

/** A circle on the map; it keeps what is set on it and answers reads from it. */
public final class Circle {
    private final String id;
    private final CircleOptions options;
    private final OverlayHost host;
    private boolean visible = true;

    public Circle(String id, CircleOptions options, OverlayHost host) {
        this.id = id;
        this.options = options;
        this.host = host;
    }

    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public void setCenter(LatLng center) {
        options.center = center;
        host.overlayChanged();
    }

    public double getRadius() {
        return options.radius;
    }

    public void setRadius(double radius) {
        options.radius = radius;
        host.overlayChanged();
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public void setFillColor(int color) {
        options.fillColor = color;
        host.overlayChanged();
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public void setStrokeColor(int color) {
        options.strokeColor = color;
        host.overlayChanged();
    }

    public float getStrokeWidth() {
        return options.strokeWidth;
    }

    public void setStrokeWidth(float width) {
        options.strokeWidth = width;
        host.overlayChanged();
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
        host.overlayChanged();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.overlayChanged();
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
