/*
 * Stands in for the WM ad SDK's entry: the builder keeps the app token and key, init fetches the
 * app config through HttpNetUtils and sets the status the ad plugin loader waits for.
 */
package cj.mobile.wm.appsdkdex;

import android.content.Context;

import cj.mobile.wm.appsdkdex.utils.HttpNetUtils;
import cj.mobile.wm.common.utils.ConstantInfo;
import cj.mobile.wm.common.utils.ContextContainer;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.Utils;

public class WMAdSdk {
    private static volatile SdkStatus sdkStatus = SdkStatus.UNINITIALIZED;
    public static boolean isEnabled;
    public static WMCustomPrivateController privateController;
    private final Context context;

    public interface IInitCallback {
        void onSuccess();

        void onFail(String error);
    }

    private WMAdSdk(Context context) {
        this.context = context;
    }

    public static SdkStatus getSdkStatus() {
        return sdkStatus;
    }

    public static String getSdkVersion() {
        return "7.7.16.13";
    }

    public void init(final IInitCallback callback) {
        sdkStatus = SdkStatus.INITIALIZING;
        ConstantInfo.sdkInitStartTime = Utils.getElapsedRealTime();
        HttpNetUtils.getInstance().fetchAppConfig(context, new HttpNetUtils.ICommonListener() {
            @Override
            public void onSuccess() {
                sdkStatus = SdkStatus.INITIALIZED;
                isEnabled = true;
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFailed(String msg) {
                sdkStatus = SdkStatus.FAILED;
                DebugLog.init_weak("init fail " + msg);
                if (callback != null) callback.onFail(msg);
            }
        });
    }

    public static class Builder {
        private String token;
        private String key;

        public Builder setToken(String token) { this.token = token; return this; }
        public Builder setkey(String key) { this.key = key; return this; }
        public Builder enablePersonalized(boolean enabled) { return this; }
        public Builder enableSensor(boolean enabled) { return this; }
        public Builder setPrivateController(WMCustomPrivateController controller) { privateController = controller; return this; }

        public WMAdSdk build(Context context) {
            ContextContainer.setApplicationContext(context.getApplicationContext());
            ConstantInfo.setAppToken(token, key);
            return new WMAdSdk(context.getApplicationContext());
        }
    }
}
