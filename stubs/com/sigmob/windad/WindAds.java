// Stand-in for the Sigmob ad SDK's entry class WindAds: keeps its options and the personalised-ads
// switch; start answers whether init was given an app id.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds shared = new WindAds();
    private WindAdOptions options;
    private boolean personalized = true;

    public static String getVersion() {
        return "4.19.2";
    }

    public static WindAds sharedAds() {
        return shared;
    }

    /**
     * Empty here, so nothing changes; in the SDK this switches on its debug logging.
     */
    public void setDebugEnable(boolean enable) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        personalized = on;
    }

    public String getAppId() {
        return options == null ? null : options.appId;
    }

    public void init(Context context, WindAdOptions options, OnInitializationListener listener) {
        this.options = options;
        if (getAppId() == null || getAppId().isEmpty()) {
            listener.onInitializationFail("no app id");
        } else {
            listener.onInitializationSuccess();
        }
    }

    public void start(OnStartListener listener) {
        if (getAppId() == null || getAppId().isEmpty()) {
            listener.onStartFail("not initialised");
        } else {
            listener.onStartSuccess();
        }
    }
}
