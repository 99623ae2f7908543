/*
 * Turns tombstone files on disk into CrashEvent objects and keeps their directory within age and
 * size limits. collectTombstones lists tombstones, parses each one that has no '.rtd' marker
 * through parseTombstone, then trims the configured directory; markTombstonesDone creates those
 * markers so later passes skip the same files. parseTombstone reads a key map from TombstoneParser
 * and branches on its 'Crash type' value into Java, ANR and native handling, using the helpers
 * here for times, signal names, main-thread stacks and a file hash. Trimming first removes files
 * whose name timestamp is over thirty days old, then deletes the oldest tombstones with their
 * markers until the total fits.
 */
package top.brimetor.cf_apm.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CrashCollector {
    /**
     * 1048576000 bytes is 1000 × 1048576, that is 1000 MiB.
     */
    private static final int MAX_TOMBSTONE_DIR_SIZE_BYTES = 1048576000;
    /**
     * 30 × 86,400,000 ms, compared against the millisecond value taken from each file name.
     */
    private static final long THIRTY_DAYS_MILLIS = 2_592_000_000L;

    /**
     * 维护 tombstone 目录大小和时间，最多维护 thirtyDays 内的大小，且总大小不超过 maxSize
     *
     * @param tombstoneDir tombstone 所在目录
     */
    public static void trimTombstoneDir(File tombstoneDir) {
        File[] files = tombstoneDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        long now = System.currentTimeMillis();

        long total = 0L;
        List<File> deletableFiles = new java.util.ArrayList<>();

        // 先删除30天前的文件，并统计当前目录总大小
        for (File file : files) {
            if (file == null || !file.isFile()) {
                continue;
            }

            // A name without a parsable timestamp gives 0 and is never expired here; a marker
            // reuses its tombstone's name plus '.rtd', so it parses to the same time and expires
            // along with it.
            long timestamp = getTimestampSeconds(file);
            if (timestamp > 0L && now - timestamp > THIRTY_DAYS_MILLIS) {
                boolean deleted = file.delete();
                CrashSdk.getLogger().i("CrashCollector", "delete expire file: " + file.getAbsolutePath() + ", result: " + deleted);
                continue;
            }

            // Every kept file counts toward the total, markers and non-tombstone files included,
            // but only tombstones are candidates for size-based deletion.
            long length = file.length();
            total += length;
            if (isTombstone(file)) {
                deletableFiles.add(file);
            }
        }

        // Nothing to trim when the total fits, or when no file in the directory is a deletable
        // tombstone.
        if (total <= MAX_TOMBSTONE_DIR_SIZE_BYTES || deletableFiles.isEmpty()) {
            return;
        }

        // Oldest first, by the name timestamp or by lastModified when the name has none, so the
        // earliest crashes are removed before newer ones.
        Collections.sort(deletableFiles, (left, right) -> {
            long leftTimestamp = getTimestampSeconds(left);
            if (leftTimestamp <= 0L) {
                leftTimestamp = left.lastModified();
            }

            long rightTimestamp = getTimestampSeconds(right);
            if (rightTimestamp <= 0L) {
                rightTimestamp = right.lastModified();
            }

            return Long.compare(leftTimestamp, rightTimestamp);
        });

        for (File file : deletableFiles) {
            // Stops as soon as the running total fits; a failed delete returns 0, leaves the total
            // unchanged and moves on to the next file.
            if (total <= MAX_TOMBSTONE_DIR_SIZE_BYTES) {
                break;
            }

            long deletedBytes = deleteOversizeFile(file);
            if (deletedBytes > 0L) {
                total -= deletedBytes;
            }
        }

        // Still over after every tombstone was tried, for example when non-tombstone files alone
        // exceed the limit or deletes failed.
        if (total > MAX_TOMBSTONE_DIR_SIZE_BYTES) {
            CrashSdk.getLogger().i("CrashCollector", "tombstone dir still over size limit: " + total);
        }
    }

    /**
     * 删除 tombstone 文件
     *
     * @param file tombstone 文件
     * @return 删除的字节数
     */
    public static long deleteOversizeFile(File file) {
        // Length is read before deleting because a file that no longer exists reports 0.
        long deletedBytes = file.length();
        boolean deleted = file.delete();
        CrashSdk.getLogger().i("CrashCollector", "delete oversize file: " + file.getAbsolutePath() + ", result: " + deleted);
        if (!deleted) {
            return 0L;
        }

        // The marker's bytes were counted in the caller's total, so they are added to the result
        // only when the marker is actually removed; a missing or undeletable marker leaves just
        // the tombstone's size.
        File marker = new File(file.getAbsolutePath() + ".rtd");
        if (!marker.exists()) {
            return deletedBytes;
        }

        long markerBytes = marker.length();
        if (!marker.delete()) {
            return deletedBytes;
        }

        return deletedBytes + markerBytes;
    }

    /**
     * 从 signal / code 字符串中提取括号内的内容，如 "signal 11 (SIGSEGV)" -> "SIGSEGV"，没有括号时返回去除首尾空白的原字符串
     *
     * @param input 原始字符串
     * @return 提取后的字符串
     */
    public static String extractParenthesized(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        // Only the first '(' and the first ')' are used: 'a (b) (c)' gives 'b', and input whose
        // first ')' comes before its first '(' is returned whole after trimming.
        int start = input.indexOf('(');
        int end = input.indexOf(')');
        if (start >= 0 && end > start) {
            return input.substring(start + 1, end).trim();
        }
        return input.trim();
    }

    /**
     * 从 tombstone 文件名中提取毫秒时间戳（文件名中的微秒数值除以 1000）
     * 文件名格式：tombstone_{微秒时间戳}_{...}，写入方（AnrMonitor、libcfcrash）都以微秒命名
     *
     * @param file tombstone 文件
     * @return 毫秒时间戳
     */
    public static long getTimestampSeconds(File file) {
        // For example, 'tombstone_5000000_java' splits into three parts and yields 5000000 / 1000
        // = 5000, while 'tombstone_x' has only two parts and gives 0; a non-numeric second part
        // also gives 0, so 0 means no timestamp.
        String[] parts = file.getName().split("_");
        if (parts.length <= 2) {
            return 0L;
        }

        try {
            return Long.parseLong(parts[1]) / 1000L;
        } catch (NumberFormatException ignored) {
            return 0L;
        }
    }

    /**
     * 解析时间字符串为时间戳
     *
     * @param value 时间字符串
     * @return 时间戳
     */
    public static long parseDateTime(String value) {
        // A new formatter is built per call, so no formatter state is shared between threads; the
        // pattern needs milliseconds and a numeric zone offset such as +0800.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            Date date = formatter.parse(value);
            if (date != null) {
                return date.getTime();
            }
        } catch (Exception e) {
            CrashSdk.getLogger().e("CrashCollector", e.toString());
        }
        // When parsing throws or yields null, the result falls back to
        // SystemClock.elapsedRealtime(), milliseconds since boot.
        return SystemClock.elapsedRealtime();
    }

    /**
     * 获取进程启动时间
     *
     * @param map tombstone 文件解析结果
     * @return 进程启动时间
     */
    public static long getStartTime(Map<String, String> map) {
        return parseDateTime(map.get("Start time"));
    }

    /**
     * 获取崩溃时间
     *
     * @param map tombstone 文件解析结果
     * @return 崩溃时间
     */
    public static long getCrashTime(Map<String, String> map) {
        return parseDateTime(map.get("Crash time"));
    }

    /**
     * 获取进程错误状态信息
     *
     * @param context 上下文
     * @return 进程错误状态信息
     */
    @Nullable
    public static ActivityManager.ProcessErrorStateInfo getProcessErrorState(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        int pid = Process.myPid();
        List<ActivityManager.ProcessErrorStateInfo> processesInErrorState = manager.getProcessesInErrorState();
        if (processesInErrorState == null) {
            return null;
        }

        // Only an entry for this pid whose condition is NOT_RESPONDING is returned; other
        // processes and other conditions are ignored, and null covers each missing piece.
        for (ActivityManager.ProcessErrorStateInfo info : processesInErrorState) {
            if (info.pid == pid && info.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                return info;
            }
        }
        return null;
    }

    public static boolean isTombstone(File file) {
        String name = file.getName();
        // Markers share the 'tombstone_' prefix, so the suffix check keeps them out of the
        // tombstone set.
        return name.startsWith("tombstone_") && !name.endsWith(".rtd");
    }

    /**
     * Creates an empty '<path>.rtd' file beside each existing tombstone; until that happens,
     * collectTombstones parses the tombstone again on every call. Missing tombstones and existing
     * markers are skipped, and a failure on one path is logged without stopping the rest.
     */
    public static void markTombstonesDone(List<String> paths) {
        for (String path : paths) {
            File tombstone = new File(path);
            if (!tombstone.exists()) {
                continue;
            }

            File marker = new File(path + ".rtd");
            if (marker.exists()) {
                continue;
            }

            try {
                boolean created = marker.createNewFile();
                CrashSdk.getLogger().i("CrashCollector", "mark tombstone done: " + tombstone.getName() + ", result: " + created);
            } catch (Exception e) {
                CrashSdk.getLogger().w("CrashCollector", "mark tombstone failed", e);
            }
        }
    }

    @Nullable
    public static CrashEvent parseTombstone(String path) {
        if (path == null) {
            return null;
        }
        try {
            Map<String, String> map = TombstoneParser.parse(path, null);
            String processName = map.get("pname");
            String threadName = map.get("tname");
            String appVersion = map.get("App version");
            long appStartTime = getStartTime(map);
            long errorTime = getCrashTime(map);
            String stacktrace = map.get("java stacktrace");
            String backtrace = map.get("backtrace");
            String crashType = map.get("Crash type");
            CrashType crashTypeValue = null;
            String errorType = null;
            String errorMsg = null;
            String threadLog = null;
            String trackId = null;
            // A missing 'Crash type' key makes this string switch throw, and the catch below turns
            // that into null, as it does for any other failure while building the event.
            switch (crashType) {
                case "java":
                    CrashType java = CrashType.Java;
                    crashTypeValue = java;
                    if (stacktrace != null) {
                        String[] lines = stacktrace.split("\n");
                        if (lines.length > 0) {
                            // Splits the first stack line at its first colon:
                            // 'java.lang.IllegalStateException: boom' gives type
                            // 'java.lang.IllegalStateException' and message ' boom' with the
                            // leading space kept; a line with no colon sets only the type.
                            String[] parts = lines[0].split(":", 2);
                            if (parts.length == 2) {
                                errorType = parts[0];
                                errorMsg = parts[1];
                            } else if (parts.length == 1) {
                                errorType = parts[0];
                            }
                        }
                    }
                    break;
                case "anr":
                    crashTypeValue = CrashType.Anr;
                    errorType = "anr";
                    // The ANR stack comes from the 'other threads' section, and the thread name is
                    // fixed to main because only the main thread's block is kept further down.
                    stacktrace = map.get("other threads");
                    threadName = "main";
                    errorMsg = "XCRASH ANR MSG USE LASER TO GET MORE INFO";
                    // When the system reports this process as not responding, its short message
                    // replaces the fixed message and also becomes the track log.
                    ActivityManager.ProcessErrorStateInfo errorState = getProcessErrorState(CrashSdk.getContext());
                    if (errorState != null) {
                        errorMsg = errorState.shortMsg;
                        threadLog = errorState.shortMsg;
                    }
                    stacktrace = filterMainThreadStack(stacktrace);
                    break;
                case "native":
                    crashTypeValue = CrashType.Native;
                    String signal = map.get("signal");
                    String code = map.get("code");
                    // For example, signal 'signal 11 (SIGSEGV)' and code 'code 1 (SEGV_MAPERR)'
                    // become 'SIGSEGV(SEGV_MAPERR)'; without a code name the signal name stands
                    // alone.
                    String signalName = extractParenthesized(signal);
                    String codeName = extractParenthesized(code);
                    if (!TextUtils.isEmpty(codeName)) {
                        signalName = signalName + "(" + codeName + ")";
                    }
                    // Every '|' in the error type and the abort message becomes 'I'.
                    errorType = !TextUtils.isEmpty(signalName) ? signalName.replaceAll("\\|", "I") : signalName;
                    errorMsg = map.get("Abort message");
                    if (!TextUtils.isEmpty(errorMsg)) {
                        errorMsg = errorMsg.replaceAll("\\|", "I");
                    }
                    // The hash of the whole tombstone file is the track id; a read failure throws
                    // and is caught below, which drops the event.
                    trackId = FileDigest.computeSha256(new File(path));
                    break;
                default:
                    CrashSdk.getLogger().w("CrashCollector", "unknown crash type: " + crashType);
                    return null;
            }

            return new CrashEvent.CrashEventBuilder()
                    .type(crashTypeValue)
                    .appVer(appVersion)
                    .processName(processName)
                    .threadName(threadName)
                    .appStartTime(appStartTime)
                    .errorTime(errorTime)
                    .errorType(errorType)
                    .errorMsg(errorMsg)
                    .stacktrace(stacktrace)
                    .backtrace(backtrace)
                    .trackLog(threadLog)
                    .trackId(trackId)
                    .filePath(path)
                    .build();
        } catch (Throwable e) {
            CrashSdk.getLogger().e("CrashCollector", e.toString());
            return null;
        }
    }

    public static List<CrashEvent> collectTombstones() {
        List<CrashEvent> result = new java.util.ArrayList<>();
        try {
            File[] files = TombstoneLister.list();
            CrashSdk.getLogger().i("CrashCollector", "size = " + files.length);
            if (files.length == 0) {
                return result;
            }

            for (File file : files) {
                // Each file has its own try, so one bad tombstone does not stop the rest; files
                // that already have a marker are skipped.
                try {
                    File marker = new File(file.getPath() + ".rtd");
                    if (!marker.exists()) {
                        CrashEvent event = parseTombstone(file.getPath());
                        if (event != null) {
                            result.add(event);
                        }
                    }
                } catch (Exception e) {
                    CrashSdk.getLogger().w("CrashCollector", "parse tombstones failed", e);
                }
            }

            // Trimming runs after parsing, so files listed in this pass are read before any of
            // them can be deleted; it is skipped when no directory is configured or the directory
            // does not exist.
            String dir = CrashSdk.getTombstoneDir();
            if (!TextUtils.isEmpty(dir)) {
                File tombstoneDir = new File(dir);
                if (tombstoneDir.exists()) {
                    trimTombstoneDir(tombstoneDir);
                }
            }
            return result;
        } catch (Exception e) {
            CrashSdk.getLogger().w("CrashCollector", "report failed: " + e);
            return result;
        }
    }


    /**
     * 过滤出主线程堆栈，并将 | 替换为 &
     *
     * @param stack 堆栈
     * @return 处理后的堆栈
     */
    public static String filterMainThreadStack(String stack) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(stack)) {
            boolean b = false;
            // Capture starts at a line beginning with "main" in quotes and stops at the next empty
            // line, so '"main" prio=5', '  at A', '', '"other"' keeps only the first two lines,
            // each ending in a newline; a line holding only spaces is not empty and does not end
            // the capture.
            String[] split = stack.trim().split("\n");
            for (String s : split) {
                if (s.startsWith("\"main\"")) {
                    b = true;
                }
                if (TextUtils.isEmpty(s)) {
                    b = false;
                }
                if (b) {
                    sb.append(s).append("\n");
                }
            }
        }
        String format = sb.toString();
        // A null or empty stack yields an empty string.
        return format.replaceAll("\\|", "&");
    }

}
