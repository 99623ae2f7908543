package com.torrotra.sdk.ling;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.ling.listener.CJInitListener;

import standin.AdPlaceholder;

/** Stand-in for the CJ ad SDK relocated into com.torrotra.sdk.ling: see standin.AdPlaceholder. */
public class CJMobileAd {
    public static boolean canUseAppList;
    public static String oaid;
    public static boolean privacyAgreed;
    public static String appId;

    public static void isCanUseAppList(boolean b) { canUseAppList = b; }
    public static void setOaid(Context context, String s) { oaid = s; }
    public static void privacyCompliance(Application app, boolean agreed) { privacyAgreed = agreed; }

    /** Starts the SDK; an empty app id fails. */
    public static void init(Context context, String id, CJInitListener listener) {
        AdPlaceholder.run(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.initFailed("app id is empty");
            } else {
                appId = id;
                listener.initSuccess();
            }
        });
    }
}
