/*
 * Pushes the GPS on/off state to Flutter as JSON strings over the "app.near/status" basic message
 * channel. reportGpsState asks GpsStateReceiver whether GPS or network location is enabled and
 * sends, for example, {"method_type":"on_gps_switch","switch":true}. Before attach and after
 * detach, both reportGpsState and send do nothing because the fields are null.
 */
package app.channel3

import android.app.Activity
import com.google.gson.Gson
import com.fenlavo.near.gps.GpsStateReceiver
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StringCodec
import java.lang.ref.WeakReference

object GpsStatusChannel {

    var channel: BasicMessageChannel<String>? = null
    var activityRef: WeakReference<Activity>? = null

    fun attach(flutterEngine: FlutterEngine, activity: Activity) {
        activityRef = WeakReference(activity)
        channel = BasicMessageChannel<String>(
            flutterEngine.dartExecutor.binaryMessenger,
            "app.near/status",
            StringCodec.INSTANCE
        )
    }

    fun detach() {
        channel = null
        activityRef = null
    }

    fun reportGpsState() {
        val activity = activityRef?.get() ?: return
        val enabled = GpsStateReceiver.isGpsOrNetworkEnabled(activity)
        val json = Gson().toJson(
            mapOf(
                "method_type" to "on_gps_switch",
                "switch" to enabled
            )
        )
        send(json)
    }

    fun send(data: String) {
        // Sent without a reply callback, so any answer from Dart is ignored.
        channel?.send(data)
    }
}
