/*
 * kv is opened when the object is first used and stays one shared handle for all callers, and gson
 * is a single shared instance as well.
 */
package storage

import cf.base.mmkv.CfBaseMmkvPlugin
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

/**
 * The store the widgets share across processes: the last location fix ("lat"/"lon", written by
 * LocationService into this same MMKV id) and the matched partner's info as JSON ("match_info").
 */
object AppStore {
    val kv: MMKV = CfBaseMmkvPlugin.mmkvWithId("device.location")

    val gson = Gson()
}
