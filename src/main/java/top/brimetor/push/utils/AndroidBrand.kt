/*
 * Names five phone makers plus an UNKNOWN case.
 */
package top.brimetor.push.utils

enum class AndroidBrand {
    XIAOMI, VIVO, HUAWEI, HONOR, OPPO, UNKNOWN
}
