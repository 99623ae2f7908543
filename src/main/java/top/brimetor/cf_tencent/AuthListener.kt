/*
 * Turns the outcome of a QQ authorization into ShareEvents and delivers one event per outcome to
 * each ShareCallback in a copy of TencentInstance's callback list, taken while holding that list's
 * lock. The login flow in TencentInstance sets accessToken before this listener receives the
 * union-ID result, so a success event carries the token together with the openid and unionid read
 * from that result.
 */
package top.brimetor.cf_tencent

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject
import top.brimetor.cf_tencent.model.ShareEvents

class AuthListener : IUiListener {
    /**
     * Set by the login flow before completion; stays empty if onComplete runs without it.
     */
    var accessToken: String = ""
    override fun onComplete(result: Any?) {
        synchronized(TencentInstance.callbacks) {
            val callbacks = TencentInstance.snapshotCallbacks()
            // Any result that is not a JSONObject, including null, is reported as an authorization
            // failure.
            if (result is JSONObject) {
                val code = "授权成功"
                val openId = result.optString("openid")
                val unionId = result.optString("unionid")
                val extras: Map<String, String> = mapOf(
                    "accessToken" to accessToken,
                    "openId" to openId,
                    "unionId" to unionId,
                    "msg" to "授权成功"
                )
                // 同一个事件分发给所有回调
                val event = ShareEvents.ShareEvent.success(code)
                event.setExtras(extras)
                for (callback in callbacks) {
                    callback.onEvent(event)
                }
            } else {
                for (callback in callbacks) {
                    callback.onEvent(
                        ShareEvents.ShareEvent.create(msg = "授权失败")
                    )
                }
            }
        }
    }

    override fun onError(uiError: UiError?) {
        synchronized(TencentInstance.callbacks) {
            for (callback in TencentInstance.snapshotCallbacks()) {
                callback.onEvent(
                    ShareEvents.ShareEvent.create(msg = "授权失败")
                )
            }
        }
    }

    override fun onCancel() {
        synchronized(TencentInstance.callbacks) {
            for (callback in TencentInstance.snapshotCallbacks()) {
                callback.onEvent(
                    ShareEvents.ShareEvent.create(msg = "授权取消")
                )
            }
        }
    }

    override fun onWarning(it: Int) {

    }
}
