/*
 * Receives intents delivered to this activity and hands them to the Wechat provider, whose SDK
 * handle then calls back onReq or onResp on this same activity. Responses go to the provider's
 * dispatchResp to complete its pending callbacks, and the activity finishes after either callback.
 */
package top.brimetor.third.wechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import socials.SocialsManager
import socials.SocialsPlatform

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private fun getProvider(): WechatProvider? {
        return SocialsManager.find(SocialsPlatform.Wechat) as WechatProvider?
    }

    private fun dispatchIntent(intent: Intent?) {
        getProvider()?.handleIntent(this, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dispatchIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads of intent see the newest delivery rather than
        // the launch one.
        setIntent(intent)
        dispatchIntent(intent)
    }

    override fun onReq(req: BaseReq?) {
        getProvider()?.handleReq(req)
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        getProvider()?.dispatchResp(resp)
        finish()
    }

}
