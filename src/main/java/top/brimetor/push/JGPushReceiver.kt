/*
 * Receives JPush callbacks and saves each non-blank registration id to RegistrationStore. Each
 * notification arrival, open or dismissal is tracked with its msgId under "mid". It is then passed
 * to one listener held in the companion object, which every receiver instance shares.
 */
package top.brimetor.push

import android.content.Context
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import notification.PushListener
import org.json.JSONException
import registration.RegistrationStore
import tracking.Tracker

class JGPushReceiver : JPushMessageReceiver() {

    override fun onRegister(ctx: Context, id: String?) {
        super.onRegister(ctx, id)
        // Null, empty or whitespace-only ids are dropped, so a blank id never replaces a stored
        // one.
        if (id.isNullOrBlank()) return
        RegistrationStore.instance.setRegistrationId(id)
    }

    @Throws(JSONException::class)
    override fun onNotifyMessageArrived(ctx: Context, message: NotificationMessage) {
        super.onNotifyMessageArrived(ctx, message)
        Tracker.instance.track("PushMessageArrived", mapOf("mid" to message.msgId))
        pushListener?.onMessageArrived(message)
    }

    override fun onNotifyMessageOpened(ctx: Context, message: NotificationMessage) {
        super.onNotifyMessageOpened(ctx, message)
        Tracker.instance.track("PushMessageOpened", mapOf("mid" to message.msgId))
        pushListener?.onMessageOpened(message)
    }

    override fun onNotifyMessageDismiss(ctx: Context, message: NotificationMessage) {
        super.onNotifyMessageDismiss(ctx, message)
        Tracker.instance.track("PushMessageDismiss", mapOf("mid" to message.msgId))
        pushListener?.onMessageDismiss(message)
    }

    companion object {
        /**
         * Stays null until setPushListener is called; passing null stops forwarding while tracking
         * goes on.
         */
        private var pushListener: PushListener? = null
        fun setPushListener(listener: PushListener?) {
            pushListener = listener
        }
    }
}
