// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (play-services-maps).
package com.google.android.gms.maps.model;

/** A marker on the map; it keeps what is set on it in its options and answers reads from them. */
public final class Marker {
    private final String id;
    private final MarkerOptions options;
    private final OverlayHost host;
    private Object tag;

    /**
     * The setters write into the options passed here, so those options change along with the
     * marker; Google Maps' Marker neither writes back to its options nor has getOptions.
     */
    public Marker(String id, MarkerOptions options, OverlayHost host) {
        this.id = id;
        this.options = options;
        this.host = host;
    }

    public String getId() {
        return id;
    }

    /** The options the marker was made with, as changed since; the map view draws from them. */
    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        options.position(position);
        host.overlayChanged();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void setTitle(String title) {
        options.title(title);
        host.overlayChanged();
    }

    public boolean isDraggable() {
        return options.isDraggable();
    }

    public void setDraggable(boolean draggable) {
        options.draggable(draggable);
    }

    public boolean isVisible() {
        return options.isVisible();
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
        host.overlayChanged();
    }

    public float getZIndex() {
        return options.getZIndex();
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
        host.overlayChanged();
    }

    public float getRotation() {
        return options.getRotation();
    }

    public void setRotation(float rotation) {
        options.rotation(rotation);
        host.overlayChanged();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setAnchor(float u, float v) {
        options.anchor(u, v);
        host.overlayChanged();
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
        host.overlayChanged();
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        host.hideInfoWindow(this);
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
