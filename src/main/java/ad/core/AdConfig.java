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
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static ExecutorService workerPool = Executors.newCachedThreadPool();
    public static HandlerThread handlerThread;

    /** The CJ app key given to init. */
    public static String userAgent = "";
    /** The Beizi app id. */
    public static String appKey = "";
    /** The token header; taken from the app key when empty. */
    public static String token = "";
    /** 0 no init, 1 init running, 2 config applied. */
    public static int eventCount;
    /** Init was called. */
    public static boolean isTestMode;
    /** Log switch; off when the init config's "ls" is not 0. */
    public static boolean isPermissionGranted = true;
    public static boolean isNetworkAvailable;
    /** Privacy: restricted device access, personalised ads off, app list, shake/sensor, KS packages. */
    public static boolean isInitialized, isSplashShown, isAdEnabled, isTrackingEnabled, isPermissionAllowed;
    public static String defaultUserId = "";
    public static int retryCount, timeoutSeconds, pollInterval;
    /** 1 while a SIM card is present. */
    public static int sampleRate = 1;
    /** Screen width and height in px. */
    public static int viewHeight, priority;
    public static int delayMillis;
    /** The csj platform in GroMore ("gm") mode. */
    public static boolean isDebug;
    /** Sigmob app id and key. */
    public static String countryCode = "", sessionId = "";
    public static int gdtLimit;
    /** Caches of ANDROID_ID, IMEI and OAID. */
    public static String appVersion = "", osVersion = "", deviceModel = "";

    /** Platforms enabled by the init config. */
    public static boolean isRunning, isDisplayed, isVisible, isFirstLoad, isCacheEnabled, isSkippable,
            isClickable, isRewarded, isLocked, isClosed, isLogEnabled, isReady, isHwEnabled, isPaused,
            isJdEnabled, isJyEnabled, isCsjEnabled, isGmEnabled, isOnline;

    /** Vendor SDK init markers (0 pending, 1 done, 2 failed) and ids. */
    public static int connectTimeout, viewWidth, readTimeout, bufferSize, maxCount, loadCount,
            retryDelay, errorCode, initState, itemIndex;
    public static String languageCode = "", regionCode = "", channelId = "";

    public static synchronized void startWorker() {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("ly_ad");
            handlerThread.start();
        }
    }

    public static String generateRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Keeps the last price a platform won with on a placement. */
    public static void savePriceType(Context context, String adId, String plat, int price) {
        PrefsStore.putInt(context, "price" + adId + plat, price);
    }

    public static String getRemoteConfig() {
        if (token.equals("") && userAgent != null) token = userAgent;
        return token;
    }

    /** The key the reward signatures are made with. */
    public static String extractKey() {
        return userAgent;
    }
}
