/*
 * Sets up DeviceInfo. On init it tries to load a native library, ignoring any failure, then
 * initializes DeviceInfo, and it initializes DeviceInfo again after privacy is agreed.
 */
package top.brimetor.base.device

import deviceinfo.DeviceInfo
import environment.AppEnvironment
import top.brimetor.base.privacy.PrivacyInitiator

class DevicePrivacyInitiator : PrivacyInitiator {
    override fun onInit(app: AppEnvironment, isAgreed: Boolean) {
        runCatching {
            System.loadLibrary("msaoaidsec")
        }
        DeviceInfo.init(app)
    }

    override fun onPrivacyAgreed(app: AppEnvironment) {
        DeviceInfo.init(app)
    }

    override fun getOrder(): Int {
        return 1000
    }
}
