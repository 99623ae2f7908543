/*
 * Caches a string produced by a caller-supplied HasReturnRunnable in shared preferences under the
 * given key, optionally encrypted, as JSON of a HelperEntity that pairs the value with an absolute
 * expiry time. getInfo returns the stored value while it is unexpired. Otherwise it runs the
 * runnable and stores a non-empty result, while an empty result comes back as "" and is never
 * stored, so the next call runs the runnable again. The sign of the validity period selects the
 * mode, and a Throwable in the main path is logged, sent through reportErrorInfo and turned into
 * "".
 */
package cj.mobile.wm.common.utils;

import android.content.Context;
import android.text.TextUtils;

import cj.mobile.wm.common.runnable.HasReturnRunnable;

import ad.core2.StringDecryptor;

public class CacheInfoUtil {
    public static String getInfo(Context context, String logTag, String key, boolean isEncrypt, long cacheValidTimeMinutes, HasReturnRunnable<String> runnable) {
        try {
            // A period of zero turns the lookup off, so neither the cache nor the runnable is
            // consulted.
            if(cacheValidTimeMinutes == 0){
                DebugLog.common_debug(StringDecryptor.decrypt(""), key);
                return "";
            }
            // A negative period bypasses the cache: the runnable's result is returned unchanged
            // and is not stored.
            if(cacheValidTimeMinutes < 0){
                DebugLog.common_debug(StringDecryptor.decrypt(""), key);
                return runnable.run();
            }
            // For example, 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms, which is added to the
            // current time to make the expiry.
            long cacheValidTimeMillis = cacheValidTimeMinutes * 60 * 1000;
            String result = "";
            String info = SharedPreferencesHelper.getInstance(context).getPreferencesString(key, isEncrypt);
            if (TextUtils.isEmpty(info)) {
                DebugLog.common_debug(StringDecryptor.decrypt(""), key);
                result = runnable.run();
                // A null or empty result becomes "" and is not cached.
                if (TextUtils.isEmpty(result)){
                    DebugLog.common_debug(StringDecryptor.decrypt(""), key);
                    result = "";
                } else {
                    HelperEntity helperEntity = new HelperEntity(result, System.currentTimeMillis() + cacheValidTimeMillis);
                    String cacheInfo = GsonUtils.getInstance().toJson(helperEntity);
                    SharedPreferencesHelper.getInstance(context).savePreferencesString(key, cacheInfo, isEncrypt);
                }
            } else {
                // If parsing fails, or yields null so that the next line fails, control goes to
                // the catch block and the result is "".
                HelperEntity ipHelperEntity = GsonUtils.getInstance().fromJson(info, HelperEntity.class);
                // The comparison is strict, so an entry whose expiry equals the current
                // millisecond counts as expired and is refreshed.
                if (ipHelperEntity.getExpirationTime() > System.currentTimeMillis()) {
                    result = ipHelperEntity.getInfo();
                    DebugLog.common_debug(StringDecryptor.decrypt(""), key);
                } else {
                    DebugLog.common_debug(StringDecryptor.decrypt(""), key);
                    // A refresh that comes back empty returns "" but leaves the stale entry
                    // stored, so the next call tries the runnable again.
                    result = runnable.run();
                    if (!TextUtils.isEmpty(result)) {
                        HelperEntity helperEntity = new HelperEntity(result, System.currentTimeMillis() + cacheValidTimeMillis);
                        String cacheInfo = GsonUtils.getInstance().toJson(helperEntity);
                        SharedPreferencesHelper.getInstance(context).savePreferencesString(key, cacheInfo, isEncrypt);
                    } else {
                        result = "";
                    }
                }
            }
            return result;
        } catch (Throwable e) {
            DebugLog.common_w(StringDecryptor.decrypt("") + e);
            reportErrorInfo(StringDecryptor.decrypt("") + key + StringDecryptor.decrypt(""), e);
        }
        return "";
    }

    /**
     * Appends the throwable's toString to info, or nothing when the throwable is null, and sends
     * the combined text through ReportUtils.exReport using the application context from
     * ContextContainer.
     */
    public static void reportErrorInfo(String info, Throwable e) {
        String message = "";
        if (e != null) {
            message = e.toString();
        }
        info = info + message;
        ReportUtils.exReport(ContextContainer.getApplicationContext(), 999961, StringDecryptor.decrypt(""), info);
    }

    /**
     * Stored form of a cached value. expirationTime is an absolute System.currentTimeMillis
     * timestamp, not a duration, and is compared directly with the clock when read.
     */
    public static class HelperEntity {
        public String info;
        public long expirationTime;

        public HelperEntity(String info, long expirationTime) {
            this.info = info;
            this.expirationTime = expirationTime;
        }

        public long getExpirationTime() {
            return expirationTime;
        }

        public String getInfo() {
            return info;
        }

        public void setExpirationTime(long expirationTime) {
            this.expirationTime = expirationTime;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        @Override
        public String toString() {
            return StringDecryptor.decrypt("") +
                    StringDecryptor.decrypt("") + info + '\"' +
                    StringDecryptor.decrypt("") + expirationTime +
                    '}';
        }
    }
}
