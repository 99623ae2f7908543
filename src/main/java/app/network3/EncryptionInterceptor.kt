/*
 * Wraps each HTTP exchange in a hybrid scheme when a request qualifies. A fresh 16-character key
 * is RSA-encrypted into the X-Encryption-Key header and used for AES/CBC on the body; the response
 * is checked against an optional RSA signature and decrypted with the same key. The key travels
 * from encryptRequest to decryptResponse only through the request's tag map, so decryptResponse
 * depends on encryptRequest having run first. Requests that don't qualify are passed on, and their
 * response body is only re-wrapped and logged.
 */
package app.network3

import android.net.Uri
import android.util.Base64
import brimetor.top.cf_net.NetManager
import app.manifest.ManifestConfig
import logging.Logger
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import java.io.IOException
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class EncryptionInterceptor : Interceptor {
    
    // 读取加密开关
    @JvmField
    val aesEnabled: Boolean = try {
        ManifestConfig.getInstance().getString("api/encrypt", "") == "rsa"
    } catch (e: Exception) {
        false
    }

    private val tag = "CFNetAES"

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Decided once, so the outgoing side and the choice of response handler always agree.
        val needsEncryption = shouldEncrypt(originalRequest)
        val request = if (needsEncryption) encryptRequest(originalRequest)else originalRequest

        logRequest(request,needsEncryption) //请求发送之前输出

        val response = chain.proceed(request) //发送请求并返回响应
        
        return if (needsEncryption) decryptResponse(response)else handlePlainResponse(response)
    }

    // 加密请求
    fun encryptRequest(request: Request): Request {
        // 生成随机密钥（16字节）
        val randomKey: String = generateRandomKey()
        val selectedRsaKey: RSAPublicKey = resolvePublicKey(request)
        // RSA 加密随机密钥
        val encryptedKey = rsaEncrypt(randomKey, selectedRsaKey)
        
        val newBuilder = request.newBuilder()
            .header("AESEnable", "YES")
            .header("X-Encryption-Key", encryptedKey)
            .addHeader("X-Original-Content-Type", request.header("Content-Type") ?: "application/json")
            .addHeader("X-Original-Response-Type", "json")
        // 合并原有的 tag
        val existingTags = request.tag(Any::class.java) as? Map<*, *> ?: emptyMap<Any, Any>()
        val newTags = existingTags.toMutableMap().apply {
            put("randomKey", randomKey)
            put("_resp_type", "text/plain")
        }
        newBuilder.tag(Any::class.java, newTags)

        // 处理请求体（忽略 FormBody）
        val body = request.body
        // Form bodies and absent bodies are sent unchanged, though the encryption headers are
        // still added. An empty body is also left as it is.
        if (body != null && body !is FormBody) {
            try {
                val buffer = Buffer().apply { body.writeTo(this) }
                val rawBody = buffer.readByteArray()
                if (rawBody.isNotEmpty()) {
                    // The body bytes become single-line Base64 of the AES ciphertext, sent as
                    // text/plain.
                    val encryptedBody = encryptAesBytes(rawBody, randomKey)
                    val mediaType = "text/plain".toMediaTypeOrNull()
                    newBuilder.method(request.method, RequestBody.create(mediaType, encryptedBody))
                        .removeHeader("Content-Type")
                        .header("Content-Type", "text/plain")
                }
            } catch (e: Exception) {
                // A failure here is only logged, and the request goes out with its original body
                // but with the encryption headers.
                Logger.tag(tag).error(e,"接口加密失败")

            }
        }

        return newBuilder.build()
    }

    // 解密响应

    fun decryptResponse(response: Response): Response {
        val request = response.request
        // Without a map tag holding a String randomKey, the response is returned untouched at the
        // end.
        request.tag(Any::class.java)?.let { tag ->
            (tag as? Map<*, *>)?.get("randomKey") as? String
        }?.let { randomKey ->
            var signatureRejected = false
            try {
                // string() reads the whole body once and it cannot be read again, which is why
                // every path below builds a new body.
                val encryptedData = response.body?.string().orEmpty()
                if (encryptedData.isEmpty()){
                    // string() consumed the body, so an empty one is handed on rebuilt.
                    return response.newBuilder().body(ResponseBody.create(response.body?.contentType(), "")).build()
                }
                //校验签名（可选）
                response.header("X-Encryption-Sign")?.let { sign ->
                    val rsaPubKey = resolvePublicKey(request)
                    // The signature is checked over the Base64 text as received, not over the
                    // decrypted bytes. It uses the same key resolvePublicKey picks for the
                    // request.
                    if (!verifySignature(encryptedData, sign, rsaPubKey)) {
                        Logger.tag(tag).info("加密签名验证失败")
                        signatureRejected = true
                    }
                }
                if (signatureRejected) {
                    throw IOException("加密签名验证失败")
                }
                val decryptedData: String = decryptAes(encryptedData, randomKey)
                logResponse(response,decryptedData)
                val originalContentType = request.header("X-Original-Content-Type")
                val originalResponseType = request.header("X-Original-Response-Type")
                // encryptRequest always sets the response type to json, so the body is normally
                // labelled with the original Content-Type or application/json. The other branches
                // only apply when that header holds another value.
                val contentType = when (originalResponseType) {
                    "json" -> (originalContentType ?: "application/json").toMediaTypeOrNull()
                    "plain" -> "text/plain".toMediaTypeOrNull()
                    else -> response.body?.contentType()
                }

                return response.newBuilder()
                    .body(ResponseBody.create(contentType, decryptedData))
                    .removeHeader("X-Encryption-Key")
                    .removeHeader("X-Encryption-Sign")
                    .removeHeader("X-Original-Content-Type")
                    .removeHeader("X-Original-Response-Type")
                    .build()
            } catch (e: Exception) {
                // The flag lets a rejected signature be rethrown with its own message, without the
                // decryption-failure log.
                if (signatureRejected) {
                    throw IOException("加密签名验证失败", e)
                }
                Logger.tag(tag).error(e,"接口解密失败")
                // Any failure, including a wrong key or bad Base64, reaches the caller as an
                // IOException.
                throw IOException("接口解密失败", e)
            }
        }
        return response
    }

    // 处理明文响应
    fun handlePlainResponse(response: Response): Response {
        val request = response.request
        // bytes() consumes the body, so even an empty one is re-created before returning.
        val plainBytes = response.body?.bytes() ?: ByteArray(0)
        if (plainBytes.isEmpty()){
            return response.newBuilder().body(ResponseBody.create(response.body?.contentType(), plainBytes)).build()
        }
        // Decoded with the platform default charset for the log only. The bytes themselves are
        // passed on unchanged.
        val plainData = String(plainBytes)
        val originalContentType = request.header("X-Original-Content-Type")
        val originalResponseType = request.header("X-Original-Response-Type")

        val contentType = when (originalResponseType) {
            "json" -> (originalContentType ?: "application/json").toMediaTypeOrNull()
            "plain" -> "text/plain".toMediaTypeOrNull()
            else -> response.body?.contentType()
        } ?: "application/octet-stream".toMediaType()

        logResponse(response, plainData) //输出响应
        
        return response.newBuilder()
            .body(ResponseBody.create(contentType, plainBytes))
            .removeHeader("X-Encryption-Key")
            .removeHeader("X-Encryption-Sign")
            .removeHeader("X-Original-Content-Type")
            .removeHeader("X-Original-Response-Type")
            .build()
    }

     // 判断是否需要加密
    fun shouldEncrypt(request: Request): Boolean {
        val useAes = request.tag(Any::class.java)?.let { tag ->
            (tag as? Map<*, *>)?.get("useAes") as? Boolean
        }
        
        // A tag map with useAes=false always turns encryption off. True or no value leaves the
        // choice to isExemptPath, so the tag cannot force encryption on.
        return if (useAes == false) false else isExemptPath(request)
    }

    // 解析 RSA 公钥
    fun parsePublicKey(publicKeyStr: String): RSAPublicKey {
        // Strips the PEM markers and line breaks so only the Base64 of the X.509
        // SubjectPublicKeyInfo remains.
        val cleanKey = publicKeyStr.replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("\n", "")
            .trim()
        val keyBytes = Base64.decode(cleanKey, Base64.DEFAULT)
        return KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(keyBytes)) as RSAPublicKey
    }

    // RSA 加密
    fun rsaEncrypt(data: String, publicKey: RSAPublicKey): String {
        // Uses PKCS#1 v1.5 padding over the bytes of the key string. The output is single-line
        // Base64 so it fits in a header.
        return Cipher.getInstance("RSA/ECB/PKCS1Padding").apply {
            init(Cipher.ENCRYPT_MODE, publicKey)
        }.doFinal(data.toByteArray()).let {
            Base64.encodeToString(it, Base64.NO_WRAP)
        }
    }

    // AES 加密
    fun encryptAes(data: String, key: String): String {
        // The key string's bytes are both the AES key and the IV, which AES/CBC requires to be 16
        // bytes. The string must therefore encode to exactly 16 bytes, as the 16 hex characters
        // from generateRandomKey do.
        return Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
            init(Cipher.ENCRYPT_MODE,
                SecretKeySpec(key.toByteArray(), "AES"),
                IvParameterSpec(key.toByteArray())
            )
        }.doFinal(data.toByteArray()).let {
            Base64.encodeToString(it, Base64.NO_WRAP)
        }
    }

    /**
     * Same cipher setup as encryptAes, but it takes raw bytes, so binary request bodies never pass
     * through a String.
     */
    private fun encryptAesBytes(data: ByteArray, key: String): String {
        return Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
            init(Cipher.ENCRYPT_MODE,
                SecretKeySpec(key.toByteArray(), "AES"),
                IvParameterSpec(key.toByteArray())
            )
        }.doFinal(data).let {
            Base64.encodeToString(it, Base64.NO_WRAP)
        }
    }

    // AES 解密
    fun decryptAes(encryptedData: String, key: String): String {
        // Reverses encryptAesBytes: the Base64 is decoded first, and the plaintext becomes a
        // String in the platform default charset.
        return Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
            init(Cipher.DECRYPT_MODE, 
                SecretKeySpec(key.toByteArray(), "AES"), 
                IvParameterSpec(key.toByteArray()))
        }.doFinal(Base64.decode(encryptedData, Base64.NO_WRAP)).let {
            String(it)
        }
    }

    // 生成随机密钥
    fun generateRandomKey(): String {
        // Each byte becomes two lowercase hex digits, so 8 bytes give a 16-character key. For
        // example, byte -1 masks to 0xFF and gives "ff", and byte 5 gives "05".
        return SecureRandom().let { random ->
            ByteArray(8).apply { 
                random.nextBytes(this)
                random.nextBytes(this) 
            }.joinToString("") { 
                Integer.toHexString(it.toInt() and 0xFF).padStart(2, '0') 
            }
        }
    }

    // 验证签名
    fun verifySignature(data: String, signature: String, publicKey: RSAPublicKey): Boolean {
        // Any exception, such as bad Base64 in the header, counts as a failed verification instead
        // of propagating.
        return try {
            Signature.getInstance("SHA256withRSA").apply {
                initVerify(publicKey)
                update(data.toByteArray())
            }.verify(Base64.decode(signature, Base64.NO_WRAP))
        } catch (e: Exception) {
            Logger.tag(tag).error(e,"签名验证失败")
            false
        }
    }

    // 日志输出
    fun logRequest(request: Request, needEncrypt: Boolean) {
        val stringBuilder =  request.url.encodedPath
        val query = request.url.query//去掉了开头的 ?

        // The logged body is the one actually sent, so for encrypted requests it is the Base64
        // ciphertext.
        Logger.tag(tag).debug("原生请求:" + """
            请求: ${request.url.scheme}://${request.url.host}$stringBuilder
            参数: $query
            是否加密: $needEncrypt, X-Encryption-Key=${request.headers["X-Encryption-Key"]}
            内容: ${readRequestBody(request)}
        """.trimIndent())
    }
    
    fun readRequestBody(request: Request): String {
        return try {
            // The copy shares the same body object, so writing it reads that body. Any failure is
            // logged and replaced by placeholder text.
            val copy = request.newBuilder().build()
            Buffer().apply {
                copy.body?.writeTo(this)
            }.readUtf8()
        } catch (e: Exception) {
            Logger.tag(tag).warn(e,"无法读取请求体")
            "无法读取请求体"
        }
    }

    fun logResponse(response: Response, data: String) {
        val requests = response.request
        val requestPath = requests.url.encodedPath
        // Takes the body text as a parameter because the caller has already consumed the response
        // body.
        Logger.tag(tag).debug("原生响应: ${requests.url.scheme}://${requests.url.host}$requestPath: $data")
    }

    /**
     * 白名单路径不需要加密，其余路径按请求头 useAes 或全局开关判断
     */
    fun isExemptPath(request: Request): Boolean {
        // Segments are joined with slashes, then all slashes are stripped on both sides, so
        // "/v1/user/" and "v1/user" both compare as "v1user". The result is true only when no
        // entry of NetManager.getConfig().headers matches and AES is enabled.
        val path = Uri.parse(request.url.toUrl().toString())
            .pathSegments
            ?.joinToString("/") { it.segmentOf() } 

        // A per-request useAes header overrides the global switch. toBoolean gives true only for
        // "true" in any case, so any other header value turns encryption off.
        val isAesEnabled = (request.header("useAes")
            ?: aesEnabled.toString()).toBoolean()

        return !NetManager.getConfig().headers.any { exemptPath ->
            path?.replace("/","") == exemptPath.replace("/","")
        } && isAesEnabled
    }

    /**
     * 动态选择 RSA 公钥：
     * 1 先取 tag 里的 rsaPubKey（String）
     * 2 否则按路径选择内置公钥
     */

    fun resolvePublicKey(request: Request): RSAPublicKey {
        var pubKeyStr: String? = null
        // A String rsaPubKey in the tag map overrides the built-in keys, and a value of another
        // type is ignored.
        if (request.tag(Any::class.java) is Map<*, *>) {
            val ts = (request.tag(Any::class.java) as Map<*, *>)["rsaPubKey"] as? String
            pubKeyStr = ts
        }
        if (pubKeyStr == null) {
            // When isExemptPath returns false the first built-in key is used, otherwise the
            // second.
            pubKeyStr = if (!isExemptPath(request)){
                """-----BEGIN PUBLIC KEY-----
MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA11e+d/vTLrxNJ5oF0/vQ
gnucmb0wRPaop9s80EoSrrz1ibO6Aj8MzWJuucbSkw+kMZDbEPQuztrJQPAZmgBn
CwtMBB25Oek6DjC+TWChVlEDCUfKJ3MP2FZpFkLpIcHtMJ+O606i6AMQhH1waeud
mGPNQ9YoWYBducY8PRz8DuVgImfWLRNTWxcacxDnOz7t0fldbdDZaSmipGqtPktz
esDlyXuRD++g9WiG/uz70GU/XYYh3FxAF13TuTkbTS1HBdmdTAGpFHrcJ41KYph/
wBKxtBcruty20D/9AMicqEfFrciF6dnkUG3qvp8QEsMfFlsyWyTFlMI4JRACiyCN
lQIDAQAB
-----END PUBLIC KEY-----"""
            } else {
                """-----BEGIN PUBLIC KEY-----
MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3mQBRVmb7ArtMst0+9wK
fW2jJyznZ6FbW5yn3S4DsNm5lnMPZnsIE/mTSHeKDtHYvQt+VFvavX98ZKSopZbt
FXF5Aa7P/3WVz06xzJg35UuqiWfXKVrlmZbK/HUE8sI4kaVbZcLcw/ov1bEVMqIJ
0F8mrXYU3jjbnmuQbPl54ZujxICE7Mf9YagFrMfQqkvg9Z1VXoWem5WGU0u8g1Qi
TjX94GcOXFeHDTeGGa1EhkXnI8mCsqcT+MqsOAd1JOJLXFmH0NQ39DDHv/oT+McX
bIMCYwC4VLCnNyP/L7ABB3x60ygSzQmH1YtdVrtLZ7GWNQZuGcjqlapjuAmXcU+R
fwIDAQAB
-----END PUBLIC KEY-----"""
            }
        }
        // The key is parsed again on every call, and a malformed key makes KeyFactory throw.
        return parsePublicKey(pubKeyStr)
    }

    /**
     * Returns the segment unchanged, so the join uses the decoded segments exactly as Uri gives
     * them.
     */
    private fun String.segmentOf(): CharSequence{
        return this
    }

}
