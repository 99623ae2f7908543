/*
 * Tracks the device's current network as a short code ("n" for none, "c" for cellular, "w[SSID]"
 * for Wi-Fi) and adds a NETWORK record to CFDRManager when it changes. Two sources feed the same
 * path: a default-network callback that classifies NetworkCapabilities, and a CONNECTIVITY_ACTION
 * broadcast receiver that classifies legacy NetworkInfo. Both end in recordNetworkType, whose
 * two-level de-duplication stops the sources from recording the same network twice.
 * startMonitoring registers both sources and stopMonitoring removes them. Resolution reads system
 * services through CFDRManager.getInstance().context, so that manager must hold a context before
 * any of these paths runs.
 */
package brimetor.top.cf_device_record.kotlin.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.annotation.RequiresApi
import brimetor.top.cf_device_record.kotlin.CFDRManager
import brimetor.top.cf_device_record.kotlin.model.UseRecordType
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * 网络类型监听器
 */
object NetworkMonitor {

    val TAG = "NetworkMonitor"
    /**
     * Placeholder SSID value; treated the same as a null SSID both in the Wi-Fi lookup and in
     * normalizeSsid.
     */
    private const val UNKNOWN_SSID = "<unknown ssid>"

    /**
     * Type codes; Wi-Fi from the capabilities and broadcast paths is reported as TYPE_WIFI
     * followed by the SSID in brackets, while the legacy fallback returns a bare "w".
     */
    private val TYPE_NONE = "n"
    private val TYPE_CELLULAR = "c"
    private val TYPE_WIFI = "w"

    private var receiver: NetWorkReciever? = null
    private var networkCallback: NetworkStateCallback? = null

    /**
     * Last type seen from any source, including "n"; recordNetworkType returns early when the new
     * type equals it.
     */
    private var currentNetworkType: String? = null
    /**
     * Last value actually passed to addRecord, never "n"; starts empty and is only updated after a
     * record is added.
     */
    private var lastReportedNetwork = ""

    fun startMonitoring(context: Context) {
        // Unregisters first so that calling start twice does not leave a duplicate receiver or
        // callback registered.
        stopMonitoring(context)

        registerNetworkReceiver(context)
        val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCallback = NetworkStateCallback()
        connManager.registerDefaultNetworkCallback(networkCallback!!)

        // Seeds the current type without recording it, so a later callback reporting the same
        // network is dropped by the first check in recordNetworkType.
        currentNetworkType = resolveNetworkType()
    }

    /**
     * Re-resolves the active network and stores it as current without adding a record; a following
     * recordNetworkType with the same value will be ignored.
     */
    fun refreshNetworkType(): String {
        return resolveNetworkType().also {
            currentNetworkType = it
        }
    }

    private fun registerNetworkReceiver(context: Context) {
        receiver = NetWorkReciever()
        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        // Android 13+ requires an explicit export flag for receivers registered at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    fun stopMonitoring(context: Context) {
        if (receiver != null) {
            // unregisterReceiver throws if the receiver is not registered; the failure is
            // swallowed so stop can be called in any state.
            runCatching { context.unregisterReceiver(receiver) }
            receiver = null
        }
        if (networkCallback != null) {
            val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            runCatching { connManager.unregisterNetworkCallback(networkCallback!!) }
            networkCallback = null
        }
    }

    /**
     * Single entry point for both the callback and the broadcast paths; synchronized so the
     * compare-and-update of currentNetworkType and lastReportedNetwork is not interleaved between
     * them.
     */
    @Synchronized
    fun recordNetworkType(type: String) {
        if (currentNetworkType == type) return
        currentNetworkType = type
        // "n" still updates the current type, so the next real network passes the first check, but
        // "n" itself is never recorded.
        if (type == TYPE_NONE) {
            return
        }
        // Strips double quotes so a raw quoted SSID compares equal to its normalized form.
        val removeQuotationToken = type.replace(Regex("\""), "")
        // Example: "w[Home]" is recorded, then lost ("n"), then "w[Home]" arrives again; the first
        // check passes because current is "n", but this check matches lastReportedNetwork and
        // nothing is added.
        if (TextUtils.equals(lastReportedNetwork, removeQuotationToken)) {
            CFBaseLogger.getInstance().infoWithTag("CFDRManager", "token相同 return")
            return
        }
        CFDRManager.getInstance().addRecord(UseRecordType.NETWORK.type, removeQuotationToken)
        lastReportedNetwork = removeQuotationToken
    }

    private fun reportCapabilities(networkCapabilities: NetworkCapabilities) {
        recordNetworkType(getNetworkTypeFromCapabilities(networkCapabilities))
    }

    /**
     * Classifies a network handed to the callback; a null network counts as none, and missing
     * capabilities fall back to querying the active network.
     */
    private fun handleNetworkChanged(network: Network?, connMgr: ConnectivityManager) {
        if (network == null) {
            recordNetworkType(TYPE_NONE)
            return
        }
        val networkCapabilities = connMgr.getNetworkCapabilities(network)
        if (networkCapabilities == null) {
            recordNetworkType(resolveNetworkType())
            return
        }
        reportCapabilities(networkCapabilities)
    }

    /**
     * Reads the active network at call time; prefers its capabilities and falls back to legacy
     * NetworkInfo only when capabilities are unavailable.
     */
    private fun resolveNetworkType(): String {
        val connManager = CFDRManager.getInstance().context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connManager.activeNetwork
        if (network == null) {
            return TYPE_NONE
        }
        val networkCapabilities = connManager.getNetworkCapabilities(network)
        return if (networkCapabilities != null) {
            getNetworkTypeFromCapabilities(networkCapabilities)
        } else {
            getLegacyNetworkType(connManager)
        }
    }

