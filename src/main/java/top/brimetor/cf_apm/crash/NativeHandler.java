/*
 * Bridges Java to the native crash library "cfcrash" through one shared instance. init loads the
 * library through the given loader or through System.loadLibrary, stores the callbacks and
 * options, then passes device details and settings to nativeInit. It returns 0 on success, -2 if
 * loading fails, and -3 if native setup fails or throws. initialized is set only after success,
 * and notifyJavaCrashed and testCrash do nothing until then, so init must be called first.
 */
package top.brimetor.cf_apm.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

@SuppressLint("StaticFieldLeak")
class NativeHandler {
    /**
     * Eagerly created shared instance that getInstance returns; the public constructor still
     * allows other instances, each with its own fields.
     */
    public static final NativeHandler instance = new NativeHandler();

    public Context context;

    /**
     * Stays 25000 until init, which sets 25000 when handling is asynchronous and 45000 otherwise.
     */
    public long timeoutMillis = 25000L;

    public boolean dumpEnabled;
    public boolean debugEnabled;
    public boolean javaCrashNotify;

    public CrashCallback callback;
    public CrashCallback secondaryCallback;
    public CrashCallback extraCallback;

    /**
     * Set only when nativeInit returns 0; it gates both native calls below.
     */
    public boolean initialized = false;

    /**
     * The arguments are positional, so their order must match the native side exactly; init passes
     * them in this same order.
     */
    private native static int nativeInit(int sdk, String release, String model, String manufacturer, String brand,
                                         String device, String fingerprint, String dumpDir, String appVersion,
                                         String nativeLibDir, String logDir, boolean dumpEnabled, boolean signalAnr,
                                         int crashGuardTimes, int anrTimeout, int crashNum, boolean logcatEnabled,
                                         boolean fdCheckEnabled, boolean threadCheckEnabled,
                                         boolean memoryCheckEnabled, boolean pauseOnBackground, int remapClassLimit,
                                         String[] remapClasses, boolean javaCrashNotify, boolean handleAsync,
                                         int threadLimit, int fdLimit, int mapLimit, boolean pauseDaemonCheck,
                                         boolean signalChaining);

    private native static void nativeNotifyJavaCrashed();

    private native static void nativeTestCrash(int type);

    public NativeHandler() {
    }

    public static NativeHandler getInstance() {
        return instance;
    }

    public int init(Context context, LibLoader libLoader, String dumpDir, String appVersion, String logDir,
                    boolean dumpEnabled, boolean signalAnrCatch, int dumpGuardNumber, int dumpSignalInterval,
                    int dumpTotalNumber, boolean logcatEnabled, boolean fdCheckEnabled, boolean threadCheckEnabled,
                    boolean memoryCheckEnabled, boolean pauseOnBackground, int remapClassLimit,
                    String[] dumpFuncRemapClassList, CrashCallback callback, boolean javaCrashNotify,
                    boolean handleAsync, boolean debugCrash, int threadLimit, int fdLimit, int mapLimit,
                    boolean pauseDaemonCheck, boolean signalChaining, CrashCallback secondaryCallback,
                    CrashCallback extraCallback) {
        // A null loader falls back to System.loadLibrary. In either case, a load failure is logged
        // and returns -2 before any field is set.
        if (libLoader == null) {
            try {
                System.loadLibrary("cfcrash");
            } catch (Throwable throwable) {
                LoggerProvider.getLogger().e("[cf_apm]", "NativeHandler System.loadLibrary failed", throwable);
                return -2;
            }
        } else {
            try {
                libLoader.loadLibrary("cfcrash");
            } catch (Throwable throwable) {
                LoggerProvider.getLogger().e("[cf_apm]", "NativeHandler ILibLoader.loadLibrary failed", throwable);
                return -2;
            }
        }
        // These fields are assigned before nativeInit runs, so they keep the new values even when
        // init then returns -3.
        this.context = context;
        this.dumpEnabled = signalAnrCatch;
        this.callback = callback;
        this.javaCrashNotify = javaCrashNotify;
        this.debugEnabled = debugCrash;
        this.secondaryCallback = secondaryCallback;
        this.extraCallback = extraCallback;
        // For example, handleAsync true gives 25000 ms and false gives 45000 ms.
        this.timeoutMillis = handleAsync ? 25000 : 45000;
        try {
            // Device details come from Build and DeviceInfo, and the native library directory
            // comes from the Context's ApplicationInfo. A null context therefore throws inside
            // this try and yields -3.
            int code = nativeInit(Build.VERSION.SDK_INT,
                    Build.VERSION.RELEASE,
                    DeviceInfo.getModel(),
                    Build.MANUFACTURER,
                    Build.BRAND,
                    DeviceInfo.getHardware(),
                    Build.FINGERPRINT,
                    dumpDir,
                    appVersion,
                    context.getApplicationInfo().nativeLibraryDir,
                    logDir,
                    dumpEnabled,
                    signalAnrCatch,
                    dumpGuardNumber,
                    dumpSignalInterval,
                    dumpTotalNumber,
                    logcatEnabled,
                    fdCheckEnabled,
                    threadCheckEnabled,
                    memoryCheckEnabled,
                    pauseOnBackground,
                    remapClassLimit,
                    dumpFuncRemapClassList,
                    javaCrashNotify,
                    handleAsync,
                    threadLimit,
                    fdLimit,
                    mapLimit,
                    pauseDaemonCheck,
                    signalChaining);
            // Any nonzero native result counts as failure; the code itself is not logged.
            if (code != 0) {
                LoggerProvider.getLogger().e("[cf_apm]", "NativeHandler init failed");
                return -3;
            }
            initialized = true;
        } catch (Throwable throwable) {
            LoggerProvider.getLogger().e("[cf_apm]", "NativeHandler init failed", throwable);
            return -3;
        }
        return 0;
    }

    /**
     * Forwards only when init succeeded and Java crash notification was enabled at init.
     */
    public void notifyJavaCrashed() {
        if (initialized && javaCrashNotify) {
            nativeNotifyJavaCrashed();
        }
    }

    /**
     * Passes 1 for a Java crash and 0 otherwise to the native test routine; it is skipped entirely
     * before a successful init.
     */
    public void testCrash(boolean javaCrash) {
        if (initialized) {
            nativeTestCrash(javaCrash ? 1 : 0);
        }
    }
}
