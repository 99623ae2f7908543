/*
 * Holds one CheckerCallback result for the whole process and hands it to callers on the main
 * thread. Callers that ask before setCheckerResult runs are queued in pendingCallbacks;
 * setCheckerResult posts each of them and empties the queue, and later requests are posted right
 * away. CheckerPlugin sets the result when it attaches to a Flutter engine, so messages sent
 * through toast reach Flutter once that has happened.
 */
package com.brimetor.cf_device_checker

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.Keep
import org.koin.core.context.GlobalContext
import java.security.MessageDigest

object CFDeviceChecker {
    @Keep
    @JvmStatic
    fun executeWhenReady(callback: (CheckerCallback) -> Unit) {
        getCheckerResult(callback)
    }

    @Keep
    @JvmStatic
    fun getAppSignatureSha256(): String? {
        return try {
            val packageName = getContext().packageName
            val packageInfo: PackageInfo? = getContext().packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            )
            val signature: Signature? = packageInfo?.signatures?.get(0)
            val digest = MessageDigest.getInstance("SHA-256")
            // The first signature's SHA-256 is written as uppercase hex, two digits per byte; a
            // missing package info or signature leaves the string empty.
            val signatureBytes = signature?.toByteArray()?.let { digest.digest(it) }
            val sb = StringBuilder()
            if (signatureBytes != null) {
                for (b in signatureBytes) {
                    sb.append(String.format("%02X", b))
                }
            }
            return sb.toString();
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private var checkerResult: CheckerCallback? = null

    val pendingCallbacks = mutableListOf<(CheckerCallback) -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Keep
    @JvmStatic
    fun getCheckerResult(callback: (CheckerCallback) -> Unit) {
        checkerResult?.let {
            // Even when the result is already known, the callback runs later on the main thread,
            // never inside this call.
            mainHandler.post { dispatchCallback(callback, it) }
        } ?: run {
            // 当前状态为pending，添加到pendingCallbacks队列中等待
            synchronized(pendingCallbacks) {
                pendingCallbacks.add(callback)
            }
        }
    }

    @Keep
    @JvmStatic
    fun getContext(): Context {
        // GlobalContext.get() fails if Koin has not been started, and the second get needs a
        // Context definition.
        return GlobalContext.get().get()
    }

    @Keep
    @JvmStatic
    fun setCheckerResult(result: CheckerCallback) {
        checkerResult = result
        // 执行pendingCallbacks队列中的所有等待的回调
        synchronized(pendingCallbacks) {
            for (callback in pendingCallbacks) {
                mainHandler.post { dispatchCallback(callback, result) }
            }
            pendingCallbacks.clear()
        }
    }

    @Keep
    @JvmStatic
    fun toast(msg: String, show: Boolean) {
        mainHandler.post { showToast(show, msg) }
    }

    private fun dispatchCallback(callback: (CheckerCallback) -> Unit, result: CheckerCallback) {
        callback.invoke(result)
    }

    private fun showToast(show: Boolean, msg: String) {
        if (show) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show()
        }
        // After the optional toast, the message also goes to the result callback, and it is queued
        // if no result is set yet.
        executeWhenReady {
            it.call(msg)
        }
    }
}
