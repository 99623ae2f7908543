/* Stands in for the WM ad SDK's preferences: one file for the SDK, one for the ext config. */
package cj.mobile.wm.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class SharedPreferencesHelper {
    public enum ConfigType { SDK, EXT }

    private static volatile SharedPreferencesHelper instance;
    private final Context context;

    private SharedPreferencesHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (instance == null) instance = new SharedPreferencesHelper(context);
            }
        }
        return instance;
    }

    private SharedPreferences prefs(ConfigType type) {
        return context.getSharedPreferences(type == ConfigType.EXT ? "wm_ext" : "wm_sdk", Context.MODE_PRIVATE);
    }

    public String getPreferencesString(String key) {
        return getPreferencesString(key, "");
    }

    public String getPreferencesString(String key, String defValue) {
        return prefs(ConfigType.SDK).getString(key, defValue);
    }

    public void savePreferencesString(String key, String value) {
        savePreferencesString(ConfigType.SDK, key, value);
    }

    /** A value kept encrypted is stored Base64-encoded. */
    public String getPreferencesString(String key, boolean encrypted) {
        String value = getPreferencesString(key, "");
        return encrypted && !value.isEmpty() ? new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8) : value;
    }

    public void savePreferencesString(String key, String value, boolean encrypted) {
        savePreferencesString(key, encrypted && value != null ? Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) : value);
    }

    public void savePreferencesString(ConfigType type, String key, String value) {
        prefs(type).edit().putString(key, value).apply();
    }
}
