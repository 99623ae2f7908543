/*
 * Wraps the WeChat open SDK for login, payment, sharing and opening mini programs, and fans every
 * outcome out to the registered callbacks. initWechat must run first: it creates and registers the
 * API object, and every request method checks that object before sending. A request either fails
 * at once and reports through the callbacks, or is handed to WeChat. Its answer comes back later
 * when an intent reaches handleIntent and the SDK passes the response to handleResponse, which
 * sends it to the handler for its type. Auth results go to onAuthResult, pay results to
 * onLogoutResult and share results to onRefreshResult.
 */
package top.brimetor.cf_wechat

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import app.wechat.callback.WechatLoginCallback
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import top.brimetor.cf_base_log.CFBaseLogger
import top.brimetor.cf_wechat.model.ShareData
import top.brimetor.cf_wechat.model.WxResult

@SuppressLint("StaticFieldLeak")
internal object WechatInstance {

    /**
     * Every result is sent to all registered callbacks in the order they were added, over a
     * snapshot, so a callback may remove itself. If none are registered, the result is dropped.
     */
    val callbacks = CopyOnWriteArrayList<WechatLoginCallback>()
    /**
     * Null until initWechat succeeds and assigned only there, so a null value means the SDK was
     * never initialized and every request path reports failure instead of sending.
     */
    var api: IWXAPI? = null
        private set



    fun addCallback(callback: WechatLoginCallback) {
        this.callbacks.add(callback)
    }

    fun removeCallback(callback: WechatLoginCallback) {
        this.callbacks.remove(callback)
    }

