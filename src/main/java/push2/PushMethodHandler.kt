/*
 * Answers push-related Flutter calls: it reads the token from PushRegistry, checks notification
 * state through AppConfig and opens notification settings when an activity is available.
 */
package push2

import android.app.Activity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import top.brimetor.App

object PushMethodHandler {

    fun handleCall(
        activity: Activity?,
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        when (call.method) {
            "push:status" -> {
                val token = PushRegistry.getToken()
                // A missing provider or token is sent as an empty string, so Dart always receives
                // a String.
                result.success(token ?: "")
            }

            "push:check_notification" -> {
                result.success(AppConfig.isNotificationEnabled(App.instance))
            }

            "push:open_notification" -> {
                if (activity == null) {
                    result.error("activity not found", "activity not found", "没有Activity对象")
                    return
                }
                // The state returned below is read right after openNotificationSettings returns,
                // not when the user leaves the settings screen.
                AppConfig.openNotificationSettings(activity)
                // A MethodChannel result may only be answered once
                result.success(AppConfig.isNotificationEnabled(App.instance))
            }

            else -> {
                result.notImplemented()
            }
        }
    }
}
