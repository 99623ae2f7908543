/*
 * Initializes the ad SDK: init records the app key and listener, starts background work, and gets
 * a JSON config either from preferences stored under "init"+key or from a device-info post to the
 * server. The config string goes into cachedConfig and is handed to initAdRunnable on the main
 * handler, which calls parseConfigResponse. That method checks code == 1, walks the "data" array
 * and passes each entry to initPlatform, which switches on the "plat" prefix to start one
 * mediation loader and set its AdConfig flag. The outcome reaches the stored ActionCallback
 * through successRunnable or errorRunnable. All state is static, so init must run before the
 * runnables or getInstalledPackages, which need appContext and listener.
 */
package ad.banner;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;
import android.widget.Toast;

import cj.mobile.wm.appsdkdex.WMAdSdk;

import com.anythink.core.api.ATSDK;
import com.beizi.fusion.BeiZis;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import ad.callback.ActionCallback;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.ApiEndpoints;
import ad.core.DeviceInfo;
import ad.core.PrefsStore;
import ad.core.ResponseCallback;
import ad.core.RewardApi;
import ad.mediation.AdLoader;
import ad.mediation.AdLoader2;
import ad.mediation.CsjAdLoader;
import ad.mediation.AdManager;
import ad.mediation.BaiduAdManager;
import ad.mediation.BeiziAdLoader;
import ad.mediation.GdtAdLoader;
import ad.mediation.HuaweiSplashLoader;
import ad.mediation.HxAdManager;
import ad.mediation.JdAdManager;
import ad.mediation.JuTuiAdLoader;
import ad.mediation.JyAdManager;
import ad.mediation.KsAdLoader;
import ad.mediation.MediationAdLoader;
import ad.mediation.SigmobAdManager;
import ad.mediation.WindMillSplashLoader;
import ad.mediation.WmAdLoader;

public class AdSdkManager {

    /**
     * Raw config JSON that was last accepted or is about to be parsed; null after a failed parse,
     * and a non-empty value makes the server callbacks in init skip their own parse.
     */
    public static String cachedConfig;
    /**
     * Application context set in init; getInstalledPackages and some initPlatform branches write
     * preferences through it.
     */
    public static Context appContext;
    public static String appKey;
    public static ActionCallback listener;
    /**
     * Filled lazily by getInstalledPackages and kept for the life of the process.
     */
    public static List<PackageInfo> installedPackages;
    /**
     * Defaults for the "jun" entry; initPlatform overwrites both from its id and value and stores
     * them in preferences.
     */
    public static int cctalkPercent = 10;
    public static int cctalkTime = 240;
    /**
     * Text read by errorRunnable; every failure path sets it just before errorRunnable is posted.
     */
    public static String errorMessage;

