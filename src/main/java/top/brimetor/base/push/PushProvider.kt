/*
 * Base for push providers with a fixed order of 100; any privacy agreement update, whether agree
 * is true or false, registers the provider with PushRegistry, and subclasses supply initialize and
 * the push token.
 */
package top.brimetor.base.push

import push2.PushRegistry
import top.brimetor.App
import top.brimetor.base.privacy.PrivacyInitiator

/**
 * 推送提供者抽象基类
 */
abstract class PushProvider : PrivacyInitiator {
    override val order: Int
        get() = 100

    override fun updatePrivacyAgreement(app: App, agree: Boolean) {
        PushRegistry.setProvider(this)
    }

    abstract fun getPushToken(): String
}
