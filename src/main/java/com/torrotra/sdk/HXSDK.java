/*
 * Public static entry points for the SDK. One method returns the SDK version constant. The other
 * passes the context and init config to the SdkCore singleton, which does the actual
 * initialization.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.config.HXInitConfig;

/**
 * Holds only static methods; nothing in the class keeps state.
 */
public class HXSDK {

    /**
     * 获取SDK版本号
     */
    public static String getSDKVersion() {
        return HXConstants.SDK_VERSION;
    }

    /**
     * 初始化SDK
     */
    public static void init(Context context, HXInitConfig initConfig) {
        SdkCore.getInstance().initSdk(context, initConfig);
    }
}
