package com.fenlavo.map.amap.group

/** 附近地图状态key */
enum class NearStateKey(val index: Int) {

    /** 用户位置 */
    UserLocation(1000),
    /** 用户头像 */
    UserAvatar(1001),
    /** 用户性别 */
    UserSex(1002),
    /** 用户gps状态 */
    UserGpsState(1003),
    /** 用户gps半径 */
    UserGpsRadius(1004),
    UserLocationPreTime(1005),
    /** 朋友位置 */
    FriendLocation(2000),
    /** 朋友头像 */
    FriendAvatar(2001),
    /** 朋友电量 */
    FriendBattery(2002),
    /** 朋友状态 */
    FriendState(2003),
    /** 朋友gps状态 */
    FriendGpsState(2004),
    /** 朋友最后更新时间 */
    FriendLastUpdate(2005),
    /** 朋友性别 */
    FriendSex(2006),
    /** 是否已配对 */
    Paired(2007),
    /** 朋友gps半径 */
    FriendGpsRadius(2008),
    /** 朋友是否省电模式 */
    FriendSavePower(2009),
    FriendLocationPreTime(2010),

    /** 用户gps信号弱 */
    UserGpsWeak(3001),
    /** 朋友gps信号弱 */
    FriendGpsWeak(3002),
    /** 朋友是否移动中 */
    FriendMoveState(3003),
    /** 朋友是否正在用手机 */
    FriendUsingPhone(3004),
    /** 朋友是否gps异常 */
    FriendGpsError(3005),
    /** 朋友是否已登出 */
    FriendLogout(3006),
    /** 朋友是否后台运行权限 */
    FriendBackgroundPermission(3007),
    /** 朋友是否离线 */
    FriendOffline(3008),
    /** 朋友定位服务是否开启 */
    FriendLocationService(3009),
    /** 朋友是否精确定位 */
    FriendLocationFullAccuracy(3010),
    /** 朋友app进程是离线 */
    FriendRuntimeOffline(3011),

    /** 显示动画 */
    ShowAnimation(99999);

    companion object {

        /**
         * Scans every key in turn and throws NoSuchElementException when no key has this index, so
         * indices must stay unique and callers may pass only known ones.
         */
        fun findByIndex(index: Int): NearStateKey = values().first { it.index == index }

    }

}
