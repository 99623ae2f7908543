// Stand-in for AMap's com.amap.api.maps.model.UrlTileProvider.
package com.amap.api.maps.model;

import java.net.URL;

/** A tile provider that names each tile by URL; null means no tile there. */
public abstract class UrlTileProvider implements TileProvider {
    private final int width;
    private final int height;

    public UrlTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract URL getTileUrl(int x, int y, int zoom);

    @Override
    public int getTileWidth() {
        return width;
    }

    @Override
    public int getTileHeight() {
        return height;
    }
}
