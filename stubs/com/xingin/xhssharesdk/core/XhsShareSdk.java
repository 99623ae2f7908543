// Stand-in for the Xiaohongshu (XHS) share SDK's com.xingin.xhssharesdk.core.XhsShareSdk.
package com.xingin.xhssharesdk.core;

import android.app.Activity;
import android.content.Context;
import com.xingin.xhssharesdk.XhsShareSdkTools;
import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback;
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

/**
 * Registers the app key and shares notes through the Xiaohongshu app; when the app is not
 * installed a share ends in the share callback's onError.
 */
public final class XhsShareSdk {
    /** Error code of a share while the app is not installed. */
    public static final int ERROR_NOT_INSTALLED = -10000001;

    private static String appKey;
    private static XhsShareCallback shareCallback;

    private XhsShareSdk() {
    }

    public static void registerApp(Context context, String key, XhsShareGlobalConfig config,
            XhsShareRegisterCallback callback) {
        if (key == null || key.isEmpty()) {
            callback.onError(-1, "appKey is empty", null);
            return;
        }
        appKey = key;
        callback.onSuccess();
    }

    public static void setShareCallback(XhsShareCallback callback) {
        shareCallback = callback;
    }

    public static String shareNote(Activity activity, XhsNote note) {
        String sessionId = String.valueOf(System.currentTimeMillis());
        if (shareCallback == null) {
            return sessionId;
        }
        if (appKey == null) {
            shareCallback.onError(sessionId, -1, "registerApp has not succeeded", null);
        } else if (!XhsShareSdkTools.isXhsInstalled(activity)) {
            shareCallback.onError(sessionId, ERROR_NOT_INSTALLED, "Xiaohongshu is not installed", null);
        }
        // Nothing opens Xiaohongshu here, and no callback follows when the app is installed; the
        // real SDK hands the note to the app.
        return sessionId;
    }
}
