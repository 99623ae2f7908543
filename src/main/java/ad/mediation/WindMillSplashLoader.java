/*
 * Wraps a WindMill splash ad: it starts the SDK on a worker thread, loads a splash ad for an
 * Activity without showing it, and later shows it in a container. Chained setters store priority,
 * timeout and bidding, and the load callback reads them, so they are set before loadAd. Load
 * failures reach RewardApi.recordError and EventListener.onMessage. A success reaches recordLoad
 * and onMessageWithCode with a computed price. Show, click and close events go to AdStatusListener
 * and RewardApi reports.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.windmill.sdk.WMAdConfig;
import com.windmill.sdk.WMCustomController;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.models.WindMillError;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

import ad.callback.AdStatusListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

public class WindMillSplashLoader {

    public Context context;
    public String adType;
    public WMSplashAd splashAd;
    /**
     * Discount rate in parts per 10000, applied to the price after a successful load.
     */
    public int priority;
    /**
     * Holds the price floor when bidding and the fixed price otherwise. After each successful load
     * it is overwritten with the discounted price, and later reports read that value.
     */
    public int timeout;
    public boolean bidding;

    /**
     * Each setter returns this so calls can be chained.
     */
    public WindMillSplashLoader setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public WindMillSplashLoader setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public WindMillSplashLoader setBidding(boolean enable) {
        this.bidding = enable;
        return this;
    }

    /**
     * The work runs on AdConfig.workerPool and the init listener is empty. loadAd does not check
     * whether initialization has finished.
     */
    public void initSdk(Context context, String appId) {
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                // Personalized ads are on only while AdConfig.isPersonalAdsLimited is false at the moment
                // the task runs.
                WindMillAd.sharedAds().setPersonalizedAdvertisingOn(!AdConfig.isPersonalAdsLimited);
                // Anonymous controller with no overridden methods, passed into the SDK config.
                WMCustomController customController = new WMCustomController() {
                };
                WindMillAd.sharedAds().startWithAppId(context, appId, new WMAdConfig.Builder().customController(customController).build(), new WindMillAd.WindMillAdInitListener() {
                });
            }
        });
    }

    /**
     * The request is recorded before any check. The context is then validated, and a WMSplashAd is
     * built and loaded. The outcome is reported only through the listener callbacks below.
     */
    public void loadAd(Context mContext, final String appid, final String pid, final String appkey, int width, int height, final AdStatusListener statusListen, final EventListener eventListen) {
        String channel = "tb";
        RewardApi.recordRequest(channel, pid, appkey);
        // The field is assigned before the null test, so a null mContext leaves context null and
        // takes the final else branch.
        this.context = mContext;
        this.adType = "splash";
        String adTag = adType + "-load";
        if (bidding) {
            adTag += "-bidding";
        }
        AdLog.logVerbose(adTag, channel + "-" + pid);
        if (context != null) {
            if (mContext instanceof Activity) {
                final Activity activity = (Activity) mContext;
                Map<String, Object> options = new HashMap<>();
                options.put("ad_key_width", width);
                options.put("ad_key_height", height);
                WMSplashAdRequest request = new WMSplashAdRequest(pid, "", options);
                // splashAd is assigned before loading starts, so onSplashAdSuccessLoad can read
                // its ad caches.
                splashAd = new WMSplashAd(activity, request, new WMSplashAdListener() {
                    @Override
                    public void onSplashAdSuccessLoad(String placementId) {
                        // Without bidding, the stored timeout is used as the price.
                        int price = timeout;
                        if (bidding) {
                            // Uses the eCPM of the first valid cached ad, parsed as an int.
                            int eCpm = Integer.parseInt(splashAd.checkValidAdCaches().get(0).geteCPM());
                            // A bid below the floor is treated as a failure and skips the price
                            // update.
                            if (eCpm < timeout) {
                                RewardApi.recordError(channel, pid, appkey, "bidding-eCpm<后台设定");
                                AdLog.logVerbose(adType, channel + "-" + pid + "-bidding-eCpm<后台设定");
                                if (eventListen != null) {
                                    eventListen.onMessage(channel, pid);
                                }
                                return;
                            }
                            price = eCpm;
                        }
                        // Reduce the price by the discount rate, given in parts per 10000
                        timeout = (int) (price * ((10000 - priority) / 10000.0));
                        // Example: a price of 5000 with priority 1000 gives 5000 * 0.9 = 4500,
                        // which is recorded and passed to onMessageWithCode.
                        RewardApi.recordLoad(channel, timeout, priority, pid, appkey, "", "");
                        if (eventListen != null) {
                            eventListen.onMessageWithCode(channel, pid, timeout);
                        }
                    }

                    @Override
                    public void onSplashAdFailToLoad(WindMillError error, String placementId) {
                        AdLog.logVerbose(adType, channel + "-" + pid + "-" + error.getErrorCode() + "-" + error.getMessage());
                        RewardApi.recordError(channel, pid, appkey, error.getErrorCode());
                        if (eventListen != null) {
                            eventListen.onMessage(channel, pid);
                        }
                    }

                    @Override
                    public void onSplashAdSuccessPresent(AdInfo adInfo) {
                        if (statusListen != null) {
                            statusListen.onShow();
                        }
                        // The report uses timeout, which now holds the discounted price from the
                        // load callback.
                        RewardApi.reportAdDetail(context, appid, channel, pid, timeout, priority, "", appkey, "", "", "");
                    }

                    @Override
                    public void onSplashAdClicked(AdInfo adInfo) {
                        if (statusListen != null) {
                            statusListen.onClick();
                        }
                        RewardApi.reportEvent(context, appid, channel, pid, timeout, priority, "", appkey);
                    }

                    @Override
                    public void onSplashClosed(AdInfo adInfo) {
                        if (statusListen != null) {
                            statusListen.onClose();
                        }
                    }
                });
                // Loads without displaying, and show(container) displays it later.
                splashAd.loadAdOnly();
            } else {
                String message = channel + "-" + pid + "-context!=Activity";
                RewardApi.recordError(channel, pid, appkey, "context!=Activity");
                AdLog.logVerbose(adType, message);
                if (eventListen != null) {
                    eventListen.onMessage(channel, pid);
                }
            }
        } else {
            // Uses the same channel value as above, so errors are recorded under one channel.
            String channel2 = "tb";
            RewardApi.recordError(channel2, pid, appkey, "context=null");
            String message = channel2 + "-" + pid + "-context=null";
            AdLog.logVerbose(adType, message);
            if (eventListen != null) {
                eventListen.onMessage(channel2, pid);
            }
        }
    }

    public void show(ViewGroup container) {
        // Does nothing when loadAd never built an ad, for example because the context was null or
        // not an Activity.
        if(splashAd!=null){
            splashAd.showAd(container);
        }
    }
}
