/*
 * Passes each lifecycle callback, memory signal and login or logout event to every injected
 * AppModule, skipping DebugOnlyModule instances whenever App.isMainProcess() is false. onCreate
 * registers with EventBus, sets up foreground and background forwarding and calls the modules'
 * onCreate. runStartup runs the modules' startup tasks once privacy has been agreed, then uses
 * online config to decide whether to start the keep-alive job and report scheduling.
 */
package com.fenlavo.near

import android.content.res.Configuration
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.bravofen.BravoFenManager
import app.privacy.PrivacyManager
import app.AppModule
import appmodule.DebugOnlyModule
import appmodule.UserEvent
import appmodule.UserLoginEvent
import appmodule.UserLogoutEvent
import com.fenlavo.near.keepalive.KeepAliveJob
import com.fenlavo.near.report.SchedulerReportJob
import com.tencent.mmkv.MMKV
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import onlineconfig.OnlineConfig
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import top.brimetor.App
import top.brimetor.cf_base_log.CFBaseLogger

@HiltAndroidApp
class NearApp : Hilt_NearApp() {

    @Inject
    lateinit var appLifecycles: Set<@JvmSuppressWildcards AppModule>  // 注意这里的注解

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        appLifecycles.forEach { module ->
            if (module is DebugOnlyModule && !App.isMainProcess()) return@forEach
            module.onConfigurationChanged(this, newConfig)
        }
    }

    override fun onCreate() {
        Log.d("myth", "NearApp onCreate")
        // MMKV and EventBus are set up before super.onCreate(), which in a Hilt application
        // injects appLifecycles, so these two steps must not touch the modules.
        MMKV.initialize(this)
        EventBus.getDefault().register(this)
        super.onCreate()

        // ProcessLifecycleOwner reports onStart when the first activity starts and onStop, after a
        // delay, when the last one stops, so modules see whole-app foreground and background
        // changes rather than per-activity ones.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                appLifecycles.forEach { module ->
                    if (module is DebugOnlyModule && !App.isMainProcess()) return@forEach
                    module.onAppForeground(this@NearApp)
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                appLifecycles.forEach { module ->
                    if (module is DebugOnlyModule && !App.isMainProcess()) return@forEach
                    module.onAppBackground(this@NearApp)
                }
            }
        })

        // 执行所有模块的 onCreate
        appLifecycles.forEach { module ->
            if (module is DebugOnlyModule && !App.isMainProcess()) return@forEach
            module.onCreate(this)
        }

        // startupDone makes runStartup run only once, so calling it here and from onBootstrap
        // does not repeat the module tasks.
        if (PrivacyManager.isPrivacyAgreed) {
            runStartup()
        }
    }

    override fun onLowMemory() {
        super.onLowMemory()
        appLifecycles.forEach { module ->
            if (module is DebugOnlyModule && !App.isMainProcess()) return@forEach
            module.onLowMemory(this)
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        appLifecycles.forEach { module ->
            if (module is DebugOnlyModule && !App.isMainProcess()) return@forEach
            module.onTrimMemory(this, level)
        }
    }

    /**
     * Delivered on the main thread; any other UserEvent subtype falls through the when and is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserEvent(event: UserEvent) {
        when (event) {
            is UserLoginEvent -> {
                appLifecycles.forEach { module ->
                    if (module is DebugOnlyModule && !App.isMainProcess()) return@forEach
                    module.onUserLogin(this)
                }
            }

            is UserLogoutEvent -> {
                appLifecycles.forEach { module ->
                    if (module is DebugOnlyModule && !App.isMainProcess()) return@forEach
                    module.onUserLogout(this)
                }
            }
        }
    }


    override fun onBootstrap() {
        super.onBootstrap()
        runStartup()
    }

    private var startupDone = false
    /**
     * startupDone is set only after every module's run returns, so if one throws, the flag stays
     * false and a later call runs all modules again, including those that already ran.
     */
    fun runStartup() {
        if (startupDone) return
        // 执行所有启动任务
        appLifecycles.forEach { module ->
            if (module is DebugOnlyModule && !App.isMainProcess()) return@forEach
            module.run(this)
        }
        startupDone = true
        BravoFenManager.scheduleStartupCheck(this)
        // 判断保活服务开启条件
        val config = OnlineConfig
        Log.d("online", "keep_alive :${config.getInt("keep_alive", 0)}")
        // Only a value of exactly 1 starts keep-alive; a missing key reads as 0, and values such
        // as 2 take the else branch.
        if (config.getInt("keep_alive", 0) == 1) {
            CFBaseLogger.getInstance().infoWithTag("online", "start keep alive ")
            KeepAliveJob.start(this)
            SchedulerReportJob.scheduleReportJob(this)
        } else {
            CFBaseLogger.getInstance().infoWithTag("online", "donot start keep alive ")
        }
    }
}
