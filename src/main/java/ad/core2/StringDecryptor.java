/*
 * Callers get the very same String object back, and null stays null.
 */
package ad.core2;

/**
 * The SDK's hidden-string reader. The strings stay as they are stored: it hands its argument back.
 */
public class StringDecryptor {

    public static String decrypt(String s) {
        return s;
    }
}