    /**
     * Posted to the main handler on each failure path so onFail runs on the main thread; the null
     * check lets init run without a callback.
     */
    public static Runnable errorRunnable = new Runnable() {
        @Override
        public void run() {
            if (getListener() != null) {
                getListener().onFail(getErrorMessage());
            }
        }
    };
    public static Runnable successRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves initPhase from 1 (init started) to 2 (config applied) before the listener
            // hears about it.
            AdConfig.initPhase = 2;
            if (getListener() != null) {
                getListener().onSuccess();
            }
        }
    };

    /**
     * Parses whatever cachedConfig holds when it runs, not when it was posted, so a
     * setCachedConfig in between changes what is parsed.
     */
    public static Runnable initAdRunnable = new Runnable() {
        @Override
        public void run() {
            reportInitResult(appContext, getAppKey(), getCachedConfig());
        }
    };

    public static String getCachedConfig() {
        return cachedConfig;
    }

    /**
     * Returns the value so callers can chain it; it does not post initAdRunnable by itself.
     */
    public static String setCachedConfig(String value) {
        cachedConfig = value;
        return value;
    }

    /**
     * Besides the screen size, it also fetches the remote config and reads both device identifiers
     * on the worker pool, so AdConfig.screenWidth and screenHeight are not set until that task has
     * run.
     */
    public static void cacheScreenSize(Context context) {
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                AdConfig.getRemoteConfig();
                DeviceInfo.getDeviceId(context);
                DeviceInfo.getAndroidId(context);
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                AdConfig.screenWidth = displayMetrics.widthPixels;
                AdConfig.screenHeight = displayMetrics.heightPixels;
            }

        });
    }

    /**
     * Thin wrapper used by initAdRunnable; all the work happens in parseConfigResponse.
     */
    public static void reportInitResult(Context context, String key, String response) {
        parseConfigResponse(context, key, response);
    }

    /**
     * Handles one entry of the config "data" array, and entries without an id are skipped. Each
     * branch catches its own exceptions, so one failing SDK does not stop the loop in
     * parseConfigResponse; on failure the matching enabled flag simply stays unset.
     */
    public static void initPlatform(Context context, JSONObject platform) {
        String plat = platform.optString("plat");
        String platformId = platform.optString("id");
        String value = platform.optString("value");
        if (platformId == null || platformId.equals("")) {
            return;
        }
        // Keeps only the part before the first dash, e.g. "ks-2" becomes "ks"; a dash at index 0
        // leaves plat unchanged, so it falls to default.
        if (plat.indexOf("-") > 0) {
            plat = plat.substring(0, plat.indexOf("-"));
        }
        // Reading an SDK field first makes a missing SDK fail inside the try block
        switch (plat) {
            case "bd":
                try {
                    new BaiduAdManager().initSdk(context, platformId);
                    AdConfig.isBdEnabled = true;
                } catch (Exception e) {
                }
                return;
            case "qm":
                try {
                    new AdLoader2().initSdk(context);
                    AdConfig.isQmEnabled = true;
                } catch (Exception e) {
                }
                return;
            case "hw":
                try {
                    // Class.forName throws ClassNotFoundException when this SDK class is absent,
                    // which skips init and leaves the flag unset.
                    Class.forName("com.huawei.hms.ads.HwAds");
                    new HuaweiSplashLoader().init(context);
                    AdConfig.isHwEnabled = true;
                } catch (Exception e) {
                }
                return;
            case "as":
                try {
                    // Catches Throwable rather than Exception because a missing class here
                    // surfaces as NoClassDefFoundError, which is an Error.
                    int sdkCheck = BeiZis.ༀ;
                    new BeiziAdLoader().init(context, platformId);
                    AdConfig.isAsEnabled = true;
                    // Persists the id under a key that ends with the current app key, so each app
                    // key keeps its own value.
                    PrefsStore.putString(context, "init-beizi-" + AdConfig.cjAppKey, platformId);
                } catch (Throwable e) {
                }
                return;
            case "jd":
                try {
                    new JdAdManager().initSdk(context, platformId);
                    AdConfig.isJdEnabled = true;
                } catch (Exception e) {
                }
                return;
            case "jt":
                try {
                    // This platform needs both id and value; an empty value returns before any SDK
                    // call and leaves the flag false.
                    if (value == null || value.equals("")) {
                        return;
                    }
                    new JuTuiAdLoader().init(context, platformId, value);
                    AdConfig.isJtEnabled = true;
                    return;
                } catch (Exception e) {
                    return;
                }
            case "hx":
                try {
                    new HxAdManager().initSdk(context, platformId);
                    AdConfig.isHxEnabled = true;
                } catch (Exception e) {
                }
                return;
            case "ks":
                try {
                    Class.forName("com.kwad.sdk.api.KsAdSDK");
                    new KsAdLoader().initSdk(context, platformId);
                    AdConfig.isKsEnabled = true;
                } catch (Exception e) {
                }
                return;
            case "wm":
                try {
                    if (value == null || value.equals("")) {
                        return;
                    }
                    boolean sdkCheck = WMAdSdk.isEnabled;
                    new WmAdLoader().initSdk(context, platformId, value);
                    AdConfig.isWmEnabled = true;
                    return;
                } catch (Exception e) {
                    return;
                }
            case "sig":
                try {
                    if (value == null || value.equals("")) {
                        return;
                    }
                    Class.forName("com.sigmob.windad.WindAds");
                    // Id and token are persisted before the SDK call, so they stay saved even if
                    // initSdk then throws.
                    PrefsStore.putString(context, "init-sig-" + AdConfig.cjAppKey, platformId);
                    PrefsStore.putString(context, "init-sig-token-" + AdConfig.cjAppKey, value);
                    new SigmobAdManager().initSdk(context, platformId, value);
                    AdConfig.sigmobAppId = platformId;
                    AdConfig.sigmobAppKey = value;
                    AdConfig.isSigEnabled = true;
                    return;
                } catch (Exception e) {
                    return;
                }
            case "gm":
                try {
                    // Set before initSdk, so the mode flag stays true even if initSdk throws,
                    // while isGroMoreEnabled does not.
                    AdConfig.isCsjGmMode = true;
                    new CsjAdLoader().initSdk(context, platformId);
                    AdConfig.isGroMoreEnabled = true;
                } catch (Exception e) {
                }
                return;
            case "fw":
                try {
                    if (value == null || value.equals("")) {
                        return;
                    }
                    PtgSDKConfig config = PtgAdSdk.config;
                    new AdManager().initSdk(context, platformId, value);
                    AdConfig.isFwEnabled = true;
                    return;
                } catch (Throwable e) {
                    return;
                }
            case "csj":
                try {
                    // A value of exactly "gm" selects the mode that sets isGroMoreEnabled;
                    // anything else, including null or empty, enables isCsjEnabled and
                    // isGmEnabled. These flags are set before initSdk, so they stay set if it
                    // throws.
                    if (value == null || !value.equals("gm")) {
                        AdConfig.isCsjGmMode = false;
                        AdConfig.isCsjEnabled = AdConfig.isGmEnabled = true;
                    } else {
                        AdConfig.isCsjGmMode = true;
                        AdConfig.isGroMoreEnabled = true;
                    }
                    new CsjAdLoader().initSdk(context, platformId);
                    // Saves id and value so a later init can start this loader from preferences
                    // before the server replies; init clears both keys after reading them.
                    PrefsStore.putString(appContext, "ttAppKey", platformId);
                    PrefsStore.putString(appContext, "ttToken", value);
                    return;
                } catch (Exception e) {
                    return;
                }
            case "tb":
                try {
                    Class.forName("com.windmill.sdk.WindMillAd");
                    new WindMillSplashLoader().initSdk(context, platformId);
                    AdConfig.isTbEnabled = true;
                } catch (Exception e) {
                }
                return;
            case "tk":
                try {
                    if (value == null || value.equals("")) {
                        return;
                    }
                    int sdkCheck = ATSDK.PERSONALIZED;
                    new MediationAdLoader().initSdk(context, platformId, value);
                    AdConfig.isTkEnabled = true;
                    return;
                } catch (Throwable e) {
                    return;
                }
            case "gdt":
                try {
                    new GdtAdLoader().initSdk(context, platformId);
                    AdConfig.isGdtEnabled = true;
                    // The value is an optional delay: "500" sets delayMillis to 500, a blank value
                    // leaves it unchanged, and a non-number throws after isGdtEnabled is already
                    // set.
                    String trim = value.trim();
                    if (!trim.equals("")) {
                        AdConfig.delayMillis = Integer.parseInt(trim);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            case "jy":
                try {
                    new JyAdManager().init(context, platformId);
                    AdConfig.isJyEnabled = true;
                } catch (Exception e) {
                }
                return;
            case "jun":
                try {
                    // This entry carries numbers and starts no SDK: id becomes cctalkTime and
                    // value becomes cctalkPercent, e.g. id "240" and value "10" match the
                    // defaults. If value fails to parse, cctalkTime has already changed but
                    // neither number is stored.
                    cctalkTime = Integer.parseInt(platformId);
                    cctalkPercent = Integer.parseInt(value);
                    PrefsStore.putInt(appContext, "cctalk_time", cctalkTime);
                    PrefsStore.putInt(appContext, "cctalk_percent", cctalkPercent);
                    return;
                } catch (Exception e) {
                    return;
                }
            case "zy":
                try {
                    Class.forName("cj.mobile.zy.ad.LYAd");
                    new AdLoader().init(context, platformId);
                    AdConfig.isZyEnabled = true;
                    return;
                } catch (Exception e) {
                    return;
                }
            default:
                return;
        }
    }

    public static String setErrorMessage(String message) {
        errorMessage = message;
        return message;
    }

    /**
     * Runs on the main thread through initAdRunnable. A code other than 1, or any parse error,
     * clears cachedConfig and reports failure; otherwise the response is kept and each platform
     * entry is started in order before success is posted.
     */
    public static void parseConfigResponse(Context context, String key, String response) {
        try {
            JSONObject config = new JSONObject(response);
            if (config.optInt("code") != 1) {
                cachedConfig = null;
                setErrorMessage(config.optString("message"));
                AdConfig.mainHandler.post(errorRunnable);
                return;
            }

            cachedConfig = response;

            // Any nonzero "ls" turns ad logging off; zero or a missing field leaves the current
            // setting.
            if (config.optInt("ls") != 0) {
                AdConfig.isAdLogEnabled = false;
            }
            // A missing "data" array makes platforms null, so length() throws inside the try and
            // the failure is reported as a parse error.
            JSONArray platforms = config.optJSONArray("data");
            for (int i = 0; i < platforms.length(); i++) {
                initPlatform(context, platforms.optJSONObject(i));
            }
            AdConfig.mainHandler.post(successRunnable);
        } catch (Exception e) {
            cachedConfig = null;
            // The error text embeds the raw response so the listener can see what failed to parse.
            setErrorMessage("数据解析失败：" + response);
            AdConfig.mainHandler.post(errorRunnable);
        }
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    public static Runnable getErrorRunnable() {
        return errorRunnable;
    }

    public static ActionCallback getListener() {
        return listener;
    }

    public static String getAppKey() {
        return appKey;
    }

    /**
     * Returns the cached list when there is one; otherwise returns null if app-list access is not
     * allowed, and a failure from the package manager also leaves null.
     */
    public static List<PackageInfo> getInstalledPackages() {
        List<PackageInfo> list = installedPackages;
        if (list != null) {
            return list;
        }
        if (!AdConfig.isAppListAllowed) {
            return null;
        }
        try {
            if (installedPackages == null) {
                installedPackages = appContext.getPackageManager().getInstalledPackages(0);
            }
        } catch (Exception e) {
        }
        return installedPackages;
    }

    public static String readDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    /**
     * Numeric form of the version string below: 30501 pairs with "a.3.5.1".
     */
    public static int getVersionCode() {
        return 30501;
    }

    public static String getSdkVersion() {
        return "a.3.5.1";
    }

    /**
     * 插件初始化函数
     */
    public static void init(final Context context, final String key, ActionCallback actionCallback) {
        // Only moves initPhase from 0 to 1, so calling init again after successRunnable has set 2
        // does not lower it.
        if (AdConfig.initPhase == 0) {
            AdConfig.initPhase = 1;
        }
        // Called before cacheScreenSize, which queues its task on AdConfig.workerPool.
        AdConfig.startWorker();
        // Only the application context is kept in the static field, so the caller's Activity is
        // not held for the life of the process.
        Context applicationContext = context.getApplicationContext();
        appContext = applicationContext;
        cacheScreenSize(applicationContext);
        appKey = key;
        listener = actionCallback;
        AdSdkUtils.resetSimFlag(context);
        AdSdkUtils.initAdSdks(context);
        // These three values are set together: 35, 15 and 3000 when allowed, and -1 for all of
        // them otherwise.
        if (AdConfig.isShakeAllowed) {
            AdConfig.retryCount = 35;
            AdConfig.timeoutSeconds = 15;
            AdConfig.pollInterval = 3000;
        } else {
            AdConfig.retryCount = -1;
            AdConfig.timeoutSeconds = -1;
            AdConfig.pollInterval = -1;
        }
        AdLog.logVerbose("id", readDeviceId(appContext));
        // An empty key leaves any previous cjAppKey in place.
        if (key != null && !key.equals("")) {
            AdConfig.cjAppKey = key;
        }
        AdConfig.isInitCalled = true;
        if (key.trim().equals("TEST_APP_KEY_PLACEHOLDER")) {
            Toast.makeText(context, "请注意正在使用测试的id进行广告调用，请在发版时换成正式id", Toast.LENGTH_SHORT).show();
        }

        // When a config is already held, it reloads the stored copy for this key, posts it for
        // parsing and skips the server request.
        if (cachedConfig != null && !cachedConfig.equals("")) {
            cachedConfig = PrefsStore.getString(context, "init" + key);
            AdConfig.mainHandler.post(initAdRunnable);
            return;
        }

        // Starts the loader saved by an earlier "csj" entry before any network call, then clears
        // the saved keys so this runs once for each saved entry.
        if (!PrefsStore.getString(appContext, "ttAppKey").equals("")) {
            try {
                String savedAppKey = PrefsStore.getString(appContext, "ttAppKey");
                String savedToken = PrefsStore.getString(appContext, "ttToken");
                if (savedToken == null || !savedToken.equals("gm")) {
                    AdConfig.isCsjGmMode = false;
                    AdConfig.isCsjEnabled = AdConfig.isGmEnabled = true;
                } else {
                    AdConfig.isCsjGmMode = true;
                    AdConfig.isGroMoreEnabled = true;
                }
                PrefsStore.putString(appContext, "ttAppKey", "");
                PrefsStore.putString(appContext, "ttToken", "");
                new CsjAdLoader().initSdk(context, savedAppKey);
            } catch (Exception e) {
            }
        }

        String sdkVersion = getSdkVersion();
        AdLog.logInfo("sdk", sdkVersion);
        AdLog.logInfo("init", key);
        // A stored response is parsed right away; the server reply below then finds cachedConfig
        // non-empty and only refreshes the stored copy, unless that parse failed and cleared it.
        if (!PrefsStore.getString(context, "init" + key).equals("")) {
            cachedConfig = PrefsStore.getString(context, "init" + key);
            AdConfig.mainHandler.post(initAdRunnable);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("appKey", key);
        //上报手机信息并进行初始化调用
        RewardApi.reportAppInfo(context);
        RewardApi.postDeviceInfo(context, ApiEndpoints.endpoint2, params, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                // Falls back to the stored copy only when no config is held; the listener hears of
                // an error only when there is neither.
                AdLog.logInfo("init-error", "code:" + e.hashCode() + "-msg:" + e.getMessage());
                if (getCachedConfig() != null && !getCachedConfig().equals("")) {
                    return;
                }
                if (!PrefsStore.getString(context, "init" + key).equals("")) {
                    setCachedConfig(PrefsStore.getString(context, "init" + key));
                    AdConfig.mainHandler.post(getInitAdRunnable());
                    return;
                }
                setErrorMessage("初始化失败：code：" + e.hashCode() + "--message:" + e.getMessage());
                AdConfig.mainHandler.post(getErrorRunnable());
            }

            @Override
            public void onResponse(String response) {
                // Saved before the check, so a fresh reply is always kept for the next init, even
                // when it is not parsed now.
                PrefsStore.putString(context, "init" + key, response);
                if (getCachedConfig() != null && !getCachedConfig().equals("")) {
                    return;
                }
                setCachedConfig(response);
                AdConfig.mainHandler.post(getInitAdRunnable());
            }
        });
    }

    public static Runnable getInitAdRunnable() {
        return initAdRunnable;
    }
}
