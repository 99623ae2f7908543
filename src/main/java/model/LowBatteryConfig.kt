package model

/**
 * A level below reportBattery percent adds one record of reportType.
 */
data class LowBatteryConfig(val reportBattery: Int, val reportType: Int)
