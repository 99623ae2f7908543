// Stand-in for AMap's com.amap.api.maps.model.TileProvider.
package com.amap.api.maps.model;

/** Supplies the tiles of a tile overlay. */
public interface TileProvider {
    /**
     * This stub has no getTile, so nothing ever asks it for a tile; AMap's TileProvider also
     * declares getTile(x, y, zoom), which returns the tile to draw.
     */
    int getTileWidth();

    int getTileHeight();
}
