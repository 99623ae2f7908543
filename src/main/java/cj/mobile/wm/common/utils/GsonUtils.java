/*
 * Wraps one shared Gson instance for converting objects to and from JSON, and returns null or an
 * empty string instead of throwing. getInstance builds the singleton lazily with double-checked
 * locking. Each conversion method recreates gson if it is null, and on any Throwable it logs
 * through DebugLog and reports through reportErrorInfo.
 */
package cj.mobile.wm.common.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ad.core2.StringDecryptor;

public class GsonUtils {
    public final static String TAG = StringDecryptor.decrypt("");
    /**
     * The volatile modifier is what makes the double-checked locking correct, since without it a
     * thread could see a non-null reference before the constructor's writes are visible.
     */
    public static volatile GsonUtils gsonUtils = null;
    public Gson gson;

    public GsonUtils() {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static GsonUtils getInstance() {
        if (gsonUtils == null) {
            synchronized (GsonUtils.class) {
                if (gsonUtils == null) {
                    gsonUtils = new GsonUtils();
                }
            }
        }
        return gsonUtils;
    }

    private void reportErrorInfo(String msg, Throwable tr) {
        String expdetail = "";
        if (tr != null) {
            expdetail = tr.toString();
        }
        StringBuilder stringBuilder = new StringBuilder(msg).append(expdetail);
        // Every failure is reported with code 900001 and the application context, with the
        // exception text appended directly after msg.
        ReportUtils.exReport(ContextContainer.getApplicationContext(),
                900001, StringDecryptor.decrypt(""), stringBuilder.toString());
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            return gson.fromJson(json, classOfT);
        } catch (Throwable throwable) {
            DebugLog.release_e(TAG, StringDecryptor.decrypt("") + throwable);
            reportErrorInfo(StringDecryptor.decrypt(""), throwable);
        }
        return null;
    }

    public String toJson(Object obj) {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            return gson.toJson(obj);
        } catch (Throwable throwable) {
            DebugLog.release_e(TAG, StringDecryptor.decrypt("") + throwable);
            reportErrorInfo(StringDecryptor.decrypt(""), throwable);
        }
        return "";
    }

    /**
     * The Type from typeToken keeps generic arguments such as List<Foo>. T is unchecked, so a type
     * mismatch shows up as a ClassCastException at the caller, outside this catch.
     */
    public <T> T fromJson(String json, TypeToken typeToken) {
        try {
            if (gson == null) {
                gson = new Gson();
            }
            return gson.fromJson(json, typeToken.getType());
        } catch (Throwable throwable) {
            DebugLog.release_e(TAG, StringDecryptor.decrypt("") + throwable);
            reportErrorInfo(StringDecryptor.decrypt(""), throwable);
        }
        return null;
    }
}
