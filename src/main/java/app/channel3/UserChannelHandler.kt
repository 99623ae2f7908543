/*
 * Forwards login and logout notices from Flutter on the "app.lookus/user" method channel to native
 * listeners as EventBus events.
 */
package app.channel3

import android.app.Activity
import appmodule.UserLoginEvent
import appmodule.UserLogoutEvent
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

object UserChannelHandler : MethodChannel.MethodCallHandler {

    var channel: MethodChannel? = null
    var activityRef: WeakReference<Activity>? = null

    /**
     * Calling attach again replaces both fields; the activity is held weakly and onMethodCall
     * never reads it.
     */
    fun attach(flutterEngine: FlutterEngine, activity: Activity) {
        activityRef = WeakReference(activity)
        channel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "app.lookus/user"
        ).also { channel ->
            channel.setMethodCallHandler(this)
        }
    }

    fun detach() {
        channel = null
        activityRef = null
    }

    /**
     * login and logout only post the matching event on the EventBus and always reply
     * true; any other method is reported as not implemented.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if("login".equals(call.method)){
            // The reply is sent only after post returns, so subscribers using EventBus's default
            // posting thread mode have already run by then.
            EventBus.getDefault().post(UserLoginEvent)
            result.success(true)
        }else if("logout".equals(call.method)){
            EventBus.getDefault().post(UserLogoutEvent)
            result.success(true)
        }else{
            result.notImplemented()
        }
    }
}
