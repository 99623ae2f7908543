/*
 * Builds notifications that open MainActivity when tapped, using one app-owned channel on Android
 * O and later. buildNotification calls createChannel, which reuses an existing channel with the
 * same id before creating a new one. Both go through one lazily created NotificationManagerCompat
 * bound to the application. Callers get back an unposted Builder and must build and post it
 * themselves.
 */
package com.fenlavo.near.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import com.fenlavo.near.MainActivity
import com.fenlavo.near.R
import top.brimetor.App

object NotificationUtils {
    private val managerLazy = lazy {
        NotificationManagerCompat.from(App.getApp())
    }

    fun buildNotification(title: String, body: String): Notification.Builder {
        val intent = Intent(App.getApp(), MainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setComponent(
            ComponentName(
                App.getApp().packageName,
                App.getApp().packageName + ".MainActivity"
            )
        )
        // From O on, a Builder needs a channel id. The channel's visible name comes from a string
        // resource resolved through ResUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = createChannel(
                "lookus_app_channel",
                ResUtil.getString(R.string.app_notification_title),
                true
            )
            return Notification.Builder(App.getApp(), channel.id)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.near_notify_icon)
                .setAutoCancel(true)
                .setOngoing(true)
                .setChannelId(channel.id)
                .setContentIntent(
                    PendingIntent.getActivity(
                        App.getApp(),
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
        }
        // The pre-O builder has no channel, is not marked ongoing, and uses FLAG_UPDATE_CURRENT in
        // place of FLAG_IMMUTABLE.
        return Notification.Builder(App.getApp())
            .setContentTitle(title)
            .setContentText(body)
            .setSmallIcon(R.drawable.near_notify_icon)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    App.getApp(),
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun createChannel(id: String, name: String, slient: Boolean): NotificationChannel {
        // If a channel with this id already exists, it is returned unchanged, and name and slient
        // have no effect.
        val channel1 = getManager().getNotificationChannel(id)
        if (channel1 != null) {
            return channel1
        }
        var channel = NotificationChannel(
            id,
            name,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.enableLights(!slient)
        channel.enableVibration(!slient)
        // Importance is lowered after construction, so the channel is registered as LOW, without
        // sound, despite the IMPORTANCE_DEFAULT above. Lights and vibration turn on only when
        // slient is false.
        channel.importance = NotificationManager.IMPORTANCE_LOW
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        getManager().createNotificationChannel(channel)
        return channel
    }

    fun getManager(): NotificationManagerCompat {
        return managerLazy.value
    }
}
