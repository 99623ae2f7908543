package com.torrotra.sdk.ling.yt.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import standin.AdPlaceholder;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public class SAAllianceAdSdk {
    public static String appId;
    public static SAAllianceAdInitParams params;

    /** Starts the SDK; an empty app id fails. */
    public static void init(String id, Context context, SAAllianceAdInitParams initParams, YTAdInitSdkListener listener) {
        AdPlaceholder.run(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.initResult(false, "app id is empty");
            } else {
                appId = id;
                params = initParams;
                listener.initResult(true, null);
            }
        });
    }

    public static Manager getSAAllianceAdManager() {
        return new Manager();
    }

    public static class Manager {
        public SAAllianceAd createSAAllianceAd(Activity activity) {
            return new SAAllianceAd(activity);
        }
    }
}
