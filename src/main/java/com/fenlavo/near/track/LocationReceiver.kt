/*
 * Bridges location broadcasts from the app's own service to Flutter listeners. The first onListen
 * registers this object as a receiver, and nothing here unregisters it. onReceive parses each fix,
 * stores it as lastFix and pushes it to every sink, and refresh replays lastFix to the current
 * sinks. The sink list, the registration flag and lastFix are shared by all these calls.
 */
package com.fenlavo.near.track

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import io.flutter.plugin.common.EventChannel
import top.brimetor.App

/**
 * Stream handler of the "app.near/location" event channel. It receives the ordered broadcast
 * "near.app.action.location" that LocationService sends for each fix and passes the fix on to
 * every listening sink as a map {latitude, longitude}.
 */
object LocationReceiver : BroadcastReceiver(), EventChannel.StreamHandler {
    private const val ACTION = "near.app.action.location"

    private val sinks = mutableListOf<EventChannel.EventSink>()
    private var registered = false
    private var lastFix: Map<*, *>? = null

    /**
     * The first listener registers the receiver with the broadcast's permission, so only senders
     * that hold it reach this receiver.
     */
    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        sinks.add(events)
        if (!registered) {
            val app = App.getApp()
            ContextCompat.registerReceiver(
                app, this, IntentFilter(ACTION), "${app.packageName}.location.permission", null,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
            registered = true
        }
    }

    /** The cancel call names no sink, so every sink is dropped. */
    override fun onCancel(arguments: Any?) {
        clearSinks()
    }

    /** The "data" extra is the JSON text of the fix; an intent without it is ignored. */
    override fun onReceive(context: Context, intent: Intent) {
        val data = intent.getStringExtra("data") ?: return
        // Gson reads JSON numbers in a plain Map as Double, so coordinates reach Dart as doubles.
        // Empty text yields null and ends the call.
        val fix = Gson().fromJson(data, Map::class.java) ?: return
        lastFix = fix
        sinks.forEach { it.success(fix) }
    }

    /** Sends the last fix again, if there is one. */
    fun refresh() {
        // clearSinks keeps lastFix, so after a new onListen, refresh can send a fix that arrived
        // before that listener.
        val fix = lastFix ?: return
        sinks.forEach { it.success(fix) }
    }

    fun clearSinks() {
        sinks.clear()
    }
}
