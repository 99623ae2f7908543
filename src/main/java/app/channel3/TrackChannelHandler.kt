/*
 * Bridges the "app.near/track" method channel to native location tracking. Flutter can switch the
 * location service to Always mode, write log lines, and force an upload of either the service's
 * last known fix or a mock coordinate. Both uploads go through uploadLocation, which posts a
 * LocationEvent on the EventBus, saves the point through TrackUploader and queues an upload while
 * the activity is still held. attach must run first.
 */
package app.channel3

import android.app.Activity
import android.location.Location
import brimetor.top.cf_contin_loca.CFLocationMode
import brimetor.top.cf_contin_loca.CFLocationService2
import com.fenlavo.near.track.TrackUploader
import com.fenlavo.near.utils.logLocationTagged
import com.fenlavo.near.utils.logLocationDebug
import event.LocationEvent
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

object TrackChannelHandler : MethodChannel.MethodCallHandler {

    var channel: MethodChannel? = null
    var activityRef: WeakReference<Activity>? = null

    fun attach(flutterEngine: FlutterEngine, activity: Activity) {
        activityRef = WeakReference(activity)
        channel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "app.near/track"
        ).also { channel ->
            channel.setMethodCallHandler(this)
        }
    }

    fun detach() {
        channel = null
        activityRef = null
    }

    fun uploadCurrentLocation() {
        // lastLocation can be null before the service has any fix; uploadLocation then does
        // nothing.
        uploadLocation(CFLocationService2.service.lastLocation)
    }

    fun uploadLocation(location: Location?) {
        val loc = location ?: return
        EventBus.getDefault().post(LocationEvent(loc))
        logLocationDebug("强制将最后已知的点上传到服务端:${loc.latitude},${loc.longitude}")
        // The point is saved even without an activity; only queuing the upload needs one as its
        // context.
        TrackUploader.savePoint(loc, true)
        activityRef?.get()?.let { TrackUploader.enqueueUpload(it, true) }
    }


    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if ("track:update" == call.method) {
            CFLocationService2.service.setLocationMode(CFLocationMode.Always)
            result.success(true)
        } else if ("updatePush" == call.method) {
            // updatePush and mqtt are acknowledged with true and trigger nothing else.
            result.success(true)
        } else if ("track:log" == call.method) {
            // Null arguments are logged as an empty string; anything else is logged through
            // toString().
            logLocationTagged("track", (call.arguments ?: "").toString())
            result.success(true)

        } else if ("track:upload_cu_loc" == call.method) {
            uploadCurrentLocation()
            result.success(true)

        }else if ("track:mock_upload_loc" == call.method) {
            val params = call.arguments as Map<String, Any>
            // Values must be Doubles: a Dart double arrives as Double, but a whole-number int such
            // as 30 arrives as Integer and fails this cast.
            val lat = params["lat"] as Double
            val lng = params["lng"] as Double
            val location = Location("")
            location.latitude = lat
            location.longitude = lng
            uploadLocation(location)
            result.success(true)
        }else if("mqtt" == call.method){
            result.success(true)
        } else {
            result.notImplemented()
        }

    }
}
