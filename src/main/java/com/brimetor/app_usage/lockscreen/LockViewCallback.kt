/*
 * Events the lock overlay raises: an unlock, and a tap on its info area.
 */
package com.brimetor.app_usage.lockscreen

interface LockViewCallback {

    fun onUnlock()

    fun onContainerClick()
}
