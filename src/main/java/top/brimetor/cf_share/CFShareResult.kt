/*
 * Holds the outcome of a share as a code and an optional message, compares by both fields, and
 * serializes to the JSON string sent back over the channel.
 */
package top.brimetor.cf_share

import org.json.JSONObject

class CFShareResult(val code: CFShareResultCode, val message: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CFShareResult) return false
        if (code != other.code) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CFShareResult(code=$code, msg=$message)"
    }

    fun toJson(): String {
        val json = JSONObject()
        // The code is sent as the enum ordinal, so reordering CFShareResultCode changes the
        // numbers receivers see. A null message becomes "", so CFShareResult(paramsErr, null)
        // gives msg "".
        json.put("code", code.ordinal)
        json.put("msg", message ?: "")
        return json.toString()
    }
}
