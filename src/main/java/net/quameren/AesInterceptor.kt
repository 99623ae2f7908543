/*
 * OkHttp interceptor that works only when the manifest setting "api/encrypt" equals "aes": it then
 * encrypts POST request bodies and tries to decrypt each response body. The mode is read once per
 * interceptor instance through a lazy property, so a later change to the setting does not affect
 * an existing instance. Each request sent in this mode carries an AESEnable header. A response
 * body that fails to decrypt is passed on with its original text.
 */
package net.quameren

import android.text.TextUtils
import app.manifest.ManifestConfig
import com.fenlavo.near.utils.decrypt
import com.fenlavo.near.utils.encrypt
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import top.brimetor.cf_base_log.CFBaseLogger
import java.io.IOException

class AesInterceptor: Interceptor {

    companion object {
        fun isAesMode(): Boolean {
            return ManifestConfig.getInstance().store.getString("api/encrypt", "") == "aes"
        }
    }

    val aesEnabled by lazy {
        isAesMode()
    }

    fun isAesEnabled(): Boolean {
        return aesEnabled
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isAesEnabled()) {
            return chain.proceed(chain.request())
        }
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        requestBuilder.addHeader("AESEnable", "YES")
        if (request.method == "POST") {
            if (request.body != null) {
                val originalBody = request.body

                originalBody?.also {
                    val buffer = Buffer()
                    it.writeTo(buffer)
                    val bodyJson = buffer.readUtf8()

                    // If encryption throws, secureJson stays empty and the plaintext body is sent
                    // unchanged, though the AESEnable header is still added.
                    var secureJson = ""
                    try {
                        secureJson = encrypt(bodyJson)
                    } catch (e: Exception) {
                        CFBaseLogger.getInstance().errorWithTag("AESInterceptor", "encryptAes error: ${e.message}");
                    }

                    if (!TextUtils.isEmpty(secureJson)) {
                        val secureBody = secureJson.toRequestBody(originalBody.contentType())
                        requestBuilder.post(secureBody)
                    }
                }
            }
        }
        val response = chain.proceed(requestBuilder.build())
        val body = response.body
        if (body != null) {
            // string() consumes the body, so both branches below must build a fresh ResponseBody
            // rather than hand on the drained original.
            val json = body.string()
            var replaceBody: ResponseBody
            try {
                val resStr = decrypt(json)
                replaceBody =
                        resStr.toResponseBody(
                                body.contentType()
                        )
                return response.newBuilder().body(replaceBody).build()
            } catch (e: Throwable) {
                replaceBody =
                        json.toResponseBody(
                                body.contentType()
                        )
                return response.newBuilder().body(replaceBody).build()
            }
        } else {
            return response
        }
    }
}
