package onlineconfig

import cf.base.mmkv.CfBaseMmkvPlugin
import com.tencent.mmkv.MMKV

object OnlineConfig {
    private val store: MMKV = CfBaseMmkvPlugin.openMmkv(
        "app.online.config", null
    )

    fun getInt(key: String, defaultValue: Int): Int {
        try {
            // Read as a double and truncated toward zero, so 2.9 gives 2; errors return
            // defaultValue.
            return store.decodeDouble(key, defaultValue.toDouble()).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return defaultValue
    }
}
