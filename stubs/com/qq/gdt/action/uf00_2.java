// Stand-in for the GDT (Tencent Ads) user-action SDK's action entry class, under the obfuscated
// name the app calls it by: ཁ init(context, actionSetId, secretKey), ཉ start, ང logAction(type),
// ཇ setUserUniqueId(id), ཆ a switch the app sets before init.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

/**
 * Keeps what the app sets and logs each action it would report (tag "GDTAction"); this host has no
 * ad-action service, so nothing is sent. Actions logged before init or start are dropped, as the
 * SDK does.
 */
public final class uf00_2 {
    /**
     * secretKey is never used, and the switch value is stored but never read.
     */
    private static final String TAG = "GDTAction";

    private static boolean switchValue = true;
    private static String actionSetId;
    private static boolean started;
    private static String userId;

    private uf00_2() {
    }

    public static void ཆ(boolean value) {
        switchValue = value;
    }

    public static void ཁ(Context context, String setId, String secretKey) {
        actionSetId = setId;
        Log.i(TAG, "init " + setId);
    }

    public static void ཉ() {
        started = actionSetId != null;
    }

    public static void ང(String actionType) {
        if (!started) {
            Log.w(TAG, "dropped " + actionType + ": not started");
            return;
        }
        Log.i(TAG, "action " + actionType + " set=" + actionSetId + " user=" + userId);
    }

    public static void ཇ(String id) {
        userId = id;
    }
}
