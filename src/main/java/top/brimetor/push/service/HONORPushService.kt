/*
 * Receives Honor push callbacks and only writes them to the shared log. Data messages are logged
 * with their payload, and new tokens as success or failure.
 */
package top.brimetor.push.service

import com.hihonor.push.sdk.HonorMessageService
import com.hihonor.push.sdk.HonorPushDataMsg
import top.brimetor.cf_base_log.CFBaseLogger

class HONORPushService : HonorMessageService() {
    override fun onMessageReceived(honorPushDataMsg: HonorPushDataMsg) {
        CFBaseLogger.getInstance().log("CFPushLog", "onMessageReceived" + honorPushDataMsg.data)
    }

    override fun onNewToken(token: String?) {
        // A null or empty token is logged as a failure.
        if (!token.isNullOrEmpty()) {
            CFBaseLogger.getInstance().log("CFPushLog", "service register honor push token success token:$token")
        } else {
            CFBaseLogger.getInstance().log("CFPushLog", "service register honor push token fail!")
        }
    }
}
