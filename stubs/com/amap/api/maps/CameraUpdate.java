// Stand-in for AMap's com.amap.api.maps.CameraUpdate.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A change of the camera, worked out against the map's current camera and view size. */
public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
