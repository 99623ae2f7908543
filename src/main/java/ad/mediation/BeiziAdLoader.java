/*
 * Wraps the BeiZis SDK to load native express, splash and interstitial ads and reports each
 * outcome under the tag "as" to an EventListener. Each load method first stores that request's
 * listener, position id and ad type in shared fields, then logs and records the request. It then
 * arms a 3000 ms main-looper timeout and starts the SDK load. The finished flag lets only the
 * first of timeout, load success or load failure be reported: failures go to onMessage and
 * successes go to onMessageWithCode with a discounted eCPM. Configure ecpm, rateOffset and bidding
 * before loading, and call the show methods after a success.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.BeiZis;
import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeAdListener;
import com.beizi.fusion.SplashAd;

import ad.callback.AdStateListener;
import ad.callback.AdStatusListener;
import ad.callback.ViewListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.EventListener;
import ad.core.RewardApi;

/**
 * One instance serves one request at a time: every load overwrites eventListener, posId, context,
 * adType and finished, and cancels any timeout still pending from the previous load.
 */
public class BeiziAdLoader {
    public View adView;
    public String adType;
    /**
     * Before a load this is the floor set by setEcpm. In a successful load it is replaced by the
     * SDK's bid price when bidding, then discounted by rateOffset. That final value is what the
     * show and click reports send.
     */
    public int ecpm;
    public Context context;
    public EventListener eventListener;
    /**
     * bidding turns on the price check and the "-bidding" log suffix. finished is cleared at the
     * start of each load and set by whichever outcome arrives first.
     */
    public boolean bidding, finished;
    /**
     * Discount in parts per 10000 applied to ecpm on success, so 1000 takes off 10 percent.
     */
    public int rateOffset;
    public NativeAd nativeAd;
    public SplashAd splashAd;
    public InterstitialAd interstitialAd;
    public String posId;
    /**
     * Runs on the main looper. Each message carries the requestId it was armed for, which is what
     * gets logged and recorded on timeout.
     */
    public  Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String requestId = (String) msg.obj;
            // A load result that already set finished makes a late timeout do nothing, so no
            // request gets two outcomes.
            if (!finished) {
                finished = true;
                AdLog.logVerbose(adType,"as-" + requestId + "----timeOut");
                RewardApi.recordError("as", requestId,posId,"timeOut");
                if (eventListener != null) {
                    eventListener.onMessage("as", requestId);
                }
            }
        }
    };

    /**
     * Floor compared against the SDK's eCPM when bidding. Without bidding it is the base price
     * that gets discounted.
     */
    public BeiziAdLoader setEcpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public BeiziAdLoader setRateOffset(int rateOffset) {
        this.rateOffset = rateOffset;
        return this;
    }

    public BeiziAdLoader setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public void release() {

    }

    /**
     * Acts as soon as loadInterstitialAd has created interstitialAd. It does not check whether the
     * load succeeded or timed out.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.showAd(activity);
        }
    }


    /**
     * Runs on AdConfig.workerPool so the caller is not blocked. asInitState becomes 1 only after
     * BeiZis.init returns, and the log records the elapsed milliseconds together with the SDK
     * version.
     */
    public void init(final Context context, final String appId) {
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                long start  =System.currentTimeMillis();
                // The app id is stored in AdConfig first because the init call on the next line
                // reads it from there.
                AdConfig.beiziAppId = appId;
                BeiZis.init(context, AdConfig.beiziAppId);
                AdConfig.asInitState = 1;
                // Personalisation is turned off when AdConfig.isPersonalAdsLimited is true.
                BeiZis.setSupportPersonalized(!AdConfig.isPersonalAdsLimited);
                long end = System.currentTimeMillis();
                AdLog.logVerbose("init-as","version-"+BeiZis.getSdkVersion()+":" + (end-start));
            }
        });

    }

    /**
     * Only width sizes the ad: it is converted from dp to pixels and 0.0F is passed for the
     * height, so the height argument is not used.
     */
    public void loadNativeAd(final Context context, final String appId, String posId, final String requestId, int width, int height, final ViewListener viewListener, final EventListener eventListener) {
        this.eventListener = eventListener;
        this.posId = posId;
        this.context = context;
        this.adType = "nativeExpress";
        String templateEvent = adType + "-load";
        if (bidding) {
            templateEvent = templateEvent + "-bidding";
        }
        AdLog.logVerbose(templateEvent, "as-"+requestId);
        RewardApi.recordRequest("as", requestId,posId);
        // this.context was just copied from the argument, so this rejects a null context. It
        // reports the failure immediately and returns before any timeout is armed.
        if (this.context == null) {
            RewardApi.recordError("as", requestId,posId,"context=null");
            AdLog.logVerbose(adType,"as-"+ requestId+"-context=null");
            if (eventListener != null) {
                eventListener.onMessage("as", requestId);
            }
            return;
        }
        finished = false;
        // Removes any timeout left from an earlier load on this instance before arming a new 3000
        // ms one, so only the current requestId can time out.
        timeoutHandler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        msg.obj = requestId;
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        // The listener captures requestId and the listeners passed to this call, but it reads
        // ecpm, bidding, finished and nativeAd from the instance when each callback runs.
        nativeAd = new NativeAd(context, requestId, new NativeAdListener() {
            @Override
            public void onAdLoaded(View view) {
                if (!finished) {
                    finished = true;
                    if (nativeAd == null) {
                        RewardApi.recordError("as", requestId,posId,"AD=null");
                        AdLog.logVerbose(adType,"as-"+requestId+"-AD=null");
                        if (eventListener != null) {
                            eventListener.onMessage("as", requestId);
                        }
                        return;
                    }
                    if (bidding) {
                        int price = nativeAd.getECPM();

                        // Example: with a floor of 300 from setEcpm, a bid of 250 is reported as a
                        // failure, while a bid of 400 replaces ecpm and continues.
                        if (price < ecpm) {
                            RewardApi.recordError("as", requestId,posId,"bidding-eCpm<后台设定");
                            AdLog.logVerbose(adType,"as-"+requestId+"-"+price+"-bidding-eCpm<后台设定");
                            if (eventListener != null) {
                                eventListener.onMessage("as", requestId);
                            }
                            return;
                        } else {
                            ecpm = nativeAd.getECPM();
                        }
                    }
                    // adView is stored only on success. The show, click and close callbacks hand
                    // it to the ViewListener.
                    adView = view;
                    // The result is truncated to an int: ecpm 400 with rateOffset 500 gives 400 *
                    // 0.95 = 380. ecpm keeps this discounted value afterwards.
                    ecpm = (int) (ecpm * ((10000 - rateOffset) / 10000.0));
                    RewardApi.recordLoad("as", ecpm, rateOffset, requestId, posId, "", "");
                    if (eventListener != null) {
                        eventListener.onMessageWithCode("as", requestId, ecpm);
                    }
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                if (!finished) {
                    finished = true;
                    AdLog.logVerbose(adType,"as-" + requestId + "-" + errorCode);
                    RewardApi.recordError("as", requestId,posId,errorCode);
                    if (eventListener != null) {
                        eventListener.onMessage("as", requestId);
                    }
                }
            }

            @Override
            public void onAdShown() {
                // Sends the ecpm held at show time, which is the discounted value from onAdLoaded.
                RewardApi.reportAdDetail(context, appId, "as", requestId, ecpm, rateOffset, "", posId, "", "", "");
                if (viewListener != null) {
                    viewListener.onViewAttached(adView);
                }
            }

            @Override
            public void onAdClick() {
                RewardApi.reportEvent(context, appId, "as", requestId, ecpm, rateOffset, "",posId);
                if (viewListener != null) {
                    viewListener.onClick(adView);
                }
            }

            @Override
            public void onAdClosed() {
                if (viewListener != null) {
                    viewListener.onClose(adView);
                }
            }

            // Both close overloads end in onClose. This one passes the view supplied by the SDK
            // instead of adView.
            @Override
            public void onAdClosed(View type) {
                if (viewListener != null) {
                    viewListener.onClose(type);
                }
            }
        }, 3000L, 1);
        nativeAd.loadAd(AdSdkUtils.dpToPx(context, width), 0.0F);
    }

    /**
     * Follows the same flow as loadNativeAd but stores no view. Width and height are both
     * converted from dp to pixels, and the ad is displayed later through showSplash.
     */
    public void loadSplashAd(final Context context, final String appId, String posId, final String requestId, int width, int height, final AdStatusListener adStatusListener, final EventListener eventListener) {
        this.eventListener = eventListener;
        this.posId = posId;
        this.context = context;
        this.adType = "splash";
        String templateEvent = adType + "-load";
        if (bidding) {
            templateEvent = templateEvent + "-bidding";
        }
        AdLog.logVerbose(templateEvent,  "as-"+requestId);
        RewardApi.recordRequest("as", requestId,posId);
        if (this.context == null) {
            RewardApi.recordError("as", requestId,posId,"context=null");
            AdLog.logVerbose(adType,"as-"+requestId+"-context=null");
            if (eventListener != null) {
                eventListener.onMessage("as", requestId);
            }
            return;
        }
        finished = false;
        Message msg = new Message();
        msg.obj = requestId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        // null goes in as the second constructor argument. The SDK receives the same 3000 value
        // that the local timeout uses.
        splashAd = new SplashAd(context, null,  requestId, new AdListener() {

            @Override
            public void onAdLoaded() {
                if (!finished) {
                    finished = true;
                    if (splashAd == null) {
                        RewardApi.recordError("as", requestId,posId,"AD=null");
                        AdLog.logVerbose(adType,"as-"+requestId+"-AD=null");
                        if (eventListener != null) {
                            eventListener.onMessage("as", requestId);
                        }
                        return;
                    }
                    if (bidding) {
                        int price = splashAd.getECPM();

                        if (price < ecpm) {
                            RewardApi.recordError("as", requestId,posId,"bidding-eCpm<后台设定");
                            AdLog.logVerbose(adType,"as-"+requestId+ "-"+price +"-bidding-eCpm<后台设定");
                            if (eventListener != null) {
                                eventListener.onMessage("as", requestId);
                            }
                            return;
                        } else {
                            ecpm = splashAd.getECPM();
                        }
                    }
                    // Same discount as the native path, for example 1000 with rateOffset 2000
                    // becomes 800, and that is the code passed to onMessageWithCode.
                    ecpm = (int) (ecpm * ((10000 - rateOffset) / 10000.0));
                    RewardApi.recordLoad("as", ecpm, rateOffset, requestId, posId, "", "");

                    if (eventListener != null) {
                        eventListener.onMessageWithCode("as", requestId, ecpm);
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (!finished) {
                    finished = true;
                    AdLog.logVerbose(adType,"as-" + requestId + "-" + i);
                    RewardApi.recordError("as", requestId,posId,i);
                    if (eventListener != null) {
                        eventListener.onMessage("as", requestId);
                    }
                }
            }

            // Countdown ticks are ignored.
            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdShown() {
                RewardApi.reportAdDetail(context, appId, "as", requestId, ecpm, rateOffset, "", posId, "", "", "");
                if (adStatusListener != null) {
                    adStatusListener.onShow();
                }
            }

            @Override
            public void onAdClicked() {
                RewardApi.reportEvent(context, appId, "as", requestId, ecpm, rateOffset, "",posId);
                if (adStatusListener != null) {
                    adStatusListener.onClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (adStatusListener != null) {
                    adStatusListener.onClose();
                }
            }
        }, 3000L);
        splashAd.loadAd(AdSdkUtils.dpToPx(context, width), AdSdkUtils.dpToPx(context, height));

    }

    /**
     * The parameter order puts requestId before posId, unlike the native and splash loaders.
     */
    public void loadInterstitialAd(final Context context, final String appId, final String requestId, String posId, final AdStateListener adStateListener, final EventListener eventListener) {
        this.eventListener = eventListener;
        this.posId = posId;
        this.context = context;
        this.adType = "interstitial";
        String templateEvent = adType + "-load";
        if (bidding) {
            templateEvent = templateEvent  + "-bidding";
        }
        AdLog.logVerbose(templateEvent, "as-"+requestId);
        RewardApi.recordRequest("as", requestId,posId);
        if (this.context == null) {
            RewardApi.recordError("as", requestId,posId,"context=null");
            AdLog.logVerbose(adType,"as-"+requestId+"-context=null");
            if (eventListener != null) {
                eventListener.onMessage("as", requestId);
            }
            return;
        }
        finished = false;
        Message msg = new Message();
        msg.obj = requestId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        // Nothing is displayed here; the ad appears only when showInterstitial is called.
        interstitialAd = new InterstitialAd(context,  requestId, new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                if (!finished) {
                    finished = true;
                    if (interstitialAd == null) {
                        RewardApi.recordError("as", requestId,posId,"AD=null");
                        AdLog.logVerbose(adType,"as-"+requestId+"-AD=null");
                        if (eventListener != null) {
                            eventListener.onMessage("as", requestId);
                        }
                        return;
                    }
                    if (bidding) {
                        int price = interstitialAd.getECPM();

                        if (price < ecpm) {
                            RewardApi.recordError("as", requestId,posId,"bidding-eCpm<后台设定");
                            AdLog.logVerbose(adType,"as-"+requestId+"-"+price+"-bidding-eCpm<后台设定");
                            if (eventListener != null) {
                                eventListener.onMessage("as", requestId);
                            }
                            return;
                        } else {
                            ecpm = interstitialAd.getECPM();
                        }
                    }
                    // Bidding and non-bidding loads both pass through this discount before
                    // recordLoad.
                    ecpm = (int) (ecpm * ((10000 - rateOffset) / 10000.0));
                    RewardApi.recordLoad("as", ecpm, rateOffset, requestId, posId, "", "");
                    if (eventListener != null) {
                        eventListener.onMessageWithCode("as", requestId, ecpm);
                    }
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                if (!finished) {
                    finished = true;
                    AdLog.logVerbose(adType,"as-" + requestId + "-" + errorCode);
                    RewardApi.recordError("as", requestId,posId,errorCode);
                    if (eventListener != null) {
                        eventListener.onMessage("as", requestId);
                    }
                }
            }

            @Override
            public void onAdShown() {
                RewardApi.reportAdDetail(context, appId, "as", requestId, ecpm, rateOffset, "", posId, "", "", "");
                if (adStateListener != null) {
                    adStateListener.onShow();
                }
            }

            @Override
            public void onAdClick() {
                RewardApi.reportEvent(context, appId, "as", requestId, ecpm, rateOffset, "",posId);
                if (adStateListener != null) {
                    adStateListener.onClick();
                }
            }

            @Override
            public void onAdClosed() {
                if (adStateListener != null) {
                    adStateListener.onClose();
                }
            }
        }, 3000L);
        interstitialAd.loadAd();
    }

    /**
     * Displays in container once loadSplashAd has created splashAd. Like showInterstitial, it does
     * not check that the load succeeded.
     */
    public void showSplash(ViewGroup container) {
        if (splashAd!= null) {
            splashAd.show(container);
        }
    }


    /**
     * Returns null until a native ad has loaded successfully.
     */
    public View getAdView() {
        return  adView;
    }

}
