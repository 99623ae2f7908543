/*
 * Bridges the Flutter channel "cf_base_analysis" to the native analytics code. Attaching registers
 * this handler and hands the channel to CFAnalysisHelper; detaching clears both. Each incoming
 * method name selects one helper or EventTracker call. Arguments come from the keys "user_id",
 * "ev" and "arg", and unknown method names are answered as not implemented.
 */
package top.brimetor.cf_base_analysis

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import top.brimetor.cf_base_analysis.tech.EventTracker

class CFAnalysisPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "cf_base_analysis")
        channel?.setMethodCallHandler(this)
        CFAnalysisHelper.attachChannel(channel)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        // Clears the helper's channel reference together with the handler, so the helper keeps no
        // channel after the engine detaches.
        CFAnalysisHelper.attachChannel(null)
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Read for every call; a missing user_id becomes an empty string, and only the track,
        // userId_set and userSet branches use it.
        val uid = call.argument<String>("user_id") ?: ""
        when (call.method) {
            "analysis:init" -> {
                // Replies true as soon as the helper call returns; the reply carries no result
                // from it.
                CFAnalysisHelper.ensureInitialized()
                result.success(true)
            }

            "analysis:event" -> {
                val eventName = call.argument<String>("ev") ?: ""
                // May be null here and is passed on unchanged, unlike the trackT and userSet
                // branches, which substitute an empty map.
                val extra = call.argument<Map<String, Any?>>("arg")
                CFAnalysisHelper.onEvent(eventName, extra)
                result.success(true)
            }

            "analysis:track" -> {
                val eventName = call.argument<String>("ev") ?: ""
                val extra = call.argument<Map<String, Any?>>("arg")
                CFAnalysisHelper.onUserEvent(uid, eventName, extra)
                result.success(true)
            }

            "analysis:trackT" -> {
                val eventName = call.argument<String>("ev") ?: ""
                val extra = call.argument<Map<String, Any?>>("arg")
                // Goes to EventTracker directly rather than through CFAnalysisHelper, with an
                // empty map when arg is absent.
                EventTracker.track(eventName, extra ?: emptyMap())
                result.success(true)
            }

            "analysis:userId_set" -> {
                CFAnalysisHelper.setUserId(uid)
                result.success(true)
            }

            "analysis:userSet" -> {
                val extra = call.argument<Map<String, Any?>>("arg")
                CFAnalysisHelper.onUserSet(uid, extra ?: LinkedHashMap())
                result.success(true)
            }

            "analysis:distinctID_get" -> {
                // The device id from the helper is the reply value itself, not a boolean.
                result.success(CFAnalysisHelper.getDeviceId())
            }

            else -> {
                result.notImplemented()
            }
        }
    }
}
