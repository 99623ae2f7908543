// Stand-in for AMap's com.amap.api.maps.model.Polyline.
package com.amap.api.maps.model;

/** A line on the map; it keeps its options and answers reads from them. */
public final class Polyline {
    private final String id;
    private PolylineOptions options;
    private final OverlayHost host;

    public Polyline(String id, PolylineOptions options, OverlayHost host) {
        this.id = id;
        this.options = options;
        this.host = host;
    }

    public String getId() {
        return id;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void setOptions(PolylineOptions options) {
        this.options = options;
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
