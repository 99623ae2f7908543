/*
 * Persists privacy consent and an OAID certificate in the "app_config" MMKV store; agreeing also
 * records privacy_version "1", while withdrawing leaves it untouched.
 */
package app.settings

import cf.base.mmkv.CfBaseMmkvPlugin
import com.tencent.mmkv.MMKV

object PrivacySettings {
    private val storage: MMKV = CfBaseMmkvPlugin.mmkvWithId("app_config")

    // The getter always reads storage; the setter also keeps the last value in the backing field.
    var privacyAgreed: Boolean = false
        get() = storage.decodeBool("privacy_agree", false)
        set(value) {
            storage.encode("privacy_agree", value)
            if (value) storage.encode("privacy_version", "1")
            field = value
        }

    var oaidCert: String? = null
        set(value) {
            storage.encode("oaid_cert", value)
            field = value
        }
}
