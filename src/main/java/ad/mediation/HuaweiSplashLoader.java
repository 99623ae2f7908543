/*
 * Loads a splash ad through the HwAds SDK and reports the outcome under the tag "hw" to an
 * EventListener. loadSplashAd records the request, arms a 3000 ms main-looper timeout and starts
 * the load. The finished flag lets only the first of timeout, load success, load failure, empty
 * result or display failure be reported. A success sends fallbackMode as the code to
 * onMessageWithCode without any price check. Display events go to an AdStatusListener, and
 * showSplash attaches the SDK's view to a container and starts display.
 */
package ad.mediation;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BiddingParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.SplashAd;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.hms.ads.splash.listener.SplashListener;
import com.huawei.hms.ads.splash.listener.SplashLoadListener;

import ad.callback.AdStatusListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

/**
 * State is per request: each load overwrites listener, posId, context, adType and finished, and
 * cancels any pending timeout.
 */
public class HuaweiSplashLoader {
    public String adType;
    public Context context;
    public EventListener listener;
    /**
     * Here bidding only adds the "-bidding" suffix to the load log; no price is compared.
     */
    public boolean finished, bidding;
    public SplashAd huaweiSplashAd;
    public SplashView splashView;
    public int displayMode;
    public String posId;
    /**
     * Set by setDisplayMode and sent as the code to onMessageWithCode when a load succeeds.
     */
    public int fallbackMode;

    /**
     * Reports a timeout only while finished is still false, so it loses to any load result that
     * came first.
     */
    public  Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String requestId = (String) msg.obj;
            if (!finished) {
                finished = true;
                AdLog.logVerbose(adType,"hw-" + requestId +"----timeOut");
                RewardApi.recordError("hw", requestId,posId,"timeOut");
                if (listener != null) {
                    listener.onMessage("hw", requestId);
                }
            }
        }
    };


    public HuaweiSplashLoader setMediaType(int displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    public HuaweiSplashLoader setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public void release() {

    }

    /**
     * Also sets AdConfig.hwInitState to 1.
     */
    public void init(Context context) {
        HwAds.init(context);
        AdConfig.hwInitState = 1;
    }

    public HuaweiSplashLoader setDisplayMode(int fallbackMode) {
        this.fallbackMode = fallbackMode;
        return this;
    }



    public void loadSplashAd(final Context context, final String appId, final String requestId, String posId, final AdStatusListener adStatusListener, final EventListener eventListener) {
        this.listener = eventListener;
        this.posId = posId;
        this.context = context;
        this.adType = "splash";
        String templateEvent = adType + "-load";
        if (bidding) {
            templateEvent = templateEvent + "-bidding";
        }
        AdLog.logVerbose(templateEvent, "hw-" + requestId);
        RewardApi.recordRequest("hw", requestId,posId);
        // A null context is reported at once and the method returns before any timeout is armed or
        // any ad is created.
        if (this.context == null) {
            RewardApi.recordError("hw", requestId,posId,"context=null");
            AdLog.logVerbose(adType,"hw-"+requestId+"-context=null");
            if (eventListener != null) {
                eventListener.onMessage("hw", requestId);
            }
            return;
        }
        finished = false;
        // Clears a timeout left by an earlier load before arming the 3000 ms one for this
        // requestId.
        timeoutHandler.removeCallbacksAndMessages(null);
        Message msg = new Message();
        msg.obj = requestId;
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        // An empty BiddingParam is registered under requestId. requestId is also the first
        // argument of setAdParam.
        AdParam.Builder builder = new AdParam.Builder();
        BiddingParam biddingParam = new BiddingParam();
        builder.addBiddingParamMap(requestId, biddingParam);
        huaweiSplashAd = new SplashAd(this.context);
        // The orientation value comes from the current configuration, read once at load time.
        huaweiSplashAd.setAdParam(requestId, getOrientation(this.context), builder.build());
        huaweiSplashAd.setAudioFocusType(1);
        huaweiSplashAd.setSplashListener(new SplashListener() {
            //            展示
            @Override
            public void onAdShowed() {
                if (adStatusListener != null) {
                    adStatusListener.onShow();
                }
            }

//            失败
            @Override
            public void onAdFailed(int errorCode) {
                // A display failure counts as the outcome only if nothing was reported yet. After
                // a success it is not recorded.
                if (!finished) {
                    finished = true;
                    AdLog.logVerbose(adType,"hw-"+requestId+"-"+errorCode);
                    RewardApi.recordError("hw", requestId,posId,errorCode);
                    if (listener != null) {
                        listener.onMessage("hw", requestId);
                    }
                }
            }

//            点击
            @Override
            public void onAdClick() {
                if (adStatusListener != null) {
                    adStatusListener.onClick();
                }
            }

            @Override
            public void onAdTick(long l) {

            }

            //            关闭
            @Override
            public void onAdDismissed() {
                if (adStatusListener != null) {
                    adStatusListener.onClose();
                }
            }
        });
        huaweiSplashAd.loadAd(new SplashLoadListener() {
//            加载成功
            @Override
            public void onAdLoadSuccess(SplashAd splashAd) {
                AdLog.logVerbose(adType,"hw-"+requestId + "-加载成功");
                if (!finished) {
                    finished = true;
                    if (listener != null) {
                        listener.onMessageWithCode("hw", requestId, fallbackMode);
                    }
                }
            }

//            加载失败
            @Override
            public void onAdLoadFailed(int errorCode) {
                if (!finished) {
                    finished = true;
                    AdLog.logVerbose(adType,"hw-"+requestId + "-加载失败"+errorCode);
                    RewardApi.recordError("hw", requestId,posId,errorCode);
                    if (listener != null) {
                        listener.onMessage("hw", requestId);
                    }
                }
            }

//            没有返回广告
            @Override
            public void onAdLoadNull() {
                // An empty result is recorded as "AD=null", the same label the other loader uses
                // for a missing ad object.
                if (!finished) {
                    finished = true;
                    AdLog.logVerbose(adType,"hw-"+requestId + "-no content delivered" );
                    RewardApi.recordError("hw", requestId,posId,"AD=null");
                    if (listener != null) {
                        listener.onMessage("hw", requestId);
                    }
                }
            }
        });

    }

    // 0 for landscape, 1 otherwise
    public final int getOrientation(Context context) {
        Configuration mConfiguration = context.getResources().getConfiguration();
        int config = mConfiguration.orientation;
        int orientation;
        if (config == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        return orientation;
    }

    /**
     * Adds the splash view with MATCH_PARENT in both directions before calling showAd.
     * ViewGroup.addView throws IllegalStateException if that view already has a parent, so call
     * this once per container.
     */
    public void showSplash(ViewGroup container) {
        if (huaweiSplashAd!= null) {
            splashView = huaweiSplashAd.getSplashView();
            container.addView(splashView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            huaweiSplashAd.showAd(false);
        }
    }

}
