/*
 * Encrypts a string with AES in CBC mode with PKCS7 padding and returns Base64 text; the key and
 * the IV are both built from the first 16 bytes of keyBytes.
 */
package top.brimetor.cf_base_analysis

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

private val keyBytes = "YOUR_AES_KEY_16B".toByteArray(Charsets.UTF_8)
private val keySpec = SecretKeySpec(keyBytes, 0, 16, "AES")
private val ivSpec = IvParameterSpec(keyBytes, 0, 16)

/** AES/CBC 加密后转 Base64 */
internal fun String.encrypt(): String {
    // A new Cipher is made on every call, so calls on different threads share no cipher state.
    val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
    cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
    val plainBytes = this.toByteArray(Charsets.UTF_8)
    return Base64.encodeToString(cipher.doFinal(plainBytes), Base64.DEFAULT)
}

internal fun String.toUtf8Bytes(): ByteArray = this.toByteArray(Charset.forName("utf-8"))
