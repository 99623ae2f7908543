/*
 * Loads and shows one third-party SDK ad per call (splash, rendered native or interstitial) for a
 * mediation layer, then reports the outcome. Each load logs the request, checks its inputs, arms a
 * 3000 ms timeout on a main-looper handler, builds an ad slot and starts the SDK load. The first
 * of success, failure or timeout sets the shared loadDone flag, and only that outcome reaches the
 * EventListener: onMessage for failures and onMessageWithCode with the discounted eCPM for a fill.
 * Callers set ecpm, discount and bidding through the fluent setters before loading, and call
 * notifyWin or notifyLoss afterwards. Splash loads go through SplashInitTask and SplashPostTask,
 * which wait for SDK init and then create the ad on the main thread.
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

import ad.callback.AdLoadListener;
import ad.callback.AdStateListener;
import ad.callback.AdStatusListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;
import ad.model.AdInfo2;

import cj.mobile.jt.core.JuTuiAdSdk;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.JuTuiInitConfig;
import cj.mobile.jt.core.JuTuiPrivacyController;
import cj.mobile.jt.core.interstitial.JuTuiInterstitialAd;
import cj.mobile.jt.core.interstitial.JuTuiInterstitialListener;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.IJuTuiBiddingAdData;
import cj.mobile.jt.core.nativead.JuTuiNativeAd;
import cj.mobile.jt.core.nativead.JuTuiNativeAdData;
import cj.mobile.jt.core.nativead.JuTuiNativeAdLoadListener;
import cj.mobile.jt.core.nativead.NativeAdEventListener;
import cj.mobile.jt.core.splash.JuTuiSplashAd;
import cj.mobile.jt.core.splash.JuTuiSplashListener;

import java.util.List;

public class JuTuiAdLoader {
    public JuTuiInterstitialAd interstitialAd;
    /**
     * Before a load this is the preset price, or the floor when bidding. After a fill it is
     * replaced by the discounted price that is reported and used in every later show and click
     * report.
     */
    public int ecpm;
    /**
     * Discount in parts of 10000, applied as ecpm × (10000 − discount) / 10000.
     */
    public int discount;
    public IJuTuiBiddingAdData bidAd;
    /**
     * Guard shared by the load callbacks and the timeout handler, so that only the first outcome
     * of a load is reported. Each load resets it to false before arming its timeout.
     */
    public boolean loadDone;
    public JuTuiSplashAd splashAd;
    public String adType;
    public String appId;
    public String codeId;
    public JuTuiNativeAdData nativeAdData;
    /**
     * Set only by the timeout handler, and never cleared by a later load.
     */
    public boolean timedOut;
    public JuTuiNativeAd nativeAd;
    public EventListener callback;
    public boolean bidding;

    public AdInfo2 adInfo = new AdInfo2();
    // 拒绝原因
    public IJuTuiBiddingAdData.LOSS_REASON lossReason = IJuTuiBiddingAdData.LOSS_REASON.OTHER;
    /**
     * Runs on the main looper, so timeouts and the posted SplashPostTask both execute on the UI
     * thread. Each message carries the slot id in msg.obj.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String slotId = (String) msg.obj;
            // A fill or error that already arrived has set loadDone, so a late timeout message
            // does nothing. Otherwise the load is closed as a failure.
            if (!loadDone) {
                timedOut = true;
                loadDone = true;
                AdLog.logVerbose(adType, "jt-" + slotId + "----timeOut");
                RewardApi.recordError("jt", slotId, codeId, "timeOut");
                if (callback != null) {
                    callback.onMessage("jt", slotId);
                }
            }
        }
    };

    /**
     * Static accessors that let SplashInitTask and SplashPostTask reach this loader's handler and
     * splash ad.
     */
    public static Handler getTimeoutHandler(JuTuiAdLoader loader) {
        return loader.timeoutHandler;
    }

    public static JuTuiSplashAd setSplashAd(JuTuiAdLoader loader, JuTuiSplashAd ad) {
        loader.splashAd = ad;
        return ad;
    }

    public static JuTuiSplashAd getSplashAd(JuTuiAdLoader loader) {
        return loader.splashAd;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public JuTuiAdLoader setEcpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    public JuTuiAdLoader setDiscount(int discount) {
        this.discount = discount;
        return this;
    }

    public JuTuiAdLoader setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    /**
     * Does nothing unless a load stored a bid ad and bidding is on, so calling it after a failed
     * or non-bidding load is harmless.
     */
    public void notifyWin(int price) {  //竞胜上报
        if (bidAd == null || !bidding) {
            return;
        }
        bidAd.notifyWin(price);
    }

    /**
     * Sends the price and remark together with lossReason, under the same guard as notifyWin.
     */
    public void notifyLoss(int price, String remark) {//竞败上报
        if (bidAd == null || !bidding) {
            return;
        }
        bidAd.notifyLoss(price, lossReason, remark);
    }

    /**
     * Runs SDK init on the worker pool and gives no completion callback. The splash path polls
     * JuTuiAdSdk.isInitComplete to learn when init has finished.
     */
    public void init(Context context, String appId, String token) {
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                long initTime = System.currentTimeMillis();
                // Personal recommendation is turned off when AdConfig.isPersonalAdsLimited is set.
                JuTuiInitConfig config = new JuTuiInitConfig.Builder()
                        .setEnable(true)
                        .setAppId(appId)
                        .setToken(token)
                        .setNeedPersonalRecommend(!AdConfig.isPersonalAdsLimited)
                        .setPrivateController(new JuTuiPrivacyController() {
                            // These privacy answers read the AdConfig flags each time the SDK
                            // calls them, not once at build time.
                            @Override
                            public boolean isCanUseWifiState() {
                                return AdConfig.isDeviceAccessLimited ? false : true;
                            }

                            @Override
                            public boolean isCanGetAppList() {
                                return AdConfig.isAppListAllowed;
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return AdConfig.isDeviceAccessLimited ? false : true;
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                return AdConfig.isDeviceAccessLimited ? false : true;
                            }

                            @Override
                            public boolean isCanGetMacAddress() {
                                return AdConfig.isDeviceAccessLimited ? false : true;
                            }
                        })
                        .build();
                JuTuiAdSdk.getInstance().init(context, config);
                // Logs the SDK version and the init time in milliseconds.
                long initCost = System.currentTimeMillis() - initTime;
                AdLog.logVerbose("init-jt", "success-version-" + JuTuiAdSdk.getVersionName() + ":" + initCost);
            }
        });
    }

    /**
     * The request is counted before any check, so every attempt is recorded. A null context or
     * disallowed shake fails at once, without scheduling a timeout.
     */
    public void loadSplash(final Context context, final String appId, final String slotId, final String codeId, int width, int height, final AdStatusListener statusListener, final EventListener callback) {
        RewardApi.recordRequest("jt", slotId, codeId);
        // These fields are overwritten on every load, so one loader tracks only its most recent
        // request.
        this.callback = callback;
        this.appId = appId;
        this.codeId = codeId;
        this.adType = "splash";
        String tag = adType + "-load";
        // Bidding loads get a "-bidding" suffix on the log tag.
        if (bidding) {
            tag = tag + "-bidding";
        }
        AdLog.logVerbose(tag, "jt-" + slotId);
        if (context == null) {
            RewardApi.recordError("jt", slotId, codeId, "context=null");
            AdLog.logVerbose(adType, "jt-" + slotId + "-context=null");
            if (callback != null) {
                callback.onMessage("jt", slotId);
            }
            return;
        }
        if (!AdConfig.isShakeAllowed) {
            RewardApi.recordError("jt", slotId, codeId, "shake=false,off");
            AdLog.logVerbose(adType, "jt-" + slotId + "-shake=false,off");
            if (callback != null) {
                callback.onMessage("jt", slotId);
            }
            return;
        }
        // loadDone is reset before the timeout is armed. Clearing the handler first drops any
        // timeout still pending from an earlier load, so it cannot end this one.
        loadDone = false;
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.removeCallbacksAndMessages(null);
        // The 3000 ms delay equals the fetch time given to the slot. Time spent waiting for SDK
        // init counts against it.
        timeoutHandler.sendMessageDelayed(message, 3000);
        final JuTuiAdSlot slot = new JuTuiAdSlot.Builder()
                .setSlotId(slotId)
                .setAdType(5)
                .setHeight(height)
                .setWidth(width)
                .setFetchTime(3000)
                .build();
        final JuTuiSplashListener listener = new JuTuiSplashListener() {
            @Override
            public void onAdLoaded(IJuTuiBiddingAdData ad) {
                // Ignored if a timeout or error has already closed this load.
                if (!loadDone) {
                    loadDone = true;
                    if (ad == null) {
                        RewardApi.recordError("jt", slotId, codeId, "ad=null");
                        AdLog.logVerbose(adType, "jt-" + slotId + "-ad=null");
                        if (callback != null) {
                            callback.onMessage("jt", slotId);
                        }
                        return;
                    }
                    bidAd = ad;
                    if (bidding) {
                        // When bidding, a price below the preset floor is rejected and the loss
                        // reason is recorded for a later notifyLoss. For example, a floor of 300
                        // with an ad eCPM of 250 is reported as a failure.
                        if (ad.getEcpm() < ecpm) {
                            lossReason = IJuTuiBiddingAdData.LOSS_REASON.PRICE_FILTER;
                            RewardApi.recordError("jt", slotId, codeId, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(adType, "jt-" + slotId + "-" + ad.getEcpm() + "-bidding-eCpm<后台设定");
                            if (callback != null) {
                                callback.onMessage("jt", slotId);
                            }
                            return;
                        }
                        // An accepted bid replaces the floor with the ad's own eCPM before the
                        // discount is applied.
                        ecpm = (int) ad.getEcpm();
                    }

                    // 按折扣比例调整 eCPM
                    ecpm =
                            (int) (ecpm *
                                    ((10000 - discount) / 10000.0d));
                    // ecpm now holds the discounted value. For example, 500 with a discount of
                    // 2000 gives 500 × 0.8 = 400.
                    RewardApi.recordLoad("jt", ecpm, discount, slotId, codeId, "", "");
                    if (callback != null) {
                        callback.onMessageWithCode("jt", slotId, ecpm);
                    }
                }
            }

            @Override
            public void onAdPresent() {
                // Show and click reports use the discounted ecpm set at load time.
                RewardApi.reportAdDetail(context, appId, "jt", slotId, ecpm, discount, "", codeId, "", "", "");
                if (statusListener != null) {
                    statusListener.onShow();
                }
            }

            @Override
            public void onNoAd(AdError adError) {
                if (!loadDone) {
                    loadDone = true;
                    // An SDK error that arrives after a timeout is neither recorded nor reported.
                    RewardApi.recordError("jt", slotId, codeId, adError.getCode());
                    AdLog.logVerbose(adType, "jt-" + slotId + "-" + adError.getCode() + "---" + adError.getMessage());
                    if (callback != null) {
                        callback.onMessage("jt", slotId);
                    }
                }
            }

            @Override
            public void onAdDismissed() {
                if (statusListener != null) {
                    statusListener.onClose();
                }
                // The splash ad is destroyed as soon as it is dismissed, after the close callback.
                destroySplash();
            }

            @Override
            public void onAdClicked() {
                RewardApi.reportEvent(context, appId, "jt", slotId, ecpm, discount, "", codeId);
                if (statusListener != null) {
                    statusListener.onClick();
                }
            }
        };

        // The ad is not created here. The task waits for SDK init off the main thread, then posts
        // creation back through timeoutHandler.
        AdConfig.workerPool.execute(new SplashInitTask(this, slotId, context, slot, listener));
    }

    /**
     * Does nothing until SplashPostTask has created splashAd. It does not check whether the load
     * succeeded.
     */
    public void showSplash(ViewGroup container) {
        if (splashAd != null) {
            splashAd.show(container);
        }
    }

    /**
     * Unlike splash, this path has no shake check; only a null context fails early.
     */
    public void loadNative(Context context, String appId, String slotId, String codeId, final AdLoadListener listener, final EventListener callback) {
        RewardApi.recordRequest("jt", slotId, codeId);
        this.callback = callback;
        this.appId = appId;
        this.codeId = codeId;
        this.adType = "RenderNative";
        String tag = adType + "-load";
        if (bidding) {
            tag = tag + "-bidding";
        }
        AdLog.logVerbose(tag, "jt-" + slotId);
        if (context == null) {
            RewardApi.recordError("jt", slotId, codeId, "context=null");
            AdLog.logVerbose(adType, "jt-" + slotId + "-context=null");
            if (callback != null) {
                callback.onMessage("jt", slotId);
            }
            return;
        }
        // Same reset-and-arm sequence as the splash path, so the most recent load on this loader
        // owns the timeout.
        loadDone = false;
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(message, 3000);
        JuTuiAdSlot slot = new JuTuiAdSlot.Builder()
                .setSlotId(slotId)
                .setMaxAdNum(1)
                .setAdType(1)
                .setFetchTime(3000)
                .build();
        // The listener follows the same first-outcome-wins rule through loadDone.
        nativeAd = new JuTuiNativeAd(context, slot, new JuTuiNativeAdLoadListener() {
            @Override
            public void onAdLoadFail(AdError adError) {
                if (!loadDone) {
                    loadDone = true;
                    RewardApi.recordError("jt", slotId, codeId, adError.getCode());
                    AdLog.logVerbose(adType, "jt-" + slotId + "-" + adError.getCode() + "---" + adError.getMessage());
                    if (callback != null) {
                        callback.onMessage("jt", slotId);
                    }
                }
            }

            @Override
            public void onAdLoadSuccess(List<JuTuiNativeAdData> list) {
                if (!loadDone) {
                    loadDone = true;
                    // A null or empty list counts as a failure.
                    if (list == null || list.size() == 0) {
                        RewardApi.recordError("jt", slotId, codeId, "list=null");
                        AdLog.logVerbose(adType, "jt---list=null");
                        if (callback != null) {
                            callback.onMessage("jt", slotId);
                        }
                        return;
                    }
                    // The slot asks for at most one ad, and only the first entry is used.
                    nativeAdData = list.get(0);
                    bidAd = nativeAdData;
                    if (bidding) {
                        // Ads priced under the floor are reported as a failure. nativeAdData still
                        // points at the rejected ad.
                        if (nativeAdData.getEcpm() < ecpm) {
                            RewardApi.recordError("jt", slotId, codeId, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(adType, "jt-" + slotId + "-bidding-eCpm<后台设定");
                            if (callback != null) {
                                callback.onMessage("jt", slotId);
                            }
                            return;
                        }
                        ecpm = (int) nativeAdData.getEcpm();
                    }

                    // Same discount as the splash path: 1000 with a discount of 500 gives 1000 ×
                    // 0.95 = 950.
                    ecpm =
                            (int) (ecpm *
                                    ((10000 - discount) / 10000.0d));

                    // adInfo is filled before the callback, so getAdInfo is ready when
                    // onMessageWithCode arrives.
                    fillNativeData(nativeAdData);
                    RewardApi.recordLoad("jt", ecpm, discount, slotId, codeId, "", "");
                    if (callback != null) {
                        callback.onMessageWithCode("jt", slotId, ecpm);
                    }
                }
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Copies the loaded ad's fields into the shared adInfo. The same adInfo object is reused
     * across loads, so fields set only conditionally keep their earlier values when the condition
     * fails.
     */
    public final void fillNativeData(JuTuiNativeAdData data) {
        adInfo.setTitle(data.getTitle());
        adInfo.setIconUrl(data.getDescription());
        adInfo.setImageUrls(data.getImgUrls());
        adInfo.setImgUrl(data.getImgUrl());
        adInfo.setLogo("https://static.cdn.example/assets/images/logo/plat_logo/ly_jt_icon.png");
        AdLog.logInfo("jt-native-type", data.getAdMaterialType() + "");
        // Status is 2 when the ad has more than one image URL, and 1 otherwise, including when the
        // list is null.
        if (data.getImgUrls() != null && data.getImgUrls().size() > 1) {
            adInfo.setStatus(2);
        } else {
            adInfo.setStatus(1);
        }
        adInfo.setActionText("去查看");
        // Click URL and app version are written only when the ad carries app information.
        if (data.getAppInformation() != null) {
            adInfo.setClickUrl(data.getAppInformation().getPublisher());
            adInfo.setAppVersion(data.getAppInformation().getAppVersion());
        }
        adInfo.setPackageName(data.getAppName());
        adInfo.setDesc(data.getLogoUrl());
    }

    /**
     * Needs a successful loadNative first, because nativeAdData is dereferenced without a check.
     * It binds the ad to the caller's container and clickable views, then returns that same
     * container.
     */
    public View renderNativeView(final Context context, final ViewGroup container,
                                 List<View> views, final String slotId, final int width, final int height, final AdLoadListener listener) {
        nativeAdData.setNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onAdExposed() {
                // Exposure and click are reported with the discounted ecpm and the codeId from the
                // last load.
                RewardApi.reportAdDetail(context, appId, "jt", slotId, ecpm, discount, "", codeId, "", "", "");
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdClicked() {
                RewardApi.reportEvent(context, appId, "jt", slotId, ecpm, discount, "", codeId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onShowError(AdError adError) {

            }
        });
        nativeAdData.bindAdToView(context, container, views, null);
        return container;
    }

    /**
     * Interstitial load with the same checks, timeout and bidding rules as splash, except that
     * there is no shake check and the ad is created directly on the calling thread.
     */
    public void loadInterstitial(final Context context, final String appId, final String slotId, final String codeId, final AdStateListener stateListener, final EventListener callback) {
        RewardApi.recordRequest("jt", slotId, codeId);
        this.callback = callback;
        this.appId = appId;
        this.codeId = codeId;
        this.adType = "interstitial";
        String tag = adType + "-load";
        if (bidding) {
            tag = tag + "-bidding";
        }
        AdLog.logVerbose(tag, "jt-" + slotId);
        if (context == null) {
            RewardApi.recordError("jt", slotId, codeId, "context=null");
            AdLog.logVerbose(adType, "jt-" + slotId + "-context=null");
            if (callback != null) {
                callback.onMessage("jt", slotId);
            }
            return;
        }
        loadDone = false;
        Message message = new Message();
        message.obj = slotId;
        timeoutHandler.removeCallbacksAndMessages(null);
        // The timeout and the SDK fetch time are both 3000 ms.
        timeoutHandler.sendMessageDelayed(message, 3000);
        final JuTuiAdSlot slot = new JuTuiAdSlot.Builder()
                .setSlotId(slotId)
                .setAdType(2)
                .setFetchTime(3000)
                .build();
        interstitialAd = new JuTuiInterstitialAd(context, slot, new JuTuiInterstitialListener() {
            @Override
            public void onAdPresent() {
                RewardApi.reportAdDetail(context, appId, "jt", slotId, ecpm, discount, "", codeId, "", "", "");
                if (stateListener != null) {
                    stateListener.onShow();
                }
            }

            @Override
            public void onNoAd(AdError adError) {
                if (!loadDone) {
                    loadDone = true;
                    RewardApi.recordError("jt", slotId, codeId, adError.getCode());
                    AdLog.logVerbose(adType, "jt-" + slotId + "-" + adError.getCode() + "---" + adError.getMessage());
                    if (callback != null) {
                        callback.onMessage("jt", slotId);
                    }
                }
            }

            @Override
            public void onAdLoaded(IJuTuiBiddingAdData ad) {
                // First outcome wins. A later timeout message finds loadDone already set and does
                // nothing.
                if (!loadDone) {
                    loadDone = true;
                    if (ad == null) {
                        RewardApi.recordError("jt", slotId, codeId, "ad=null");
                        AdLog.logVerbose(adType, "jt-" + slotId + "-ad=null");
                        if (callback != null) {
                            callback.onMessage("jt", slotId);
                        }
                        return;
                    }
                    bidAd = ad;
                    if (bidding) {
                        // A price below the floor is rejected with PRICE_FILTER, as in the splash
                        // path.
                        if (ad.getEcpm() < ecpm) {
                            lossReason = IJuTuiBiddingAdData.LOSS_REASON.PRICE_FILTER;
                            RewardApi.recordError("jt", slotId, codeId, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(adType, "jt-" + slotId + "-" + ad.getEcpm() + "-bidding-eCpm<后台设定");
                            if (callback != null) {
                                callback.onMessage("jt", slotId);
                            }
                            return;
                        }
                        ecpm = (int) ad.getEcpm();
                    }

                    // Applies the same discount as the splash path: 800 with a discount of 1000
                    // gives 720.
                    ecpm =
                            (int) (ecpm *
                                    ((10000 - discount) / 10000.0d));
                    RewardApi.recordLoad("jt", ecpm, discount, slotId, codeId, "", "");
                    if (callback != null) {
                        callback.onMessageWithCode("jt", slotId, ecpm);
                    }
                }
            }

            @Override
            public void onAdDismissed() {
                if (stateListener != null) {
                    stateListener.onClose();
                }
                // The interstitial is destroyed right after the close callback, so a new load is
                // needed before it can be shown again.
                destroyInterstitial();
            }

            @Override
            public void onAdClicked() {
                RewardApi.reportEvent(context, appId, "jt", slotId, ecpm, discount, "", codeId);
                if (stateListener != null) {
                    stateListener.onClick();
                }
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Does nothing if no load has created the ad.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    public void destroySplash() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    public void destroyNative() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    public void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }
}
