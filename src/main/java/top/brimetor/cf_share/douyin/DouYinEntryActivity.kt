/*
 * Receives the DouYin SDK's callbacks for shares launched from this app. onCreate builds an API
 * client and passes it the launching intent, and the SDK then calls onResp or onErrorIntent on
 * this activity. Contact-share and general share responses go to CFShareDouYinFriendProvider,
 * after which the activity finishes. Intent errors are only logged.
 */
package top.brimetor.cf_share.douyin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.ShareToContact
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import top.brimetor.cf_base_log.CFBaseLogger

class DouYinEntryActivity : Activity(), IApiEventHandler {
    private var douYinApi: DouYinOpenApi? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        douYinApi = DouYinOpenApiFactory.create(this)
        // The activity passes itself as the IApiEventHandler, so the SDK's results for this intent
        // come back to the methods below.
        douYinApi?.handleIntent(this.intent, this)
    }

    override fun onReq(req: BaseReq?) {
    }

    //第三方应用发送到抖音的请求处理后的响应结果
    override fun onResp(resp: BaseResp) {
        // ShareToContact.Response is checked first and each branch returns, so a response reaches
        // at most one provider method.
        if (resp is ShareToContact.Response) {
            CFShareDouYinFriendProvider.onContactShareResponse(resp)
            finish()
            return
        }
        if (resp is Share.Response) {
            CFShareDouYinFriendProvider.onShareResponse(resp)
            finish()
            return
        }
    }

    //处理出错
    override fun onErrorIntent(intent: Intent?) {
        CFBaseLogger.getInstance().log("CFShare", "Intent出错,:" + intent?.extras)
    }
}
