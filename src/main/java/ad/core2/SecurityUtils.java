/*
 * Utility methods that read a SHA1 fingerprint of the app's first signing certificate and encrypt
 * or decrypt text with AES in ECB mode with PKCS5 padding. Ciphertext travels as Base64 without
 * line breaks. The key is the UTF-8 bytes of a string. Failures are printed and turned into a null
 * return, except that a null context gives an empty string.
 */
package ad.core2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtils {
    public static String getAppSignature(Context context) {
        if (context == null) {
            return "";
        }
        try {
            final PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is used, even when the package reports more.
            final byte[] cert = packageInfo.signatures[0].toByteArray();
            final byte[] signatureHash = MessageDigest.getInstance("SHA1").digest(cert);
            // colon-separated upper-case hex of the SHA1 digest
            StringBuilder hexString = new StringBuilder();
            for (byte b : signatureHash) {
                // OR-ing in 0x100 forces three hex digits, and chars 1 to 3 keep two of them with
                // any leading zero. Example: byte 0x0A gives 0x10A, then "10a", then "0a", then
                // "0A".
                hexString.append(Integer.toHexString(0xFF & b | 0x100).substring(1, 3).toUpperCase()).append(":");
            }
            // Removes the trailing colon. A 20-byte SHA1 digest gives 20 pairs and 19 colons,
            // which is 59 chars.
            if (hexString.length() > 1) {
                return hexString.substring(0, hexString.length() - 1);
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String aesDecrypt(String str, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec keySpec = createKeySpec(key);
            // A key that is not 16, 24 or 32 UTF-8 bytes makes init throw, and the catch turns
            // that into null.
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // A wrong key or damaged input makes doFinal throw, so the method returns null instead
            // of garbled text.
            byte[] decrypt = cipher.doFinal(base64Decode(str));
            return new String(decrypt, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    public static byte[] base64Decode(String str) {
        byte[] encode = null;
        try {
            encode = str.getBytes("UTF-8");
            // NO_WRAP matches the format aesEncrypt produces.
            return Base64.decode(encode, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String aesEncrypt(String str, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] byteContent = str.getBytes("UTF-8");
            SecretKeySpec keySpec = createKeySpec(key);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] result = cipher.doFinal(byteContent);
            // Ciphertext is returned as one line of Base64 with no newlines, ready for aesDecrypt.
            return Base64.encodeToString(result, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SecretKeySpec createKeySpec(String key) throws UnsupportedEncodingException {
        return new SecretKeySpec(key.getBytes("UTF-8"), "AES");
    }
}
