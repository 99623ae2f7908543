/*
 * Connects one ad SDK to the mediation layer. It sets up the SDK with privacy switches read from
 * AdConfig, then loads splash, reward video, interstitial or native express ads and turns the SDK
 * callbacks into EventListener results. Each load records the request, starts a three-second
 * timeout on a main-thread handler, and builds an SDK ad object. That object's listener reports
 * either a failure through onMessage or a discounted price through onMessageWithCode. The
 * adHandled flag is shared by the timeout and all load callbacks, so only the first of them to run
 * reports, and later show, destroy and win/loss calls act on the ad object the last load stored.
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

import com.torrotra.sdk.HXSDK;
import com.torrotra.sdk.ad.interstitial.HXInterstitialAd;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener;
import com.torrotra.sdk.ad.nativead.HXNativeAd;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdListener;
import com.torrotra.sdk.ad.rewardvideo.HXRewardVideoAd;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.ad.splash.HXSplashAd;
import com.torrotra.sdk.ad.splash.inner.HXSplashListener;
import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import ad.callback.AdStateListener;
import ad.callback.AdStatusListener;
import ad.callback.RewardListener;
import ad.callback.ViewListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.AdStatus;
import ad.core.EventListener;
import ad.core.RewardApi;
import sdk.version.HxSdkVersion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HxAdManager {
    /**
     * Set by each load to an AdStatus constant; notifyWin and notifyLoss use it to choose which
     * stored ad object receives the notice.
     */
    public int adType;
    /**
     * When true, load success treats price as a floor: an eCPM below it is reported as a failure,
     * otherwise the eCPM replaces price before the discount.
     */
    public boolean biddingEnabled;
    /**
     * Event listener of the most recent load; the timeout handler reports through it, so a timeout
     * always goes to whichever load last set it.
     */
    public EventListener callback;
    /**
     * Applied on every successful load as price * (10000 - discountRate) / 10000, and also passed
     * to the load, exposure and click reports.
     */
    public int discountRate;
    /**
     * Chooses when reward verification is posted: one second after exposure when true, or inside
     * onReward when false, so each show posts it on one path only.
     */
    public boolean reportEnabled;
    public String slotId;
    public String userId;
    public String extraInfo;
    public HXSplashAd splashAd;
    public HXNativeAd nativeAd;
    public HXInterstitialAd interstitialAd;
    public HXRewardVideoAd rewardVideoAd;
    /**
     * Input to a load (fixed price, or floor when bidding) and output of it: success overwrites it
     * with the discounted value. A second load without calling withPrice again starts from the
     * already discounted number, e.g. 1000 at rate 500 becomes 950, then 902 on the next load.
     */
    public int price;
    /**
     * Assigned only when a native ad renders and passes bidding; other ad types leave it
     * untouched.
     */
    public View adView;
    /**
     * Sent as lossReason by notifyLoss; it is written only by the timeout, the splash load failure
     * and the splash bidding success, and otherwise keeps its last value.
     */
    public int lossReason;
    /**
     * Log tag set by each load, read by the timeout handler and by later log lines of the
     * callbacks.
     */
    public String adTag;
    /**
     * Shared guard between the timeout and the SDK callbacks of the current load: whichever runs
     * first sets it and reports, and every later one returns without reporting.
     */
    public boolean adHandled;
    // Reports a timeout when the ad has not answered 3 seconds after the request
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override // android.os.Handler
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // obj carries the space id that the scheduling load put in the message, so the log and
            // error record name that request.
            String spaceId = (String) msg.obj;
            if (HxAdManager.this.adHandled) {
                return;
            }
            HxAdManager.this.adHandled = true;
            HxAdManager.this.lossReason = 2;
            AdLog.logVerbose(HxAdManager.this.adTag, "hx-" + spaceId + "----timeOut");
            RewardApi.recordError("hx", spaceId, HxAdManager.this.slotId, "timeOut");
            HxAdManager.this.callback.onMessage("hx", spaceId);
        }
    };

    /**
     * Chainable setters; their values are read inside the load callbacks, so they must be set
     * before the load they should affect.
     */
    public HxAdManager withPrice(int price) {
        this.price = price;
        return this;
    }

    public HxAdManager withDiscountRate(int discountRate) {
        this.discountRate = discountRate;
        return this;
    }

    public HxAdManager withUserInfo(String userId, String extraInfo) {
        this.userId = userId;
        this.extraInfo = extraInfo;
        return this;
    }

    public HxAdManager withReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
        return this;
    }

    public HxAdManager withBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
        return this;
    }

    /**
     * Builds the init config from the app id and a privacy config, starts the SDK and logs the SDK
     * version together with the elapsed milliseconds.
     */
    public void initSdk(Context context, String appId) {
        long startTime = System.currentTimeMillis();
        HXInitConfig.Builder builder = new HXInitConfig.Builder();
        builder.setAppId(appId);
        // The anonymous methods read the AdConfig static flags each time the SDK calls them, so
        // they reflect the flags at query time, not a copy made at init.
        builder.setPrivacyConfig(new HXPrivacyConfig() {
            // Location, MAC address and Wi-Fi state are all governed by the single
            // isDeviceAccessLimited flag; the app list has its own flag.
            public boolean canUseLocation() {
                return !AdConfig.isDeviceAccessLimited;
            }

            public boolean canUseMacAddress() {
                return !AdConfig.isDeviceAccessLimited;
            }

            public boolean canUseWifiState() {
                return !AdConfig.isDeviceAccessLimited;
            }

            public boolean canUseAppList() {
                return AdConfig.isAppListAllowed;
            }

            // Returns 1 when personalized ads are limited and 0 otherwise.
            public int getPersonalizedState() {
                return AdConfig.isPersonalAdsLimited ? 1 : 0;
            }
        });
        HXSDK.init(context, builder.build());
        long endTime = System.currentTimeMillis();
        AdLog.logVerbose("init-hx", "success-version-" + new HxSdkVersion().getSdkVersion() + ":" + (endTime - startTime));
    }

    /**
     * Unlike the other load methods, this one takes slotId before spaceId, so callers must pass
     * the arguments in this order.
     */
    public void loadSplash(final Context context, final String appId, final String slotId, final String spaceId, int width, int height, final AdStatusListener statusListener, final EventListener eventListener) {
        this.callback = eventListener;
        this.slotId = slotId;
        this.adType = AdStatus.SPLASH;
        this.adTag = "splash";
        AdLog.logVerbose(this.adTag + "-load", "hx-" + spaceId);
        // The request is recorded before the context check, so a request rejected for a null
        // context is still counted as a request and then as an error.
        RewardApi.recordRequest("hx", spaceId, slotId);
        // A null context fails at once through onMessage, without starting a timeout or touching
        // adHandled.
        if (context == null) {
            RewardApi.recordError("hx", spaceId, slotId, "context=null");
            AdLog.logVerbose(this.adTag, "hx-" + spaceId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("hx", spaceId);
                return;
            }
            return;
        }
        // Clears any timeout still pending from an earlier load so it cannot fire against this
        // request; adHandled is reset only after that, so callbacks of the new request can report.
        this.messageHandler.removeCallbacksAndMessages(null);
        this.adHandled = false;
        Message msg = new Message();
        msg.obj = spaceId;
        // The 3000 ms handler delay matches the 3000 ms request timeout given to the SDK just
        // below.
        this.messageHandler.sendMessageDelayed(msg, 3000L);
        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
        builder.setSpaceId(spaceId);
        builder.setTimeout(3000);
        builder.setWidth(width);
        builder.setHeight(height);
        this.splashAd = new HXSplashAd(context, builder.build(), new HXSplashListener() {
            @Override // com.torrotra.sdk.ad.splash.inner.HXSplashListener
            public void onAdLoadSucceed() {
                if (HxAdManager.this.adHandled) {
                    return;
                }
                HxAdManager.this.adHandled = true;
                // Checks the field rather than a local, so a missing ad object is reported as
                // "ad=null" through onMessage instead of throwing.
                if (HxAdManager.this.splashAd == null) {
                    RewardApi.recordError("hx", spaceId, slotId, "ad=null");
                    AdLog.logVerbose(HxAdManager.this.adTag, "hx-" + spaceId + "-ad=null");
                    if (eventListener != null) {
                        eventListener.onMessage("hx", spaceId);
                        return;
                    }
                    return;
                }
                // Bidding example: floor price 1000, eCPM 1200, so price becomes 1200; with
                // discountRate 500 the discount gives 1140. An eCPM of 800 would instead fail
                // through onMessage.
                if (HxAdManager.this.biddingEnabled) {
                    if (HxAdManager.this.splashAd.getEcpm() < HxAdManager.this.price) {
                        RewardApi.recordError("hx", spaceId, slotId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose(HxAdManager.this.adTag, "hx-" + spaceId + "-" + HxAdManager.this.splashAd.getEcpm() + "-bidding-eCpm<后台设定");
                        if (eventListener != null) {
                            eventListener.onMessage("hx", spaceId);
                            return;
                        }
                        return;
                    }
                    // Only the splash path sets lossReason on a bidding win; the other ad types
                    // keep whatever value was there before.
                    HxAdManager.this.lossReason = 1;
                    HxAdManager.this.price = HxAdManager.this.splashAd.getEcpm();
                }
                // Discount rate is in units of 1/10000
                HxAdManager.this.price = (int) (HxAdManager.this.price * ((10000 - HxAdManager.this.discountRate) / 10000.0d));
                // The discounted price is the one recorded here, sent to the listener and later
                // used in exposure and click reports.
                RewardApi.recordLoad("hx", HxAdManager.this.price, HxAdManager.this.discountRate, spaceId, slotId, "", "");
                if (eventListener != null) {
                    eventListener.onMessageWithCode("hx", spaceId, HxAdManager.this.price);
                }
            }

            @Override // com.torrotra.sdk.ad.splash.inner.HXSplashListener
            public void onAdExposed() {
                // Reports the exposure with the discounted price computed at load, together with
                // the current userId.
                RewardApi.reportAdDetail(context, appId, "hx", spaceId, HxAdManager.this.price, HxAdManager.this.discountRate, HxAdManager.this.userId, slotId, "", "", "");
                if (statusListener != null) {
                    statusListener.onShow();
                }
            }

            @Override // com.torrotra.sdk.ad.splash.inner.HXSplashListener
            public void onAdExposeFailed(HXErrorInfo error) {
                // Exposure failures are only logged; no listener is told.
                AdLog.logVerbose("splash", "hx-" + spaceId + "-" + error.getCode() + "-" + error.getMessage());
            }

            @Override // com.torrotra.sdk.ad.splash.inner.HXSplashListener
            public void onAdLoadFailed(HXErrorInfo error) {
                // A failure that arrives after the timeout or a success is ignored, so the
                // listener never receives two results for one request.
                if (HxAdManager.this.adHandled) {
                    return;
                }
                HxAdManager.this.adHandled = true;
                HxAdManager.this.lossReason = 0;
                // The SDK error code is recorded, while its message appears only in the log below.
                RewardApi.recordError("hx", spaceId, slotId, error.getCode());
                if (eventListener != null) {
                    eventListener.onMessage("hx", spaceId);
                }
                AdLog.logVerbose("splash", "hx-" + spaceId + "-" + error.getCode() + "-" + error.getMessage());
            }

            @Override // com.torrotra.sdk.ad.splash.inner.HXSplashListener
            public void onAdSkipped() {
                // Skip and close both arrive at the status listener as onClose.
                if (statusListener != null) {
                    statusListener.onClose();
                }
            }

            @Override // com.torrotra.sdk.ad.splash.inner.HXSplashListener
            public void onAdClosed() {
                if (statusListener != null) {
                    statusListener.onClose();
                }
            }

            @Override // com.torrotra.sdk.ad.splash.inner.HXSplashListener
            public void onAdClicked() {
                // Click reports carry the same price and discount as the exposure report.
                RewardApi.reportEvent(context, appId, "hx", spaceId, HxAdManager.this.price, HxAdManager.this.discountRate, HxAdManager.this.userId, slotId);
                if (statusListener != null) {
                    statusListener.onClick();
                }
            }
        });
        // Loading starts only after the ad object and its listener are stored in the field that
        // the callbacks read.
        this.splashAd.loadAd();
    }

    /**
     * Same flow as loadSplash but with spaceId before slotId and no size. It adds reward
     * verification and a reward token handed to the RewardListener.
     */
    public void loadReward(final Context context, final String appId, final String spaceId, final String slotId, final RewardListener callback, final EventListener eventListener) {
        this.callback = eventListener;
        this.slotId = slotId;
        this.adType = AdStatus.REWARD_VIDEO;
        this.adTag = "reward";
        AdLog.logVerbose(this.adTag + "-load" + (this.biddingEnabled ? "-bidding" : ""), "hx-" + spaceId);
        RewardApi.recordRequest("hx", spaceId, slotId);
        if (context == null) {
            RewardApi.recordError("hx", spaceId, slotId, "context=null");
            AdLog.logVerbose(this.adTag, "hx-" + spaceId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("hx", spaceId);
                return;
            }
            return;
        }
        this.messageHandler.removeCallbacksAndMessages(null);
        this.adHandled = false;
        Message msg = new Message();
        msg.obj = spaceId;
        this.messageHandler.sendMessageDelayed(msg, 3000L);
        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
        builder.setSpaceId(spaceId);
        builder.setTimeout(3000);
        this.rewardVideoAd = new HXRewardVideoAd(context, builder.build(), new HXRewardVideoListener() {
            @Override // com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener
            public void onAdLoadSucceed() {
                if (HxAdManager.this.adHandled) {
                    return;
                }
                HxAdManager.this.adHandled = true;
                if (HxAdManager.this.rewardVideoAd == null) {
                    RewardApi.recordError("hx", spaceId, slotId, "ad=null");
                    AdLog.logVerbose(HxAdManager.this.adTag, "hx-" + spaceId + "-ad=null");
                    if (eventListener != null) {
                        eventListener.onMessage("hx", spaceId);
                        return;
                    }
                    return;
                }
                if (HxAdManager.this.biddingEnabled) {
                    if (HxAdManager.this.rewardVideoAd.getEcpm() < HxAdManager.this.price) {
                        RewardApi.recordError("hx", spaceId, slotId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose("reward", "hx-" + spaceId + "-bidding-eCpm<后台设定");
                        if (eventListener != null) {
                            eventListener.onMessage("hx", spaceId);
                            return;
                        }
                        return;
                    }
                    // A bidding win replaces price with the eCPM here but leaves lossReason
                    // unchanged.
                    HxAdManager.this.price = HxAdManager.this.rewardVideoAd.getEcpm();
                }
                HxAdManager.this.price = (int) (HxAdManager.this.price * ((10000 - HxAdManager.this.discountRate) / 10000.0d));
                RewardApi.recordLoad("hx", HxAdManager.this.price, HxAdManager.this.discountRate, spaceId, slotId, "", "");
                if (eventListener != null) {
                    eventListener.onMessageWithCode("hx", spaceId, HxAdManager.this.price);
                }
            }

            // Video errors are ignored; only load failures reach the event listener.
            @Override // com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener
            public void onVideoError() {
            }

            @Override // com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener
            public void onAdLoadFailed(HXErrorInfo error) {
                // Late failures after the timeout or a success are dropped; this path does not set
                // lossReason.
                if (HxAdManager.this.adHandled) {
                    return;
                }
                HxAdManager.this.adHandled = true;
                RewardApi.recordError("hx", spaceId, slotId, error.getCode());
                AdLog.logVerbose("reward", "hx-" + spaceId + "-" + error.getCode() + "---" + error.getMessage());
                if (eventListener != null) {
                    eventListener.onMessage("hx", spaceId);
                }
            }

            @Override // com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener
            public void onAdExposeFailed(HXErrorInfo error) {
            }

            @Override // com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener
            public void onAdExposed() {
                // Reports the exposure, then tells the listener both onShow and onVideoStart.
                RewardApi.reportAdDetail(context, appId, "hx", spaceId, HxAdManager.this.price, HxAdManager.this.discountRate, HxAdManager.this.userId, slotId, "", "", "");
                if (callback != null) {
                    callback.onShow();
                    callback.onVideoStart();
                }
                // Posts verification from here only when reportEnabled is true and userId is
                // non-empty; the onReward path handles the opposite case.
                if (HxAdManager.this.reportEnabled && HxAdManager.this.userId != null && !HxAdManager.this.userId.equals("")) {
                    AdConfig.workerPool.execute(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            try {
                                Thread.sleep(1000L);
                            } catch (InterruptedException e) {
                            }
                            // The timestamp is in seconds, and the signature is the MD5 hex of
                            // appId, slotId, that timestamp, userId and the key from AdConfig,
                            // concatenated in that order.
                            long currentTime = System.currentTimeMillis() / 1000;
                            String signature = AdSdkUtils.md5Hex(appId + slotId + currentTime + HxAdManager.this.userId + AdConfig.extractKey());
                            new RewardApi().postRewardVerify(context, currentTime, appId, HxAdManager.this.userId, HxAdManager.this.extraInfo, slotId, signature);
                        }
                    });
                }
            }

            @Override // com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener
            public void onVideoComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override // com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener
            public void onReward(boolean isComplete, int rewardAmount, Map<String, Object> map) {
                // Posts verification here only when reportEnabled is false and userId is
                // non-empty. It uses the same signature scheme as the exposure path, but without
                // the delay and on the callback's thread.
                if (!HxAdManager.this.reportEnabled && HxAdManager.this.userId != null && !HxAdManager.this.userId.equals("")) {
                    long currentTime = System.currentTimeMillis() / 1000;
                    String signature = AdSdkUtils.md5Hex(appId + slotId + currentTime + HxAdManager.this.userId + AdConfig.extractKey());
                    new RewardApi().postRewardVerify(context, currentTime, appId, HxAdManager.this.userId, HxAdManager.this.extraInfo, slotId, signature);
                }
                if (callback != null) {
                    // The token handed to the listener depends only on slotId and the AdConfig
                    // key; isComplete, rewardAmount and the map are not used.
                    callback.onReward(AdSdkUtils.md5Hex(slotId + AdConfig.extractKey()));
                }
            }

            @Override // com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener
            public void onAdClosed() {
                // Closing the video reaches the reward listener as onClose.
                if (callback != null) {
                    callback.onClose();
                }
            }

            @Override // com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener
            public void onAdClicked() {
                // Reports the click with the load's price and discount before telling the
                // listener.
                RewardApi.reportEvent(context, appId, "hx", spaceId, HxAdManager.this.price, HxAdManager.this.discountRate, HxAdManager.this.userId, slotId);
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
        this.rewardVideoAd.loadAd();
    }

    /**
     * Same flow as loadReward, written with nested if blocks instead of early returns; there is no
     * size and no reward handling.
     */
    public void loadInterstitial(final Context context, final String appId, final String spaceId, final String slotId, final AdStateListener stateListener, final EventListener eventListener) {
        this.callback = eventListener;
        this.slotId = slotId;
        this.adType = AdStatus.INTERSTITIAL;
        this.adTag = "interstitial";
        AdLog.logVerbose(this.adTag + "-load" + (this.biddingEnabled ? "-bidding" : ""), "hx-" + spaceId);
        RewardApi.recordRequest("hx", spaceId, slotId);
        if (context == null) {
            RewardApi.recordError("hx", spaceId, slotId, "context=null");
            AdLog.logVerbose(this.adTag, "hx-" + spaceId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("hx", spaceId);
                return;
            }
            return;
        }
        this.messageHandler.removeCallbacksAndMessages(null);
        this.adHandled = false;
        Message msg = new Message();
        msg.obj = spaceId;
        this.messageHandler.sendMessageDelayed(msg, 3000L);
        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
        builder.setSpaceId(spaceId);
        builder.setTimeout(3000);
        this.interstitialAd = new HXInterstitialAd(context, builder.build(), new HXInterstitialListener() {
            @Override // com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener
            public void onAdLoadSucceed() {
                // Runs only if neither the timeout nor an earlier callback has answered this
                // request.
                if (!HxAdManager.this.adHandled) {
                    HxAdManager.this.adHandled = true;
                    if (HxAdManager.this.interstitialAd == null) {
                        RewardApi.recordError("hx", spaceId, slotId, "ad=null");
                        AdLog.logVerbose(HxAdManager.this.adTag, "hx-" + spaceId + "-ad=null");
                        if (eventListener != null) {
                            eventListener.onMessage("hx", spaceId);
                            return;
                        }
                        return;
                    }
                    if (HxAdManager.this.biddingEnabled) {
                        // The eCPM is read once and reused for both the floor check and the new
                        // price.
                        int ecpm = HxAdManager.this.interstitialAd.getEcpm();
                        if (ecpm < HxAdManager.this.price) {
                            RewardApi.recordError("hx", spaceId, slotId, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(HxAdManager.this.adTag, "hx-" + spaceId + "-bidding-eCpm<后台设定");
                            if (eventListener != null) {
                                eventListener.onMessage("hx", spaceId);
                                return;
                            }
                            return;
                        }
                        HxAdManager.this.price = ecpm;
                    }
                    // Discount applies whether or not bidding is on; with bidding off the fixed
                    // price from withPrice is discounted.
                    HxAdManager.this.price = (int) (HxAdManager.this.price * ((10000 - HxAdManager.this.discountRate) / 10000.0d));
                    RewardApi.recordLoad("hx", HxAdManager.this.price, HxAdManager.this.discountRate, spaceId, slotId, "", "");
                    if (eventListener != null) {
                        eventListener.onMessageWithCode("hx", spaceId, HxAdManager.this.price);
                    }
                }
            }

            @Override // com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener
            public void onAdLoadFailed(HXErrorInfo error) {
                // Like the load success, this does nothing once adHandled is set, and it leaves
                // lossReason unchanged.
                if (!HxAdManager.this.adHandled) {
                    HxAdManager.this.adHandled = true;
                    RewardApi.recordError("hx", spaceId, slotId, error.getCode());
                    AdLog.logVerbose(HxAdManager.this.adTag, "hx-" + spaceId + "-" + error.getCode() + "--" + error.getMessage());
                    if (eventListener != null) {
                        eventListener.onMessage("hx", spaceId);
                    }
                }
            }

            @Override // com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener
            public void onAdExposeFailed(HXErrorInfo error) {
            }

            @Override // com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener
            public void onAdExposed() {
                // The exposure report precedes onShow, so it is sent even when stateListener is
                // null.
                RewardApi.reportAdDetail(context, appId, "hx", spaceId, HxAdManager.this.price, HxAdManager.this.discountRate, HxAdManager.this.userId, slotId, "", "", "");
                if (stateListener != null) {
                    stateListener.onShow();
                }
            }

            @Override // com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener
            public void onAdClosed() {
                // Closing the interstitial reaches the state listener as onClose.
                if (stateListener != null) {
                    stateListener.onClose();
                }
            }

            @Override // com.torrotra.sdk.ad.interstitial.inner.HXInterstitialListener
            public void onAdClicked() {
                // The click report is sent whether or not stateListener is null.
                RewardApi.reportEvent(context, appId, "hx", spaceId, HxAdManager.this.price, HxAdManager.this.discountRate, HxAdManager.this.userId, slotId);
                if (stateListener != null) {
                    stateListener.onClick();
                }
            }
        });
        this.interstitialAd.loadAd();
    }

    public void destroySplashAd() {
        // Destroys the SDK splash object if one was created; the field keeps its reference.
        if (this.splashAd != null) {
            this.splashAd.destroy();
        }
    }

    public void showSplash(ViewGroup group) {
        // Does nothing when no splash load has created an ad; otherwise the SDK shows it in the
        // given container.
        if (this.splashAd != null) {
            this.splashAd.showAd(group);
        }
    }

    /**
     * The native flow reports success only after the first returned ad renders, so bidding and the
     * price report happen in onRenderSuccess rather than on load. These callbacks call
     * eventListener and viewListener without null checks, so both must be non-null.
     */
    public void loadNativeExpress(final Context context, final String appId, final String spaceId, final String slotId, int width, int height, final ViewListener viewListener, final EventListener eventListener) {
        this.callback = eventListener;
        this.slotId = slotId;
        this.adType = AdStatus.NATIVE_EXPRESS;
        this.adTag = "nativeExpress";
        AdLog.logVerbose(this.adTag + "-load" + (this.biddingEnabled ? "-bidding" : ""), "hx-" + spaceId);
        RewardApi.recordRequest("hx", spaceId, slotId);
        if (context == null) {
            RewardApi.recordError("hx", spaceId, slotId, "context=null");
            AdLog.logVerbose(this.adTag, "hx-" + spaceId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("hx", spaceId);
                return;
            }
            return;
        }
        this.messageHandler.removeCallbacksAndMessages(null);
        this.adHandled = false;
        Message msg = new Message();
        msg.obj = spaceId;
        this.messageHandler.sendMessageDelayed(msg, 3000L);
        HXRequestConfig.Builder builder = new HXRequestConfig.Builder();
        builder.setSpaceId(spaceId);
        builder.setTimeout(3000);
        builder.setWidth(width);
        builder.setHeight(height);
        this.nativeAd = new HXNativeAd(context, builder.build(), new HXNativeAdListener() {

            @Override // com.torrotra.sdk.ad.nativead.inner.HXNativeAdListener
            public void onAdLoadFailed(HXErrorInfo error) {
                // Ignored once the timeout or another callback has answered; lossReason is not
                // touched.
                if (HxAdManager.this.adHandled) {
                    return;
                }
                HxAdManager.this.adHandled = true;
                RewardApi.recordError("hx", spaceId, slotId, error.getCode());
                AdLog.logVerbose(HxAdManager.this.adTag, "hx-" + error.getCode() + "---" + error.getMessage());
                eventListener.onMessage("hx", spaceId);
            }

            @Override // com.torrotra.sdk.ad.nativead.inner.HXNativeAdListener
            public void onAdLoadSucceed(List<HXNativeAdData> list) {
                // On a non-empty list adHandled stays false here, so the timeout can still win
                // while the ad is rendering.
                if (HxAdManager.this.adHandled) {
                    return;
                }
                // A null or empty list counts as a failure and closes the request.
                if (list == null || list.size() == 0) {
                    AdLog.logVerbose(HxAdManager.this.adTag, "hx---list.size()=0");
                    HxAdManager.this.adHandled = true;
                    eventListener.onMessage("hx", spaceId);
                    return;
                }
                // Only the first returned ad is wired up and rendered; any others are ignored.
                HXNativeAdData nativeAd = list.get(0);
                nativeAd.setInteractionListener(new HXNativeAdInteractionListener() {
                    @Override // com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener
                    public void onAdExposedFailed() {
                    }

                    @Override // com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener
                    public void onAdExposed() {
                        // Reports the exposure, then passes the view that render success stored in
                        // adView.
                        RewardApi.reportAdDetail(context, appId, "hx", spaceId, HxAdManager.this.price, HxAdManager.this.discountRate, HxAdManager.this.userId, slotId, "", "", "");
                        viewListener.onViewAttached(HxAdManager.this.adView);
                    }

                    @Override // com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener
                    public void onAdClosed() {
                        // Closing passes the stored adView to the view listener.
                        viewListener.onClose(HxAdManager.this.adView);
                    }

                    @Override // com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener
                    public void onAdClicked() {
                        // Reports the click with the load's price, then passes the stored adView.
                        RewardApi.reportEvent(context, appId, "hx", spaceId, HxAdManager.this.price, HxAdManager.this.discountRate, HxAdManager.this.userId, slotId);
                        viewListener.onClick(HxAdManager.this.adView);
                    }

                    @Override // com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener
                    public void onRenderSuccess(View view, float width2, float height2) {
                        if (HxAdManager.this.adHandled) {
                            return;
                        }
                        HxAdManager.this.adHandled = true;
                        // Checks the HXNativeAd field, not the data item, because bidding reads
                        // the eCPM from that field.
                        if (HxAdManager.this.nativeAd == null) {
                            RewardApi.recordError("hx", spaceId, slotId, "ad=null");
                            AdLog.logVerbose(HxAdManager.this.adTag, "hx-" + spaceId + "-ad=null");
                            if (eventListener != null) {
                                eventListener.onMessage("hx", spaceId);
                                return;
                            }
                            return;
                        }
                        if (HxAdManager.this.biddingEnabled) {
                            // Same floor rule as the other types: for example, an eCPM of 800
                            // under a floor of 1000 fails; otherwise price becomes the eCPM.
                            int ecpm = HxAdManager.this.nativeAd.getEcpm();
                            if (ecpm < HxAdManager.this.price) {
                                RewardApi.recordError("hx", spaceId, slotId, "bidding-eCpm<后台设定");
                                AdLog.logVerbose(HxAdManager.this.adTag, "hx-" + spaceId + "-bidding-eCpm<后台设定");
                                if (eventListener != null) {
                                    eventListener.onMessage("hx", spaceId);
                                    return;
                                }
                                return;
                            }
                            HxAdManager.this.price = ecpm;
                        }
                        // The view is stored only after bidding passes, so a rejected render
                        // leaves adView as it was before.
                        HxAdManager.this.adView = view;
                        HxAdManager.this.price = (int) (HxAdManager.this.price * ((10000 - HxAdManager.this.discountRate) / 10000.0d));
                        RewardApi.recordLoad("hx", HxAdManager.this.price, HxAdManager.this.discountRate, spaceId, slotId, "", "");
                        eventListener.onMessageWithCode("hx", spaceId, HxAdManager.this.price);
                    }

                    @Override // com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener
                    public void onRenderFail(HXErrorInfo error) {
                        // A render failure closes the request like a load failure, unless
                        // something already answered.
                        if (HxAdManager.this.adHandled) {
                            return;
                        }
                        HxAdManager.this.adHandled = true;
                        RewardApi.recordError("hx", spaceId, slotId, error.getCode());
                        AdLog.logVerbose(HxAdManager.this.adTag, "hx-" + error.getCode() + "---" + error.getMessage());
                        eventListener.onMessage("hx", spaceId);
                    }
                });
                // Rendering triggers onRenderSuccess or onRenderFail on the listener set just
                // above, which decide the outcome of the request.
                nativeAd.render();
            }
        });
        this.nativeAd.loadAd();
    }

    public void destroyNativeAd() {
        // Destroys the native ad object if one exists; adView is left as it was.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
    }

    public View getView() {
        // Returns null until a native render has passed bidding, and afterwards the last such
        // view.
        return this.adView;
    }

    public void showInterstitial(Context context) {
        // Does nothing unless an interstitial load created an ad; the SDK shows it with the given
        // context.
        if (this.interstitialAd != null) {
            this.interstitialAd.showAd(context);
        }
    }

    public void destroyInterstitial() {
        // Destroys the interstitial object if one exists; the field keeps its reference.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
    }

    public void showRewardVideo(Activity activity) {
        // Needs an Activity, unlike the interstitial show, and does nothing if no reward ad was
        // created.
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.showAd(activity);
        }
    }

    public void destroyRewardVideo() {
        // Destroys the reward video object if one exists; the field keeps its reference.
        if (this.rewardVideoAd != null) {
            this.rewardVideoAd.destroy();
        }
    }

    /**
     * Sends winPrice only for splash and interstitial, chosen by adType from the last load; reward
     * and native wins send nothing.
     */
    public void notifyWin(int winPrice) {
        Map<String, Object> map = new HashMap<>();
        map.put("winPrice", Integer.valueOf(winPrice));
        if (this.adType == AdStatus.SPLASH && this.splashAd != null) {
            this.splashAd.sendWinNotice(map);
        }
        if (this.adType == AdStatus.INTERSTITIAL && this.interstitialAd != null) {
            this.interstitialAd.sendWinNotice(map);
        }
    }

    public void notifyLoss(int winPrice, String winSlotId) {
        Map<String, Object> map = new HashMap<>();
        map.put("winPrice", Integer.valueOf(winPrice));
        // Sends the current lossReason, which may come from an earlier request, e.g. 2 after a
        // timeout, since later loads other than splash do not reset it.
        map.put("lossReason", Integer.valueOf(this.lossReason));
        if (this.adType == AdStatus.SPLASH && this.splashAd != null) {
            this.splashAd.sendLossNotice(map);
        }
        if (this.adType == AdStatus.INTERSTITIAL && this.interstitialAd != null) {
            this.interstitialAd.sendLossNotice(map);
        }
    }
}