    /**
     * Legacy classification: a missing or unavailable active info gives "n"; a connected or
     * connecting Wi-Fi entry gives a bare "w" without SSID; otherwise a connected or connecting
     * mobile entry gives "c".
     */
    private fun getLegacyNetworkType(connManager: ConnectivityManager): String {
        val activeInfo = connManager.activeNetworkInfo
        if (activeInfo == null || !activeInfo.isAvailable) {
            return TYPE_NONE
        }
        val networkInfoWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (networkInfoWifi != null) {
            val wifiState = networkInfoWifi.state
            if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                return TYPE_WIFI
            }
            if (wifiState == NetworkInfo.State.DISCONNECTED) {
                return TYPE_NONE
            }
        }
        val networkInfoMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        if (networkInfoMobile != null) {
            val mobileState = networkInfoMobile.state
            if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
                return TYPE_CELLULAR
            }
        }
        return TYPE_NONE
    }

    /**
     * Networks without the INTERNET capability count as none. Wi-Fi yields "w[SSID]": the SSID
     * comes from WifiInfo transport info on Android 10+, falling back to
     * WifiManager.connectionInfo when that is null or the placeholder, and is then normalized. For
     * example, a raw "\"Home\"" gives "w[Home]" and no SSID gives "w[未知]". Any other transport
     * with internet yields "c".
     */
    private fun getNetworkTypeFromCapabilities(networkCapabilities: NetworkCapabilities): String {
        val hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (!hasInternet) {
            return TYPE_NONE
        }
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                // wifiSsid is shared scratch state, so it is cleared first to keep a previous
                // network's name out of this result.
                wifiSsid = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && networkCapabilities.getTransportInfo() != null) {
                    val info = networkCapabilities.getTransportInfo()
                    if (info != null && info is WifiInfo) {
                        wifiSsid = info.getSSID()
                    }
                }
                if (wifiSsid == null || wifiSsid == UNKNOWN_SSID) {
                    val wifiManager = CFDRManager.getInstance().context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    if (wifiManager.connectionInfo != null) {
                        wifiSsid = wifiManager.connectionInfo.getSSID()
                    }
                }
                normalizeSsid()
                (TYPE_WIFI + "[" + wifiSsid + "]").also {
                    CFBaseLogger.getInstance().infoWithTag(TAG, "wifi已经连接,networkType:$it")
                }
            }

            else -> {
                // Both branches return "c"; only the log message tells cellular apart from other
                // transports.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    TYPE_CELLULAR.also {
                        CFBaseLogger.getInstance().infoWithTag(TAG, "数据流量已经连接")
                    }
                } else {
                    TYPE_CELLULAR.also {
                        CFBaseLogger.getInstance().infoWithTag(TAG, "其他网络")
                    }
                }
            }
        }
    }

    /**
     * Shared scratch for the SSID being built by the capabilities and broadcast paths; its value
     * is only meaningful right after normalizeSsid.
     */
    private var wifiSsid: String? = null

    /**
     * Maps null or the placeholder to "未知" and removes every double quote, so "\"Office\"" becomes
     * "Office".
     */
    private fun normalizeSsid() {
        if (wifiSsid == null || wifiSsid == UNKNOWN_SSID) {
            wifiSsid = "未知"
        }
        val ssid = wifiSsid
        if (ssid != null && ssid.contains("\"")) {
            wifiSsid = ssid.replace(Regex("\""), "")
        }
    }

    /**
     * Broadcast path: connected mobile, or any connected type other than Wi-Fi, gives "c";
     * connected Wi-Fi gives "w[SSID]" from WifiManager; a null or disconnected info gives "n".
     */
    private fun onNetworkInfoChanged(context: Context, info: NetworkInfo?) {
        val type = if (info != null && info.isConnected) {
            val changedType = info.type
            Log.i("NetWork", "network isconnected ,type is $changedType")
            when (changedType) {
                ConnectivityManager.TYPE_MOBILE -> {
                    TYPE_CELLULAR
                }
                ConnectivityManager.TYPE_WIFI -> {
                    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val connectionInfo = wifiManager.connectionInfo
                    val wifiSsidValue = connectionInfo.ssid
                    wifiSsid = wifiSsidValue
                    normalizeSsid()
                    "$TYPE_WIFI[$wifiSsid]"
                        .also { Log.i("NetWork", "wifi ssid$wifiSsid") }
                }
                else -> TYPE_CELLULAR
            }
        } else {
            // -1 only marks the disconnected case in the log.
            val changedType = -1
            Log.i("NetWork", "network disconnected ,type is $changedType")
            TYPE_NONE
        }
        recordNetworkType(type)
    }

    /**
     * Default-network callback. Availability and capability changes re-classify the network, while
     * loss or unavailability report none, which resets the current type without adding a record.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            handleNetworkChanged(
                network,
                CFDRManager.getInstance().context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            )
        }

        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Capability changes can arrive repeatedly for the same network; recordNetworkType
            // drops the repeats.
            handleNetworkChanged(
                network,
                CFDRManager.getInstance().context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            )
            CFBaseLogger.getInstance().infoWithTag(TAG, "网络状态改变")
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            recordNetworkType(TYPE_NONE)
        }

        override fun onUnavailable() {
            super.onUnavailable()
            recordNetworkType(TYPE_NONE)
        }
    }

    /**
     * Receiver for CONNECTIVITY_ACTION that passes the active NetworkInfo, possibly null, to
     * onNetworkInfoChanged.
     */
    private class NetWorkReciever : BroadcastReceiver() {

        companion object {}

        override fun onReceive(context: Context, intent: Intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent.action) {
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                onNetworkInfoChanged(context, activeNetworkInfo)
            }
        }
    }
}
