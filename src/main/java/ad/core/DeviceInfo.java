/*
 * Supplies device and app identifiers for reports, each cached after its first lookup. Static
 * fields hold in-memory caches where an empty string (or -1 for the version code) means not yet
 * loaded, while the Android id, IMEI and OAID are cached in AdConfig instead. The Android id and
 * the random device id are also persisted through PrefsStore, whose writes run later on a worker
 * thread. So the in-memory cache is set first, and later calls return it without reading storage.
 */
package ad.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {
    public static String brand = "";
    public static String model = "";
    public static String osVersion = "";
    public static String appVersion = "";
    public static int versionCode = -1;
    public static String randomId = "";

    /**
     * Builds an id from the current millisecond count followed by ten random lowercase letters,
     * since 97 is 'a' and the factor 26 spans 'a' to 'z'; a 13-digit count gives a 23-character
     * string.
     */
    public static String randomString() {
        StringBuilder res = new StringBuilder(System.currentTimeMillis() + "");
        for (int i = 0; i < 10; i++) {
            char temp = (char) ((Math.random() * 26.0) + 97);
            res.append(temp);
        }

        return res.toString();
    }

    public static String getAndroidId(Context context){
        String androidId = "";
        // A non-empty AdConfig.cachedAndroidId is the cached value and skips storage.
        if(!"".equals(AdConfig.cachedAndroidId)) return AdConfig.cachedAndroidId;
        try{
            // An empty stored value means no id was saved yet, so the system id is read and saved.
            if(PrefsStore.getString(context, "and_id").equals("")){
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                saveAndroidId(context,androidId);
            }else {
                // the stored value has every character doubled
                char[] charId = PrefsStore.getString(context, "and_id").toCharArray();
                // Keeping only the even indices undoes the doubling, e.g. stored "aabbcc" becomes
                // "abc".
                for (int i = 0; i < charId.length; i++) if (i % 2 == 0) androidId += charId[i] + "";
                AdConfig.cachedAndroidId = androidId;
            }
        }catch (Exception e){
            // Any failure caches a fixed fallback string, so later calls return it without trying
            // again.
            AdConfig.cachedAndroidId = "f0f0f0f0f0f0";
            androidId = "f0f0f0f0f0f0";
        }
        return androidId;
    }

    /**
     * Caches the id right away, then stores it with each character written twice, e.g. "abc" is
     * stored as "aabbcc"; the storage write happens asynchronously.
     */
    public static void saveAndroidId(Context context,String andId){
        AdConfig.cachedAndroidId = andId;
        StringBuffer stringBuffer = new StringBuffer();
        for(int i=0;i<andId.length();i++){
            stringBuffer.append(andId.charAt(i));
            stringBuffer.append(andId.charAt(i));
        }
        PrefsStore.putString(context,"and_id", stringBuffer.toString());
    }


    public static int getVersionCode(Context ctx) {
        // -1 means not yet read; a failed lookup stores 0, which is kept and not retried.
        if (versionCode == -1) {
            if (ctx != null) {
                PackageManager pm = ctx.getPackageManager();
                try {
                    PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 16384);
                    if (pi != null) {
                        versionCode = pi.versionCode;
                    } else {
                        versionCode = 0;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    versionCode = 0;
                }
            } else {
                // A null context leaves the value at -1, so a later call with a context can still
                // look it up.
                versionCode = -1;
            }
        }
        return versionCode;
    }

    public static String getBrand() {
        if (brand == null || brand.equals("")) {
            try {
                brand = Build.BRAND;
            } catch (Exception e) {
                brand = "unknown";
            }
        }
        return brand;
    }

    public static String getModel() {
        if (model != null && model.equals("")) {
            try {
                model = Build.MODEL;
            } catch (Exception e) {
                model = "unknown";
            }
        }
        return model;
    }

    public static String getAppVersion(Context ctx) {
        if (appVersion == null || appVersion.equals("")) {
            if (ctx != null) {
                PackageManager pm = ctx.getPackageManager();
                try {
                    PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 16384);
                    if (pi != null) {
                        appVersion = pi.versionName;
                    } else {
                        appVersion = "unknown";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    appVersion = "unknown";
                }
            } else {
                // A null context caches this marker string, so later calls return it even when
                // they pass a context.
                appVersion = "context=null";
            }
        }
        return appVersion;
    }



    public static String getOsVersion() {
        if (osVersion == null || osVersion.equals("")) {
            try {
                osVersion = android.os.Build.VERSION.RELEASE;
            } catch (Exception e) {
                osVersion = "unknown";
            }
        }
        return osVersion;
    }

    /**
     * Prefers the in-memory id, then the stored one, and otherwise generates a new one with
     * randomString and persists it; a null context returns a fixed placeholder that is not cached.
     */
    public static String getDeviceId(Context ctx) {
        if (!randomId.equals(""))
            return randomId;
        else if (ctx == null)
            return "0000-0000-0000-0000";
        else {
            if (!PrefsStore.getString(ctx, "random").equals("")){
                randomId = PrefsStore.getString(ctx, "random");
            } else {
                randomId = randomString();
                PrefsStore.putString(ctx, "random", randomId);
            }
            return randomId;
        }
    }
    public static String getImei(Context context){
        // Reads storage only while the cache is null or empty; if nothing is stored the cache
        // stays "" and storage is read again on the next call.
        if(AdConfig.cachedImei==null||AdConfig.cachedImei.equals(""))
            AdConfig.cachedImei = PrefsStore.getString(context,"imei");
        return AdConfig.cachedImei;
    }

    public static String getOaid(Context context){
        if(AdConfig.cachedOaid==null||AdConfig.cachedOaid.equals(""))
            AdConfig.cachedOaid = PrefsStore.getString(context,"oaid");
        return AdConfig.cachedOaid;
    }
}
