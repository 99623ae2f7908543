/*
 * Wraps the WeChat open SDK as a SocialsProvider for pay, login and share. Each operation checks
 * the shared api and that WeChat is installed, builds an SDK request and sends it. Only when the
 * send succeeds does it store the caller's callback in a per-kind field. WXEntryActivity later
 * routes the response through dispatchResp to onPayResult, onAuthResult or onShareResult, which
 * invoke and clear that field. initApi must run, via onAppAttach or onInit with async true, before
 * requests can succeed, and onInit must have set app before pay, login or share run.
 */
package top.brimetor.third.wechat

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import config.ConfigManager
import environment.AppEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import model.AuthResult
import model.PayResult
import model.ShareData
import model.ShareResult
import org.json.JSONObject
import socials.SocialsPlatform
import top.brimetor.base.socials.SocialsProvider

internal class WechatProvider : SocialsProvider() {

    companion object {
        /**
         * Held in the companion, so every instance shares one SDK handle; it is assigned only in
         * initApi and is null until then.
         */
        private var api: IWXAPI? = null
    }

    /**
     * Assigned in onInit; pay, login and share pass it to canHandle, so onInit must run before
     * them.
     */
    private lateinit var app: AppEnvironment

    /**
     * Pending callbacks, one per kind; a later successful send of the same kind replaces the
     * stored one.
     */
    private var payCallback: ((PayResult) -> Unit)? = null
    private var authCallback: ((AuthResult) -> Unit)? = null

    override fun getPlatform(): SocialsPlatform {
        return SocialsPlatform.Wechat
    }

    override fun getOrder(): Int {
        return 0
    }

    /**
     * Ignores its argument: false while api is null, otherwise whether the SDK reports WeChat
     * installed.
     */
    override fun canHandle(app: AppEnvironment): Boolean {
        return api?.isWXAppInstalled ?: false
    }

    /**
     * Passing null to each result handler reports a cancel with code -2 to any pending callback
     * and then clears it.
     */
    override fun onRelease() {
        payCallback?.run { onPayResult(null) }
        authCallback?.run { onAuthResult(null) }
        shareCallback?.run { onShareResult(null) }
    }

    override fun onAppAttach(app: AppEnvironment) {
        initApi(app)
    }

    /**
     * With async false, initApi is skipped here, so api stays unset unless onAppAttach has run.
     */
    override fun onInit(application: AppEnvironment, async: Boolean) {
        super.onInit(application, async)
        app = application
        if (async) {
            initApi(application)
        }
    }

    override fun pay(activity: Activity?, payString: String, callback: (PayResult) -> Unit) {
        if (!canHandle(app)) {
            callback.invoke(PayResult(false, -3, "未监测到微信"))
            return
        }
        // Malformed JSON becomes null instead of throwing and is reported below as incomplete
        // parameters.
        val jPayString = payString.runCatching {
            JSONObject(this)
        }.getOrNull()
        // Only appid and sign are required; optString turns any other missing field into an empty
        // string.
        if (api == null || activity == null || jPayString == null || !jPayString.has("appid") || !jPayString.has("sign")) {
            callback.invoke(PayResult(false, -3, "参数不完整"))
            return
        }
        val request = PayReq().also {
            it.appId = jPayString.optString("appid") ?: ""
            it.prepayId = jPayString.optString("prepayid") ?: ""
            it.nonceStr = jPayString.optString("noncestr") ?: ""
            it.packageValue = jPayString.optString("package") ?: ""
            it.partnerId = jPayString.optString("partnerid") ?: ""
            it.timeStamp = jPayString.optString("timestamp") ?: ""
            it.sign = jPayString.optString("sign") ?: ""
        }
        // The callback is stored only after the SDK accepts the request, so a failed send reports
        // once and leaves nothing pending.
        if (api?.sendReq(request) != true) {
            callback.invoke(PayResult(false, -3, "发起支付失败"))
            return
        }
        payCallback = callback
    }

    override fun login(activity: Activity?, callback: (AuthResult) -> Unit) {
        if (api == null || !canHandle(app)) {
            callback.invoke(AuthResult(false, -3, "授权失败"))
            return
        }
        // Asks for the snsapi_userinfo scope; the resulting code arrives later through
        // onAuthResult.
        val request = SendAuth.Req().also {
            it.scope = "snsapi_userinfo"
        }.let {
            api?.sendReq(it) ?: false
        }
        if (!request) {
            callback.invoke(AuthResult(false, -3, null, null, null, null, "授权失败"))
            return
        }
        authCallback = callback
    }

    override fun checkApp(app: AppEnvironment): Boolean {
        return api?.openWXApp() ?: false
    }

