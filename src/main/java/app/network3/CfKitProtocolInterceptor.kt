/*
 * Rewrites responses whose Content-Type is the cf-kit v1 JSON type into a {code,msg,data} envelope
 * with HTTP status 200, and passes other responses through unchanged. intercept reads the body
 * once. buildProtocolResponse takes code and msg from the HTTP result or from the error body,
 * using the null-tolerant JsonObject helpers. Any parse failure falls back to the untouched body
 * text.
 */
package app.network3

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import logging.Logger
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * cf-kit 协议拦截器：
 * 识别 v1 JSON 响应并转换为 {code,msg,data} 结构给上层消费。
 */
internal class CfKitProtocolInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val resp = chain.proceed(chain.request())
        if (!isCfKitResponse(resp)) return resp

        // string() reads and consumes the whole body, so every path below must attach a new body;
        // a null body becomes an empty string.
        val raw = resp.body?.string().orEmpty()
        return runCatching {
            buildProtocolResponse(resp = resp, rawBody = raw)
        }.onFailure {
            Logger.tag("CfKitProtocol").e(it, "cf-kit v1 协议解析失败")
        }.getOrElse {
            resp.newBuilder()
                .body(raw.toResponseBody(resp.body?.contentType()))
                .build()
        }
    }

    private fun isCfKitResponse(resp: Response): Boolean {
        val contentType = resp.header("Content-Type") ?: return false
        // For example "Application/vnd.cf-kit.v1+json; charset=utf-8" becomes
        // "application/vnd.cf-kit.v1+json" and matches.
        val mime = contentType.substringBefore(';').trim().lowercase()
        return mime == CF_KIT_JSON_MEDIA_TYPE
    }

    private fun buildProtocolResponse(
        resp: Response,
        rawBody: String,
    ): Response {
        val bodyElement = parseBody(rawBody)
        val merged = JsonObject()
        if (resp.isSuccessful) {
            merged.addProperty("code", 200)
            merged.addProperty("msg", "success")
            merged.add("data", bodyElement)
        } else {
            val obj = bodyElement.takeIf { it.isJsonObject }?.asJsonObject
            // Example: a 404 with body {"err_code":"1001","message":"bad"} gives code 1001 and msg
            // "bad"; a non-object body falls through to the HTTP code and reason.
            val code = obj.getIntOrNull("err_code")
                ?: obj.getIntOrNull("code")
                ?: resp.code
            merged.addProperty("code", code)
            merged.addProperty("msg", obj.getStringOrNull("message") ?: resp.message)
            merged.add("data", JsonNull.INSTANCE)
        }

        val originalContentType = resp.header("Content-Type")
        val mergedType = resp.body?.contentType() ?: JSON_MEDIA_TYPE
        val responseBuilder = resp.newBuilder()
            .code(200)
            .message("OK")
            .body(gson.toJson(merged).toResponseBody(mergedType))
        if (originalContentType != null) {
            responseBuilder.header("Content-Type", originalContentType)
        }
        return responseBuilder.build()
    }

    private fun parseBody(rawBody: String): JsonElement {
        if (rawBody.isBlank()) return JsonNull.INSTANCE
        // Malformed JSON throws here and is caught by runCatching in intercept.
        return JsonParser.parseString(rawBody)
    }

    private fun JsonObject?.getStringOrNull(key: String): String? {
        if (this == null || !has(key)) return null
        val element = get(key)
        if (element.isJsonNull) return null
        return runCatching { element.asString }.getOrNull()
    }

    private fun JsonObject?.getIntOrNull(key: String): Int? {
        if (this == null || !has(key)) return null
        val element = get(key)
        if (element.isJsonNull) return null
        // A value that can be read neither as an Int nor parsed from its string form gives null,
        // so the caller tries the next key.
        return runCatching { element.asInt }
            .recoverCatching { element.asString.toInt() }
            .getOrNull()
    }

    companion object {
        private const val CF_KIT_JSON_MEDIA_TYPE = "application/vnd.cf-kit.v1+json"
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
        private val gson = Gson()
    }
}
