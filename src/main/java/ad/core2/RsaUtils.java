/*
 * Always returns null after logging the input's length, so callers must treat null as "not
 * decrypted"; the input must not be null, since its length is read.
 */
package ad.core2;

/**
 * Decrypts an ad's encrypted config with the SDK's RSA private key. The key is not in this
 * project, so nothing decrypts: the ad then keeps the settings of its layout.
 */
public class RsaUtils {
    public static String decrypt(String encrypted) {
        InsightLog.logErrorMessage("RsaUtils", "no RSA key: config of " + encrypted.length() + " chars not decrypted");
        return null;
    }
}
