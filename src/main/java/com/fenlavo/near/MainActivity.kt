/*
 * Hosts the Flutter UI on a cached engine and joins it to native features. The stored locale is
 * applied before the activity gets its context. The channel handlers are attached when the engine
 * is configured and detached in the same set when it is released. Lifecycle callbacks drive
 * location, notifications and push parsing, while two flow collectors turn app-state strings into
 * channel calls or emergency overlays. A lock-screen controller registered at engine setup can
 * pull this activity's task to the front or push it back.
 */
package com.fenlavo.near

import android.app.Activity
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.FileObserver
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.bravofen.BravoFenManager
import app.channel3.CommonChannelHandler
import app.channel3.GpsStatusChannel
import app.channel3.LocationStreamHandler
import app.channel3.SettingChannelHandler
import app.channel3.TrackChannelHandler
import app.channel3.UserChannelHandler
import app.launch.ItemTask
import app.launch.LaunchManagePlugin
import app.launch.LaunchTask
import app.privacy.PrivacyManager
import app.push.PushPlugin
import app.settings.PrivacySettings
import com.fenlavo.near.utils.AuthStore
import com.brimetor.app_usage.lockscreen.LockController
import com.brimetor.app_usage.lockscreen.LockServiceManager
import com.fenlavo.near.emergency.EmergencyFloatManager
import com.fenlavo.near.startup.FlutterLifecycleCallbacks
import com.fenlavo.near.track.LocationReceiver
import com.fenlavo.near.utils.AppStateFlow
import com.fenlavo.near.utils.LocaleUtils
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import kotlinx.coroutines.launch
import galvovel.GalvoVel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import top.brimetor.cf_base_log.CFBaseLogger
import language.LanguageManager
import events.LanguageEvent

class MainActivity : FlutterActivity() {
    /**
     * The companion's moveToFront also uses this tag, through the activity passed to it.
     */
    private val logTag = "MainActivity";
    private var fileObserver: FileObserver? = null


