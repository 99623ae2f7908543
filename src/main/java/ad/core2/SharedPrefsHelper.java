/*
 * Reads and writes strings in one private preferences file, fetched afresh on every call through
 * InsightProxy's application, which must already be set.
 */
package ad.core2;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

/**
 * The Insight SDK's own preferences file.
 */
public class SharedPrefsHelper {
    private static SharedPreferences prefs() {
        return InsightProxy.getApplication().getSharedPreferences("fanti_ad_sdk", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply saves in the background, but getString sees the new value at once.
        prefs().edit().putString(key, value).apply();
    }
}
