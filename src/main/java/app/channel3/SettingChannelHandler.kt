/*
 * Handles the "app.lookus/setting" method channel in both directions. Flutter asks for power-save
 * state, overlay permission, emergency floating views, launcher badges and locale changes, and
 * notifyEmergencyReceived calls back into Dart. attach keeps the activity weakly and registers
 * this object as the handler. onMethodCall logs each call, then runs a branch only while that
 * activity is still alive. Arguments for emergencyMessage and setBadge are read with unchecked
 * casts from the call's map.
 */
package app.channel3

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.fenlavo.near.utils.AuthStore
import com.fenlavo.near.emergency.EmergencyFloatManager
import com.fenlavo.near.power.PowerUtils
import com.fenlavo.near.utils.BadgeUtils
import com.fenlavo.near.utils.LocaleUtils
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import top.brimetor.App
import top.brimetor.cf_base_log.CFBaseLogger

object SettingChannelHandler : MethodChannel.MethodCallHandler {

    var channel: MethodChannel? = null
    var activityRef: WeakReference<Activity>? = null

    fun attach(flutterEngine: FlutterEngine, activity: Activity) {
        activityRef = WeakReference(activity)
        channel = MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "app.lookus/setting"
        ).also { channel ->
            channel.setMethodCallHandler(this)
        }
    }

    fun detach() {
        channel = null
    }

    /**
     * No result callback is passed; before attach or after detach the call does nothing.
     */
    fun notifyEmergencyReceived() {
        channel?.invokeMethod("emergency_received", null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        CFBaseLogger.getInstance().logInfo("setting method channel:${call.method}--${call.arguments}")
        // Every branch needs the activity, so all of them sit inside this let.
        activityRef?.get()?.let { activity ->
            if("setting:savePowerMode".equals(call.method)){
                result.success(PowerUtils.isPowerSaveModeOn(activity))
            }else if("requestCriticalAuthorized".equals(call.method)){
                // Opens the system screen that grants drawing over other apps to this package; the
                // reply is true at once, not the outcome, and isCriticalAuthorized reads the real
                // state later.
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + App.instance.packageName))
                activity.startActivity(intent)
                result.success(true)
            }else if("isCriticalAuthorized".equals(call.method)){
                val canDraw = Settings.canDrawOverlays(activity)
                result.success(canDraw)
            }else if("emergencyMessage".equals(call.method)){
                // The map must hold "msg" and "url" as String and "alert" and "time" as Int; a
                // missing key or another type throws at the cast.
                val params = call.arguments as Map<String, Any>
                val emergency = EmergencyFloatManager.getInstance()
                // The float view gets AuthStore's friend avatar and nickname values along with the
                // message fields.
                val uId = AuthStore.getFriendAvatar()
                val phone = AuthStore.getFriendNickname()
                val msg = params["msg"] as String
                val alert = params["alert"] as Int
                val time = params["time"] as Int
                val url = params["url"] as String
                emergency.addFloatView(activity,uId,phone,msg , alert, time, url)
                result.success(true)

            }else if("setBadge".equals(call.method)){
                val params = call.arguments as Map<String, Any>
                // "badgeNum" must arrive as an Int; a missing value or another type throws here.
                val num = params["badgeNum"] as Int
                BadgeUtils.setBadge(activity, num)
                result.success(true)
            }else if("setLocalized".equals(call.method)){
                activityRef?.get()?.let { act ->
                    val language = call.arguments
                    if(language is Map<*,*>){
                        // A missing or null "language" becomes "", which skips the locale change;
                        // a missing "restart" counts as false.
                        val local = (language["language"]) as String? ?: ""
                        val restart = (language["restart"]) as Boolean?
                        if (local.isNotEmpty()) {
                            LocaleUtils.setLocale(local,restart?:false)
                        }
                    }
                }
                // The reply is true even when the arguments were not a map and no locale was set.
                result.success(true)
            }else{
                result.notImplemented()
            }
        }
    }
}
