/*
 * A single instance installs itself as the process-wide default handler. It keeps the settings
 * from start in volatile fields that are read at crash time. A crash takes a fixed path: build the
 * text record, write it to disk, notify native capture, run the extra handler and the callback,
 * then chain to the displaced handler.
 */
package top.brimetor.cf_apm.crash;

import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;

/**
 * The Java crash handler. start puts it in front of the current default uncaught exception handler.
 * For each uncaught exception it writes a "java" tombstone into the tombstone directory (the format
 * TombstoneParser reads), tells NativeHandler of the crash when native capture is on, hands the
 * exception to the given handler, calls the callback ("java", and the record itself if it could not
 * be saved), and then passes the exception on to the handler it replaced. The tombstone is named
 * tombstone_&lt;microseconds since 1970, 20 digits&gt;_&lt;app version&gt;__&lt;process&gt;.java. The
 * frame and line limits, the dump flags, the log level and the extra paths are accepted and not
 * used.
 */
final class AnrMonitor implements Thread.UncaughtExceptionHandler {
    private static final AnrMonitor INSTANCE = new AnrMonitor();

    private volatile Thread.UncaughtExceptionHandler previous;
    private volatile int pid;
    private volatile String processName;
    private volatile String appId;
    private volatile String appVersion;
    private volatile String logDir;
    private volatile boolean notifyNative;
    private volatile CrashCallback callback;
    private volatile Thread.UncaughtExceptionHandler uncaughtHandler;
    private volatile long startMillis;

    static AnrMonitor getInstance() {
        return INSTANCE;
    }

    void start(int pid, String processName, String appId, String appVersion, String logDir,
               boolean notifyNative, int maxJavaFrames, int maxNativeFrames, int maxLogLines,
               boolean dumpAnr, boolean dumpMemory, boolean dumpThreads, int logLevel,
               String[] extraLogPaths, CrashCallback callback,
               Thread.UncaughtExceptionHandler uncaughtHandler) {
        this.pid = pid;
        this.processName = processName;
        this.appId = appId;
        this.appVersion = appVersion;
        this.logDir = logDir;
        this.notifyNative = notifyNative;
        this.callback = callback;
        this.uncaughtHandler = uncaughtHandler;
        // This is taken when start runs, so the record's Start time line shows when monitoring
        // began.
        this.startMillis = System.currentTimeMillis();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when this handler is already installed stops a second start from storing this
        // object as previous, which would make a crash call itself again without end.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public synchronized void uncaughtException(Thread thread, Throwable throwable) {
        String record = record(thread, throwable);
        String emergency = null;
        // Microseconds since 1970 are zero-padded to 20 digits, so names sort by time as strings.
        // For example, 1700000000123456 becomes 00001700000000123456.
        long micros = ChronoUnit.MICROS.between(Instant.EPOCH, Instant.now());
        File file = new File(logDir, "tombstone_" + String.format(Locale.US, "%020d", micros)
                + "_" + appVersion + "__" + processName + ".java");
        // FileOutputStream truncates an existing file. A missing logDir makes it throw, which
        // lands in the catch below.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(record.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Keeping the text lets the callback receive the record when it could not be saved.
            // After a successful write, emergency stays null.
            emergency = record;
            LoggerProvider.getLogger().e("[cf_apm]", "write java tombstone failed", e);
        }
        // This runs before the handler and the callback, so native capture learns of the Java
        // crash first.
        if (notifyNative) {
            NativeHandler.getInstance().notifyJavaCrashed();
        }
        // One try guards both calls. If uncaughtHandler throws, the callback is skipped, but the
        // chain to the previous handler still runs.
        try {
            if (uncaughtHandler != null) {
                uncaughtHandler.uncaughtException(thread, throwable);
            }
            if (callback != null) {
                callback.onCrash("java", emergency);
            }
        } catch (Throwable e) {
            LoggerProvider.getLogger().e("[cf_apm]", "java crash report failed", e);
        }
        // previous is read once into a local, so the null check and the call see the same handler.
        Thread.UncaughtExceptionHandler next = previous;
        if (next != null) {
            next.uncaughtException(thread, throwable);
        }
    }

    /**
     * Builds the tombstone text: a separator row, quoted header fields, the pid, the tid of the
     * thread running the handler, the given thread's name, the process name, and then the full
     * printStackTrace output including causes.
     */
    private String record(Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        // A new formatter is made per record because SimpleDateFormat is not thread-safe; Z writes
        // a numeric zone such as +0800.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        return "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n"
                + "Crash type: 'java'\n"
                + "Start time: '" + format.format(new Date(startMillis)) + "'\n"
                + "Crash time: '" + format.format(new Date()) + "'\n"
                + "App ID: '" + appId + "'\n"
                + "App version: '" + appVersion + "'\n"
                + "API level: '" + Build.VERSION.SDK_INT + "'\n"
                + "OS version: '" + Build.VERSION.RELEASE + "'\n"
                + "Manufacturer: '" + Build.MANUFACTURER + "'\n"
                + "Brand: '" + Build.BRAND + "'\n"
                + "Model: '" + DeviceInfo.getModel() + "'\n"
                + "Hardware: '" + DeviceInfo.getHardware() + "'\n"
                + "Build fingerprint: '" + Build.FINGERPRINT + "'\n"
                + "pid: " + pid + ", tid: " + Process.myTid() + ", name: " + thread.getName()
                + "  >>> " + processName + " <<<\n"
                + "\n"
                + "java stacktrace:\n"
                + stackTrace + "\n";
    }
}