    /**
     * A false from sendReq, a null API or a missing WeChat app reports failure at once. A
     * successful send produces no result here; the real outcome arrives later through
     * handleAuthResponse.
     */
    fun startAuth(context: Context) {
        CFBaseLogger.getInstance().infoWithTag("cf_wechat", "开始授权登录微信，auth")
        val appInstalled = isAppInstalled(context)
        if (api != null && appInstalled) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            val sendResult = api?.sendReq(req)
            CFBaseLogger.getInstance().infoWithTag("cf_wechat", "sendReq() return: $sendResult")
            if (sendResult == false) {
                for (callback in callbacks) {
                    callback.onAuthResult(WxResult.Factory.create(msg = "授权失败"))
                }
            }
        } else {
            CFBaseLogger.getInstance().errorWithTag("cf_wechat", "auth error: wxApi=> $api, appInstalled=> $appInstalled")
            for (callback in callbacks) {
                callback.onAuthResult(WxResult.Factory.create(msg = "授权失败"))
            }
        }
    }

    /**
     * Builds a transaction id from the current epoch milliseconds, prefixed by type when one is
     * given; with type "miniProgram" and millis 12345 the result is "miniProgram12345".
     */
    private fun createTransaction(type: String?) = if (type == null) {
        System.currentTimeMillis().toString()
    } else {
        type + System.currentTimeMillis()
    }


    /**
     * Always true, so the image-path choice in share depends only on isPaySupported.
     */
    private fun isAvailable() = true

    /**
     * When api is null the supported level falls back to 0, which is below the threshold, so this
     * returns false.
     */
    private fun isPaySupported() = (api?.wxAppSupportAPI ?: 0) >= 0x27000D00
    /**
     * Only ERR_OK attaches data, a map holding the authorization code under "authCode". Cancel and
     * every other code keep WeChat's errCode and differ only in message.
     */
    private fun handleAuthResponse(resp: SendAuth.Resp) {

        CFBaseLogger.getInstance().infoWithTag("cf_wechat", "handleAuthCallback：resp：${resp.describeSendAuthResp()}")

        val result = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                WxResult().apply {
                    this.code = resp.errCode
                    this.msg = "授权成功"
                    this.data = mapOf("authCode" to resp.code)
                }
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                WxResult().apply {
                    this.code = resp.errCode
                    this.msg = "授权取消"
                }
            }

            else -> {
                WxResult().apply {
                    this.code = resp.errCode
                    this.msg = "授权失败"

                }
            }
        }

        for (callback in callbacks) {
            callback.onAuthResult(result)
        }
    }

    /**
     * 处理跳转返回登录请求
     * @param req 可以根据自身需求
     */
    fun handleBaseRequest(req: BaseReq?) {
        //可选实现
    }

    /**
     * 跳转处理
     * @param eventHandler callback
     * @param intent 跳转
     */
    fun handleIntent(
        eventHandler: IWXAPIEventHandler,
        intent: Intent?,
    ) {
        // The SDK parses the intent and invokes the given handler; result is null when initWechat
        // has not run, and nothing is dispatched then.
        val result = api?.handleIntent(intent, eventHandler)
        CFBaseLogger.getInstance().infoWithTag(
            "cf_wechat", "handleIntent: $intent, result: $result"
        )
    }

    private fun handlePayResponse(resp: PayResp) {
        CFBaseLogger.getInstance().infoWithTag("cf_wechat", "微信支付回调：resp：$resp")


        val result = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                WxResult().apply {
                    this.code = resp.errCode
                    this.msg = "支付成功"
                }
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                WxResult().apply {
                    this.code = resp.errCode
                    this.msg = "支付取消"
                }
            }

            else -> {
                WxResult().apply {
                    // Any code other than OK or ERR_USER_CANCEL is reported as -1. The original
                    // errCode appears only in the log line above.
                    this.code = -1
                    this.msg = "支付失败"
                }
            }
        }
        // The payment fields from the response are attached for every outcome, failures and
        // cancels included, so callbacks can always read the prepayId.
        result.data = mapOf("prepayId" to resp.prepayId, "returnKey" to resp.returnKey, "extData" to resp.extData)
        for (callback in callbacks) {
            callback.onLogoutResult(result)
        }
    }


    private fun handleShareResponse(context: Context, resp: SendMessageToWX.Resp) {
        CFBaseLogger.getInstance().infoWithTag("cf_wechat", "微信分享回调：data：$resp")


        // ERR_USER_CANCEL is not singled out here, so a cancelled share falls into the failure
        // branch with its errCode kept.
        val result = when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                //发送成功，清除缓存
                ShareCache.clearCache(context)
                WxResult.Factory.createWithMessage("分享成功")
            }

            else -> {
                WxResult.Factory.create(resp.errCode, "分享失败")
            }
        }
        for (callback in callbacks) {
            callback.onRefreshResult(result)
        }

    }

    /**
     * A null resp and any unrecognized type fall through to the empty else branch; mini program
     * launch responses are matched but produce no callback.
     */
    fun handleResponse(context: Context, resp: BaseResp?) {
        CFBaseLogger.getInstance().infoWithTag("cf_wechat", "收到微信回调 handleResponse => ${resp?.describeBaseResp()}")

        when (resp) {
            // 当使用授权登录时回调

            is SendAuth.Resp -> {
                handleAuthResponse(resp)
            }
            // 当使用支付时回调
            is PayResp -> {
                handlePayResponse(resp)
            }
            // 当使用分享功能时回调
            is SendMessageToWX.Resp -> {
                handleShareResponse(context, resp)
            }


            // 当接收到数据参数为小程序时回调
            is WXLaunchMiniProgram.Resp -> {

            }
            else -> {
                //其他回调,暂不处理
            }
        }
    }





    /**
     * 初始化微信
     * @param appId  appId
     */
    @SuppressLint("WrongConstant")
    fun initWechat(context: Context, appId: String) {
        CFBaseLogger.getInstance().infoWithTag("cf_wechat", "initWechat: $appId")

        // Repeated calls are ignored rather than creating a second API object and a second
        // registered receiver. The guard works because api is assigned only at the very end.
        if (api != null) {
            CFBaseLogger.getInstance().errorWithTag("cf_wechat", "initWechat more than once")
            return
        }

        val wxApi = WXAPIFactory.createWXAPI(context, appId)

        val registerResult = wxApi.registerApp(appId)
        CFBaseLogger.getInstance().infoWithTag("cf_wechat", "registerApp($appId): $registerResult")
        // Re-registers the app with WeChat whenever the refresh broadcast arrives; the receiver
        // captures wxApi and appId from this call.
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val result = wxApi.registerApp(appId)
                CFBaseLogger.getInstance().infoWithTag("cf_wechat", "registerApp($appId) from content receiver: $result")
            }
        }
        // Android 13 起动态注册接收器需指定导出标志

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both branches register for the same refresh action; only the export flag differs,
            // exported on Android 13 and later and not exported below.
            context.registerReceiver(broadcastReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED)
        } else {
            ContextCompat.registerReceiver(
                context,
                broadcastReceiver,
                IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        api = wxApi
    }


    /**
     * 是否安装微信APP
     * @return  true：安装，false，未安装
     */

    fun isAppInstalled(ignore: Context): Boolean {
        // Reports false whenever initWechat has not run, regardless of the device; the context
        // argument is unused.
        val flag = api?.isWXAppInstalled ?: false
        CFBaseLogger.getInstance().debugWithTag("cf_wechat", "isAppInstalled: $flag")
        return flag

    }


    /**
     * 打开小程序
     * @param userName  小程序id
     * @param path 小程序路径
     * @return boolean
     */

    fun openMini(userName: String, path: String): Boolean {
        CFBaseLogger.getInstance().infoWithTag("cf_wechat", "openMini userName:$userName, path:$path")
        // Returns the SDK's sendReq result, so true means only that the request was handed to
        // WeChat; miniprogramType is fixed to 0 here, unlike share.
        return if (api == null) {
            CFBaseLogger.getInstance().errorWithTag("cf_wechat", "openMini error: wxApi is null")
            false
        } else {
            val req = WXLaunchMiniProgram.Req()
            req.userName = userName
            req.path = path
            //正式版：0，测试版：1，体验版：2
            req.miniprogramType = 0
            api?.sendReq(req) ?: false
        }
    }



    /**
     * 微信支付
     * @param payData 支付数据
     */

    fun pay(context: Context, payData: String) {
        CFBaseLogger.getInstance().infoWithTag("cf_wechat", "发起微信支付：payData：$payData")

        // The install check comes first and is false when api is null, so calling pay before
        // initWechat reports the not-detected message, not the missing-parameter one.
        if (!isAppInstalled(context)) {
            for (callback in callbacks) {
                callback.onLogoutResult(WxResult.Factory.create(msg = "未监测到微信"))
            }
            return
        }
        // Malformed JSON becomes null instead of throwing, which lands in the missing-parameter
        // branch below.
        val jsonObject = kotlin.runCatching { JSONObject(payData) }.getOrNull()
        // Only appid and sign are required; absent prepayid, noncestr, package, partnerid or
        // timestamp keys become empty strings through optString.
        if (api == null || jsonObject == null || !(jsonObject.has("appid") && jsonObject.has("sign"))) {
            for (callback in callbacks) {
                callback.onLogoutResult(WxResult.Factory.create(msg = "参数不完整"))
            }
        } else {
            val req = PayReq()
            req.appId = jsonObject.optString("appid") ?: ""
            req.prepayId = jsonObject.optString("prepayid") ?: ""
            req.nonceStr = jsonObject.optString("noncestr") ?: ""
            req.packageValue = jsonObject.optString("package") ?: ""
            req.partnerId = jsonObject.optString("partnerid") ?: ""
            req.timeStamp = jsonObject.optString("timestamp") ?: ""
            req.sign = jsonObject.optString("sign") ?: ""

            // Treats both a false return and a null API as a failed launch; a successful send
            // reports nothing until WeChat answers through handlePayResponse.
            if (api?.sendReq(req) != true) {
                for (callback in callbacks) {
                    callback.onLogoutResult(WxResult.Factory.create(msg = "wechat 内部错误,发起支付失败"))
                }
            }
        }
    }


    /**
     * 分享好友
     * @param context 上下文
     * @param data  分享数据
     */

    fun share(context: Context, data: ShareData, sharePlatform: SharePlatform) {

        CFBaseLogger.getInstance().infoWithTag("cf_wechat", "发起微信分享")
        // Each call launches in a new MainScope on the IO dispatcher, so bitmap decoding and cache
        // writes stay off the main thread, and callbacks may run on an IO thread.
        MainScope().launch(Dispatchers.IO) {
            if (api == null || !isAppInstalled(context)) {
                for (callback in callbacks) {
                    callback.onRefreshResult(WxResult.Factory.create(msg = "分享失败"))
                }
                return@launch
            }
            // Stays null when data.type is outside 0 to 3, which triggers the unsupported-type
            // report below.
            var wxMediaMessage: WXMediaMessage? = null
            val req = SendMessageToWX.Req().apply {
                // Only WechatCircle posts to the timeline; every other platform value sends to a
                // chat session.
                scene = if (sharePlatform == SharePlatform.WechatCircle) {
                    SendMessageToWX.Req.WXSceneTimeline
                } else {
                    SendMessageToWX.Req.WXSceneSession
                }
            }
            when (data.type) {
                // 文本
                0 -> {
                    val textMessage = WXTextObject().apply {
                        this.text = data.text.orEmpty()
                    }
                    //拼装数据
                    wxMediaMessage = WXMediaMessage().apply {
                        mediaObject = textMessage
                        description = data.description ?: ""
                    }
                }

                // 图片
                1 -> {
                    var imageObject: WXImageObject? = null
                    val wxMessage = WXMediaMessage().apply {
                        this.title = data.title ?: ""
                        description = data.description ?: ""
                        setThumbImage(data.getThumbImage())
                    }
                    val image = data.getImageBitmap()
                    // Bitmaps over 1,048,576 bytes go through the file cache instead of being
                    // embedded; a 1000 by 1000 bitmap at 4 bytes per pixel has a byteCount of
                    // 4,000,000 and takes the cache path.
                    if (image != null && image.byteCount > 1024 * 1024) {
                        //大于1m，走缓存
                        imageObject = WXImageObject()
                        val cachePath = ShareCache.saveBitmapToCache(context, image)
                        if (isPaySupported() && isAvailable()) {
                            // When the installed WeChat passes the isPaySupported level, the
                            // cached file is shared as a Uri from ShareCache; otherwise the raw
                            // cache path is used.
                            imageObject.setImagePath(ShareCache.getFileUri(context, cachePath))
                        } else {
                            imageObject.setImagePath(cachePath)
                        }
                    } else {
                        // A null image leaves imageObject null, but the message itself is still
                        // non-null, so the request is sent without a media object.
                        if (image != null) {
                            imageObject = WXImageObject(image)
                        }
                    }
                    //微信图片分享
                    wxMessage.mediaObject = imageObject
                    wxMediaMessage = wxMessage
                }

                // 网页
                2 -> {
                    // 初始化一个WXWebpageObject，填写url
                    val webpageObject = WXWebpageObject().apply {
                        this.webpageUrl = data.url ?: ""
                    }
                    // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                    wxMediaMessage = WXMediaMessage(webpageObject).apply {
                        this.description = data.description ?: ""
                        this.title = data.title ?: ""
                        setThumbImage(data.getThumbImage())
                    }
                }

                // 小程序
                3 -> {
                    val miniObject = WXMiniProgramObject().apply {
                        webpageUrl = data.url
                        miniprogramType = if (data.isMiniTest) 2 else 0// 正式版:0，测试版:1，体验版:2
                        userName = data.wxMiniId// 小程序原始id
                        path = data.wxMiniPath// 小程序页面路径

                    }

                    val miniMessage = WXMediaMessage(miniObject).apply {
                    }
                    miniMessage.description = data.description ?: "" // 小程序消息desc
                    miniMessage.title = data.title ?: "" // 小程序消息title
                    miniMessage.description = data.description ?: "" // 小程序消息desc
                    miniMessage.setThumbImage(data.getThumbImage())// 小程序消息封面图片

                    // Only mini program shares carry a transaction id; the other types leave it
                    // unset.
                    req.transaction = createTransaction("miniProgram")
                    wxMediaMessage = miniMessage
                }


            }
            // Reached only for an unsupported data.type, since each handled branch assigns a
            // message.
            if (wxMediaMessage == null) {
                for (callback in callbacks) {
                    callback.onRefreshResult(WxResult.Factory.create(msg = "不支持的消息类型"))
                }
                return@launch
            }
            req.message = wxMediaMessage
            // A false or null result reports failure at once; a successful send reports nothing
            // until WeChat answers through handleShareResponse.
            if (api?.sendReq(req) != true) {
                for (callback in callbacks) {
                    callback.onRefreshResult(WxResult.Factory.create(msg = "分享失败"))
                }
            }
        }
    }


}
