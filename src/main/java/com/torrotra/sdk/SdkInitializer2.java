/*
 * Process-wide singleton that initializes the CJMobileAd SDK once and reports the outcome through
 * InitCallback2. init first applies the app-list permission and an OAID from SdkCore's init
 * config, falling back to SdkCore's own OAID, then calls CJMobileAd.init. Only the success
 * callback sets initialized; after that, later calls report success at once without initializing
 * again.
 */
package com.torrotra.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.ling.CJMobileAd;
import com.torrotra.sdk.ling.listener.CJInitListener;

public class SdkInitializer2 {
    public static SdkInitializer2 instance;
    /**
     * Set only inside initSuccess, so calls made before the first success each start their own
     * initialization.
     */
    public boolean initialized = false;

    /**
     * Availability is judged by whether the CJMobileAd class can be found at runtime.
     */
    public boolean isSdkAvailable() {
        return ClassUtil.classExists("com.torrotra.sdk.ling.CJMobileAd");
    }

    /**
     * Created lazily on first use, under a lock on the class.
     */
    public static SdkInitializer2 getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer2.class) {
                if (instance == null) {
                    instance = new SdkInitializer2();
                }
            }
        }
        return instance;
    }

    // 初始化SDK
    public void init(String appId, InitCallback2 callback) {
        if (initialized) {
            if (callback != null) callback.onSuccess();
            return;
        }

        try {
            Context context = SdkCore.getInstance().getContext();
            HXInitConfig config = SdkCore.getInstance().getInitConfig();
            String oaid = null;
            if ( config != null ) {
                HXPrivacyConfig privacyConfig = config.getPrivacyConfig();
                if(privacyConfig !=null) {
                    boolean isCanUseAppList = privacyConfig.canUseAppList();
                    CJMobileAd.isCanUseAppList(isCanUseAppList); //是否允许获取app列表
                    oaid = privacyConfig.getDevOaid();
                }

            }
            // An OAID from the privacy config that is null or empty also falls back to SdkCore.
            if(TextUtils.isEmpty(oaid)) {
                oaid = SdkCore.getInstance().getOaid();
            }
            if(!TextUtils.isEmpty(oaid) && null != context) {
                CJMobileAd.setOaid(context, oaid); //设置oaid
            }

            // With a null context no init happens and the callback is never called; an exception
            // anywhere in init is only printed, and the callback is not called then either.
            if(null != context) {
                CJMobileAd.privacyCompliance((Application) context.getApplicationContext(),true);
                CJMobileAd.init(context, appId, new CJInitListener() {

                    @Override
                    public void initFailed(String error) {
                        if(callback != null) {
                            callback.onFail(-1, error);
                        }
                    }

                    @Override
                    public void initSuccess() {
                        initialized = true;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
