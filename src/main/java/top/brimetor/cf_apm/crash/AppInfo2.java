/*
 * Failures are logged as warnings under [cf_apm] and turned into fallbacks, so callers need no try
 * of their own.
 */
package top.brimetor.cf_apm.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The app's version name and a process's name.
 */
final class AppInfo2 {
    private AppInfo2() {
    }

    /**
     * The version name from the package manager, or "unknown" when it has none.
     */
    static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        } catch (Exception e) {
            LoggerProvider.getLogger().w("[cf_apm]", "getAppVersion failed", e);
        }
        return "unknown";
    }

    /**
     * The name the activity manager gives the process, else the first word of
     * /proc/&lt;pid&gt;/cmdline; null when neither is there.
     */
    static String getProcessName(Context context, int pid) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos =
                    manager == null ? null : manager.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    // An entry with the right pid but an empty name is passed over rather than
                    // returned.
                    if (info.pid == pid && !TextUtils.isEmpty(info.processName)) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            LoggerProvider.getLogger().w("[cf_apm]", "getRunningAppProcesses failed", e);
        }
        try (InputStream in = new FileInputStream("/proc/" + pid + "/cmdline")) {
            // Only one read of up to 512 bytes is made, so a longer command line is cut at that
            // length.
            byte[] buffer = new byte[512];
            // An empty file gives -1, the loop below never runs, and the empty name becomes null.
            int length = in.read(buffer);
            int end = 0;
            // cmdline separates arguments with NUL bytes, so stopping at the first NUL keeps only
            // the process name: "my.app:remote\0arg" gives "my.app:remote".
            while (end < length && buffer[end] != 0) {
                end++;
            }
            String name = new String(buffer, 0, end, StandardCharsets.UTF_8).trim();
            return name.isEmpty() ? null : name;
        } catch (Exception e) {
            return null;
        }
    }
}
