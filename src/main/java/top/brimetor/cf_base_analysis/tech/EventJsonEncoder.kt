package top.brimetor.cf_base_analysis.tech

import org.json.JSONArray
import org.json.JSONObject
import top.brimetor.cf_base_analysis.JsonUtil

internal object EventJsonEncoder {
    fun encodeEvents(events: Array<ByteArray>): String = buildEventsJson(events)

    /**
     * Each byte array is decoded as UTF-8 JSON and put in order under "events", giving
     * {"events":[...]}; toString(0) uses no indentation.
     */
    fun buildEventsJson(events: Array<ByteArray>): String {
        val root = JSONObject()
        val jsonArray = JSONArray()
        events.forEach {
            jsonArray.put(JsonUtil.toJsonObject(String(it,
                Charsets.UTF_8
            )))
        }
        root.put("events", jsonArray)
        return root.toString(0)
    }

}
