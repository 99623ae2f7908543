// Stand-in for the Xiaohongshu (XHS) share SDK's com.xingin.xhssharesdk.XhsShareSdkTools.
package com.xingin.xhssharesdk;

import android.content.Context;
import android.content.pm.PackageManager;

/** Checks on the Xiaohongshu app. */
public final class XhsShareSdkTools {
    static final String XHS_PACKAGE = "com.xingin.xhs";
    /** checkResultCode when the app is not installed. */
    public static final int NOT_INSTALLED = -1;

    private XhsShareSdkTools() {
    }

    /** Whether the installed app can take a note; 0 when it can. */
    public static final class SupportResult {
        public final int checkResultCode;

        SupportResult(int checkResultCode) {
            this.checkResultCode = checkResultCode;
        }
    }

    public static SupportResult isSupportShareNote(Context context) {
        return new SupportResult(isXhsInstalled(context) ? 0 : NOT_INSTALLED);
    }

    public static boolean isXhsInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(XHS_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
