/*
 * Bare static fields shared across the ad code, which other classes read and write directly. Only
 * startWorker is synchronized. The main-thread Handler and the cached pool exist from class load,
 * while the HandlerThread starts on the first startWorker call. getRemoteConfig derives the
 * request token from the app key and keeps it until something clears it. savePriceType stores one
 * int per placement and platform through PrefsStore.
 */
package ad.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide state of the ad SDK: threads, the app key, init markers and the per-platform
 * enable flags that AdSdkManager.initPlatform sets and the loaders read.
 */
public class AdConfig {
    /**
     * Built with an explicit main Looper, so AdConfig can first be touched from any thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool creates threads on demand, reuses idle ones and has no upper bound.
     */
    public static ExecutorService workerPool = Executors.newCachedThreadPool();
    /**
     * Null until startWorker runs, and startWorker is the only method here that assigns it.
     */
    public static HandlerThread handlerThread;

    /** The CJ app key given to init; sent with the reports and signs the rewards. */
    public static String cjAppKey = "";
    /** The Beizi ("as") app id. */
    public static String beiziAppId = "";
    /** The "token" header; taken from the CJ app key when empty. */
    public static String token = "";
    /** 0 no init, 1 init running, 2 config applied. */
    public static int initPhase;
    /** Init was called. */
    public static boolean isInitCalled;
    /** Log switch; off when the init config's "ls" is not 0. */
    public static boolean isAdLogEnabled = true;
    /** Verbose logs are written only while this and isAdLogEnabled are both set. */
    public static boolean isVerboseLogEnabled;
    /** Privacy: restricted device access, personalised ads off, app list, shake/sensor, KS packages. */
    public static boolean isDeviceAccessLimited, isPersonalAdsLimited, isAppListAllowed, isShakeAllowed, isKsAppListAllowed;
    /** Replaces an empty user id in the reward requests when it is not empty. */
    public static String defaultUserId = "";
    /** Set by init to 35, 15 and 3000 while shake is allowed, else -1; a splash load copies them. */
    public static int retryCount, timeoutSeconds, pollInterval;
    /** 1 while a SIM card is present. */
    public static int hasSim = 1;
    /** Screen width and height in px. */
    public static int screenWidth, screenHeight;
    /** The "gdt" config entry's value as a number; nothing reads it. */
    public static int delayMillis;
    /** The csj platform in GroMore ("gm") mode. */
    public static boolean isCsjGmMode;
    /** Sigmob app id and key. */
    public static String sigmobAppId = "", sigmobAppKey = "";
    /** Reward loads skip gdt once today's gdt reward count reaches this. */
    public static int gdtLimit;
    /** Caches of ANDROID_ID, IMEI and OAID. */
    public static String cachedAndroidId = "", cachedImei = "", cachedOaid = "";

    /**
     * Platforms enabled by the init config, one per "plat" code. isGroMoreEnabled is "gm" (or
     * "csj" with the value "gm"); isCsjEnabled and isGmEnabled are both set by any other "csj".
     */
    public static boolean isBdEnabled, isQmEnabled, isJtEnabled, isHxEnabled, isKsEnabled, isWmEnabled,
            isGroMoreEnabled, isFwEnabled, isTbEnabled, isTkEnabled, isGdtEnabled, isZyEnabled, isHwEnabled, isAsEnabled,
            isJdEnabled, isJyEnabled, isCsjEnabled, isGmEnabled, isSigEnabled;

    /**
     * Vendor SDK init markers (0 pending, 1 done, 2 failed); initState is set by the ks and tk
     * inits.
     */
    public static int gdtInitState, wmInitState, csjInitState, qmInitState, bdInitState, jyInitState,
            asInitState, zyInitState, initState, hwInitState;
    /** The Baidu app sid, the KS app id and the csj app id of the last init. */
    public static String bdAppSid = "", ksAppId = "", csjAppId = "";

    /**
     * Synchronized so that two callers cannot both see null and start two threads. Later calls do
     * nothing, and nothing in this class quits the thread.
     */
    public static synchronized void startWorker() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("ly_ad");
            handlerThread.start();
        }
    }

    /**
     * A random UUID with its four dashes removed: 36 characters become 32 hex characters.
     */
    public static String generateRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Keeps the last price a platform won with on a placement. */
    public static void savePriceType(Context context, String adId, String plat, int price) {
        // The key is "price" followed directly by adId and plat. For example, adId 7 and plat ab
        // give price7ab. A later save for the same pair overwrites the earlier value.
        PrefsStore.putInt(context, "price" + adId + plat, price);
    }

    public static String getRemoteConfig() {
        // Copies the key only while token is empty. After the first call, a changed cjAppKey is
        // ignored until ConfigLoader.refreshSourceKey empties token. A null key leaves the empty
        // token in place.
        if (token.equals("") && cjAppKey != null) token = cjAppKey;
        return token;
    }

    /** The key the reward signatures are made with. */
    public static String extractKey() {
        // Returns the app key as is, which is an empty string until init stores one.
        return cjAppKey;
    }
}
