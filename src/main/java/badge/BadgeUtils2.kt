/*
 * Sets the app icon badge number on launchers from several Android device makers. setBadge looks
 * up the maker from Build.BRAND on every call and hands the count to one private setter. Huawei
 * and Honor call a launcher content provider method, OPPO calls a different provider method with
 * its own key names, and vivo sends a broadcast. Failures inside the Huawei, Honor, OPPO and vivo
 * setters are logged rather than thrown, and no state is kept between calls.
 */
package badge

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import top.brimetor.cf_base_log.CFBaseLogger
import top.brimetor.push.utils.AndroidBrand

object BadgeUtils2 {

    private const val TAG = "BadgeUtils"

    /**
     * 获取Android设备品牌枚举
     */
    fun detectBrand(): AndroidBrand {
        // Matching is on the lowercased brand, so "Redmi" becomes "redmi" and maps to XIAOMI,
        // while "OnePlus" or "realme" take the OPPO path; any other brand is UNKNOWN.
        return when (Build.BRAND.lowercase()) {
            "xiaomi", "redmi" -> AndroidBrand.XIAOMI
            "huawei" -> AndroidBrand.HUAWEI
            "oppo", "oneplus", "realme" -> AndroidBrand.OPPO
            "vivo", "iqoo" -> AndroidBrand.VIVO
            "honor" -> AndroidBrand.HONOR
            else -> AndroidBrand.UNKNOWN
        }
    }


    fun setBadge(context: Context, num: Int) {
        // UNKNOWN falls to the empty branch, so nothing is sent for it.
        when (detectBrand()) {
            AndroidBrand.XIAOMI -> setXiaomiBadge(context, num)
            AndroidBrand.HUAWEI -> setHuaweiBadge(context, num)
            AndroidBrand.OPPO -> setOppoBadge(context, num)
            AndroidBrand.VIVO -> setVivoBadge(context, num)
            AndroidBrand.HONOR -> setHonorBadge(context, num)
            else -> {}
        }
    }

    /**
     * miui系统小米marker设置，暂未实现
     */
    private fun setXiaomiBadge(context: Context, num: Int) {
    }

    /**
     * 华为系统(EMUI)角标设置
     */
    private fun setHuaweiBadge(context: Context, num: Int) {
        try {
            val bundle = Bundle()
            bundle.putString("package", context.packageName)
            // The badge is tied to the activity named by the package name plus ".MainActivity",
            // e.g. com.example.app.MainActivity for package com.example.app.
            bundle.putString("class", "${context.packageName}.MainActivity")
            bundle.putInt("badgenumber", num)
            // Any exception from this call, such as when no provider is registered under this
            // authority on the device, is caught and logged below.
            context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge", null, bundle
            )
        } catch (e: Exception) {
            CFBaseLogger.getInstance().logError(TAG, "设置华为marker错误:${e.message}")
        }
    }

    /**
     * "荣耀"手机的角标设置
     * @param count 角标数字
     */
    private fun setHonorBadge(context: Context, count: Int) {
        try {
            val bunder = Bundle()
            bunder.putString("package", context.packageName)
            bunder.putString("class", "${context.packageName}.MainActivity")
            // Uses the same keys and method as the Huawei setter; only the provider authority
            // differs.
            bunder.putInt("badgenumber", count)
            context.contentResolver
                .call(
                    Uri.parse("content://com.hihonor.android.launcher.settings/badge/"),
                    "change_badge",
                    null,
                    bunder
                )
        } catch (e: Exception) {
             CFBaseLogger.getInstance()
                .logError(TAG, "设置荣耀marker错误:${e.message}")
        }
    }

    /**
     * oppo角标设置
     */
    private fun setOppoBadge(context: Context, num: Int) {
        try {
            val bundle = Bundle()
            // This provider expects app_-prefixed key names rather than the keys used for Huawei
            // and Honor.
            bundle.putString("app_packageName", context.packageName)
            bundle.putString("app_className", "${context.packageName}.MainActivity")
            bundle.putInt("app_badgeCount", num)
            context.contentResolver.call(
                Uri.parse("content://com.android.badge/badge"),
                "setAppBadgeCount", null, bundle
            )
        } catch (e: Exception) {
            CFBaseLogger.getInstance().logError(TAG, "设置oppo marker错误:${e.message}")
        }

    }

    /**
     * vivo角标设置
     */
    private fun setVivoBadge(context: Context, num: Int) {
        try {
            val intent = Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
            intent.putExtra("packageName", context.packageName)
            intent.putExtra("className", "${context.packageName}.MainActivity")
            intent.putExtra("notificationNum", num)
            // The broadcast is sent without waiting for or checking any receiver, so success is
            // not known here.
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            CFBaseLogger.getInstance().logError(TAG, "设置vivo marker错误:${e.message}")
        }
    }
}
