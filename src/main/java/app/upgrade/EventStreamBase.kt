/*
 * Registers itself as the handler for a Flutter event channel and keeps one sink per listener,
 * keyed by the string form of the listen arguments. Subclasses push data through sendEvent, and
 * dispose detaches the handler and drops the sinks without ending their streams.
 */
package app.upgrade

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel

abstract class EventStreamBase(binding: FlutterPlugin.FlutterPluginBinding, channel: String) : EventChannel.StreamHandler {

    val context: Context = binding.applicationContext
    private val eventChannel: EventChannel = EventChannel(binding.binaryMessenger, channel)
    private val sinks by lazy { createSinkMap() }

    init {
        eventChannel.setStreamHandler(this)
    }

    companion object {
        fun createSinkMap() = mutableMapOf<String, EventChannel.EventSink>()
    }

    override fun onCancel(arguments: Any?) {
        // A null argument keys as "null", so onListen and onCancel with null arguments share one
        // entry.
        val key = arguments.toString()
        sinks.remove(key)?.endOfStream()
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        events ?: return
        // A repeated key replaces the earlier sink without ending it.
        sinks[arguments.toString()] = events
    }

    // Sends to the sink registered for the token, or to every sink when the token is null.
    fun sendEvent(token: String?, data: Any) {
        if (token != null) {
            sinks[token]?.success(data)
        } else {
            for (e in sinks) {
                e.value.success(data)
            }
        }
    }

    fun dispose(binding: FlutterPlugin.FlutterPluginBinding) {
        eventChannel.setStreamHandler(null)
        sinks.clear()
    }

}
