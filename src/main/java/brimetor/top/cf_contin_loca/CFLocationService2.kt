/*
 * Tracks the device's location through the Android LocationManager, filters each fix, and passes
 * accepted fixes to a LocationCallback. launch stores the context and callback and seeds
 * lastLocation. setLocationMode then either applies a provider strategy or stops updates.
 * applyStrategy registers providers for the moving or the staying strategy according to
 * userLocState. Each accepted fix calls switchState(MOVE), which schedules a delayed STAY message
 * on a main-looper handler. The monitoring flag is set only when at least one provider was
 * registered, and it gates every incoming fix.
 */
package brimetor.top.cf_contin_loca

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.GnssStatus
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import top.brimetor.cf_base_log.CFBaseLogger
import galvotec.LocationCallback
import galvotec.CFLocationNotifyData
import galvotec.LocationStateNames
import galvovel.GalvoVel
import galvovel.VendorAdapterHolder
import app.renririo.CoordinateConverter

class CFLocationService2 : LocationListener {

    companion object {
        /**
         * Holds the resolved name; if the lookup produced null, null is stored again, so the
         * lookup is retried on the next call.
         */
        var cachedProcessName: String? = null

        /**
         * Lazily created single instance; constructing it runs init and reads the vendor adapter
         * values for the interval and distance fields.
         */
        val service: CFLocationService2 by lazy { CFLocationService2() }

        // Process name from the framework, falling back to the package name; cached after the first lookup
        fun resolveProcessName(): String {
            if (cachedProcessName != null) {
                return cachedProcessName!!
            }
            // runCatching absorbs reflection failures on pre-P devices. If both lookups yield
            // null, the context's package name is used, which is itself null before launch has
            // been called.
            val value = runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Application.getProcessName()
                } else {
                    val activityThread = Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
                    val currentThread = activityThread.getDeclaredMethod("currentActivityThread").invoke(null)
                    activityThread.getDeclaredMethod("getProcessName").invoke(currentThread)?.toString()
                }
            }.getOrNull() ?: service.context?.packageName

