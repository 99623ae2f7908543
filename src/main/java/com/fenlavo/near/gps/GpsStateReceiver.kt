/*
 * Turns the system's location-provider broadcast into a state value other code observes, and
 * answers on demand whether location can be used. As a process-wide object, register attaches it
 * to the application once, and after that onReceive runs on every provider change.
 * isGpsOrNetworkEnabled reads the providers directly and works whether or not the receiver is
 * registered.
 */
package com.fenlavo.near.gps

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.fenlavo.near.utils.AppStateFlow

/**
 * Watches the system location switch. Every provider change sets AppStateFlow's state to
 * "gps_state_received", which MainActivity turns into an on_gps_switch message to Dart.
 */
object GpsStateReceiver : BroadcastReceiver() {
    private var registered = false

    override fun onReceive(context: Context, intent: Intent) {
        // Only the provider-change action sets the state; any other intent reaching the receiver
        // is ignored.
        if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
            AppStateFlow.instance.stateFlow.value = "gps_state_received"
        }
    }

    /**
     * "Enabled" means the GPS or the network provider is on.
     */
    fun isGpsOrNetworkEnabled(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /** Registers once per process; later calls do nothing. */
    fun register(app: Application) {
        if (registered) return
        ContextCompat.registerReceiver(
            app, this, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
            ContextCompat.RECEIVER_EXPORTED
        )
        registered = true
    }
}
