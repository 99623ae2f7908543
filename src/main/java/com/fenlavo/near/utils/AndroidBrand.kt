/*
 * Launcher families that BadgeUtils.detectBrand sorts devices into, with UNKNOWN for every other
 * brand.
 */
package com.fenlavo.near.utils

enum class AndroidBrand { XIAOMI, VIVO, HUAWEI, HONOR, OPPO, UNKNOWN }
