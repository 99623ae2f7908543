/*
 * Initializes and starts the JY SDK on a worker thread for JyAdManager.init, then logs the SDK
 * version and the time taken. The start callback records the outcome in AdConfig.jyInitState: 1 on
 * success, 2 on failure.
 */
package ad.mediation;

import android.content.Context;

import cn.jy.ad.sdk.jyapi.AdSdk;
import cn.jy.ad.sdk.model.JyConfig;

import ad.core.AdConfig;
import ad.core.AdLog;

public class SdkInitTask implements Runnable{

    public final Context context;
    public final String appID;

    public SdkInitTask(JyAdManager jyAdManager, Context context, String appID) {
        this.context = context;
        this.appID   = appID;
    }

    @Override
    public void run() {
       long start = System.currentTimeMillis();
       // The personalized-ad limit and the custom controller for device queries are fixed here, at
       // initialization.
       AdSdk.init(context,new JyConfig.Builder().appId(appID).limitPersonalAds(AdConfig.isPersonalAdsLimited)
                .customController(new SdkCustomController(this)).build());
        // The state field is written from the SDK callback, so readers may see the old value until
        // the start finishes.
        AdSdk.start(new AdSdk.Callback() {
            @Override
            public void onSuccess() {
                AdConfig.jyInitState = 1;
            }

            @Override
            public void onFail(int errorCode, String error) {
                AdConfig.jyInitState = 2;
            }
        });

       // Measures only the time spent in the init and start calls on this thread.
       long time = System.currentTimeMillis()-start;

       AdLog.logVerbose("init-qy","version-"+AdSdk.getAdManager().getSdkVersion()+":"+time);
    }

}
