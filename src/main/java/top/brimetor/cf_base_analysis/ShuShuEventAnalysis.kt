/*
 * Reports user events as JSON records. onUserEvent builds one record per event and pushes its
 * UTF-8 bytes to the inherited reporter, and buildJson parses each pushed batch entry back into a
 * JSONObject under "datas". The event time comes from the "__timestamp__" entry of args, which is
 * removed before the remaining entries become the event properties.
 */
package top.brimetor.cf_base_analysis

import logging.Logger
import app.manifest.ManifestConfig
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.Charset

/** 数数事件埋点上报 */
class ShuShuEventAnalysis : AnalysisProvider() {
    companion object ShuShuEventAnalysisInitializer {
        private var initialized = false

        fun ensureStarted() {
            if (!this.initialized) {
                val report = ShuShuEventAnalysis()
                report.initReporter()
                this.initialized = true
            }
        }
    }

    override val tag = "ShuShuEventAnalysis"

    override fun buildJson(data: Array<ByteArray>): JSONObject {
        val json = JSONObject()
        val arr = JSONArray()
        for (i in data) {
            // Each entry is parsed again, so "datas" holds objects rather than strings; an entry
            // that is not valid JSON makes the parse throw.
            arr.put(i.toString(Charsets.UTF_8).toJsonObject())
        }
        json.put("datas", arr)
        return json
    }

    override fun onUserEvent(userID: String, name: String, args: Map<String, Any?>?) {
        // The safe cast accepts only a boxed Long, so an Int timestamp or a null args map drops
        // the event.
        val timestamp = args?.get("__timestamp__") as? Long
        if (timestamp == null) {
            Logger.tagged(tag).w("事件埋点上报时间戳不合法~~")
            return
        }
        val newArgs = args?.minus("__timestamp__") ?: mapOf()

        val json = JSONObject()

        // Example: args {__timestamp__=1000L, k="v"} give {biz, account_id=userID, distinct_id,
        // timestamp=1000, event={name, properties={k="v"}}}.
        json.put("biz", CFAnalysisHelper.biz)
        json.put("account_id", userID)
        json.put("distinct_id", CFAnalysisHelper.getDeviceId())
        json.put("timestamp", timestamp)
        val event = JSONObject()
        event.put("name", name)
        event.put("properties", JSONObject(newArgs))
        json.put("event", event)
        val data = json.toString(0)
        this.reporter?.push(data.toByteArray(Charset.forName("utf-8")))
    }

    override val uploadUrl: String get() = ManifestConfig.getInstance().getString("shushu/event_url", "") ?: ""
}
