/*
 * Static helpers for an Android SDK: lazily cached app identity (name, version, package, user
 * agent) held in static fields, a one-time copy of an asset into a local file, installed and
 * launchable package queries, foreground checks, density conversions, a 64-bit hash over a string
 * map, and parsing with a zero fallback. Many methods catch Throwable, log through DebugLog and
 * forward the error through reportErrorInfo to ReportUtils.exReport, then return a default instead
 * of throwing. The user agent flows from getUserAgent's synchronous fallbacks to a thread-pool
 * refresh that overwrites the static field and persists it through saveUserAgentToLocal. Only
 * exportDexFile and getApkPackageInfo are synchronized, and both lock the same Utils.class
 * monitor.
 */
package cj.mobile.wm.common.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cj.mobile.wm.common.bean.AndroidBundle;
import cj.mobile.wm.okhttp.utils.AesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

import static ad.core2.StringDecryptor.decrypt;

public class Utils {

    /**
     * Log tag passed to the DebugLog.W and release_w calls in this class.
     */
    public static final String TAG = decrypt("");
    /**
     * Last-resort user agent. getUserAgent also treats a cached value equal to this one as
     * unresolved, so it keeps retrying the better sources on every call.
     */
    public static final String WM_DEFAULT_USER_AGENT = decrypt("");
    public static final Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * Set to true only after a complete asset copy in exportDexFile. It is not persisted, so it
     * resets with each new process.
     */
    public static boolean exportSuccess = false;
    public static final int BUFFER_SIZE = 4096;
    /**
     * Written by dexb, by getUserAgent and by the thread-pool task in
     * asyncGetUserAgentByWebSetting. A later read can therefore see a newer value than an earlier
     * one.
     */
    public static String userAgent = "";
    /**
     * packageName, appName and appVersionName are lazy caches. An empty or null value means the
     * lookup has not succeeded yet, and the next call retries it.
     */
    public static String packageName;
    public static String appName = "";
    public static String appVersionName = "";

    /**
     * Persists the user agent so that a later process can return a saved value from getUserAgent
     * before any WebView lookup completes.
     */
    public static void saveUserAgentToLocal(Context context, String userAgent) {
        SharedPreferencesHelper.getInstance(context).savePreferencesString(decrypt(""), userAgent);
    }

    /**
     * Builds a temporary WebView on the calling thread to read the user agent from its settings. A
     * non-empty value replaces the static field at once, and only the preference write moves to
     * the thread pool.
     */
    public static void dexb(Context context) {
        WebView webView = null;
        try {
            long ts = Utils.getElapsedRealTime();
            webView = new WebView(context);
            WebSettings settings = webView.getSettings();
            String webSettingsUa = settings.getUserAgentString();
            // An empty user agent leaves the cached value untouched and skips saving. The finally
            // block still destroys the WebView on this early return.
            if (TextUtils.isEmpty(webSettingsUa)) {
                return;
            } else {
                userAgent = webSettingsUa;
            }
            DebugLog.common_weak(decrypt("") + getCostTime(ts));
            ThreadUtils.runOnThreadPool(() -> saveUserAgentToLocal(context, webSettingsUa));
        } catch (Throwable e) {
            DebugLog.common_w(decrypt("") + Log.getStackTraceString(e));
        } finally {
            // The WebView is destroyed on every path, including after a failure during its
            // construction, once the reference has been assigned.
            if (webView != null) {
                webView.destroy();
            }
        }
    }

