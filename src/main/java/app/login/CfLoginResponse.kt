package app.login

import org.json.JSONObject
import top.brimetor.cf_login.CfLoginCode

/**
 * A login answer for the Dart side: code is the CfLoginCode value, data the platform's tokens.
 */
class CfLoginResponse(val code: CfLoginCode, val msg: String, val success: Boolean, val data: Map<String, Any?>?) {
    fun toJson(): String {
        val json = JSONObject()
        json.put("code", code.code)
        json.put("msg", msg)
        json.put("success", success)
        json.put("data", data?.let { JSONObject(it) })
        return json.toString()
    }
}
