/*
 * Gets a Huawei HMS push token on a background thread and, if it is non-empty, sends it to the
 * chat client. Each step is logged under the HWHMSPush tag.
 */
package push

import android.content.Context
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException
import com.hyphenate.chat.EMClient
import app.core.ConfigBuilder
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * PushHelper.registerHuaweiPush starts this thread, so getToken runs off the main thread.
 */
class HuaweiTokenThread(private val context: Context) : Thread() {
    override fun run() {
        try {
            val appId =
                ConfigBuilder().build(context).getString("client/app_id") ?: ""
            CFBaseLogger.getInstance().error("HWHMSPush", "appId:$appId")
            val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM") ?: ""
            CFBaseLogger.getInstance().error("HWHMSPush", "get huawei hms push token:$token")
            // A null token has already become "", so a missing token and an empty token both count
            // as failure and nothing is sent.
            if (token.isNotEmpty()) {
                CFBaseLogger.getInstance()
                    .error("HWHMSPush", "register huawei hms push token success token:$token")
                EMClient.getInstance().sendHMSPushTokenToServer(token)
            } else {
                CFBaseLogger.getInstance()
                    .error("HWHMSPush", "register huawei hms push token fail!")
            }
        } catch (e: ApiException) {
            CFBaseLogger.getInstance().error("HWHMSPush", "get huawei hms push token failed, $e")
        }
    }
}
