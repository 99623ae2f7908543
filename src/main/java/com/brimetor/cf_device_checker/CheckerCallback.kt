/*
 * Receives a string from CFDeviceChecker, such as a message forwarded by toast.
 */
package com.brimetor.cf_device_checker

import androidx.annotation.Keep

interface CheckerCallback {
    @Keep
    fun call(result: String)
}
