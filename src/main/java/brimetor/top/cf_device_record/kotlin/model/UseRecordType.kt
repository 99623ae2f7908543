package brimetor.top.cf_device_record.kotlin.model

/**
 * 用户记录类型
 */
enum class UseRecordType(val type: Int) {
    // 网络
    NETWORK(1),

    // GPS
    GPS_OFF(11),
    /**
     * Records store these raw ints, so changing a number breaks stored data.
     */
    GPS_ON(12),

    // 锁屏
    SCREEN_UNLOCK(13),
    SCREEN_LOCK(14),

    // 计步
    STEP_COUNT(15),
    //电量
    BATTERY(19),
}
