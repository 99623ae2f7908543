// Stand-in for AMap's com.amap.api.maps.model.TileOverlay.
package com.amap.api.maps.model;

/** A tile layer on the map. No tiles are fetched. */
public final class TileOverlay {
    private final String id;
    private final TileOverlayOptions options;
    private final OverlayHost host;

    public TileOverlay(String id, TileOverlayOptions options, OverlayHost host) {
        this.id = id;
        this.options = options;
        this.host = host;
    }

    public String getId() {
        return id;
    }

    public TileOverlayOptions getOptions() {
        return options;
    }

    public void remove() {
        host.removeOverlay(this);
    }
}
