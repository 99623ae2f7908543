/*
 * Keeps one overlay view for the whole life of the service and only adds or removes its window, so
 * show and hide requests from the start intent and the broadcasts can repeat freely. viewAdded
 * makes each show and hide idempotent. The receiver lives from onCreate to onDestroy. Destruction
 * removes the window before it drops the view.
 */
package com.brimetor.app_usage.lockscreen

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.IBinder
import android.view.WindowManager
import androidx.core.content.ContextCompat

/**
 * Shows the lock overlay over other apps while the apps are shielded. Started by
 * LockServiceManager with the LockUIBean extra "uiBean"; while it runs, the show, relock and hide
 * broadcasts of LockServiceManager toggle the overlay. Unlock and info-area taps go to the Dart
 * side as lock events ("onUnlock", "onContainerClick").
 */
class LockScreenService : Service() {

    private lateinit var windowManager: WindowManager
    private var floatingView: LockFloatingView? = null
    /**
     * True only between a successful addView and the matching removeView.
     */
    private var viewAdded = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                ACTION_SHOW_LOCK_VIEW, ACTION_RELOCK -> {
                    // A show after a new shield carries the new bean; a relock carries none.
                    @Suppress("DEPRECATION")
                    val uiBean = intent.getParcelableExtra<LockUIBean>("uiBean")
                    // Without a bean, the binding from the last start or show stays.
                    if (uiBean != null) floatingView?.bind(this@LockScreenService, uiBean)
                    floatingView?.resetSlideLater()
                    showLockView()
                }

                ACTION_HIDE_LOCK_VIEW -> hideLockView()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Built once in onCreate and reused; starts and broadcasts only rebind it.
        floatingView = LockFloatingView(this).apply {
            setCallback(object : LockViewCallback {
                override fun onUnlock() {
                    // The overlay goes away and the app comes forward; the event is sent once the
                    // app is in front.
                    hideLockView()
                    LockServiceManager.attach(this@LockScreenService)
                    LockChannelHandler.sendEventDelayed("onUnlock", null)
                }

                override fun onContainerClick() {
                    LockChannelHandler.sendEvent("onContainerClick", null)
                }
            })
        }
        val filter = IntentFilter().apply {
            addAction(ACTION_SHOW_LOCK_VIEW)
            addAction(ACTION_RELOCK)
            addAction(ACTION_HIDE_LOCK_VIEW)
        }
        // The broadcasts are sent to this package only.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        @Suppress("DEPRECATION")
        val uiBean = intent?.getParcelableExtra<LockUIBean>("uiBean")
        floatingView?.bind(this, uiBean)
        showLockView()
        // If the process is killed, the system restarts the service with the same intent, so the
        // overlay comes back with its bean.
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        unregisterReceiver(receiver)
        // The window belongs to the window manager, not the service, so it must be removed here or
        // it stays on screen.
        hideLockView()
        floatingView = null
        super.onDestroy()
    }

    /**
     * Adds the overlay window once. Without the permission to draw over other apps the window is
     * refused, and the app itself is brought forward instead.
     */
    private fun showLockView() {
        val view = floatingView?.view ?: return
        if (viewAdded) return
        // Covers the whole screen over other apps. FLAG_NOT_FOCUSABLE keeps key input away from
        // the overlay, and touches still reach it because it covers everything.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        try {
            windowManager.addView(view, params)
            // Set only after addView returns, so a refused window stays marked as not added and
            // the next show tries again.
            viewAdded = true
        } catch (e: WindowManager.BadTokenException) {
            LockServiceManager.attach(this)
        }
    }

    private fun hideLockView() {
        val view = floatingView?.view ?: return
        if (!viewAdded) return
        windowManager.removeView(view)
        viewAdded = false
    }

    companion object {
        /**
         * The receiver registered in onCreate matches these exact strings, so senders must use
         * them unchanged.
         */
        const val ACTION_SHOW_LOCK_VIEW = "com.brimetor.app_usage.lockscreen.ACTION_SHOW_LOCK_VIEW"
        const val ACTION_RELOCK = "com.brimetor.app_usage.lockscreen.ACTION_RELOCK"
        const val ACTION_HIDE_LOCK_VIEW = "com.brimetor.app_usage.lockscreen.ACTION_HIDE_LOCK_VIEW"
    }
}
