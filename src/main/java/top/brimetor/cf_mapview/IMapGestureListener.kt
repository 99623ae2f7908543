package top.brimetor.cf_mapview

interface IMapGestureListener {

    /**
     * Every callback below except onMapStable passes an x, y pair.
     */
    fun getListenerTag(): String
    /**
     * call on press down.
     */
    fun onDown(x: Float, y: Float)
    fun onSingleTap(x: Float, y: Float)
    fun onLongPress(x: Float, y: Float)

    /**
     * call on scrolling.
     */
    fun onScroll(x: Float, y: Float)

    /**
     * call on fling.
     */
    fun onFling(x: Float, y: Float)

    fun onDoubleTap(x: Float, y: Float)

    /**
     * call on finger up.
     */
    fun onUp(x: Float, y: Float)

    /**
     * call when the map becomes stable.
     */
    fun onMapStable()
}
