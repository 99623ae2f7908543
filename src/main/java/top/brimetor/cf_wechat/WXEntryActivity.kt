/*
 * Activity that takes WeChat callbacks: on creation or reuse it passes itself and the incoming
 * intent to WechatInstance.handleIntent. When the SDK calls onReq or onResp, the object goes to
 * WechatInstance, any exception is logged under the cf_wechat tag, and the activity finishes.
 */
package top.brimetor.cf_wechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * Open so that WXPayEntryActivity can inherit the same handling.
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Lets getIntent return the newest intent instead of the one that first started the
        // activity.
        setIntent(intent)
        handleIntent(getIntent())
    }

    override fun onReq(req: BaseReq?) {
        try {
            WechatInstance.handleBaseRequest(req)
        } catch (e: Exception) {
            CFBaseLogger.getInstance().errorWithTag("cf_wechat", e.stackTraceToString())
        } finally {
            // In finally, so the activity closes even when handling throws.
            finish()
        }
    }

    override fun onResp(resp: BaseResp?) {
        try {
            WechatInstance.handleResponse(applicationContext, resp)
        } catch (e: Exception) {
            CFBaseLogger.getInstance().errorWithTag("cf_wechat", e.stackTraceToString())
        } finally {
            finish()
        }
    }

    fun handleIntent(intent: Intent?) {
        WechatInstance.handleIntent(this, intent)
    }
}
