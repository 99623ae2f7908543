/*
 * Carries out the Flutter lock commands against LockScreenService and an optional LockController
 * delegate. shieldApps builds a LockUIBean from the call arguments, then either starts the service
 * with it or sends it to the running service by broadcast. relock and hideLockView only broadcast,
 * and only while the service runs. The service state is queried from ActivityManager on every call
 * rather than cached. Without a delegate, attach and reset do nothing and no activity counts as
 * shielded.
 */
package com.brimetor.app_usage.lockscreen

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

object LockServiceManager {

    private var delegate: LockController? = null

    fun setDelegate(controller: LockController) {
        delegate = controller
    }

    fun resetDelegate() {
        delegate?.reset()
    }

    fun attach(context: Context) {
        delegate?.attachContext(context)
    }

    fun shieldApps(call: MethodCall, result: MethodChannel.Result, context: Context) {
        // The bean starts with empty strings and an empty list, so missing keys leave these
        // defaults.
        val ui = LockUIBean()
        call.arguments?.let { args ->
            if (args is Map<*, *>) {
                // A missing or null value becomes an empty string. A value that is not a String
                // throws ClassCastException at the cast.
                ui.nickname = args["nickname"] as String? ?: ""
                ui.avatar = args["avatar"] as String? ?: ""
                val questionsJson = args["questions"]
                val questionData = args["uiData"]
                // Without a uiData map, the message, title and slide texts stay empty.
                if (questionData != null && questionData is Map<*, *>) {
                    ui.lockMessage = questionData["lockMessage"] as String? ?: ""
                    ui.androidScrollTxt = questionData["androidScrollTxt"] as String? ?: ""
                    ui.androidQuestionTitle = questionData["androidQuestionTitle"] as String? ?: ""
                    ui.lockTitle = questionData["lockTitle"] as String? ?: ""
                }
                val questions = mutableListOf<LockQuestion>()
                // Questions are expected as a list of JSON strings, each parsed by Gson into a
                // LockQuestion. A non-string item throws at the cast, and a non-list value yields
                // no questions.
                if (questionsJson is List<*>) {
                    for (item in questionsJson) {
                        val question = Gson().fromJson(item as String, LockQuestion::class.java)
                        questions.add(question)
                    }
                }
                ui.questions = questions
            }
        }

        // The first shield starts the service with the bean as an extra. If the service already
        // runs, the delegate is reset and the existing overlay is told by broadcast, with the new
        // bean as an extra, to show again.
        if (!isServiceRunning(context, LockScreenService::class.java)) {
            val intent = Intent(context, LockScreenService::class.java).apply {
                // The bean travels as a Parcelable extra under the key uiBean. The broadcast below
                // uses the same key.
                putExtra("uiBean", ui)
            }
            context.startService(intent)
        } else {
            resetDelegate()
            context.sendBroadcast(Intent("com.brimetor.app_usage.lockscreen.ACTION_SHOW_LOCK_VIEW").apply {
                // Restricting the broadcast to this app's package means only its own receivers get
                // it.
                setPackage(context.packageName)
                putExtra("uiBean", ui)
            })
        }

        // Replies true whether the service was started or notified.
        result.success(true)
    }

    fun unshieldAllApps(call: MethodCall, result: MethodChannel.Result, context: Context) {
        if (isServiceRunning(context, LockScreenService::class.java)) {
            val intent = Intent(context, LockScreenService::class.java)
            // Stops the service only if it runs, and replies true in both cases.
            context.stopService(intent)
        }
        result.success(true)
    }

    fun isActivityShielded(activity: Activity): Boolean {
        // Counts as not shielded when no delegate is set.
        return delegate?.isShielded(activity) ?: false
    }

    fun isServiceRunning(ctx: Context, serviceClass: Class<*>): Boolean {
        val manager = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches by fully qualified class name across the running services the system reports,
        // with no limit on the count.
        return manager.getRunningServices(Int.MAX_VALUE).any {
            serviceClass.name == it.service.className
        }
    }

    fun isLocked(call: MethodCall, result: MethodChannel.Result, context: Context) {
        val isLocked = isServiceRunning(context, LockScreenService::class.java)
        // Replies whether the lock service is running, which is the only lock state tracked here.
        result.success(isLocked)
    }

    fun relock(call: MethodCall, result: MethodChannel.Result, context: Context) {
        if (isServiceRunning(context, LockScreenService::class.java)) {
            // Sent only while the service runs. In every case the caller still gets true.
            val intent = Intent("com.brimetor.app_usage.lockscreen.ACTION_RELOCK")
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
        result.success(true)
    }

    fun hideLockView(call: MethodCall, result: MethodChannel.Result, context: Context) {
        if (isServiceRunning(context, LockScreenService::class.java)) {
            // Like relock, sent only while the service runs, and the caller always gets true.
            val intent = Intent("com.brimetor.app_usage.lockscreen.ACTION_HIDE_LOCK_VIEW")
            intent.setPackage(context.packageName)
            context.sendBroadcast(intent)
        }
        result.success(true)
    }
}
