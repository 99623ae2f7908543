/*
 * Connects the JPush SDK to the push provider lifecycle. It sets collection auth, debug mode,
 * channel and init, and reads the registration id from the current environment.
 */
package top.brimetor.push

import channel.ChannelHelper
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import config.AppConfig
import environment.AppEnvironment
import top.brimetor.base.push.PushProvider

class JGPushProvider : PushProvider() {

    override fun initAuth(app: AppEnvironment) {
        JCollectionAuth.setAuth(app, true)
    }

    override fun onInit(app: AppEnvironment, debug: Boolean) {
        super.onInit(app, debug)
        // Debug mode follows AppConfig rather than the debug argument, which only feeds the final
        // setAuth call.
        JPushInterface.setDebugMode(AppConfig.config.isDebug())
        JPushInterface.setChannel(app, ChannelHelper.channel(app))
        JPushInterface.init(app)
        JCollectionAuth.setAuth(app, debug)
    }

    override fun getRegistrationId(): String? {
        return JPushInterface.getRegistrationID(AppEnvironment.current)
    }

}
