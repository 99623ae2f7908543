/*
 * Compares the current fine-location grant with the value last saved in a multi-process MMKV
 * store, saves it when it changed, and returns the pair (last, now); the store is opened lazily
 * once and shared through getDeviceStore.
 */
package com.fenlavo.near

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.tencent.mmkv.MMKV
import top.brimetor.cf_base_log.CFBaseLogger

object LocationPermissionStore {
    private val storeLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MMKV.mmkvWithID("device.mmkv", MMKV.MULTI_PROCESS_MODE)
    }
    fun syncFineLocationPermission(context: Context): Pair<Boolean, Boolean> {
        val now = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        // Defaults to false, so on first run a granted permission returns (false, true).
        val last = getDeviceStore().decodeBool("open_fine", false)
        CFBaseLogger.getInstance().logInfo("检测精确定位权限：last:${last}, now:${now}")
        if (last != now) {
            getDeviceStore().encode("open_fine", now)
        }
        return last to now
    }

    fun getDeviceStore(): MMKV = storeLazy.value
}
