/*
 * Contract for a point moving along a list of positions. Callers set the points and the total
 * duration, start or stop the smooth move, and are informed through IMoveListener.
 */
package top.brimetor.cf_mapview.refactor.overlay

import top.brimetor.cf_mapview.refactor.model.CFLatLng

/**
 * define:移动绘制的核心代码
 */
abstract class CFMovingPointOverlay {

    abstract fun getPosition(): CFLatLng

    abstract fun setPosition(latLng: CFLatLng)


    abstract fun setPoints(points: List<CFLatLng>)

    /**
     * 配置移动的时间
     */
    abstract fun setTotalDuration(duration: Int)

    abstract fun startSmoothMove()

    abstract fun stopMove()


    abstract fun setMoveListener(listener: IMoveListener?)


    abstract fun removeMarker()

    abstract fun destroy()
}
