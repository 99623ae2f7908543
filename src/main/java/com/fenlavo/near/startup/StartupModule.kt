/*
 * Builds the application's start-up modules. Each is an AppModule that reacts to some of its
 * hooks: onCreate, run, foreground and background changes, and login. StartupModule keeps no state
 * and makes a new module on every call, so asking twice gives two modules. The modules mostly hand
 * work on to other components: privacy set-up, a heartbeat thread, the online-session tracker, a
 * power-save receiver and widget refresh broadcasts.
 */
package com.fenlavo.near.startup

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.PowerManager
import app.AppModule
import app.privacy.PrivacyManager
import com.fenlavo.near.appwidget.base.AppWidget
import com.fenlavo.near.appwidget.distance.DistanceAppWidgetProvider
import com.fenlavo.near.appwidget.time.LoveTimeAppWidgetProvider
import com.fenlavo.near.power.PowerModeChangeReceiver
import lifecycle.LifecycleModule
import top.brimetor.App

/**
 * Gives the application's start-up modules; each *StartupFactory asks for one of them.
 */
class StartupModule {
    fun provideAppInitializer(): AppModule = AppInitializer()

    fun provideFirstInitializer(): AppModule = FlutterLifecycleCallbacks()

    fun provideSecondInitializer(): AppModule = LifecycleModule(CfdrLifecycleCallbacks())

    fun provideThirdInitializer(): AppModule = LifecycleModule(LocationService())

    fun provideFifthInitializer(): AppModule = WidgetRefreshInitializer()

    fun provideHeartTickInitializer(): AppModule = HeartTickInitializer()

    fun provideOnlineCheckInitializer(): AppModule = OnlineCheckInitializer()

    fun provideReceiverRegistrar(): AppModule = ReceiverRegistrar()

    companion object {
        // @JvmField makes instance a plain static field, so Java code reads StartupModule.instance
        // with no getter.
        @JvmField
        val instance = StartupModule()
    }
}

/** Loads the privacy-gated initiators named in the manifest. */
class AppInitializer : AppModule {
    override fun onCreate(app: Application) {
        // The cast throws ClassCastException when the application is not an App.
        PrivacyManager.init(app as App)
    }
}

/** Starts the heartbeat loops on their own thread. */
class HeartTickInitializer : AppModule {
    override fun run(app: Application) {
        // thread is declared before it is built so that the lambda can read thread.looper. This
        // works only if TickThread runs the lambda after construction, such as once it has
        // started.
        lateinit var thread: TickThread
        thread = TickThread { HeartTickHandler(thread.looper, app).scheduleTicks() }
        thread.start()
    }

    companion object {
        /** Period of the online tick, in milliseconds. */
        val heartTickInterval = 60_000L
    }
}

/** Tracks the online session: started at start-up, touched on each foreground change. */
class OnlineCheckInitializer : AppModule {
    override fun run(app: Application) = OnlineTimeTracker.initSession(app)

    /**
     * Foreground and background make the same call with no argument, so the tracker is not told
     * which way the app moved.
     */
    override fun onAppForeground(app: Application) = OnlineTimeTracker.updateOnlineFile()

    override fun onAppBackground(app: Application) = OnlineTimeTracker.updateOnlineFile()

    /** A session that began before login gets the user's id. */
    override fun onUserLogin(app: Application) = OnlineTimeTracker.updateOnlineFile()
}

/** Registers the receivers that only work when registered at run time. */
class ReceiverRegistrar : AppModule {
    override fun run(app: Application) {
        // The power-save broadcast reaches only receivers registered in code.
        // RECEIVER_NOT_EXPORTED still lets system broadcasts in but keeps out those sent by other
        // apps.
        app.registerReceiver(
            PowerModeChangeReceiver(),
            IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED),
            Context.RECEIVER_NOT_EXPORTED
        )
    }
}

/** Has the home-screen widgets fetch fresh data at start-up and when the app goes to the back. */
class WidgetRefreshInitializer : AppModule {
    override fun run(app: Application) = refresh(app)

    override fun onAppBackground(app: Application) = refresh(app)

    private fun refresh(app: Application) {
        AppWidget.sendRefreshBroadcast(app, DistanceAppWidgetProvider::class.java, false)
        AppWidget.sendRefreshBroadcast(app, LoveTimeAppWidgetProvider::class.java, false)
    }
}
