/*
 * Bridges the Flutter "cf_im" channel to vendor push services and notification channels. attach
 * stores a weak context and the channel and installs this object as handler. clear resets both to
 * null. "loginSuccess" picks Honor, Huawei or Meizu registration by manufacturer and per-vendor
 * flags. "initChannel" creates a notification channel. dispatchRegister sends data back to Dart on
 * the main thread.
 */
package push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import com.hihonor.push.sdk.HonorPushClient
import com.meizu.cloud.pushsdk.PushManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.HashMap
import java.util.Locale
import top.brimetor.cf_base_log.CFBaseLogger

object PushHelper : MethodChannel.MethodCallHandler {
    private var channel: MethodChannel? = null
    /**
     * The context is held weakly. While it is null or collected, every registration or channel
     * step is skipped without error.
     */
    private var contextRef: WeakReference<Context>? = null

    private fun registerHandler() {
        channel?.setMethodCallHandler(this)
    }

    fun  invokeRegister(data:HashMap<String,String>){
        // If attach has not run, or clear has, the channel is null and nothing is sent.
        channel?.invokeMethod("register",data)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "loginSuccess") {
            CFBaseLogger.getInstance().logWithTag("CFPushLog", "get device MANUFACTURER:${Build.MANUFACTURER.lowercase()},brand:${Build.BRAND.lowercase()}")
            val data = call.arguments as Map<*, *>
            for (key in data.keys){
                // The Meizu app key is masked in logs.
                val value = if (key == "meizuAppKey") "***" else data[key]
                CFBaseLogger.getInstance().logInfo("[CFPushLog] push key:$key,value:$value")
            }
            // Manufacturer names are matched by lowercase substring. The branches are exclusive
            // and are tried in this order: Honor, then Huawei, then Meizu.
            Build.MANUFACTURER?.lowercase()?.let {
                var honorEnable = false
                if (data.containsKey("honorEnable")) {
                    // Only a Boolean true enables a vendor. A missing key, or a string "true",
                    // leaves it false.
                    honorEnable = data["honorEnable"] == true
                }
                var huaWeiEnable = false
                if (data.containsKey("huaweiEnable")) {
                    huaWeiEnable = data["huaweiEnable"] == true
                }
                var meizuEnable = false
                if (data.containsKey("meizuEnable")) {
                    meizuEnable = data["meizuEnable"] == true
                }
                // Honor support is checked for every manufacturer. With no live context it is
                // false.
                val isHonorSupport = contextRef?.get()?.let { HonorPushClient.getInstance().checkSupportHonorPush(it) } ?: false
                //荣耀手机
                if (it.contains("honor") == true && isHonorSupport && honorEnable == true) {
                    contextRef?.get()?.run {
                        HonorPushClient.getInstance().init(this, false)
                        HonorPushClient.getInstance().getPushToken(HonorTokenCallback())
                    }
                }
                //华为手机
                else if (it.contains("huawei") && huaWeiEnable == true) {
                    registerHuaweiPush()
                }

                else if(it.contains("meizu") && meizuEnable == true){
                    // A missing or null id becomes "", and registerMeizuPush then skips
                    // registration.
                    val appId = if(data.containsKey("meizuAppId")) (data["meizuAppId"]?.toString() ?: "") else ""
                    val appKey = if(data.containsKey("meizuAppKey")) (data["meizuAppKey"]?.toString() ?: "") else ""
                    registerMeizuPush( appId, appKey)
                }
            }
            // Dart always receives true, whether or not any vendor was registered.
            result.success(true)
        } else if (call.method == "initChannel") {
            val data = call.arguments as Map<*, *>
            // channelId and channelName must be strings. A missing or null value makes the cast
            // throw. The sound is optional.
            val channelId = data["channelId"] as String
            val channelName = data["channelName"] as String
            val channelSound = data["sound"] as? String
            createNotificationChannel(channelId, channelName, channelSound)
            result.success(true)
        } else {
            result.notImplemented()
        }
    }

    fun attach(context: Context, messageChannel: MethodChannel){
        this.contextRef = WeakReference(context);
        this.channel = messageChannel
        this.registerHandler()
    }

    fun createNotificationChannel(channelId: String, channelName: String, channelSound: String?){
        // Below API 26 there are no notification channels, so nothing is done.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            contextRef?.get()?.let { ctx ->
                val notificationManager = NotificationManagerCompat.from(ctx)
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(channelId, channelName, importance)

                if (channelSound != null) {
                    val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()

                    val soundUri = Uri.parse("android.resource://" + ctx.packageName + "/raw/${channelSound}")
                    channel.setSound(soundUri, audioAttributes)
                }

                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    fun clear() {
        this.contextRef = null;
        this.channel = null
    }

    fun registerHuaweiPush(){
        try {
            contextRef?.get()?.let { it ->
                val c = Class.forName("android.os.SystemProperties")
                val get: Method = c.getDeclaredMethod("get", String::class.java)
                val str = get.invoke(c, "ro.build.version.emui") as String
                if (!android.text.TextUtils.isEmpty(str)) {
                    CFBaseLogger.getInstance().error("HWHMSPush", "huawei hms push is available!")
                    // A new token thread starts on every call that finds the property non-empty.
                    HuaweiTokenThread(it).start()
                } else {
                    CFBaseLogger.getInstance().error("HWHMSPush", "huawei hms push is unavailable!")
                }
            }
        } catch (e: Exception) {
            CFBaseLogger.getInstance().error("HWHMSPush", "no huawei hms push sdk or mobile is not a huawei phone")
        }
    }

    fun registerMeizuPush(appId: String, appKey: String){
        CFBaseLogger.getInstance().error("CFPushLog","register meizu data:appId:${appId},appKey:${if (appKey.isEmpty()) "" else "***"}")
        try {
            contextRef?.get()?.let { ctx ->
                if (appId.isNotEmpty() && appKey.isNotEmpty()) {
                    PushManager.register(ctx, appId, appKey);
                }
            }
        } catch (anfe: Exception) {
            CFBaseLogger.getInstance().logError("get meizu token error:${anfe.stackTraceToString()}")
        }

    }

    fun dispatchRegister(brand: String,data: Map<String,String>) {
        // The caller's map is copied and left unchanged. Any existing "brand" key is overwritten.
        // For example, ("honor", {token=x}) sends {token=x, brand=honor}.
        val tempData = HashMap(data)
        tempData["brand"] = brand
        val handler = android.os.Handler(Looper.getMainLooper())
        // Flutter method channels must be invoked on the platform thread, so the call is posted to
        // the main looper from whichever thread calls this.
        handler.post {
            invokeRegister(tempData)
        }
    }
}
