package ad.core2;

import android.text.TextUtils;

/**
 * The key of a download: the package name or URL with everything but letters, digits and dots
 * dropped, so one app gives one key however its URL is written.
 */
public class StringUtil {
    public static String normalize(String value) {
        return TextUtils.isEmpty(value) ? "" : value.replaceAll("[^A-Za-z0-9.]", "");
    }
}
