/*
 * Provides a 31-multiplier string hash and a null-or-empty check.
 */
package ad.core2;

public class StringUtils {

    public static int hash(String str) {
        char val[] = str.toCharArray();
        int h = 0;
        if (str.length() > 0) {
            for (int i = 0; i < val.length; i++) {
                // For "ab", h = 31*97 + 98 = 3105; longer strings wrap on int overflow, and a null
                // str throws.
                h = 31 * h + val[i];
            }
        }
        return h;
    }

    public static boolean isEmpty(String cs) {
        return cs == null || cs.length() <= 0;
    }
}
