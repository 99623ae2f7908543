/*
 * Drives two self-repeating heartbeat loops on a Handler's looper. One fires every 15 minutes to
 * log process and permission state and send a heartbeat; the other fires every
 * HeartTickInitializer.heartTickInterval milliseconds to update the last-online time.
 * scheduleTicks runs the first tick of each loop right away on the calling thread, and each tick
 * then re-posts its own message with a delay. Network calls run on Dispatchers.IO and are skipped
 * unless AuthStore.hasProfileText() is true.
 */
package com.fenlavo.near.startup

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Process
import android.util.Log
import app.miui.MiuiChecker
import app.network4.ApiClient
import com.fenlavo.near.utils.AuthStore
import com.fenlavo.near.utils.isIgnoringBatteryOptimizations
import com.fenlavo.near.utils.logLocationError
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.brimetor.cf_base_log.CFBaseLogger
import xyz.kumaraswamy.autostart.Autostart

class HeartTickHandler(looper: Looper, context: Application) : Handler(looper) {

    private var tickCount = 0

    companion object HeartTickCompanion {
        const val HEART_TICK_WHAT = 1
        const val HEART_ONLINE_TICK_WHAT = 2
    }

    private var onlineTickCount = 0

    /**
     * Held weakly so the handler does not keep the Application alive; if it is cleared, only the
     * permission logging is skipped.
     */
    private val appRef = WeakReference(context)

    private val logger: CFBaseLogger = CFBaseLogger.getInstance()

    override fun handleMessage(msg: Message) {
        handleWhat(msg.what)
    }

    /**
     * Returns the Log.e result when a tick throws and null otherwise. A throw before the re-post
     * skips it, which ends that loop.
     */
    private fun handleWhat(what: Int): Int? {
        try {
            when (what) {
                HEART_TICK_WHAT -> {
                    logHeartTick()
                    sendEmptyMessageDelayed(
                        HEART_TICK_WHAT,
                        TimeUnit.MINUTES.toMillis(15)
                    )
                }

                HEART_ONLINE_TICK_WHAT -> {
                    handleHeartEvent()
                    sendEmptyMessageDelayed(
                        HEART_ONLINE_TICK_WHAT,
                        TimeUnit.MILLISECONDS.toMillis(HeartTickInitializer.heartTickInterval)
                    )
                }
            }
        } catch (e: Throwable) {
            return Log.e("HeartTicker", "", e)
        }
        return null
    }

    private fun logHeartTick() {
        logger.infoWithTag(
            "HeartTicker",
            "[${Process.myPid()}:${Process.myTid()}] near heart tick, awake ${tickCount} time(s)"
        )
        appRef.get()?.let {
            try {
                val isIgnoringBatteryOptimizations = isIgnoringBatteryOptimizations(it)
                val autoStart = Autostart.getSafeState(it)
                logger.infoWithTag(
                    "HeartTicker",
                    "[isMiUI:${MiuiChecker.isMiui()}" +
                            "---IgnoringBatteryOptimizations => $isIgnoringBatteryOptimizations," +
                            "autoStart=> $autoStart]"
                )
            } catch (e: Exception) {
                logger.infoWithTag(
                    "HeartTicker",
                    "get permission status error => $e"
                )
            }
        }
        tickServer()
        // Incremented after logging, so the first tick reports 0.
        tickCount++
    }

    private fun handleHeartEvent() {
        logger.infoWithTag(
            "HeartTicker",
            "[${Process.myPid()}:${Process.myTid()}] near online heart tick, awake ${onlineTickCount++} time(s)"
        )
        // Each tick starts a new main-thread scope and moves the request to IO. Errors are logged
        // inside the coroutine, separately from the handler's own re-posting.
        MainScope().launch {
            try {
                withContext(Dispatchers.IO) {
                    if (AuthStore.hasProfileText()) {
                        ApiClient.apiService.updateLastOnline()
                    }
                }
            } catch (e: Throwable) {
                logLocationError("HeartTicker", "心跳失败---网络错误", e)
            }
        }
    }

    /**
     * Each call starts another pair of loops alongside any already running, so calling it twice
     * doubles the tick rate.
     */
    fun scheduleTicks() {
        handleWhat(HEART_TICK_WHAT)
        handleWhat(HEART_ONLINE_TICK_WHAT)
    }

    /**
     * 通知服务器
     */
    private fun tickServer() {
        // Same pattern as handleHeartEvent, but it sends the heartbeat request.
        MainScope().launch {
            try {
                withContext(Dispatchers.IO) {
                    if (AuthStore.hasProfileText()) {
                        ApiClient.apiService.sendHeartbeat("")
                    }
                }
            } catch (e: Throwable) {
                logLocationError("HeartTicker", "心跳失败---网络错误", e)
            }
        }
    }
}
