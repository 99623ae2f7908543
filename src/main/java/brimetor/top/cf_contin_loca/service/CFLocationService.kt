package brimetor.top.cf_contin_loca.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import brimetor.top.cf_contin_loca.CFGpsManager
import brimetor.top.cf_contin_loca.CFLocationService2
import galvovel.GalvoVel
import app.notify.NotificationHelper
import app.notify.ServiceKeepAlive
import top.brimetor.cf_base_log.CFBaseLogger

class CFLocationService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    companion object ServiceStarter {
        private var foregroundStarted = false
        private var startFailed = false

        val isForegroundStarted: Boolean
            get() = foregroundStarted

        fun startLocationService(context: Context) {
            // startForegroundService exists only from API 26. Older versions, an already-started
            // foreground service, or a nonzero lifecycle state (unless ignoreProcessState is set)
            // fall through to plain startService.
            if ((CFLocationService2.service.ignoreProcessState || CFGpsManager.getInstance().lifecycleState == 0) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                !isForegroundStarted
            ) {
                CFBaseLogger.getInstance().log("CFLocationService", "startForeground")
                var fgStarted = false
                try {
                    val intent = Intent(context, CFLocationService::class.java)
                    // onStartCommand calls startForeground only when this extra is true. Android
                    // expects that call soon after startForegroundService.
                    intent.putExtra("foreground", true)
                    context.startForegroundService(intent)
                    fgStarted = true
                } catch (t: Throwable) {
                    logStartFailure(t, true)
                }
                if (fgStarted) {
                    CFBaseLogger.getInstance().log("CFLocationService", "服务启动成功")
                }
            } else {
                CFBaseLogger.getInstance().log("CFLocationService", "当前在前台或者安卓系统版本小于8或者已经开启过前台服务")
                var started = false
                try {
                    val intent = Intent(context, CFLocationService::class.java)
                    intent.setAction(CFLocationService2.service.context!!.packageName + ".gps")
                    context.startService(intent)
                    started = true
                } catch (t: Throwable) {
                    logStartFailure(t, false)
                }
                if (started) {
                    CFBaseLogger.getInstance().log("CFLocationService", "服务启动成功")
                    // The service is running, so the alarm is turned off.
                    GalvoVel.instance.isAlarmEnabled = false
                }
            }
        }

        fun logStartFailure(
            t: Throwable,
            foreground: Boolean,
        ) {
            CFBaseLogger.getInstance().log("CFLocationService", "启动服务失败-前台:" + foreground + "--" + t)
            // The alarm-and-refresh fallback runs once per process; later failures are only
            // logged.
            if (startFailed) {
                return
            }
            val logic: GalvoVel = GalvoVel.instance
            // The service did not start, so the alarm is enabled and a location refresh is
            // requested directly.
            logic.isAlarmEnabled = true
            logic.isLocationEnabled = CFLocationService2.isMainProcess()
            logic.refreshLocation()
            startFailed = true
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        CFBaseLogger.getInstance().log("CFLocationService", "GPSTrackService onStartCommand  开始定位")
        if (intent != null && intent.hasExtra("foreground") && intent.getBooleanExtra("foreground", false)) {
            promoteToForeground(this)
        }
        ServiceKeepAlive.start(this)
        GalvoVel.instance.refreshLocation()
        // 如果出现系统回收事件，会自动重启
        return START_STICKY
    }

    fun promoteToForeground(service: Service) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.startForeground(
                    CFLocationService2.service.notifyData.notifyId,
                    NotificationHelper.buildNotification(CFLocationService2.service.notifyData.appName, CFLocationService2.service.notifyData.notifyContent, CFLocationService2.service.notifyData.packageName + "_app_channel").build(),
                )
                // Set only after startForeground returns, so later starts use startService instead
                // of a second foreground start.
                foregroundStarted = true
            }
        } catch (e: Throwable) {
        }
    }
}
