/*
 * Callback invoked with a value while a point is moving.
 */
package top.brimetor.cf_mapview.refactor.overlay

interface IMoveListener {

    /**
     * 正在移动
     */
    fun move(value: Double)
}
