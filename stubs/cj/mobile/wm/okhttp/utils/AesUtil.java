/* Stands in for the WM ad SDK's AES helper: AES/ECB/PKCS5 with the MD5 of the app token as key. */
package cj.mobile.wm.okhttp.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static byte[] aes(int mode, byte[] data, String token) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        byte[] key = MessageDigest.getInstance("MD5").digest(token.getBytes(StandardCharsets.UTF_8));
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    public static byte[] encryptByt(byte[] data, String token) {
        try {
            return aes(Cipher.ENCRYPT_MODE, data, token);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts a response; the tag names the call in the error. */
    public static byte[] decryptToByte(byte[] data, String token, String tag) throws Exception {
        try {
            return aes(Cipher.DECRYPT_MODE, data, token);
        } catch (Exception e) {
            throw new Exception(tag + " decrypt fail", e);
        }
    }

    /** The text encrypted with the token, salted with the slot id, as URL-safe Base64. */
    public static String encrypt(String text, String token, String slotId) throws Exception {
        return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, (slotId + text).getBytes(StandardCharsets.UTF_8), token),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String md5Decode(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
