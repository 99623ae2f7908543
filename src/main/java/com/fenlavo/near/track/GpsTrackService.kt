/*
 * A started, never bound, Android service keeps TrackController running and shows a foreground
 * notification. The companion's startTrackService picks plain startService or
 * startForegroundService. If that call throws, tracking falls back to the main process, and this
 * happens at most once. Each onStartCommand refreshes the controller and shows the notification
 * when the companion flag serviceRunning is false. A change in the measured signal accuracy clears
 * that flag, so the notification is shown again. ModeChangeListener, registered in onCreate,
 * starts or stops tracking as the mode changes.
 */
package com.fenlavo.near.track

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import brimetor.top.cf_contin_loca.CFGpsManager
import d9.ForegroundNotifier
import n9.ListenerRegistry
import n9.StateListener
import ve.AppEnvironment
import ve.AppLog

class GpsTrackService : Service() {
    /**
     * 0 means not yet measured, 1 means the accuracy value was below 20, and 2 means it was not.
     */
    private var lastSignalState = 0
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        AppLog.info("GPSTrackService", "GPSTrackService 创建")
        super.onCreate()

        TrackController.start()
        ListenerRegistry.init(AppEnvironment.appContext())
        ListenerRegistry.register(ModeChangeListener())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is companion state and outlives this instance, so clearing it lets the next
        // instance show the notification again.
        serviceRunning = false
    }

    companion object {

        private var serviceRunning = false
        //在mainprocess中定位
        private var locatingInMainProcess = false

        fun isServiceRunning() = serviceRunning

        fun startTrackService(context: Context) {
            val enable = CFGpsManager.getInstance().lifecycleState != 0
            // startService is used when lifecycleState is nonzero, when the OS is older than 8.0,
            // or when the service already runs. Otherwise startForegroundService is used.
            if (enable || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || isServiceRunning()) {
                AppLog.info("GPSTrackService", "当前在前台或者安卓系统版本小于8或已经开启过前台服务")
                runCatching {
                    context.startService(Intent(context, GpsTrackService::class.java).apply { action = "near.track.update" })
                }.onFailure {
                    onServiceStartFailed(it, false)
                }.onSuccess {
                    AppLog.info("GPSTrackService", "服务启动成功")
                    TrackController.setInMainProcess(false)
                }
            } else {
                AppLog.info("GPSTrackService", "当前在后台同时安卓系统版本大于8且没有开启过前台服务")
                runCatching {
                    context.startForegroundService(Intent(context, GpsTrackService::class.java).apply { action = "near.track.update" })
                }.onFailure {
                    onServiceStartFailed(it, true)
                }.onSuccess {
                    AppLog.info("GPSTrackService", "服务启动成功")
                    TrackController.setInMainProcess(false)
                }
            }
        }

        private fun onServiceStartFailed(t: Throwable, foreGround: Boolean) {
            AppLog.error("GPSTrackService", "启动服务失败-前台:$foreGround", t)
            // This guard makes the main-process fallback run only once; later failures are only
            // logged.
            if (locatingInMainProcess) {
                return
            }
            AppLog.info("GPSTrackService", "服务启动失败，直接尝试在主进程中定位")
            locatingInMainProcess = true
            // The controller is marked in-process and given the application context before update
            // and start run.
            TrackController.setInMainProcess(true)
            TrackController.setContext(AppEnvironment.application())
            TrackController.update()
            TrackController.start()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLog.info("GPSTrackService", "GpsTrackService onStartCommand")
        TrackController.update()
        if (!serviceRunning) {
            ForegroundNotifier.show(this)
            serviceRunning = true
        }

        // Example: readings 1, 1, 2 across three calls. The third call clears serviceRunning, so
        // the fourth call shows the notification again.
        val signalOK = AccuracyEvaluator.evaluate(AppEnvironment.appContext()) < 20
        val signalState = if (signalOK) 1 else 2
        if (lastSignalState == 0) {
            lastSignalState = signalState //初始为0代表还未初始化，需要初始化
        } else if (signalState != lastSignalState) {
            //和上次状态不同，代表信号变化，需要重新开启前台服务
            serviceRunning = false
            lastSignalState = signalState
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    class ModeChangeListener : StateListener {
        override fun onStateChanged(mode: Int) {
            // The active mode starts tracking; any other mode stops it.
            if (mode == ListenerRegistry.activeMode()) {
                TrackController.start()
            } else {
                TrackController.stop()
            }
        }
    }

}