    override fun share(
        activity: Activity?,
        data: ShareData,
        platform: SocialsPlatform,
        callback: (ShareResult) -> Unit
    ) {
        // The work runs on the main thread in a new MainScope, so share returns before the
        // callback is invoked or stored.
        MainScope().launch(Dispatchers.Main) {
            if (api == null || !canHandle(app)) {
                callback.invoke(ShareResult(false, -3, "分享失败"))
                return@launch
            }
            val request = SendMessageToWX.Req().also {
                // WechatCircle posts to the timeline; any other platform value sends to a chat
                // session.
                it.scene =
                    if (platform == SocialsPlatform.WechatCircle) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            }
            // share type: 0 text, 1 image, 2 web page
            request.message = when (data.type) {
                // Image share uses data.image() as the payload and data.thumb() as the thumbnail.
                1 -> {
                    WXMediaMessage(WXImageObject(data.image())).also {
                        it.description = data.description ?: ""
                        it.title = data.title ?: ""
                        it.setThumbImage(data.thumb())
                    }
                }

                2 -> {
                    WXMediaMessage(WXWebpageObject().also {
                        it.webpageUrl = data.url ?: ""
                    }).also {
                        it.description = data.description ?: ""
                        it.title = data.title ?: ""
                        it.setThumbImage(data.thumb())
                    }
                }

                // Text share sets only the text and description, with no title or thumbnail.
                0 -> {
                    WXMediaMessage(WXTextObject().also {
                        it.text = data.text ?: ""
                    }).also {
                        it.description = data.description ?: ""
                    }
                }

                else -> {
                    // Any other type, for example 3, leaves the message null, which is rejected
                    // below.
                    null
                }
            }
            if (request.message == null) {
                callback.invoke(ShareResult(false, -3, "不支持的消息类型"))
                return@launch
            }
            if (api?.sendReq(request) != true) {
                callback.invoke(ShareResult(false, -3, "分享失败"))
                return@launch
            }
            shareCallback = callback
        }
    }

    /**
     * Used the same way as payCallback and authCallback, though declared after share.
     */
    private var shareCallback: ((ShareResult) -> Unit)? = null

    /**
     * Routes a response by its runtime type; null, mini-program responses and unlisted types do
     * nothing.
     */
    internal fun dispatchResp(resp: BaseResp?) {
        when (resp) {
            null -> Unit
            is PayResp -> onPayResult(resp)
            is SendAuth.Resp -> onAuthResult(resp)
            is SendMessageToWX.Resp -> onShareResult(resp)
            is WXLaunchMiniProgram.Resp -> Unit
        }
    }

    private fun onAuthResult(resp: SendAuth.Resp?) {
        // A null response, as sent by onRelease, counts as cancel; ERR_OK passes the auth code as
        // the third argument, user cancel gives -2, any other code -3.
        when (resp?.errCode) {
            null -> authCallback?.invoke(AuthResult(false, -2, null, null, null, null, "授权取消"))

            BaseResp.ErrCode.ERR_OK -> authCallback?.invoke(
                AuthResult(
                    true,
                    0,
                    resp.code,
                    null,
                    null,
                    null,
                    "授权成功"
                )
            )

            BaseResp.ErrCode.ERR_USER_CANCEL -> authCallback?.invoke(
                AuthResult(
                    false,
                    -2,
                    null,
                    null,
                    null,
                    null,
                    "授权取消"
                )
            )

            else -> authCallback?.invoke(AuthResult(false, -3, null, null, null, null, "授权失败"))
        }
        // Cleared after every outcome so a single response completes the callback at most once.
        authCallback = null
    }

    private fun onPayResult(resp: PayResp?) {
        // Every non-null outcome also passes the raw errCode as text plus prepayId, returnKey and
        // extData; only the success flag, code and message differ.
        when (resp?.errCode) {
            null -> payCallback?.invoke(PayResult(false, -2, "取消支付"))
            BaseResp.ErrCode.ERR_OK -> payCallback?.invoke(
                PayResult(
                    true,
                    0,
                    "支付成功",
                    resp.errCode.toString(),
                    mapOf(
                        "prepayId" to resp.prepayId,
                        "returnKey" to resp.returnKey,
                        "extData" to resp.extData
                    )
                )
            )

            BaseResp.ErrCode.ERR_USER_CANCEL -> payCallback?.invoke(
                PayResult(
                    false,
                    -2,
                    "支付取消",
                    resp.errCode.toString(),
                    mapOf(
                        "prepayId" to resp.prepayId,
                        "returnKey" to resp.returnKey,
                        "extData" to resp.extData
                    )
                )
            )

            else -> payCallback?.invoke(
                PayResult(
                    false,
                    -3,
                    "支付失败",
                    resp.errCode.toString(),
                    mapOf(
                        "prepayId" to resp.prepayId,
                        "returnKey" to resp.returnKey,
                        "extData" to resp.extData
                    )
                )
            )
        }
        payCallback = null
    }

    private fun onShareResult(resp: SendMessageToWX.Resp?) {
        // Only ERR_OK counts as success; any other code, including user cancel, maps to -3.
        when (resp?.errCode) {
            null -> shareCallback?.invoke(ShareResult(false, -2, "分享取消"))
            BaseResp.ErrCode.ERR_OK -> shareCallback?.invoke(ShareResult(true, 0, "分享成功"))
            else -> shareCallback?.invoke(ShareResult(false, -3, "分享失败"))
        }
        shareCallback = null
    }

    private fun initApi(app: AppEnvironment) {
        // A missing wechat config falls back to an empty object, which gives an empty appId.
        val json = ConfigManager.getJson("wechat") ?: JSONObject()
        val appId = json.optString("appId") ?: ""
        val wxApi = WXAPIFactory.createWXAPI(app, appId)
        wxApi.registerApp(appId)
        // Listens for the WeChat refresh broadcast with a WechatReceiver holding the same api and
        // appId.
        app.registerReceiver(
            WechatReceiver(wxApi, appId),
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        )
        // Assigned last, so api stays as it was if any earlier step throws.
        api = wxApi
    }

    /**
     * Empty, so onReq in WXEntryActivity only finishes the activity.
     */
    internal fun handleReq(req: BaseReq?) {
    }

    internal fun handleIntent(eventHandler: IWXAPIEventHandler, intent: Intent?) {
        // The SDK parses the intent and calls onReq or onResp on eventHandler, which is how
        // responses reach dispatchResp.
        api?.handleIntent(intent, eventHandler)
    }
}
