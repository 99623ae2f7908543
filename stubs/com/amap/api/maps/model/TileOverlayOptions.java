// Stand-in for AMap's com.amap.api.maps.model.TileOverlayOptions.
package com.amap.api.maps.model;

/** A tile layer's provider and settings; the setters return the options. */
public final class TileOverlayOptions {
    private TileProvider tileProvider;
    private boolean memoryCacheEnabled;
    private float zIndex;

    public TileOverlayOptions tileProvider(TileProvider provider) {
        tileProvider = provider;
        return this;
    }

    public TileOverlayOptions memoryCacheEnabled(boolean enabled) {
        memoryCacheEnabled = enabled;
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public float getZIndex() {
        return zIndex;
    }
}