    /**
     * getPackageInfo throws for a package that is not installed. That exception, or any other,
     * including one caused by a null name, is logged and yields false. checkAppInstalledByPkgName
     * does the same check silently.
     */
    public static boolean isAppInstalledByPkgName(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Throwable e) {
            DebugLog.W(TAG, decrypt("") + pkgName + decrypt("") + e);
        }
        return false;
    }

    /**
     * 返回是否导出了dex文件
     */
    public static synchronized boolean exportDexFile(Context ctx, String dexPath, String outputDexFile) {
        // The class-level lock makes concurrent callers wait here. The first successful copy makes
        // every later call in the process return true without touching storage.
        if (exportSuccess) {
            return true;
        }
        String assetName = decrypt("");
        // Each of the three guards logs, reports code 200006 and returns the flag, which is still
        // false at this point because of the check above.
        if (TextUtils.isEmpty(assetName)) {
            DebugLog.loadPlugin_e(decrypt(""));
            ReportUtils.exReport(ctx, 200006, decrypt(""), decrypt(""));
            return exportSuccess;
        }
        if (TextUtils.isEmpty(dexPath)) {
            DebugLog.loadPlugin_e(decrypt(""));
            ReportUtils.exReport(ctx, 200006, decrypt(""), decrypt(""));
            return exportSuccess;
        }
        if (TextUtils.isEmpty(outputDexFile)) {
            DebugLog.loadPlugin_e(decrypt(""));
            ReportUtils.exReport(ctx, 200006, decrypt(""), decrypt(""));
            return exportSuccess;
        }
        long ts = Utils.getElapsedRealTime();
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            File f = new File(dexPath);
            // Creates the directory and any missing parents before the output file inside it is
            // opened.
            if (!f.exists()) {
                f.mkdirs();
            }
            File of = new File(dexPath, outputDexFile);
            // Write permission is restored before opening, so a file left read-only by an earlier
            // export can be overwritten on API 34+ for apps targeting 34+.
            setFileWrite(of, ctx);
            is = ctx.getAssets().open(assetName);
            fos = new FileOutputStream(of);
            // The file is marked read-only after the stream is opened. On Linux an already open
            // descriptor keeps its write access, so the copy below still succeeds.
            setFileReadOnly(of, ctx);
            byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                int read = is.read(buffer);
                if (read == -1) {
                    break;
                }
                fos.write(buffer, 0, read);
                // Flushes after every chunk of up to BUFFER_SIZE bytes. A 10000-byte asset is
                // written as 4096, 4096 and 1808 bytes.
                fos.flush();
            }

            // The asset name is recorded and the flag set only after the whole stream has been
            // copied without an exception.
            SharedPreferencesHelper.getInstance(ctx).savePreferencesString(decrypt(""), assetName);
            exportSuccess = true;
            DebugLog.loadPlugin(decrypt("") + getCostTime(ts));
        } catch (final Throwable e) {
            // Any failure, such as a missing asset or a storage error, reports the full stack
            // trace under 200006. The flag stays false, so the next call tries the copy again.
            String message = Log.getStackTraceString(e);
            DebugLog.loadPlugin_e(decrypt("") + message);
            ReportUtils.exReport(ctx, 200006, decrypt(""), decrypt("") + message);
        } finally {
            // Each stream is closed in its own try, so a failure closing the input stream does not
            // skip closing the output stream.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return exportSuccess;
    }

    public static void reportErrorInfo(final Context ctx, final String preMessage, Throwable e) {
        // Convenience overload that fixes the report level at 900024.
        reportErrorInfo(ctx, preMessage, 900024, decrypt(""), e);
    }

    public static void reportErrorInfo(final Context ctx, final String preMessage, int level, String url, Throwable e) {
        // The report text is preMessage followed by e.toString(), or preMessage alone when e is
        // null. preMessage itself must be non-null because it seeds the StringBuilder.
        String message = (e != null) ? e.toString() : "";
        ReportUtils.exReport(ctx, level, url,
                new StringBuilder(preMessage).append(message).toString());
    }

    public static String getAppName(Context context) {
        if (TextUtils.isEmpty(appName)) {
            DebugLog.common_debug(decrypt(""));
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
                int labelRes = packageInfo.applicationInfo.labelRes;
                // A labelRes of 0 means the label is not a string resource. appName then stays
                // empty, and every later call repeats the lookup.
                if (labelRes != 0) {
                    appName = "" + context.getResources().getString(labelRes);
                }
            } catch (Throwable e) {
                DebugLog.common_w(decrypt("") + e);
                reportErrorInfo(context, decrypt(""), e);
            }
        } else {
            DebugLog.common_debug(decrypt(""), appName);
        }

        return appName;
    }

    public static String getVersionName(Context context) {
        if (TextUtils.isEmpty(appVersionName)) {
            DebugLog.common_debug(decrypt(""));
            long sts = Utils.getElapsedRealTime();
            try {
                PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (packInfo != null) {
                    // versionName can be null. appVersionName then becomes null, TextUtils.isEmpty
                    // treats it as empty, later calls repeat the lookup, and null is returned.
                    appVersionName = packInfo.versionName;
                }
            } catch (Throwable e) {
                DebugLog.common_w(decrypt("") + e);
                reportErrorInfo(context, decrypt(""), e);
            }
            long ets = Utils.getElapsedRealTime();
            long ct = ets - sts;
            // Warns when the lookup was slow. With sts 1000 and ets 1015, ct is 15 ms, which
            // exceeds 10 and is logged.
            if (ct > 10) {
                DebugLog.common_w(decrypt("") + ct + decrypt(""));
            }
        } else {
            DebugLog.common_debug(decrypt(""), appVersionName);
        }

        return appVersionName;
    }

    public static String getPackageName(Context context) {
        if (!TextUtils.isEmpty(packageName)) {
            DebugLog.common_debug(decrypt(""), packageName);
        } else {
            DebugLog.common_debug(decrypt(""));
            // The context is read only on the first call. After that the cached name is returned
            // even for a different context.
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public static String getTimeZone() {
        String tz = "";
        try {
            // Uses the short display name of the default zone without daylight saving, because the
            // first argument is false. The text depends on the default locale, and "" is returned
            // on failure.
            tz = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Throwable e) {
            DebugLog.W(TAG, decrypt("") + e);
            reportErrorInfo(null, decrypt(""), e);
        }
        return tz;
    }

    public static void setFileWrite(final File file, Context context) {
        try {
            ThreadUtils.isUIThread(decrypt(""));
            if (file != null) {
                // Acts only when both the device runs API 34+ and the app targets 34+. Otherwise
                // it is a no-op, and a null file is ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    if (context != null && context.getApplicationInfo() != null &&
                            context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        file.setWritable(true);
                    }
                }
            }
        } catch (Throwable e) {
            DebugLog.release_w(TAG, decrypt("") + e);
        }
    }

    public static void setFileReadOnly(final File file, Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (context != null && context.getApplicationInfo() != null &&
                        context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // A false return from setReadOnly is logged with the file name rather than
                    // thrown. A null file raises an exception that the catch below logs.
                    if (!file.setReadOnly()) {
                        DebugLog.release_w(TAG, decrypt("") + file.getName());
                    }
                }
            }
        } catch (Throwable e) {
            DebugLog.release_w(TAG, decrypt("") + e);
        }
    }

    /**
     * 获取文件夹下的所有文件名
     */
    public static List<String> getFilesAllName(String path) {
        List<String> fileAllName = new ArrayList<>();
        try {
            File file = new File(path);
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a readable directory, and this method
            // passes that null on. An empty directory yields an empty list instead.
            if (files == null) {
                return null;
            }
            for (int i = 0; i < files.length; i++) {
                // The list holds absolute paths, not bare names, in the order listFiles returns
                // them, which is unspecified. An exception, such as from a null path, returns
                // whatever was collected so far.
                fileAllName.add(files[i].getAbsolutePath());
            }
        } catch (Throwable e) {
            DebugLog.W(TAG, decrypt("") + path + decrypt("") + e);
            reportErrorInfo(null, decrypt("") + path + decrypt(""), e);
        }
        return fileAllName;
    }

    public static String getPackageNameFromApk(Context context, String apkFile) {
        try {
            PackageInfo info = getApkPackageInfo(context, apkFile);
            if (info != null) {
                // Returns "" when the archive cannot be parsed, because getApkPackageInfo then
                // gives null, or when reading its application info throws.
                return info.applicationInfo.packageName;
            }
        } catch (Throwable e) {
            DebugLog.W(TAG, decrypt("") + apkFile + decrypt("") + e);
            reportErrorInfo(context, decrypt("") + apkFile + decrypt(""), e);
        }
        return "";
    }

    public synchronized static PackageInfo getApkPackageInfo(Context ctx, String apkFile) {
        PackageInfo info = null;
        try {
            PackageManager pm = ctx.getPackageManager();
            // getPackageArchiveInfo returns null for a file it cannot parse. Because the method is
            // static synchronized, it shares the Utils.class lock with exportDexFile.
            info = pm.getPackageArchiveInfo(apkFile, PackageManager.GET_ACTIVITIES);
        } catch (Throwable e) {
            DebugLog.common_w(decrypt("") + e);
            reportErrorInfo(null, decrypt(""), e);
        }
        return info;
    }

    public static boolean isForeground1(Context ctx) {
        boolean running = false;
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(decrypt(""));
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                // True when any running process carries this app's main process name at foreground
                // importance. The loop keeps scanning after a match. A null process list throws
                // inside the try, which reports under 900025 and returns false.
                if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && p.processName.equals(ctx.getApplicationInfo().processName)) {
                    running = true;
                }
            }
        } catch (Throwable e) {
            DebugLog.release_e(TAG, decrypt("") + e);
            reportErrorInfo(ctx, decrypt(""), 900025, decrypt(""), e);
        }

        return running;
    }

    public static boolean isForeground2(Context ctx) {
        try {
            ActivityManager activityManager = (ActivityManager) ctx.getSystemService(decrypt(""));
            String packageName = ctx.getPackageName();
            // Only the topmost task is requested. The result is true when that task's top activity
            // belongs to this package.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
            if (!taskInfo.isEmpty()) {
                ComponentName topActivity = taskInfo.get(0).topActivity;
                if (topActivity.getPackageName().equals(packageName)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            DebugLog.release_e(TAG, decrypt("") + e);
            reportErrorInfo(ctx, decrypt(""), 900025, decrypt(""), e);
            return false;
        }
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = DeviceUtils.getDeviceDensity(context);
        float value = pxValue;
        // A non-positive density skips conversion and returns the pixel value truncated to an int.
        if (scale <= 0) {
            DebugLog.release_e(TAG, decrypt(""));
        } else {
            // Adding 0.5 before truncation rounds positive values to the nearest integer. At
            // density 2, 101 px becomes 50.5 + 0.5 = 51.
            value = (pxValue / scale + 0.5f);
        }
        return (int) value;
    }

    public static int dip2px(Context context, float dipValue) {
        final float scale = DeviceUtils.getDeviceDensity(context);
        float value = dipValue;
        if (scale <= 0) {
            DebugLog.release_e(TAG, decrypt(""));
        } else {
            // At density 2.75, 10 dp becomes 27.5 + 0.5 = 28.0, which is 28 px.
            value = (dipValue * scale + 0.5f);
        }
        return (int) (value);
    }

    public static boolean isNextDay(long lastTs, String spaceId) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only the day-of-month field is compared, in the default time zone. A lastTs on the 5th
        // with now on the 6th returns true. A lastTs on the 6th of an earlier month with now on
        // the 6th returns false.
        int currentDay = calendar.get(Calendar.DATE);
        calendar.setTimeInMillis(lastTs);
        int localLastDay = calendar.get(Calendar.DATE);
        if (currentDay == localLastDay) {
            return false;
        }
        // spaceId is used only in this log line.
        DebugLog.common_weak(spaceId + decrypt(""));
        return true;
    }

    public static String getUserAgent(Context context) {
        // Fallback order is the saved preference, then a system property, then the default. Each
        // call that finds the cache empty or still at the default schedules another asynchronous
        // refresh, while returning the fallback synchronously.
        if (TextUtils.isEmpty(userAgent) || userAgent.equals(WM_DEFAULT_USER_AGENT)) {
            String localUA = SharedPreferencesHelper.getInstance(context).getPreferencesString(decrypt(""), "");
            if (!TextUtils.isEmpty(localUA)) {
                userAgent = localUA;
            } else {
                String systemUA = System.getProperty(decrypt(""));
                if (!TextUtils.isEmpty(systemUA)) {
                    userAgent = systemUA;
                } else {
                    userAgent = WM_DEFAULT_USER_AGENT;
                }
            }
            asyncGetUserAgentByWebSetting(context);
        } else {
            DebugLog.common_debug(decrypt(""), userAgent);
        }
        return userAgent;
    }

    public static void asyncGetUserAgentByWebSetting(Context context) {
        ThreadUtils.runOnThreadPool(() -> {
            try {
                long ts = Utils.getElapsedRealTime();
                // getDefaultUserAgent needs no WebView instance, so this runs on the thread pool
                // rather than the UI thread.
                String ua = WebSettings.getDefaultUserAgent(context);
                if (TextUtils.isEmpty(ua)) {
                    return;
                } else {
                    // 过滤非ASCII码
                    StringBuffer info = new StringBuffer();
                    int length = ua.length();
                    for (int i = 0; i < length; i++) {
                        char c = ua.charAt(i);
                        // 可打印的ASCII码范围（空格到~）
                        if (c > 31 && c < 127) {
                            info.append(c);
                        } else {
                            // Characters are handled one UTF-16 unit at a time, so a character
                            // outside the BMP produces two replacements, one per surrogate.
                            info.append(String.format(decrypt(""), (int) c));
                        }
                    }

                    // The static field and the saved preference both receive the same filtered
                    // string.
                    userAgent = info.toString();

                    DebugLog.common_weak(decrypt("") + getCostTime(ts));

                    saveUserAgentToLocal(context, info.toString());
                }
            } catch (Throwable e) {
                DebugLog.common_w(decrypt("") + Log.getStackTraceString(e));
            }
        });
    }

    /**
     * 获取当前进程的进程名
     *
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        // Exceptions are not caught here. A failing service lookup or system call propagates to
        // the caller.
        ActivityManager am = (ActivityManager) context.getSystemService(decrypt(""));
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
            // Returns the name of the entry whose pid matches this process. A null list gives
            // null, while no match or a null name gives "".
            if (procInfo.pid == android.os.Process.myPid()) {
                if (procInfo.processName != null) {
                    return procInfo.processName;
                }
            }
        }
        return "";
    }

    public static Set<String> queryAllInstalledAppList(Context context) {
        long ts = Utils.getElapsedRealTime();
        Set<String> appNameSet = new HashSet<>();
        try {
            PackageManager pm = context.getPackageManager();
            // Collects package names from getInstalledApplications. On failure the partly filled
            // set is returned and the error reported. The result holds only packages the platform
            // lets this app see.
            List<ApplicationInfo> packages = pm.getInstalledApplications(0);
            for (ApplicationInfo packageInfo : packages) {
                String packageName = packageInfo.packageName;
                if (appNameSet.contains(packageName)) {
                    continue;
                }
                appNameSet.add(packageName);
            }
        } catch (Throwable e) {
            DebugLog.inst_w(decrypt("") + e);
            reportErrorInfo(null, decrypt(""), e);
        }
        DebugLog.inst_d(decrypt("") + getCostTime(ts));
        return appNameSet;
    }

    public static Set<String> queryInstalledAppListByCheckList(Context context, List<AndroidBundle> bundles, Map<String, String> packages) {
        Set<String> appNameSet = new HashSet<>();
        long ts = Utils.getElapsedRealTime();
        try {
            // A non-empty bundle list takes precedence. The map is consulted only when bundles is
            // null or empty, and its values, not its keys, are treated as package names.
            if (bundles != null && !bundles.isEmpty()) {
                for (AndroidBundle bundle : bundles) {
                    String packName = bundle.getValue();
                    // checkAppInstalledByPkgName returns false for null or empty names, so those
                    // entries are skipped without an exception.
                    if (Utils.checkAppInstalledByPkgName(context, packName)) {
                        if (!appNameSet.contains(packName)) {
                            appNameSet.add(packName);
                        }
                    }
                }
            } else if (packages != null && !packages.isEmpty()) {
                for (Map.Entry<String, String> packInfo : packages.entrySet()) {
                    String packName = packInfo.getValue();
                    if (Utils.checkAppInstalledByPkgName(context, packName)) {
                        if (!appNameSet.contains(packName)) {
                            appNameSet.add(packName);
                        }
                    }
                }
            } else {
                DebugLog.inst_w(decrypt(""));
            }
        } catch (Throwable e) {
            DebugLog.inst_w(decrypt("") + e);
        }
        DebugLog.inst_w(decrypt("") + getCostTime(ts));
        return appNameSet;
    }

    public static boolean checkAppInstalledByPkgName(Context context, String pkgName) {
        // Unlike isAppInstalledByPkgName, this checks for an empty name first and swallows every
        // failure without logging.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        try {
            if (context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES) != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static Set<String> queryVisibleInstalledAppList(Context context) {
        // 需要在界面都显示的应用
        Set<String> appNameSet = new HashSet<>();
        long ts = Utils.getElapsedRealTime();
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent it = new Intent(decrypt(""), null);
            it.addCategory(decrypt(""));
            // Lists the activities matching the intent built from the action and category above.
            // Several activities from one package add a single entry to the set.
            List<ResolveInfo> apps = packageManager.queryIntentActivities(it, 0);
            for (ResolveInfo app : apps) {
                String packageName = app.activityInfo.packageName;
                if (appNameSet.contains(packageName)) {
                    continue;
                }
                appNameSet.add(packageName);
            }
        } catch (Throwable e) {
            DebugLog.inst_w(decrypt("") + e);
            reportErrorInfo(null, decrypt(""), e);
        }
        DebugLog.inst_d(decrypt("") + getCostTime(ts));
        return appNameSet;
    }

    public static long mix(long ret, final String d) {
        // A null string is mixed exactly like "", so the two produce the same result, and an empty
        // input returns ret unchanged.
        String value = d == null ? "" : d;
        // 将字符串转换为字节数组
        byte[] bytes = value.getBytes(UTF8);
        // 遍历字节数组进行哈希计算
        for (byte aByte : bytes) {
            // For each unsigned byte: XOR it in, multiply by the constant with 64-bit wraparound,
            // then XOR the high 32 bits into the low half. The result depends on byte order.
            ret ^= (aByte & 0xFF);
            ret *= 0x9E3779B97F4A7C15L;
            ret ^= ret >>> 32;
        }
        return ret;
    }

    public static long generateRoll64FromMap(Map<String, String> map) {
        long ts = Utils.getElapsedRealTime();
        if (map != null && !map.isEmpty()) {
            long ret = 2538058380L;
            // 使用TreeMap实现排序
            Map<String, String> treeMap = new TreeMap<>(map);
            // 遍历排序
            for (Map.Entry<String, String> entry : treeMap.entrySet()) {
                // Each key is mixed before its value, starting from the fixed seed.
                ret = mix(ret, entry.getKey());
                ret = mix(ret, entry.getValue());
            }
            DebugLog.common_w(decrypt("") + map.size() + decrypt("") + getCostTime(ts));
            return ret;
        }
        // Both a null and an empty map return 0. A non-empty map can also hash to 0, so 0 does not
        // reliably mean empty.
        return 0;
    }

    public static int parseInt(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                // Null or empty input returns 0 without a report. "12a" and "3000000000", which
                // overflows int, throw, report at level 900001 and also return 0.
                return Integer.parseInt(value);
            }
        } catch (Throwable e) {
            DebugLog.release_w(TAG, decrypt("") + value + decrypt("") + e);
            reportErrorInfo(null, decrypt("") + value + decrypt(""), 900001, decrypt(""), e);
        }
        return 0;
    }

    public static double parseDouble(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                // Same contract as parseInt, so "0" and unparsable text cannot be told apart. Java
                // syntax such as "1e3" parses to 1000.0.
                return Double.parseDouble(value);
            }
        } catch (Throwable e) {
            DebugLog.release_w(TAG, decrypt("") + value + decrypt("") + e);
            reportErrorInfo(null, decrypt("") + value + decrypt(""), 900001, decrypt(""), e);
        }
        return 0;
    }

    public static long getElapsedRealTime() {
        // A monotonic clock since boot, including sleep. Wall-clock changes do not distort the
        // durations measured with it.
        return SystemClock.elapsedRealtime();
    }

    public static String getCostTime(long ts) {
        // Appends the milliseconds elapsed since ts, a value taken from getElapsedRealTime, after
        // a fixed prefix.
        return new StringBuffer(decrypt("")).append(getElapsedRealTime() - ts).toString();
    }

    public static String buildRequestId(String slotId) {
        try {
            // The plaintext is a random UUID string followed by the current time in milliseconds.
            // It is encrypted with the app token and slotId, and "" is returned on any failure.
            String sourceId = UUID.randomUUID().toString() + System.currentTimeMillis();
            return AesUtil.encrypt(sourceId, ConstantInfo.getAppToken(), slotId);
        } catch (Throwable e) {
            DebugLog.release_e(TAG, decrypt("") + slotId + decrypt("") + e);
        }
        return "";
    }

    public static int dip2px(int dpValue) {
        // Uses the system Resources density rather than an app context, with no guard for a
        // non-positive density, and rounds as dip2px does.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dp to px
     */
    public static int dpToPx(Context context, float dp) {
        // applyDimension's result is truncated without rounding. At density 2.75, 10 dp gives
        // 27.5, which becomes 27, whereas dip2px gives 28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeightOffset(Context context, int offset) {
        int statusBarHeight;
        try {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier(decrypt(""), decrypt(""), decrypt(""));
            // A positive resource id returns its pixel size plus the offset converted from dp.
            // With 72 px, an offset of 10 and density 2.75, the result is 72 + 27 = 99.
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
                statusBarHeight += dpToPx(context, offset);
                return statusBarHeight;
            }
            // If the resource lookup fails, reflection instantiates a class and reads a public
            // field as the resource id, and the result is used only when the size is positive.
            Class<?> c = Class.forName(decrypt(""));
            Object obj = c.newInstance();
            Field field = c.getField(decrypt(""));
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = resources.getDimensionPixelSize(x);
            if (statusBarHeight > 0) {
                statusBarHeight += dpToPx(context, offset);
                return statusBarHeight;
            }
        } catch (Throwable e) {
            DebugLog.W(TAG, decrypt("") + e);
            reportErrorInfo(context, decrypt(""), e);
        }
        // Reached after a failure or when no positive size is found. It returns 48 dp in pixels,
        // 132 at density 2.75, and the offset is not added.
        return Utils.dpToPx(context, 48f);
    }

    public static boolean isRunningForeground(Context context) {
        ThreadUtils.isUIThread(decrypt(""));
        // Delegates to the process-importance check in isForeground1.
        return Utils.isForeground1(context);
    }

}