    companion object {
        /**
         * Posts the move to the main looper, so the caller's thread does not matter.
         */
        fun requestMoveToFront(mainActivity: MainActivity) {
            mainActivity.postMoveToFront()
        }

        /**
         * Runs at once on the calling thread.
         */
        fun requestMoveToBackground(mainActivity: MainActivity) {
            mainActivity.moveToBackground()
        }

        // 请求将 MainActivity 移动到前台
        // 该方法尝试将 MainActivity 移动到前台。
        // 如果 MainActivity 已经在堆栈中，则将其移动到前台。
        // 否则，启动一个新的 MainActivity 实例。
        // 如果找不到已存在的 MainActivity 或无法启动一个新的 MainActivity，则将应用程序（默认首映射）置于前台。
        fun moveToFront(mainActivity: MainActivity) {
            val intent = Intent(mainActivity, MainActivity::class.java)
            // 设置标志，确保在新的任务或已存在的任务中打开 Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val activityManager = mainActivity.getSystemService(
                ACTIVITY_SERVICE
            ) as ActivityManager
            // The tasks listed here belong to this app. The first task whose top activity is in
            // this package is brought forward and the method returns, and an exception on one task
            // is logged before the loop tries the next.
            val tasks = activityManager.appTasks
            for (task in tasks) {
                try {
                    val taskInfo = task.taskInfo
                    val componentName = taskInfo.topActivity
                    if (componentName?.packageName == mainActivity.packageName) {
                        task.moveToFront()
                        CFBaseLogger.getInstance()
                            .log(mainActivity.logTag, "MainActivity move to front")
                        return
                    }
                } catch (e: Exception) {
                    CFBaseLogger.getInstance()
                        .log(mainActivity.logTag, "MainActivity move to front error :${e.message}")
                }
            }

            // 如果没有找到现有的 MainActivity 任务，启动它
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            try {
                CFBaseLogger.getInstance().log(
                    mainActivity.logTag,
                    "MainActivity move to front by start activity " + "FLAG_ACTIVITY_REORDER_TO_FRONT"
                )
                // With NEW_TASK and REORDER_TO_FRONT, an existing MainActivity in the task is
                // raised instead of a second one being stacked on top. Only
                // ActivityNotFoundException is caught here.
                mainActivity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // 如果启动 Activity 失败，尝试启动应用程序图标
                CFBaseLogger.getInstance()
                    .log(mainActivity.logTag, "MainActivity move to front by Launcher")
                // If the package has no launch intent, nothing is started and no error is raised.
                var launchIntent =
                    mainActivity.packageManager.getLaunchIntentForPackage(mainActivity.packageName)
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mainActivity.startActivity(launchIntent)
                }
            }
        }
    }

    /**
     * The locale must be set before super.attachBaseContext so the activity's resources resolve
     * strings in it. The configuration taken from newBase is changed in place and then wrapped in
     * a new context.
     */
    override fun attachBaseContext(newBase: Context) {
        val locale = LocaleUtils.getLocale()
        val resources: Resources = newBase.resources
        val configuration: Configuration = resources.configuration
        configuration.setLocales(LocaleList(locale))

        val context = newBase.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }

    /**
     * A non-null id makes FlutterActivity reuse that cached engine instead of creating its own.
     * The engine is prepared first when it exists, but the id is returned even when no engine is
     * found for it.
     */
    override fun getCachedEngineId(): String? {
        val engineId = FlutterLifecycleCallbacks.getDefaultEngineId()
        if (engineId != null) {
            val engine = FlutterLifecycleCallbacks.getEngine(engineId)
            if (engine != null) {
                FlutterLifecycleCallbacks.prepareEngine(engine)
            }
        }
        return engineId
    }

    /**
     * super runs first so the default engine setup comes before the app's handlers.
     * registerCallbacks then runs once for each engine configuration.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        LocationStreamHandler.attach(flutterEngine, this)
        CommonChannelHandler.attach(flutterEngine, this)
        TrackChannelHandler.attach(flutterEngine, this)
        GpsStatusChannel.attach(flutterEngine, this)
        SettingChannelHandler.attach(flutterEngine, this)
        UserChannelHandler.attach(flutterEngine, this)
        registerCallbacks()
    }

    /**
     * The same six handlers attached in configureFlutterEngine are released here before super lets
     * go of the engine.
     */
    override fun detachFromFlutterEngine() {
        LocationStreamHandler.detach()
        GpsStatusChannel.detach()
        SettingChannelHandler.detach()
        CommonChannelHandler.detach()
        TrackChannelHandler.detach()
        UserChannelHandler.detach()
        fileObserver?.stopWatching()
        fileObserver = null
        super.detachFromFlutterEngine()
    }


    /**
     * The foreground signal goes out before super.onCreate. EventBus registration is what delivers
     * LanguageEvent to onLanguageSettingChanged, and onDestroy undoes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        BravoFenManager.onAppForeground()
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        handleStateFlow()
        PushPlugin.parseOfflineBundle(intent.extras)
    }

    override fun onDestroy() {
        BravoFenManager.onAppBackground()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * This is delivered on the main thread, and the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLanguageSettingChanged(event: LanguageEvent) {
        LanguageManager.applyLanguage(context)
    }

    /**
     * When the activity is already running, a push tap arrives here instead of onCreate, so these
     * extras go to the online parser.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        CFBaseLogger.getInstance().log("applog", "MainActivity onNewIntent")
        PushPlugin.parseOnlineBundle(intent.extras)
    }

    /**
     * Location restarts only when both privacy consent and an auth match hold, while the upload
     * depends on a separate privacy setting.
     */
    override fun onResume() {
        super.onResume()
        LocationReceiver.refresh()
        if (PrivacyManager.isPrivacyAgreed && AuthStore.instance.isMatch()) {
            GalvoVel.restartLocation()
        }
        if (PrivacySettings.privacyAgreed) {
            TrackChannelHandler.uploadCurrentLocation()
        }
    }

    /**
     * Each start clears all of this app's notifications and marks location as on and the alarm as
     * off.
     */
    override fun onStart() {
        super.onStart()
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        GalvoVel.isLocationEnabled = true
        GalvoVel.isAlarmEnabled = false
    }

    // 请求将 MainActivity 移动到前台
    // 该方法尝试将 MainActivity 移动到前台。
    // 如果 MainActivity 已经在堆栈中，则将其移动到前台。
    // 否则，启动一个新的 MainActivity 实例。
    // 如果找不到已存在的 MainActivity 或无法启动一个新的 MainActivity，则将应用程序（默认首映射）置于前台。
    private fun postMoveToFront() {
        val activity = this;
        // Posting defers the move until the current main-thread message finishes.
        Handler(Looper.getMainLooper()).post {
            moveToFront(
                activity
            )
        }
    }

    /**
     * Both collectors run in lifecycleScope, so they stop when the activity is destroyed.
     */
    private fun handleStateFlow() {
        lifecycleScope.launch {
            AppStateFlow.instance.stateFlow.collect { state ->
                if (state.isBlank()) {
                    return@collect
                }
                if (state == "emergency_received") {
                    SettingChannelHandler.notifyEmergencyReceived()
                } else if (state == "gps_state_received") {
                    GpsStatusChannel.reportGpsState()
                }
                // Writing blank back marks the state as handled. That blank value then passes
                // through this collector and is skipped by the check above.
                AppStateFlow.instance.stateFlow.value = ""
            }
        }
        lifecycleScope.launch {
            AppStateFlow.instance.messageFlow.collect { extra ->
                if (extra.isBlank()) {
                    return@collect
                }
                // Only brace-wrapped text is parsed, and all three keys must be present. The url
                // is optional and defaults to empty, while alert and timestamp are converted with
                // toInt, so for example "2" becomes 2.
                if (extra.startsWith("{") && extra.endsWith("}")) {
                    val json = JSONObject(extra)
                    if (json.has("alert") && json.has("msg") && json.has("timestamp")) {
                        val alert = json.getString("alert")
                        val msg = json.getString("msg")
                        val timestamp = json.getString("timestamp")
                        val url = runCatching { json.getString("url") }.getOrDefault("")
                        EmergencyFloatManager.getInstance()
                            .addFloatView(
                                this@MainActivity,
                                AuthStore.instance.getFriendAvatar(),
                                AuthStore.instance.getFriendNickname(),
                                msg,
                                alert.toInt(),
                                timestamp.toInt(),
                                url
                            )
                    }
                }
                // This clears the handled message the same way as stateFlow.
                AppStateFlow.instance.messageFlow.value = ""
            }

        }

    }

    /**
     * Schedules a GPS state report as a launch task, then hands the lock-screen service a
     * controller. Its attachContext ignores the given context and raises this activity, isShielded
     * is true only for MainActivity instances, and reset sends this task to the back.
     */
    private fun registerCallbacks() {
        val item = ItemTask(mutableMapOf(), object : LaunchTask {
            override fun execute(launchOptions: Map<String, Any>) {
                GpsStatusChannel.reportGpsState()
            }
        })
        LaunchManagePlugin.schedule("aysc_gps_check", item)
        LockServiceManager.setDelegate(object : LockController {
            override fun attachContext(context: Context) {
                requestMoveToFront(this@MainActivity)
            }

            override fun isShielded(activity: Activity): Boolean {
                return activity is MainActivity
            }

            override fun reset() {
                requestMoveToBackground(this@MainActivity)
            }

        })
    }

// 请求将应用移动到后台
    private fun moveToBackground() {
        // Passing true moves the whole task back even when this activity is not the task's root.
        try {
            // 使用 moveTaskToBack 将 Activity 移动到后台
            moveTaskToBack(true)
            Log.d(logTag, "App moved to background")
            CFBaseLogger.getInstance().log(logTag, "App moved to background successfully")
        } catch (e: Exception) {
            Log.e(logTag, "Error moving app to background", e)
            CFBaseLogger.getInstance().log(logTag, "Failed to move app to background: ${e.message}")
        }
    }
}
