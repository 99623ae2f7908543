/*
 * Receives Huawei HMS push token updates and only logs whether a non-empty token arrived; the
 * token itself is not stored.
 */
package top.brimetor.push.service

import com.huawei.hms.push.HmsMessageService
import top.brimetor.cf_base_log.CFBaseLogger

class HMSPushService : HmsMessageService() {
    override fun onNewToken(token: String?) {
        if (!token.isNullOrEmpty()) {
            CFBaseLogger.getInstance().log("CFPushLog", "service register huawei hms push token success token:$token")
        } else {
            CFBaseLogger.getInstance().log("CFPushLog", "service register huawei hms push token fail!")
        }
    }
}
