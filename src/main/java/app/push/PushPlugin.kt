/*
 * Connects the Flutter "push/channel" method channel to the push SDK in both directions. Incoming
 * calls set up networking, store the notification permission state and user info in
 * PushReport.store, set the badge count, change the push base URL and return a pending click
 * message. Going the other way, parseOnlineBundle sends a parsed message to Dart as
 * "push:clickMessage". parseOfflineBundle only keeps the message in offlineMessage until Dart asks
 * for it through "offlinePush:checkJump". The channel sits in the companion so these static
 * parsers can reach it, and onAttachedToEngine must run before parseOnlineBundle forwards a
 * message.
 */
package app.push

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.NotificationManagerCompat
import badge.BadgeUtils2
import brimetor.top.cf_net.NetManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import top.brimetor.cf_base_log.CFBaseLogger
import top.brimetor.push.http.PushHttpConfig
import top.brimetor.push.http.PushReport
import top.brimetor.push.receiver.BrandMessageExtractor
import top.brimetor.push.receiver.CFMiMsgReceiver
import top.brimetor.push.receiver.CFVIVOMsgReceiver

class PushPlugin : FlutterPlugin, MethodCallHandler {

    private lateinit var appContext: Context

    companion object {
        //android和flutter之间的通道
        private lateinit var methodChannel: MethodChannel
        /**
         * Holds the message taken from the last offline bundle; an empty string means nothing is
         * pending.
         */
        var offlineMessage = ""

        fun parseOfflineBundle(bundle: Bundle?) {
            CFBaseLogger.getInstance().logInfoTag("CFPushLog","透传的离线 bundle 数据：${bundle}")
            if (bundle == null) return

            // 打印所有键值对（调试用）
            bundle.keySet().forEach { key ->
                val value = bundle.get(key)
                CFBaseLogger.getInstance().logInfoTag("CFPushLog","离线 bundle 数据：key=$key, value=$value")
            }
            offlineMessage = BrandMessageExtractor.extractMessage(bundle)
            CFBaseLogger.getInstance().logInfoTag("CFPushLog","透传的离线解析过后的数据：${offlineMessage}")
        }

        fun parseOnlineBundle(bundle: Bundle?) {
            if (bundle == null) return

            // 打印所有键值对（调试用）
            bundle.keySet().forEach { key ->
                val value = bundle.get(key)
                CFBaseLogger.getInstance().logInfoTag("CFPushLog","在线 bundle 数据：key=$key, value=$value")
            }
            val message = BrandMessageExtractor.extractMessage(bundle)
            CFBaseLogger.getInstance().logInfoTag("CFPushLog","透传在线解析过后的数据：${message}")
            // An empty extraction is not forwarded, so Dart only hears about bundles that yielded
            // a message.
            if (!TextUtils.isEmpty(message)){
                methodChannel.invokeMethod("push:clickMessage", message)
            }
        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        //android和flutter之间的通道
        methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "push/channel")
        methodChannel.setMethodCallHandler(this)
        appContext = flutterPluginBinding.applicationContext
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "push:init" -> {
                initPush(appContext,result)
            }
            "push:switch_state" -> {
                reportPushState(appContext,result)
            }
            "push:setBadge" -> {
                // The argument must arrive as a Dart int, or this cast throws.
                val id = call.arguments as Int
                BadgeUtils2.setBadge(appContext,id)
                result.success(true)
            }
            "offlinePush:checkJump" -> {
                // The answer is computed before the clear, so the stored offline message is handed
                // out once and a later call no longer sees it.
                result.success(resolveClickMessage())
                offlineMessage = ""
            }
            "push:base_url" -> {
                // toString() accepts any argument, so a null argument becomes the text "null".
                val baseUrl = call.arguments.toString()
                PushHttpConfig.baseUrl = baseUrl
                result.success(true)
            }
            "push:async_info" -> {
                reportUserInfo(call,result)
            }
            "push:mock_push" -> {
                PushReport.mockItem()
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    private fun reportUserInfo(call: MethodCall, result: MethodChannel.Result) {
        val argRaw = call.arguments
        if (argRaw !is Map<*, *>) {
            result.success(false)
            return
        }
        val arg = argRaw
        // A key that is missing or mapped to null ends the call with false before anything is
        // stored or reported.
        val userID = arg["userID"] ?: run {
            result.success(false)
            return
        }
        val imID = arg["imId"] ?: run {
            result.success(false)
            return
        }
        PushReport.store.putString("user_id", userID.toString())
        reportToken(imID.toString(), userID.toString())
        result.success(true)
    }

    private fun reportPushState(
        context: Context,
        result: MethodChannel.Result,
        needResult: Boolean = true,
    ) {
        val notificationCompat = NotificationManagerCompat.from(context)
        val notificationSwitch = notificationCompat.areNotificationsEnabled()
        PushReport.store.putBoolean("pushState", notificationSwitch)
        // initPush passes false here so that it sends the only reply itself, because a Flutter
        // result may be answered just once.
        if (needResult) {
            result.success(notificationSwitch)
        }
    }

    /**
     * Returns the first non-blank source in a fixed order: offlineMessage, then CFMiMsgReceiver,
     * then CFVIVOMsgReceiver, else an empty string. A later receiver's takeLastContent is not
     * called once an earlier source has a message.
     */
    private fun resolveClickMessage(): String {
        if (offlineMessage.isNotBlank()){
            return offlineMessage;
        }
        val xiaomi = CFMiMsgReceiver.takeLastContent()
        if (xiaomi.isNotBlank()){
            return xiaomi;
        }
        val vivo = CFVIVOMsgReceiver.takeLastContent()
        if (vivo.isNotBlank()){
            return vivo;
        }
        return ""
    }

    private fun reportToken(token:String,userID:String){
        PushReport.reportPushToken(token, userID)
    }

    private fun initPush(context: Context,result: MethodChannel.Result) {
        // Any exception from NetManager.init or the permission check is answered as false instead
        // of reaching the channel.
        try {
            NetManager.init(context)
            reportPushState(context,result,false)
            result.success(true)
        } catch (e: Exception) {
            result.success(false)
        }
    }

}
