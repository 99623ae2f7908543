/*
 * Receives IM notification broadcasts and, when the message extras contain alert, msg and
 * timestamp, publishes them to AppStateFlow's messageFlow before the base receiver handles the
 * notification.
 */
package com.fenlavo.near

import android.content.Context
import com.hyphenate.notification.EMNotificationMessage
import com.hyphenate.notification.core.EMNotificationIntentReceiver
import com.fenlavo.near.utils.AppStateFlow
import top.brimetor.cf_base_log.CFBaseLogger

class NearIMNotificationIntentReceiver : EMNotificationIntentReceiver() {
    override fun onNotifyMessageArrived(
        context: Context,
        notificationMessage: EMNotificationMessage
    ) {
        val key = notificationMessage.extras
        CFBaseLogger.getInstance().logInfo("接收到环信广播:${key}")
        if (key != null && key.contains("alert") && key.contains("msg") && key.contains("timestamp")) {
            AppStateFlow.instance.messageFlow.value = key
        }
        // Called after publishing, so the default notification handling is kept.
        super.onNotifyMessageArrived(context, notificationMessage)
    }

}
