/*
 * Shows a short toast from any thread. showToast ignores a null context and posts to the UI thread
 * when called from elsewhere. doShowToast swaps an Activity for its application context before
 * showing the toast and logs any failure instead of throwing it.
 */
package cj.mobile.wm.common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import ad.core2.StringDecryptor;

public class ToastHelper {
    public final static String TAG = StringDecryptor.decrypt("XN`") + ToastHelper.class.getSimpleName();

    public static void showToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        if (ThreadUtils.isUIThread(StringDecryptor.decrypt("UpbtuIfmqfs.tipxUpbtu"))) {
            doShowToast(context, msg);
        } else {
            ThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    doShowToast(context, msg);
                }
            });
        }
    }

    public static void doShowToast(Context context, String msg) {
        // The result is discarded, and the toast is attempted whichever thread this runs on.
        ThreadUtils.isUIThread(StringDecryptor.decrypt("UpbtuIfmqfs.epTipxUpbtu"));
        try {
            // Using the application context keeps the toast from holding a reference to the
            // Activity.
            if (context instanceof Activity) {
                context = context.getApplicationContext();
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            DebugLog.release_w(TAG, StringDecryptor.decrypt("epTipxUpbtu!") + e);
        }
    }
}
