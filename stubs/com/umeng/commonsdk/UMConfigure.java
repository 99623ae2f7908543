package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.debug.UMLog;

/**
 * Stand-in for the Umeng common SDK's UMConfigure: the SDK is not initialised here, so it has no
 * device ids.
 */
public class UMConfigure {
    public static UMLog umDebugLog = new UMLog();

    public static String getUMIDString(Context context) {
        return "";
    }

    public static String getUmengZID(Context context) {
        return "";
    }
}
