/*
 * Declares callbacks that each receive a WxResult for auth, refresh or logout.
 */
package app.wechat.callback

import top.brimetor.cf_wechat.model.WxResult

interface WechatLoginCallback {
    fun onAuthResult(result: WxResult)

    fun onRefreshResult(result: WxResult)

    fun onLogoutResult(result: WxResult)
}
