/*
 * Initializes the AdSdk ad library once through a lazily created shared instance. If the core init
 * config has a non-empty wxAppId, it is passed to AdSdk first, then the base HTTP address, then
 * init with the caller's token. An exception is printed and the object is still marked
 * initialized, so a later init call returns at once and does not retry.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.baihemob.ad.AdSdk;
import com.torrotra.sdk.config.HXInitConfig;

public class BaiheSdkInitializer {
    public static BaiheSdkInitializer instance;

    public static BaiheSdkInitializer getInstance() {
        if (instance == null) {
            synchronized (BaiheSdkInitializer.class) {
                if (instance == null) {
                    instance = new BaiheSdkInitializer();
                }
            }
        }
        return instance;
    }

    public boolean initialized = false;

    /**
     * Checks by class name only, so callers can skip AdSdk calls when the library is not on the
     * classpath.
     */
    public boolean isSdkAvailable() {
        if (!ClassUtil.classExists("com.baihemob.ad.AdSdk")) {
            return false;
        }
        return true;
    }

    public void init(Context appContext, String token) {
        if (initialized) {
            return;
        }
        try {
            HXInitConfig initConfig = SdkCore.getInstance().getInitConfig();
            if (initConfig != null) {
                //设置微信appId
                String wxAppId = initConfig.getWxAppId();
                if (!TextUtils.isEmpty(wxAppId)) {
                    AdSdk.getInstance().setWxAppId(wxAppId);
                }
            }
            AdSdk.getInstance().setBaseHttp("http://ad.baihemob.com");
            AdSdk.getInstance().init(appContext, token);
        }catch (Exception e){
            e.printStackTrace();
        }
        initialized = true;
    }

}
