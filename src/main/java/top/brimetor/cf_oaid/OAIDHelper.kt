/*
 * Fetches device identifiers through MdidSdkHelper and hands them to an OAIDCallback, capped at
 * 500 ms. updateOAIDInfo wraps the caller's callback so it fires at most once. It then starts
 * initOaid asynchronously and races it against a delay job inside a select. A rejected
 * certificate, a thrown exception or the timeout each report empty strings and yield false, while
 * a supplier result yields true.
 */
package top.brimetor.cf_oaid

import android.content.Context
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shields the caller from exceptions thrown by the callback; they are logged and swallowed.
 */
private fun notifyCallback(callback: OAIDCallback, oaid: String?, vaid: String?, adid: String?) {
    runCatching {
        callback.onIdsReceived(oaid, vaid, adid)
    }.onFailure {
        Logger.tagged("OAIDHelper").log(it.stackTraceToString())
    }
}

/**
 * Resumes with true once the SDK supplies identifiers, or with false after reporting empty strings
 * if setup fails.
 */
private suspend fun initOaid(context: Context, cert: String, callback: OAIDCallback): Boolean =
    suspendCancellableCoroutine { cont ->
        runCatching {
            System.loadLibrary("msaoaidsec")
            if (!MdidSdkHelper.InitCert(context, cert)) {
                Logger.tagged("OAIDHelper").log("MdidSdkHelper.InitCert() return false")
                notifyCallback(callback, "", "", "")
                // Checks isActive because the timeout may already have cancelled this
                // continuation.
                if (cont.isActive) cont.resume(false)
                return@suspendCancellableCoroutine
            }

            MdidSdkHelper.setGlobalTimeout(5000L)
            MdidSdkHelper.InitSdk(context, false, true, true, true, object : IIdentifierListener {
                override fun onSupport(supplier: IdSupplier) {
                    // After a timeout cancellation the listener ignores late results, so the
                    // caller only sees the empty fallback.
                    if (!cont.isActive) return
                    notifyCallback(callback, supplier.oaid, supplier.vaid, supplier.aaid)
                    cont.resume(true)
                }
            })
        }.onFailure {
            Logger.tagged("OAIDHelper").log(it.stackTraceToString())
            notifyCallback(callback, "", "", "")
            if (cont.isActive) cont.resume(false)
        }
    }

suspend fun updateOAIDInfo(context: Context, cert: String, callback: OAIDCallback): Boolean =
    coroutineScope {
        // Guards safeCallback so the first report wins, whether it comes from the SDK, a failure
        // path or the timeout.
        val called = AtomicBoolean(false)
        val safeCallback = object : OAIDCallback {
            override fun onIdsReceived(oaid: String?, vaid: String?, adid: String?) {
                if (called.compareAndSet(false, true)) {
                    notifyCallback(callback, oaid, vaid, adid)
                }
            }
        }
        // 启动异步任务
        val action = async {
            initOaid(context, cert, safeCallback)
        }

        // 使用延时任务的 onJoin 来实现超时取消和回退
        val timeoutGuard = launch {
            // Completing this 500 ms delay is what selects the fallback branch.
            delay(500)
        }
        select<Boolean> {
            action.onAwait { result ->
                timeoutGuard.cancel()
                result
            }
            // Taken when 500 ms pass before initOaid resumes, so results slower than that are
            // dropped even though the SDK timeout is 5000 ms.
            timeoutGuard.onJoin {
                action.cancel()
                // Goes through safeCallback, so it is ignored if an earlier report already ran.
                notifyCallback(safeCallback, "", "", "")
                false
            }
        }
    }
