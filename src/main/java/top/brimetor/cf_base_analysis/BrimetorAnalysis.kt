/*
 * Reports custom events as plain text lines. onCustomEvent turns each event into a
 * "name__millis__params" string and pushes its UTF-8 bytes to the inherited reporter. buildJson
 * later decodes each pushed batch entry back into a string inside a "datas" array.
 */
package top.brimetor.cf_base_analysis

import app.manifest.ManifestConfig
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.Charset

/** 自定义事件上报，每条事件以 "名称__时间戳__参数" 的文本推送 */
class BrimetorAnalysis : AnalysisProvider() {
    companion object BrimetorAnalysisInitializer {
        private var initialized = false

        /**
         * Creates and initialises a reporter only on the first call; later calls do nothing.
         */
        fun ensureStarted() {
            if (!this.initialized) {
                val report = BrimetorAnalysis()
                report.initReporter()
                this.initialized = true
            }
        }
    }

    override val tag = "BrimetorAnalysis"

    override fun buildJson(data: Array<ByteArray>): JSONObject {
        val json = JSONObject()
        val arr = JSONArray()
        for (i in data) {
            arr.put(i.toString(Charsets.UTF_8))
        }
        json.put("datas", arr)
        return json
    }

    override fun onCustomEvent(name: String, args: Map<String, Any?>?) {
        // Example: args {a=1, b=null} give "a::1&&b::null", so the pushed text is
        // "open__<millis>__a::1&&b::null"; null or empty args leave the params part empty after
        // the last "__".
        val params = args?.map { "${it.key}::${it.value}" }?.joinToString("&&") ?: ""
        this.reporter?.push("${name}__${System.currentTimeMillis()}__$params".toByteArray(Charset.forName("utf-8")))
    }

    override val uploadUrl: String get() = ManifestConfig.getInstance().getString("brimetor/report_url", "") ?: ""
}
