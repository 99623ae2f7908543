/*
 * Wraps a batch of UTF-8 JSON event payloads into one object with an "events" array: each byte
 * array is decoded, parsed back into a JSON object and appended in batch order.
 */
package top.brimetor.cf_base_analysis.tech

import org.json.JSONArray
import org.json.JSONObject
import top.brimetor.cf_base_analysis.toJsonObject

internal object EventJsonEncoder {
    fun encodeEvents(events: Array<ByteArray>): String = buildEventsJson(events)

    fun buildEventsJson(events: Array<ByteArray>): String {
        val root = JSONObject()
        val jsonArray = JSONArray()
        events.forEach {
            jsonArray.put(String(it,
                Charsets.UTF_8
            ).toJsonObject())
        }
        root.put("events", jsonArray)
        return root.toString(0)
    }

}
