/*
 * Persists the background usage task's settings and per-key usage times in one MMKV instance, with
 * defaults of 0, false or 60 seconds for keys that were never written. setUsageTime records each
 * key it writes in a set, so clearAll can later remove those entries without knowing the keys.
 */
package app.usage

import cf.base.mmkv.CfBaseMmkvPlugin

object UsageTaskPrefs {

    private val prefs = CfBaseMmkvPlugin.mmkvWithId("usage_android")

    fun setCallbackHandle(handle: Long) {
        prefs.putLong("callback_handle", handle).apply()
    }

    fun getCallbackHandle(): Long {
        return prefs.getLong("callback_handle", 0)
    }

    fun setTaskEnabled(enabled: Boolean) {
        prefs.putBoolean("task_enabled", enabled).apply()
    }

    fun isTaskEnabled(): Boolean {
        return prefs.getBoolean("task_enabled", false)
    }

    fun setLastQueryTime(time: Long) {
        prefs.putLong("last_query_time", time).apply()
    }

    fun getLastQueryTime(): Long {
        return prefs.getLong("last_query_time", 0)
    }

    fun setIntervalSeconds(interval: Long) {
        prefs.putLong("interval_seconds", interval).apply()
    }

    fun getIntervalSeconds(): Long {
        return prefs.getLong("interval_seconds", 60)
    }

    fun setFirstQueryTime(time: Long) {
        prefs.putLong("first_query", time).apply()
    }

    fun getFirstQueryTime(): Long {
        return prefs.getLong("first_query", 0)
    }

    /**
     * For example, key "com.a" is stored as "usage_com.a", and that name is added to
     * "usage_key_list" only the first time.
     */
    fun setUsageTime(key: String, time: Long) {
        val mKey = "usage_$key"
        prefs.putLong(mKey, time)
        val seenKeys = prefs.getStringSet("usage_key_list", mutableSetOf()) ?: mutableSetOf()
        if (!seenKeys.contains(mKey)) {
            seenKeys.add(mKey)
            prefs.putStringSet("usage_key_list", seenKeys).apply()
        }
    }

    fun getUsageTime(key: String): Long {
        return prefs.getLong("usage_$key", 0)
    }

    /**
     * Keeps the callback handle, enabled flag and interval; only query times and recorded usage
     * entries are removed.
     */
    fun clearAll() {
        // 先清理手动存入的 key
        prefs.remove("last_query_time")
        prefs.remove("first_query")

        // 清理之前记录的 usage key
        val seenKeys = prefs.getStringSet("usage_key_list", mutableSetOf()) ?: mutableSetOf()
        for (k in seenKeys) {
            prefs.remove(k)
        }

        prefs.remove("usage_key_list")
    }
}