            cachedProcessName = value
            return value ?: ""
        }

        @SuppressLint("PrivateApi")
        fun getProcessName(): String {
            return resolveProcessName()
        }

        /**
         * Before launch the package name is null, so the comparison with a non-null String is
         * false.
         */
        fun isMainProcess(): Boolean {
            return CFLocationService2.getProcessName() == service.context?.packageName
        }

        fun logInfo(logStr: String?) {
            CFBaseLogger.getInstance().log("CFLocation", logStr)
        }

        fun logWithTag(tag: String, logStr: String?) {
            CFBaseLogger.getInstance().log(tag, logStr)
        }
    }

    var context: Context? = null
        private set
    var listener: LocationCallback? = null
        private set
    private var locationMode: CFLocationMode? = null
    /**
     * Placeholder until launch replaces it.
     */
    var notifyData: CFLocationNotifyData = CFLocationNotifyData(0, 0,"","","")
        private set
    var ignoreProcessState: Boolean = false
        private set

    /**
     * Set by either start method once at least one provider is registered; cleared only by
     * resetMonitoring. onLocationChanged drops every fix while it is false.
     */
    private var monitoring = false

    private var gnssCallback: GnssStatusListener? = null

    /**
     * The adapter duration is scaled by 1000 into milliseconds, so 5 gives 5000 ms. It is read
     * once at construction, so later adapter changes are not seen.
     */
    private val intervalMillis = (VendorAdapterHolder.getInstance().getAdapter().duration * 1000).toLong()

    /**
     * Minimum distance passed to requestLocationUpdates for the moving strategy only; the staying
     * strategy uses 0.
     */
    private val minDistance = VendorAdapterHolder.getInstance().getAdapter().ratio

    private var userLocState: UserLocState = UserLocState.MOVE

    /**
     * Messages are keyed by UserLocState.what. Handling a message only updates userLocState and
     * refreshes the alarm; providers are re-registered only when a later switchState call sees a
     * different state.
     */
    private val stateHandler: Handler = object :Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            logInfo("定位状态改变:" + LocationStateNames.stateName(msg.what))
            if (msg.what == UserLocState.STAY.what) {
                userLocState = UserLocState.STAY
                GalvoVel.instance.refreshAlarm()
            } else if (msg.what == UserLocState.MOVE.what){
                userLocState = UserLocState.MOVE
                GalvoVel.instance.refreshAlarm()
            }

        }
    }

    var lastLocation: Location? = null
        private set

    /**
     * A single callback instance is kept so that later unregister calls match the earlier
     * registration.
     */
    init {
        gnssCallback = GnssStatusListener()
    }

    override fun onLocationChanged(location: Location) {

        logInfo("onLocationChanged:" + location.latitude + "--" + location.longitude)

        if (!monitoring) {
            return
        }

        logInfo("国内坐标转化gcj02")
        // The converter takes longitude first and returns latitude at index 0. The Location object
        // is modified in place, so lastLocation, the distance checks and the callback all see
        // converted coordinates.
        val latlonArr = CoordinateConverter.transform(location.longitude, location.latitude)
        location.latitude = latlonArr[0]
        location.longitude = latlonArr[1]

        // isComplete is checked only on API 33 and above; on older devices incomplete fixes pass
        // this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!location.isComplete) {
                logInfo("定位未完成，忽略")
                return
            }
        }
        logInfo("获取到点:$location")

        if (lastLocation == null) { // 第一条更新
            lastLocation = location
        } else {
            val distance = location.distanceTo(lastLocation!!)
            // 距离太近1定位精度没有提升2定位时间更旧3速度忽略
            if (distance < 30.0) {
                if (location.accuracy >= lastLocation!!.accuracy) {
                    logInfo("新来的点距离太近($distance" + "m)且精度(${location.accuracy})没有提升，忽略")
                    return
                }
            }

            // Equal timestamps pass; only strictly older fixes are dropped.
            if (location.time < lastLocation!!.time) {
                logInfo("新来的点时间更老,，忽略")
                return
            }

            // The speed check runs only when a network fix follows a GPS fix. For example, 900 m
            // in 10 s is 90 m/s, above 60, so the fix is dropped; the same 900 m over 20 s is 45
            // m/s and is kept.
            if (lastLocation!!.provider == LocationManager.GPS_PROVIDER && location.provider == LocationManager.NETWORK_PROVIDER) {
                // Location.time is in milliseconds and distanceTo returns metres, so the gap is
                // converted to seconds and speed is metres per second. A zero or negative gap skips the check.
                val deltaTime = (location.time - lastLocation!!.time).toFloat() / 1000f
                if (deltaTime > .0) {
                    val speed = distance / deltaTime
                    if (speed > 60.0) {
                        logInfo("飘点了speed:" + speed + "，忽略:$speed")
                        return
                    }
                }
            }

            // Only fixes that pass every check become the new reference point.
            lastLocation = location

        }
        logInfo("实时位置更新[" + location.provider + "]--位置时间:" + location.time + "--" + location)
        logInfo("经纬度:" + location.latitude + "--" + location.longitude)

        // Each accepted fix restarts the one-minute countdown to the STAY state.
        switchState(UserLocState.MOVE) // 更新位置切换状态

        listener?.onLocation(location)
    }

    override fun onProviderDisabled(provider: String) {
        logInfo("onProviderDisabled：$provider")
    }

    override fun onProviderEnabled(provider: String) {
        logInfo("onProviderEnabled：$provider")
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
        logInfo("onStatusChanged：$provider---status:$status---extras:$extras")
    }

    /**
     * Must be called before setLocationMode or applyStrategy, since those dereference context with
     * !!. The seed from the last known GPS location may be null, and it then behaves as the first
     * update.
     */
    fun launch(context: Context?, notifyData: CFLocationNotifyData, listener: LocationCallback?, ignoreProcessState: Boolean) {
        logInfo("didLaunch")
        this.context = context
        this.notifyData = notifyData
        this.listener = listener
        this.ignoreProcessState = ignoreProcessState

        if (hasLocationPermission()) {
            lastLocation = (this.context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager).getLastKnownLocation(
                LocationManager.GPS_PROVIDER) }
    }

    /**
     * Checks only the coarse permission, and returns false while no context is set.
     */
    fun hasLocationPermission() : Boolean {
        context?.let {
            if (ContextCompat.checkSelfPermission(it, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                return true
            } }
        return false
    }

    /**
     * Tries GPS, then passive, then network, stopping once adapter.count providers are registered.
     * With a count of 2 and all three enabled, network is skipped; with a count of 0, nothing is
     * registered and monitoring is left unchanged.
     */
    fun startMovingMonitoring() {
        logInfo("移动策略")
        val locMgr = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers: MutableList<String?> = ArrayList<String?>()
        val adapter = VendorAdapterHolder.getInstance().getAdapter()
        if (locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER) && providers.size < adapter.count) {
            if (gnssCallback != null) {
                // Unregistering first keeps the same callback from being registered twice when
                // this method runs again.
                locMgr.unregisterGnssStatusCallback(gnssCallback!!)
                if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locMgr.registerGnssStatusCallback(gnssCallback!!, Handler(Looper.getMainLooper()))
                }
            }
            locMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMillis, minDistance, this, Looper.getMainLooper())
            providers.add(LocationManager.GPS_PROVIDER)
        } else {
            if (gnssCallback != null) {
                logInfo("unregisterGnssStatusCallback")
                locMgr.unregisterGnssStatusCallback(gnssCallback!!)
            }
        }

        if (locMgr.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) && providers.size < adapter.count) {
            locMgr.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, intervalMillis, minDistance, this)
            providers.add(LocationManager.PASSIVE_PROVIDER)
        }

        if (locMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && providers.size < adapter.count) {
            locMgr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, intervalMillis, minDistance, this)
            providers.add(LocationManager.NETWORK_PROVIDER)
        }

        logInfo("startMonitorAlwaysLocation + $providers")

        if (providers.size > 0) {
            monitoring = true
        }
    }

    /**
     * The same state only reschedules STAY in 60 000 ms. A new state of MOVE schedules STAY in 60
     * 000 ms, while STAY posts its message immediately. Example: no fixes for a minute gives STAY;
     * the next fix calls switchState(MOVE), which differs, so the moving providers are registered
     * again.
     */
    fun switchState(state : UserLocState) {
        stateHandler.removeMessages(UserLocState.STAY.what)
        stateHandler.removeMessages(UserLocState.MOVE.what)
        if (state.what == userLocState.what) { // 已经判定在停留状态,就1分钟验证一次。如果不是相同的定位状态，说明人在运动中再验证
            logInfo("新的定位策略和之前定位策略一致，1分钟后修改问停留策略")
            stateHandler.sendEmptyMessageDelayed(UserLocState.STAY.what, 1*60*1000)
            return
        }
        userLocState = state
        when (state) {
            UserLocState.MOVE -> stateHandler.sendEmptyMessageDelayed(UserLocState.STAY.what, 1*60*1000)
            UserLocState.STAY -> stateHandler.sendEmptyMessage(state.what)
        }

        applyStrategy()
    }



    /**
     * A listener is required for any mode. Modes other than NoLoc also require the listener to
     * report enabled. Always applies the current strategy; every other mode removes updates and
     * clears monitoring.
     */
    fun setLocationMode(mode: CFLocationMode)
    {
        val owner = listener
        if (owner == null) {
            logWithTag("CFLocation", "设置定位失败---mLocationmanager为空")
            return
        }
        if (mode != CFLocationMode.NoLoc && !owner.isEnabled()) {
            logWithTag("CFLocation", "设置定位失败---定位模式是定位但业务层不让定位")
            return
        }
        logInfo("设置定位模式:" + mode.name)
        locationMode = mode

        if (mode == CFLocationMode.Always) {
            applyStrategy()
        } else {
            stopMonitoring()
            resetMonitoring()
        }
    }

    /**
     * Chooses the provider set from userLocState; without the coarse permission nothing is
     * registered.
     */
    fun applyStrategy() {
        if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            logInfo("no permission.return.")
            return
        }

        when (userLocState) {
            UserLocState.MOVE -> startMovingMonitoring()
            UserLocState.STAY -> startStayMonitoring()
        }

    }

    /**
     * Uses a fixed 60 000 ms interval and 0 m distance, and tries providers in the order GPS,
     * network, passive, again capped by adapter.count.
     */
    fun startStayMonitoring() {
        logInfo("停留策略")
        val locMgr = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers: MutableList<String?> = ArrayList<String?>()
        val adapter = VendorAdapterHolder.getInstance().getAdapter()
        if (locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER) && providers.size < adapter.count) {
            if (gnssCallback != null) {
                if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locMgr.registerGnssStatusCallback(gnssCallback!!, Handler(Looper.getMainLooper()))
                }
            }
            locMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, (1000 * 60).toLong(), 0f, this, Looper.getMainLooper())
            providers.add(LocationManager.GPS_PROVIDER)
        } else { logInfo("no permission for gps provider.")
            if (gnssCallback != null) {
                logInfo("unregisterGnssStatusCallback")
                locMgr.unregisterGnssStatusCallback(gnssCallback!!)
            }
        }

        if (locMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && providers.size < adapter.count) {
            locMgr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, (1000 * 60).toLong(), 0f, this)
            providers.add(LocationManager.NETWORK_PROVIDER)

        }

        if (locMgr.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) && providers.size < adapter.count) {
            locMgr.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, (1000 * 60).toLong(), 0f, this)
            providers.add(LocationManager.PASSIVE_PROVIDER)
        }

        logInfo("startMonitorAlwaysLocation + $providers")

        if (providers.size > 0) {
            monitoring = true
        }
    }

    /**
     * Clears the gate so that fixes still arriving after stopMonitoring are ignored.
     */
    fun resetMonitoring() {
        monitoring = false
    }

    /**
     * Does nothing before launch. It removes every request made with this listener, but it leaves
     * monitoring untouched; setLocationMode pairs it with resetMonitoring.
     */
    fun stopMonitoring() {
        if (context == null) {
            return
        }

        logInfo("stopMonitorlocation")
        val locMgr = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (gnssCallback != null) locMgr.unregisterGnssStatusCallback(gnssCallback!!)

        locMgr.removeUpdates(this)
    }

    /**
     * An inner class so that it can reach the service's listener. onStopped notifies the callback
     * and refreshes the alarm, as a state change does.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    inner class GnssStatusListener() : GnssStatus.Callback() {
        override fun onSatelliteStatusChanged(status: GnssStatus) {}

        override fun onStarted() {
            logInfo("Gnss onStarted")
        }

        override fun onStopped() {
            logInfo("Gnss onStopped")
            listener?.onStop()
            GalvoVel.instance.refreshAlarm()
        }

        override fun onFirstFix(ttffMillis: Int) {
            logInfo("Gps onFirstFix + $ttffMillis")
        }
    }

}
