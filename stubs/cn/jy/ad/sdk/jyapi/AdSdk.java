// Stand-in for the JY (Qingyou) ad SDK's entry class AdSdk: init keeps the config, start answers
// whether an app id was given, and the ad manager makes the ad loaders.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;

import cn.jy.ad.sdk.model.JyConfig;

public class AdSdk {
    public interface Callback {
        void onSuccess();

        void onFail(int errorCode, String error);
    }

    public static class AdManager {
        public int getSdkVersion() {
            return 1080;
        }

        public JyAdNative createAdNative(Context context) {
            return new JyAdNative(context);
        }
    }

    private static final AdManager manager = new AdManager();
    private static JyConfig config;

    public static void init(Context context, JyConfig config) {
        AdSdk.config = config;
    }

    public static void start(Callback callback) {
        if (config == null || config.appId == null || config.appId.isEmpty()) {
            callback.onFail(40001, "no app id");
        } else {
            callback.onSuccess();
        }
    }

    public static AdManager getAdManager() {
        return manager;
    }
}
