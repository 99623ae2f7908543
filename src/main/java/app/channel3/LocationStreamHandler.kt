/*
 * Exposes location updates to Flutter as a stream on the "app.near/location" event channel, with
 * LocationReceiver acting as the stream handler that holds the sinks.
 */
package app.channel3

import android.app.Activity
import com.fenlavo.near.track.LocationReceiver
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import java.lang.ref.WeakReference

object LocationStreamHandler {

    var eventChannel: EventChannel? = null
    var activityRef: WeakReference<Activity>? = null

    fun attach(flutterEngine: FlutterEngine, activity: Activity) {
        activityRef = WeakReference(activity)
        eventChannel = EventChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "app.near/location"
        ).also { channel ->
            channel.setStreamHandler(LocationReceiver)
        }
    }

    fun detach() {
        eventChannel?.setStreamHandler(null)
        eventChannel = null
        // The handler is removed before the sinks are cleared, so the channel no longer routes
        // listen or cancel calls to LocationReceiver.
        LocationReceiver.clearSinks()
    }
}
