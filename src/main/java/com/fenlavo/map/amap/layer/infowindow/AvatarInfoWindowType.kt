/*
 * Names the kinds of info window an avatar marker can show above itself. The marker's update step
 * chooses one of them from its model's account, GPS and permission state.
 */
package com.fenlavo.map.amap.layer.infowindow

enum class AvatarInfoWindowType {
    /**
     * 显示定位的弹窗
     */
    LOCATION,

    /**
     * 显示开启定位服务的弹窗
     */
    LOCATION_SERVICE,

    /**
     * 显示开启位置精度的弹窗
     */
    LOCATION_ACCURACY,

    /**
     * 显示👤离线的弹窗
     */
    OFFLINE,


    /**
     * 显示开启实时定位的弹窗
     */
    REAL_TIME_LOCATION,


    /**
     * 开启后台运行的弹窗
     */
    BACKGROUND,

    /**
     * 已退出
     */
    LOGOUT,

    /**
     * 运行时离线
     */
    RUNTIME_OFFLINE,

    /**
     * 无位置
     */
    NO_LOCATION,
}
