/*
 * Sets the unread count on the app icon using a vendor launcher API chosen from Build.BRAND.
 * setBadge is the entry point: detectBrand classifies the device, then one per-vendor setter sends
 * the count through either a launcher ContentProvider call or a broadcast. Every setter names the
 * target component as the package name plus ".MainActivity" and logs the outcome. The setters that
 * can fail catch their exceptions, so a missing launcher provider never reaches the caller.
 */
package com.fenlavo.near.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import top.brimetor.cf_base_log.CFBaseLogger

object BadgeUtils {
    val TAG = "CornerMarkUtils"

    fun detectBrand(): AndroidBrand {
        // The brand is lowercased first, so "HUAWEI" and "Huawei" both match. Sub-brands share
        // their parent's launcher, so "redmi" maps to XIAOMI and "oneplus" or "realme" map to
        // OPPO.
        return when (Build.BRAND.lowercase()) {
            "huawei" -> AndroidBrand.HUAWEI
            "honor" -> AndroidBrand.HONOR
            "xiaomi", "redmi" -> AndroidBrand.XIAOMI
            "vivo", "iqoo" -> AndroidBrand.VIVO
            "oppo", "oneplus", "realme" -> AndroidBrand.OPPO
            else -> AndroidBrand.UNKNOWN
        }
    }

    fun setBadge(context: Context, num: Int) {
        CFBaseLogger.getInstance().infoWithTag(TAG, "设置 badge: " + num)
        // The brand is detected again on every call. UNKNOWN only logs, so the badge stays
        // unchanged on other launchers.
        when (detectBrand()) {
            AndroidBrand.HONOR -> {
                setHonorBadge(context, num)
            }

            AndroidBrand.HUAWEI -> {
                setHuaweiBadge(context, num)
            }

            AndroidBrand.XIAOMI -> {
                setXiaomiBadge(context, num)
            }

            AndroidBrand.VIVO -> {
                setVivoBadge(context, num)
            }

            AndroidBrand.OPPO -> {
                setOppoBadge(context, num)
            }

            else -> {
                CFBaseLogger.getInstance().infoWithTag(TAG, "设置 badge: " + num + " 没有找到指定的机型")
            }
        }
    }

    fun setHonorBadge(context: Context, num: Int) {
        try {
            val bundle = Bundle()
            // Honor and Huawei use identical bundle keys and the same "change_badge" method,
            // differing only in the provider authority.
            bundle.putString("package", context.packageName)
            bundle.putString("class", context.packageName + ".MainActivity")
            bundle.putInt("badgenumber", num)
            // ContentResolver.call throws IllegalArgumentException when no provider serves this
            // authority, which the catch below turns into a log line. The returned Bundle is
            // ignored, so "完成" means only that the call did not throw.
            context.contentResolver.call(
                Uri.parse("content://com.hihonor.android.launcher.settings/badge/"),
                "change_badge", null, bundle
            )
            CFBaseLogger.getInstance().infoWithTag(TAG, "Honor 设置 badge: " + num + " 完成")
        } catch (e: Exception) {
            CFBaseLogger.getInstance().infoWithTag(TAG, "设置荣耀marker错误:" + e.message)
        }
    }

    fun setHuaweiBadge(context: Context, num: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            bundle.putString("class", context.packageName + ".MainActivity")
            bundle.putInt("badgenumber", num)
            context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge", null, bundle
            )
            CFBaseLogger.getInstance().infoWithTag(TAG, "Huawei 设置 badge: " + num + " 完成")
        } catch (e: Exception) {
            CFBaseLogger.getInstance().infoWithTag(TAG, "设置华为marker错误:" + e.message)
        }
    }

    fun setOppoBadge(context: Context, num: Int) {
        try {
            val bundle = Bundle()
            // This provider takes its own app_-prefixed key names and the setAppBadgeCount method
            // instead of the Huawei-style keys.
            bundle.putString("app_packageName", context.packageName)
            bundle.putString("app_className", context.packageName + ".MainActivity")
            bundle.putInt("app_badgeCount", num)
            context.contentResolver.call(
                Uri.parse("content://com.android.badge/badge"),
                "setAppBadgeCount",
                null,
                bundle
            )
            CFBaseLogger.getInstance().infoWithTag(TAG, "Oppo 设置 badge: " + num + " 完成")
        } catch (e: Exception) {
            CFBaseLogger.getInstance().infoWithTag(TAG, "设置oppo marker错误:" + e.message)
        }
    }

    fun setVivoBadge(context: Context, num: Int) {
        try {
            // Vivo receives the count as a broadcast rather than a provider call. sendBroadcast
            // does not report whether any receiver handled it, so the success log only means the
            // intent was sent.
            val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
            intent.putExtra("packageName", context.packageName)
            intent.putExtra("className", context.packageName + ".MainActivity")
            intent.putExtra("notificationNum", num)
            context.sendBroadcast(intent)
            CFBaseLogger.getInstance().infoWithTag(TAG, "Vivo 设置 badge: " + num + " 完成")
        } catch (e: Exception) {
            CFBaseLogger.getInstance().infoWithTag(TAG, "设置vivo marker错误:" + e.message)
        }
    }

    /**
     * Xiaomi devices are recognized, but this only logs and sets no badge.
     */
    fun setXiaomiBadge(context: Context, num: Int) {
        CFBaseLogger.getInstance().infoWithTag(TAG, "Xiaomi 设置 badge: " + num + " 没有任何实现")
    }
}
