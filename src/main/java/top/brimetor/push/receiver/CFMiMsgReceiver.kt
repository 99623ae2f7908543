/*
 * Caches the "e" field from a clicked Xiaomi push notification in a companion slot, then lets the
 * base receiver continue. takeLastContent hands out the cached value only once.
 */
package top.brimetor.push.receiver

import android.content.Context
import com.hyphenate.push.platform.mi.EMMiMsgReceiver
import com.xiaomi.mipush.sdk.MiPushMessage
import org.json.JSONObject
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * 通知点击接收器
 */
class CFMiMsgReceiver : EMMiMsgReceiver() {

    companion object MiClickReader {
        // 缓存通知点击时的内容，供app点击启动时处理
        private var lastContent: String = ""

        // 产生剪切效果的读取
        fun takeLastContent(): String {
            val content = lastContent
            // Clearing makes the read one-shot: a second call before the next click returns an
            // empty string.
            lastContent = ""//清空
            return content
        }
    }

    // 点击通知栏的消息
    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        val content = message.content
        if (content != null) {
            val json = JSONObject(content)
            if (json.has("e")) {
                // A nested object or number becomes its text form. Without an "e" key, the earlier
                // cached value stays.
                lastContent = json["e"].toString()
            }
        }
        CFBaseLogger.getInstance().log("CFPushLog", "小米 点击通知栏：$lastContent")
        super.onNotificationMessageClicked(context, message)
    }
}
