/*
 * Builds notifications using the context and notifyData of CFLocationService2. buildNotification
 * makes an intent aimed at the app's MainActivity and wraps it in a PendingIntent. On Android O
 * and later it first calls ensureChannel, which reuses a channel by id or creates and registers a
 * new one. Both depend on one NotificationManagerCompat that is created lazily. If the service
 * context is null at first use, that null manager is kept.
 */
package app.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

import brimetor.top.cf_contin_loca.CFLocationService2

object NotificationHelper {

    /**
     * The initializer runs once, on the first getManager call. A null result is cached as well, so
     * a manager made before a context exists stays null.
     */
    private val managerLazy by lazy {
        createManager()
    }

    private fun createManager(): NotificationManagerCompat? =
        CFLocationService2.service.context?.let {
            NotificationManagerCompat.from(it)
        }

    fun buildNotification(
        title: String?,
        body: String?,
        channelName: String
    ): Notification.Builder {
        val resultIntent = Intent()
        resultIntent.setPackage(CFLocationService2.service.context?.packageName)
        CFLocationService2.service.context?.packageName?.let {
            // The component is set only when a context is present. It pairs the context's package
            // with notifyData.packageName plus ".MainActivity": "com.x" gives the class
            // "com.x.MainActivity".
            resultIntent.component = ComponentName(
                it,
                CFLocationService2.service.notifyData.packageName + ".MainActivity"
            )
        }

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel name is the app name followed by a fixed suffix. Passing true turns off
            // lights and vibration when the channel is first created.
            val channel: NotificationChannel = ensureChannel(
                channelName,
                CFLocationService2.service.notifyData.appName + "应用通知",
                true
            )
            // Only this branch marks the notification as ongoing. It uses FLAG_IMMUTABLE, while
            // the older branch uses FLAG_UPDATE_CURRENT. Both use request code 0.
            Notification.Builder(
                CFLocationService2.service.context,
                channel.id
            )
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(CFLocationService2.service.notifyData.notifyDrawable)
                .setAutoCancel(true)
                .setOngoing(true)
                .setChannelId(channel.id)
                .setContentIntent(
                    PendingIntent.getActivity(
                        CFLocationService2.service.context, 0, resultIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                )
        } else {
            Notification.Builder(CFLocationService2.service.context)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(CFLocationService2.service.notifyData.notifyDrawable)
                .setAutoCancel(true)
                .setContentIntent(
                    PendingIntent.getActivity(
                        CFLocationService2.service.context, 0, resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
        }
    }

    /**
     * Returns an existing channel with this id unchanged, so a later name or silence flag has no
     * effect on it. Otherwise it builds a new channel, configures it and registers it.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun ensureChannel(id: String, name: String, slient: Boolean): NotificationChannel {
        (getManager()?.getNotificationChannel(id))?.let {
            return@ensureChannel it
        }
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        NotificationChannel(
            id,
            name,
            importance
        ).apply {
            enableLights(!slient)
            enableVibration(!slient)
            // The importance given to the constructor is lowered to low before registration, so
            // new channels are low importance.
            setImportance(NotificationManagerCompat.IMPORTANCE_LOW)
            setLockscreenVisibility(Notification.VISIBILITY_PRIVATE)
        }.let {
            // When the manager is null, the channel is returned but never registered.
            getManager()?.createNotificationChannel(it)
            return@ensureChannel it
        }
    }

    fun getManager(): NotificationManagerCompat? {
        return managerLazy
    }
}
