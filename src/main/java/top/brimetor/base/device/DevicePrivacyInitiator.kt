/*
 * Loads the msaoaidsec native library, ignoring any failure, and initializes DeviceInfo on every
 * consent update; initialize repeats only the DeviceInfo step.
 */
package top.brimetor.base.device

import deviceinfo.DeviceInfo
import top.brimetor.App
import top.brimetor.base.privacy.PrivacyInitiator

class DevicePrivacyInitiator : PrivacyInitiator {
    override fun updatePrivacyAgreement(app: App, agree: Boolean) {
        runCatching {
            System.loadLibrary("msaoaidsec")
        }
        DeviceInfo.init(app)
    }

    override fun initialize(app: App) {
        DeviceInfo.init(app)
    }

    override val order: Int
        get() = 1000
}
