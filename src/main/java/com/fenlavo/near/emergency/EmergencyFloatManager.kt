/*
 * Each card is built in code and added to the calling activity's own window manager as an
 * application window pinned to the top, then recorded in views. A card is removed on tap, on the
 * close button, or when its activity is destroyed, whichever comes first. views lets the later
 * paths see that an earlier one already took the card. Each new card is shifted down 8 px for
 * every card still shown.
 */
package com.fenlavo.near.emergency

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.load
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows the partner's emergency messages as cards in float windows over the top of the activity.
 * A tap on a card opens its url when it has one; the close button removes it.
 */
class EmergencyFloatManager private constructor() {

    /**
     * Cards currently on screen, across all activities.
     */
    private val views = mutableListOf<View>()

    /**
     * @param alert non-zero also vibrates the phone
     * @param time when the message was sent, in seconds since the epoch
     */
    fun addFloatView(
        activity: Activity,
        avatar: String,
        nickname: String,
        msg: String,
        alert: Int,
        time: Int,
        url: String
    ) {
        val windowManager = activity.windowManager
        val card = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.rgb(198, 40, 40))
            setPadding(32, 24, 32, 24)
        }
        // Sizes and padding are raw pixels, not dp.
        card.addView(ImageView(activity).apply { load(avatar) }, LinearLayout.LayoutParams(96, 96))
        val texts = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        // 1000L makes the product a Long; Int arithmetic would overflow for any time above
        // 2,147,483 seconds.
        val sent = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time * 1000L))
        texts.addView(text(activity, "$nickname  $sent", 14f))
        texts.addView(text(activity, msg, 18f))
        card.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        card.addView(text(activity, "×", 20f).apply {
            // The × view takes its own tap, so closing a card does not also open its url.
            setOnClickListener { remove(windowManager, card) }
        })
        if (url.isNotEmpty()) {
            card.setOnClickListener {
                try {
                    // A url that no installed app can open is ignored; the card is removed either
                    // way.
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                }
                remove(windowManager, card)
            }
        }
        val params = WindowManager.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP
        // Example: with two cards shown, the third goes 16 px below the top; removed cards no
        // longer count.
        params.y = views.size * 8
        windowManager.addView(card, params)
        views += card
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(destroyed: Activity) {
                if (destroyed !== activity) return
                activity.application.unregisterActivityLifecycleCallbacks(this)
                // Skips a card already removed by a tap or the close button; the callback
                // unregisters either way.
                if (card in views) {
                    // Removed at once because the card lives in the window of the activity that is
                    // going away.
                    windowManager.removeViewImmediate(card)
                    views -= card
                }
            }
            override fun onActivityCreated(a: Activity, b: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        })
        if (alert != 0) {
            // With no vibrator service nothing vibrates; the 500 ms one-shot uses the default
            // strength.
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator?.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    private fun text(context: Context, value: String, size: Float) = TextView(context).apply {
        text = value
        textSize = size
        setTextColor(Color.WHITE)
    }

    private fun remove(windowManager: WindowManager, card: View) {
        windowManager.removeView(card)
        views -= card
    }

    companion object {
        /**
         * Created eagerly with the companion, so every caller shares one views list.
         */
        private val instance = EmergencyFloatManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
