/*
 * Encrypts text to Base64 and decrypts it back with a block cipher. A value round-trips only when
 * both calls use the same algorithm, key and IV. Each call builds its own Cipher, so calls share
 * no state.
 */
package com.fenlavo.near.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

fun encrypt(
    inputText: String,
    algorithm: String = "AES/CBC/PKCS5Padding",
    key: SecretKeySpec = SecretKeySpec("KEY_PLACEHOLDER_".toByteArray(), "AES"),
    iv: IvParameterSpec = IvParameterSpec("KEY_PLACEHOLDER_".toByteArray())
): String {
    val cipher = Cipher.getInstance(algorithm)
    cipher.init(Cipher.ENCRYPT_MODE, key, iv)
    return Base64.encodeToString(cipher.doFinal(inputText.toByteArray()), Base64.DEFAULT)
}

fun decrypt(
    cipherText: String,
    algorithm: String = "AES/CBC/PKCS5Padding",
    key: SecretKeySpec = SecretKeySpec("KEY_PLACEHOLDER_".toByteArray(), "AES"),
    iv: IvParameterSpec = IvParameterSpec("KEY_PLACEHOLDER_".toByteArray()),
): String {
    val cipher = Cipher.getInstance(algorithm)
    cipher.init(Cipher.DECRYPT_MODE, key, iv)
    // Both toByteArray() and String(ByteArray) use UTF-8, so non-ASCII text survives the round
    // trip. Cipher and Base64 errors are not caught here and reach the caller.
    return String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)))
}
