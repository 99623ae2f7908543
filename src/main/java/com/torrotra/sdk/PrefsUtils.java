/*
 * Reads and writes single values in the app-private SharedPreferences file named by
 * HXConstants.CONFIG_FILE_NAME. The runtime type of the default or new value picks the typed
 * getter or putter, covering Boolean, Float, Integer, Long, String and Set of String. A null
 * context, an unsupported type or any thrown error is absorbed here rather than passed to the
 * caller.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PrefsUtils {
    /**
     * The getter is chosen from the type of defValue, not from what is stored. An int stored under
     * the key but read with defValue 0L makes getLong throw ClassCastException, which is printed
     * and yields null. A null or unsupported defValue, such as a Double, also yields null, not
     * defValue.
     */
    public static Object getPreference(Context context, String key, Object defValue) {
        Object result = null;
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(HXConstants.CONFIG_FILE_NAME, Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    if (defValue instanceof Boolean) {
                        result = sharedPreferences.getBoolean(key, (Boolean) defValue);
                    } else if (defValue instanceof Float) {
                        result = sharedPreferences.getFloat(key, (Float) defValue);
                    } else if (defValue instanceof Integer) {
                        result = sharedPreferences.getInt(key, (Integer) defValue);
                    } else if (defValue instanceof Long) {
                        result = sharedPreferences.getLong(key, (Long) defValue);
                    } else if (defValue instanceof String) {
                        result = sharedPreferences.getString(key, (String) defValue);
                    } else if (defValue instanceof Set) {
                        result = sharedPreferences.getStringSet(key, (Set<String>) defValue);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return result;
    }

    /**
     * An unsupported value type, such as 1.5 as a Double, writes nothing but still reaches apply.
     * apply updates memory at once and writes to disk asynchronously, so a disk failure is not
     * seen here.
     */
    public static void putPreference(Context context, String key, Object value) {
        if (context != null) {
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(HXConstants.CONFIG_FILE_NAME, Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(key, (Float) value);
                    } else if (value instanceof Integer) {
                        editor.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(key, (Long) value);
                    } else if (value instanceof String) {
                        editor.putString(key, (String) value);
                    } else if (value instanceof Set) {
                        editor.remove(key);
                        editor.putStringSet(key, (Set<String>) value);
                    }
                    editor.apply();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
