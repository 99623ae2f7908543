/*
 * Holds the crash SDK's process-wide state and its one-time setup. init records the context,
 * package name, app version, tombstone directory and native library directory in static fields,
 * fills gaps in the supplied or default CrashConfig, then configures CrashController, registers
 * lifecycle tracking, and starts AnrMonitor and NativeHandler according to the config flags before
 * calling startMonitoring. Other classes read that state through the static getters, so they see
 * null until init has run. CrashConfig carries a default for every option, plus chainable setters
 * for the callbacks and the uncaught handler.
 */
package top.brimetor.cf_apm.crash;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import java.util.concurrent.Executor;

import app.apm.ComponentHolder;
import app.apm.Logger;

@SuppressLint({"ObsoleteSdkInt"})
public final class CrashSdk {
    // Each runnable runs on a fresh thread named 'cfcrash'; threads are not reused.
    public static Executor executor = runnable -> new Thread(runnable, "cfcrash").start();
    public static Context context = null;
    public static boolean initialized = false;
    public static String packageName = null;
    public static String appVersion = null;
    public static String tombstoneDir = null;
    public static String nativeLibDir = null;

    public static class CrashConfig {
        public String appVersion = null;
        public String tombstoneDir = null;
        public int anrTimeoutMs = 5000;
        public int dumpFlags = 0;
        public int maxLogBytes = 128;
        public boolean enableJavaCrash = true;
        public boolean enableNativeCrash = true;
        public int maxJavaThreads = 10;
        public int maxJavaFrames = 50;
        public int maxNativeFrames = 50;
        public int maxLogLines = 200;
        public boolean enableAnrDump = true;
        public boolean enableMemoryInfo = true;
        public boolean enableThreadInfo = true;
        public int logLevel = 0;
        public String[] extraLogPaths = null;
        public CrashCallback javaCallback = null;
        public Thread.UncaughtExceptionHandler uncaughtHandler = null;
        public boolean enableJavaHook = true;
        public boolean enableNativeHook = true;
        public int maxDumpCount = 10;
        public int maxDumpFrames = 50;
        public int maxDumpThreads = 50;
        public int maxDumpBytes = 200;
        public boolean enableDumpMemory = true;
        public boolean enableDumpFds = true;
        public boolean enableDumpNetwork = true;
        public boolean enableDumpLogcat = true;
        public boolean enableDumpThreads = true;
        public int dumpVerbosity = 0;
        public String[] extraDumpPaths = null;
        public CrashCallback anrCallback = null;
        public boolean enableAnrHook = true;
        public boolean enableSignalHook = true;
        public boolean enableSigquit = true;
        public int anrMaxThreads = 10;
        public int anrMaxFrames = 50;
        public int anrMaxLines = 50;
        public int anrMaxBytes = 200;
        public boolean enableAnrTrace = true;
        public boolean enableAnrLog = true;
        public CrashCallback nativeCallback = null;
        public CrashCallback dumpCallback = null;

        /**
         * Each setter returns this, so calls can be chained.
         */
        public CrashConfig setNativeCallback(CrashCallback crashCallback) {
            this.nativeCallback = crashCallback;
            return this;
        }

        public CrashConfig setJavaCallback(CrashCallback crashCallback) {
            this.javaCallback = crashCallback;
            return this;
        }

        public CrashConfig setAnrCallback(CrashCallback crashCallback) {
            this.anrCallback = crashCallback;
            return this;
        }

        public CrashConfig setUncaughtHandler(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
            this.uncaughtHandler = uncaughtExceptionHandler;
            return this;
        }
    }

    public static Logger getLogger() {
        return ComponentHolder.INSTANCE.getComponent();
    }

