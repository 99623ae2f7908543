package galvovel

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import brimetor.top.cf_contin_loca.CFLocationMode
import brimetor.top.cf_contin_loca.CFLocationService2
import brimetor.top.cf_contin_loca.service.CFLocationService
import galvotec.ForegroundChecker
import top.brimetor.cf_base_log.CFBaseLogger

internal object GalvoVel {
    val instance: GalvoVel get() = this

    private const val ALARM_INTERVAL_MILLIS = 5 * 60 * 1000L
    private const val RESTART_DELAY_MILLIS = 1000L

    /**
     * Lazy, so the service context is read on first use; a null context makes this cast throw.
     */
    private val alarmManagerLazy = lazy {
        val context = CFLocationService2.service.context
        context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }
    private val alarmIntentLazy = lazy {
        val context = CFLocationService2.service.context!!
        val intent = Intent("alarm_track_action")
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(CFLocationService2.service.context!!.packageName)
        intent.putExtra("from", "alarm")
        // A fixed request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so cancel
        // reaches the same alarm.
        PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
    val alarmManager by alarmManagerLazy

    val pendingIntent by alarmIntentLazy

    var isLocationEnabled = false
    var isAlarmEnabled = false

    private val handler = Handler(Looper.getMainLooper())
    private val startRunnable = Runnable { startTracking() }
    private val resetRunnable = Runnable { resetLocation() }

    private fun resetLocation() {
        CFBaseLogger.getInstance().logInfoTagged("GalvoVel", "重新设置定位")
        startLocationService(CFLocationService2.service.context!!)

    }

    /**
     * Also drops a queued resetRunnable, so a stale reset cannot fire after cancelling.
     */
    fun cancelAlarm() {
        alarmManager?.cancel(pendingIntent)
        handler.removeCallbacks(resetRunnable)
    }

    fun startLocationService(context: Context) {
        val callback = CFLocationService2.service.listener
        // Starts the service only when a listener exists and allows location; a null listener
        // counts as not allowed.
        if (callback?.isEnabled() == true) {
            CFLocationService.startLocationService(context)
        }
    }

    /**
     * While the alarm is enabled, arms it once more for ALARM_INTERVAL_MILLIS from now; its
     * broadcast reaches GpsTrackReceiver, which starts the service. Otherwise the alarm stays off.
     */
    fun refreshAlarm() {
        cancelAlarm()
        if (isAlarmEnabled) {
            alarmManager.setAndAllowWhileIdle(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + ALARM_INTERVAL_MILLIS,
                pendingIntent
            )
        }
    }

    /**
     * Tracks while location is enabled for this process or the foreground service runs, and turns
     * location off otherwise; then re-arms the alarm.
     */
    fun refreshLocation() {
        if (isLocationEnabled || CFLocationService.isForegroundStarted) {
            startTracking()
        } else {
            requestNoLocation()
        }
        refreshAlarm()
    }

    /**
     * Starts the location service again after RESTART_DELAY_MILLIS; calls within that delay give
     * one start. startTracking and cancelAlarm drop a start still queued.
     */
    fun restartLocation() {
        handler.removeCallbacks(resetRunnable)
        handler.postDelayed(resetRunnable, RESTART_DELAY_MILLIS)
    }

    fun requestAlwaysLocation() {
        CFLocationService2.service.setLocationMode(CFLocationMode.Always)
    }

    fun startTracking() {
        // Drops a queued startRunnable, so a delayed post does not repeat this call.
        handler.removeCallbacks(startRunnable)
        val isBackGround =
            !ForegroundChecker.isForeground(
                CFLocationService2.service.context!!,
                CFLocationService2.service.context!!.packageName
            )
        CFBaseLogger.getInstance().logInfoTagged(
            "GalvoVel",
            "start tracking...isBackGround:$isBackGround,inMainProcess:${CFLocationService2.isMainProcess()}"
        )
        cancelAlarm()
        // On enabled vendor adapters the mode goes to NoLoc first; Always is set last in every
        // case.
        val vendor = VendorAdapterHolder.getInstance().getAdapter()
        if (vendor.isEnabled) {
            requestNoLocation()
        }
        requestAlwaysLocation()
    }

    fun requestNoLocation() {
        CFLocationService2.service.setLocationMode(CFLocationMode.NoLoc)
    }

}
