/*
 * Decides, 1.5 s after startMonitoring, whether a deep link took the user away. The shared
 * instance holds one callback; a delayed main-thread check reports onJumped(true) when the app's
 * process is no longer in the foreground, and onCanceled otherwise. Set the callback before
 * starting: each callback hears at most one answer.
 */
package ad.core2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

/**
 * After a deep link is opened, checks whether the app left the foreground within 1.5 s: the
 * callback hears that the jump happened, or that the user cancelled it.
 */
public class DeepLinkMonitor {
    private static final DeepLinkMonitor INSTANCE = new DeepLinkMonitor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Callback2 callback;
    private NativeAdImpl adInfo;

    public interface Callback2 {
        void onCanceled();

        void onJumped(boolean userConfirmed);
    }

    public static DeepLinkMonitor getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void setAdInfo(NativeAdImpl adInfo) {
        this.adInfo = adInfo;
    }

    public void startMonitoring() {
        // A new start drops any pending check, so only the latest one fires.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            Callback2 cb = callback;
            // The callback is cleared before it is called, so it fires once; a later start without
            // a new setCallback reports nothing.
            callback = null;
            if (cb == null) return;
            if (isForeground(InsightProxy.getApplication())) cb.onCanceled();
            else cb.onJumped(true);
        }, 1500);
    }

    private static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without process info the app counts as not in the foreground, which reports a jump.
        if (am == null || am.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            // Only the process named like the package is looked at; any other process of the app
            // is skipped.
            if (p.processName.equals(context.getPackageName())) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
