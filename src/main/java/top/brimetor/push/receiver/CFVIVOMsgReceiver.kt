/*
 * Caches the "e" parameter of a clicked vivo notification in a companion slot before the base
 * receiver handles the click. takeLastContent returns the value once and empties the slot.
 */
package top.brimetor.push.receiver

import android.content.Context
import com.hyphenate.push.platform.vivo.EMVivoMsgReceiver
import com.vivo.push.model.UPSNotificationMessage
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * 通知点击接收器
 */
class CFVIVOMsgReceiver : EMVivoMsgReceiver() {
    companion object VivoClickReader {
        // 缓存通知点击时的内容，供app点击启动时处理
        private var lastContent: String = ""

        // 产生剪切效果的读取
        fun takeLastContent(): String {
            val content = lastContent
            // Clearing makes each cached click readable only once.
            lastContent = ""//清空
            return content
        }
    }

    override fun onNotificationMessageClicked(
        context: Context,
        upsNotificationMessage: UPSNotificationMessage
    ) {
        // Without an "e" parameter, the value from an earlier click is kept and logged.
        if (upsNotificationMessage.params.containsKey("e")) {
            val json = upsNotificationMessage.params["e"]
            lastContent = json as String
        }
        CFBaseLogger.getInstance().log("CFPushLog", "VIVO 点击通知栏：$lastContent")
        super.onNotificationMessageClicked(context, upsNotificationMessage)
    }
}
