package app.store

import cf.base.mmkv.CfBaseMmkvPlugin
import java.util.Locale

/** App settings the user picks, kept across starts. */
class AppSettings private constructor() {
    private val store by lazy { CfBaseMmkvPlugin.mmkvWithId("app_settings") }

    /** The chosen language code (for example "en" or "zh-Hant"); the system language until set. */
    val language2: String
        get() = store.decodeString("language", null) ?: Locale.getDefault().language

    fun setLanguage(code: String) {
        store.encode("language", code)
    }

    companion object {
        val instance = AppSettings()
    }
}
