/*
 * Forwards a Honor push token to the chat client, or logs the error code and message.
 */
package push

import com.hihonor.push.sdk.HonorPushCallback
import com.hyphenate.chat.EMClient
import top.brimetor.cf_base_log.CFBaseLogger

class HonorTokenCallback : HonorPushCallback<String?> {
    override fun onSuccess(token: String?) {
        // A null token is passed on unchanged.
        EMClient.getInstance().sendHonorPushTokenToServer(token)
    }

    override fun onFailure(errorCode: Int, errorString: String?) {
        CFBaseLogger.getInstance().logError("[CFIM] pushHelper 获取荣耀token报错---code:$errorCode---msg:$errorString")
    }
}
