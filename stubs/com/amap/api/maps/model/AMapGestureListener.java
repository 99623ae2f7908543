// Stand-in for AMap's com.amap.api.maps.model.AMapGestureListener.
package com.amap.api.maps.model;

/** Gestures on the map, with the screen point where they happen. */
public interface AMapGestureListener {
    void onDoubleTap(float x, float y);

    void onSingleTap(float x, float y);

    void onFling(float velocityX, float velocityY);

    void onScroll(float distanceX, float distanceY);

    void onLongPress(float x, float y);

    void onDown(float x, float y);

    void onUp(float x, float y);

    void onMapStable();
}
