/*
 * Gives each track category its own integer code, 0 to 3, independent of declaration order.
 */
package com.fenlavo.map.amap.marker.options

enum class TrackType(val type:Int) {
    /**
     * 停留点
     */
    Stay(0),

    /**
     * 离散点
     */
    Scatter(1),

    /**
     * 运动轨迹
     */
    Track(2),

    /**
     * 个人祝福
     */
    Susb(3)

}