    public static Context getContext() {
        return context;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getTombstoneDir() {
        return tombstoneDir;
    }

    // Only the first call does any work; every later call returns 0 at once.
    public static synchronized int init(Context ctx, CrashConfig configuration) {
        int i;
        synchronized (CrashSdk.class) {
            if (initialized) {
                return 0;
            }
            initialized = true;
            context = ctx;
            if (ctx.getApplicationContext() instanceof Application) {
                ActivityTracker2.INSTANCE.register((Application) ctx.getApplicationContext());
            }
            // Falls back to the given context when it has no application context.
            Context applicationContext = ctx.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = ctx;
            }
            // A null config means all defaults; a supplied config is changed in place as the app
            // version and tombstone directory are filled in below.
            CrashConfig config = configuration == null ? new CrashConfig() : configuration;
            String appPackageName = applicationContext.getPackageName();
            packageName = appPackageName;
            if (TextUtils.isEmpty(appPackageName)) {
                packageName = "unknown";
            }
            if (TextUtils.isEmpty(config.appVersion)) {
                config.appVersion = AppInfo2.getAppVersion(applicationContext);
            }
            appVersion = config.appVersion;
            nativeLibDir = applicationContext.getApplicationInfo().nativeLibraryDir;
            if (TextUtils.isEmpty(config.tombstoneDir)) {
                // The default directory is '<files dir>/tombstones'.
                config.tombstoneDir = applicationContext.getFilesDir() + "/tombstones";
            }
            tombstoneDir = config.tombstoneDir;
            int pid = Process.myPid();
            String processName = null;
            // The process name is looked up only when Java crash or ANR handling needs it; the ANR
            // hook is then switched off in any process whose name is missing or differs from the
            // package name, so only the main process hooks ANRs.
            if (config.enableJavaCrash || config.enableAnrHook) {
                processName = AppInfo2.getProcessName(applicationContext, pid);
                if (config.enableAnrHook && (TextUtils.isEmpty(processName) || !processName.equals(appPackageName))) {
                    config.enableAnrHook = false;
                }
            }
            CrashController.getInstance().configure(config.tombstoneDir, config.maxJavaThreads, config.maxDumpCount, config.anrMaxThreads, config.dumpFlags, config.maxLogBytes, config.anrTimeoutMs);
            // Lifecycle tracking needs an Application, because registerActivityLifecycleCallbacks
            // is an Application method.
            if ((config.enableJavaCrash || config.enableJavaHook || config.enableAnrHook) && (applicationContext instanceof Application)) {
                ActivityTracker.getInstance().register((Application) applicationContext);
            }
            if (config.enableJavaCrash) {
                AnrMonitor.getInstance().start(pid, processName, packageName, config.appVersion, config.tombstoneDir, config.enableNativeCrash, config.maxJavaFrames, config.maxNativeFrames, config.maxLogLines, config.enableAnrDump, config.enableMemoryInfo, config.enableThreadInfo, config.logLevel, config.extraLogPaths, config.javaCallback, config.uncaughtHandler);
            }
            // The result is NativeHandler's init result, or 0 when neither the Java hook nor the
            // ANR hook is still enabled, which includes a non-main process with the Java hook off.
            i = (config.enableJavaHook || config.enableAnrHook) ? NativeHandler.getInstance().init(applicationContext, null, packageName, config.appVersion, config.tombstoneDir, config.enableJavaHook, config.enableNativeHook, config.maxDumpFrames, config.maxDumpThreads, config.maxDumpBytes, config.enableDumpMemory, config.enableDumpFds, config.enableDumpNetwork, config.enableDumpLogcat, config.enableDumpThreads, config.dumpVerbosity, config.extraDumpPaths, config.anrCallback, config.enableAnrHook, config.enableSignalHook, config.enableSigquit, config.anrMaxFrames, config.anrMaxLines, config.anrMaxBytes, config.enableAnrTrace, config.enableAnrLog, config.nativeCallback, config.dumpCallback) : 0;
            // startMonitoring runs last, after every component above has been configured or
            // started.
            CrashController.getInstance().startMonitoring();
        }
        return i;
    }

    // With false the exception is thrown on the calling thread; with true it is thrown on a new
    // thread named 'cfcrash_test_java_thread', so it reaches that thread's uncaught handling and
    // not the caller.
    public static void testJavaCrash(boolean java) throws RuntimeException {
        if (!java) {
            throw new RuntimeException("test java exception");
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                throw new RuntimeException("test java exception");
            }
        };
        thread.setName("cfcrash_test_java_thread");
        thread.start();
    }

    // The flag is passed to NativeHandler unchanged.
    public static void testNativeCrash(boolean z) {
        NativeHandler.getInstance().testCrash(z);
    }
}
