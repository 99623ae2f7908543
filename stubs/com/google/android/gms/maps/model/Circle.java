// Stand-in for Google Maps' com.google.android.gms.maps.model.Circle (play-services-maps).
package com.google.android.gms.maps.model;

/** A circle on the map, radius in metres; it keeps what is set on it in its options. */
public final class Circle {
    private final CircleOptions options;
    private final OverlayHost host;

    /**
     * The setters write into the options passed here, so those options change along with the
     * circle; Google Maps' Circle does not write back to the options it was made with.
     */
    public Circle(CircleOptions options, OverlayHost host) {
        this.options = options;
        this.host = host;
    }

    public LatLng getCenter() {
        return options.getCenter();
    }

    public void setCenter(LatLng center) {
        options.center(center);
        host.overlayChanged();
    }

    public double getRadius() {
        return options.getRadius();
    }

    public void setRadius(double radius) {
        options.radius(radius);
        host.overlayChanged();
    }

    public int getFillColor() {
        return options.getFillColor();
    }

    public void setFillColor(int color) {
        options.fillColor(color);
        host.overlayChanged();
    }

    public int getStrokeColor() {
        return options.getStrokeColor();
    }

    public void setStrokeColor(int color) {
        options.strokeColor(color);
        host.overlayChanged();
    }

    public float getStrokeWidth() {
        return options.getStrokeWidth();
    }

    public void setStrokeWidth(float width) {
        options.strokeWidth(width);
        host.overlayChanged();
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
        host.overlayChanged();
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
        host.overlayChanged();
    }

    public boolean isClickable() {
        return options.isClickable();
    }

    public void setClickable(boolean clickable) {
        options.clickable(clickable);
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
