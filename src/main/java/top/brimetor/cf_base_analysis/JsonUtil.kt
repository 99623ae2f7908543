/*
 * Parses a string with the JSONObject constructor, which throws JSONException on malformed text.
 */
package top.brimetor.cf_base_analysis

import org.json.JSONObject

internal fun String.toJsonObject(): JSONObject {
    return JSONObject(this)
}
