/*
 * Receives the touch gestures a map view detects and a notice when the map comes to rest. Each
 * listener names itself by a string tag.
 */
package top.brimetor.cf_mapview;

public interface IMapGestureListener {

    /**
     * Every callback below except onMapStable passes an x, y pair.
     */
    String getListenerTag();
    /**
     * call on press down.
     */
    void onDown(float x, float y);
    void onSingleTap(float x, float y);
    void onLongPress(float x, float y);

    /**
     * call on scrolling.
     */
    void onScroll(float x, float y);

    /**
     * call on fling.
     */
    void onFling(float x, float y);

    void onDoubleTap(float x, float y);

    /**
     * call on finger up.
     */
    void onUp(float x, float y);

    /**
     * call when the map becomes stable.
     */
    void onMapStable();
}
