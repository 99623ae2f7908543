/*
 * Holds a single PushProvider; getToken returns null until setProvider has been called.
 */
package push2

import top.brimetor.base.push.PushProvider

object PushRegistry {

    private var provider: PushProvider? = null

    fun setProvider(provider: PushProvider) {
        this.provider = provider
    }

    fun getToken(): String? = provider?.getPushToken()
}
