/*
 * Connects Flutter to the native lock screen by giving each binary messenger an app_lock method
 * channel and a lock_event_channel event channel, both keyed by the messenger's identity hash.
 * Method calls go to LockServiceManager along with the context stored by setContext. Events return
 * through one shared event sink, which is replaced each time any event channel gets a listener.
 * setContext must run before method calls, since the handled methods need a live context. Removing
 * the last messenger drops both the context and the sink.
 */
package com.brimetor.app_usage.lockscreen

import android.content.Context
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference

object LockChannelHandler : MethodChannel.MethodCallHandler {
    /**
     * A weak reference, so this singleton does not keep the context alive.
     */
    private var contextRef: WeakReference<Context>? = null
    private var eventSink: EventChannel.EventSink? = null

    private val methodChannels = mutableMapOf<Int, MethodChannel>()
    private val eventChannels = mutableMapOf<Int, EventChannel>()

    /**
     * Guards both channel maps and the context and sink reset in unregisterMessenger.
     */
    private val lock = Any() // Unified lock

    fun setContext(ctx: Context) {
        contextRef = WeakReference(ctx)
    }

    fun setEventSink(sink: EventChannel.EventSink?) {
        eventSink = sink
    }

    fun sendEvent(action: String, data: Any?) {
        // Each event is a map with two keys, action and data. When no sink is set, the event is
        // dropped.
        eventSink?.success(mapOf("action" to action, "data" to data))
    }

    fun registerMessenger(binaryMessenger: BinaryMessenger) {
        synchronized(lock) {
            // The messenger's identity hash is the key for both maps, so registering the same
            // messenger twice returns at the next check and creates no duplicate channels.
            val id = System.identityHashCode(binaryMessenger)

            if (methodChannels.containsKey(id)) return

            val methodChannel = MethodChannel(binaryMessenger, "app_lock")
            methodChannel.setMethodCallHandler(this)
            methodChannels[id] = methodChannel

            val eventChannel = EventChannel(binaryMessenger, "lock_event_channel")
            eventChannel.setStreamHandler(object : EventChannel.StreamHandler {
                override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                    // Overwrites any sink set by an earlier listener, so events go only to the
                    // channel listened to most recently.
                    setEventSink(events)
                }

                override fun onCancel(arguments: Any?) {
                    // The event sink is kept when the listener cancels
                }
            })
            eventChannels[id] = eventChannel
        }
    }

    fun unregisterMessenger(binaryMessenger: BinaryMessenger?) {
        synchronized(lock) {
            if (binaryMessenger != null) {
                val id = System.identityHashCode(binaryMessenger)
                // An unknown messenger makes remove return null, so nothing is detached.
                methodChannels.remove(id)?.setMethodCallHandler(null)
                eventChannels.remove(id)?.setStreamHandler(null)
            } else {
                methodChannels.values.forEach { it.setMethodCallHandler(null) }
                eventChannels.values.forEach { it.setStreamHandler(null) }
                methodChannels.clear()
                eventChannels.clear()
            }

            // The context and sink are cleared only when no method channel remains, so another
            // engine that is still registered keeps working.
            if (methodChannels.isEmpty()) {
                contextRef = null
                eventSink = null
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "shieldApps" -> {
                // If the context is gone, this branch returns without calling result. The same
                // holds for the branches below.
                val ctx = contextRef?.get() ?: return
                LockServiceManager.shieldApps(call, result, ctx)
            }

            "unshieldAllApps" -> {
                val ctx = contextRef?.get() ?: return
                LockServiceManager.unshieldAllApps(call, result, ctx)
            }

            "localIsLocked" -> {
                val ctx = contextRef?.get() ?: return
                LockServiceManager.isLocked(call, result, ctx)
            }

            "relock" -> {
                val ctx = contextRef?.get() ?: return
                LockServiceManager.relock(call, result, ctx)
            }

            "hideLockView" -> {
                val ctx = contextRef?.get() ?: return
                LockServiceManager.hideLockView(call, result, ctx)
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Posts the event to the main looper 100 ms later. Nothing is posted if the context has
     * already been collected.
     */
    fun sendEventDelayed(func: String, data: Any?) {
        val ctx = contextRef?.get() ?: return

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            sendEvent(func, data)
        }, 100L)
    }
}
