/*
 * Loads and shows one mediated ad at a time: a banner, native express, reward video, interstitial
 * or splash ad. It reports each request, load, error, impression and click through RewardApi. A
 * caller sets the floor price, discount rate, bidding and reward-reporting flags and unit info
 * with the chained setters, then calls one load method. The caller learns the result through its
 * EventListener: onMessageWithCode with the final price on success, or onMessage on failure. Each
 * load clears loadFinished and posts a delayed message to the shared timeoutHandler, so the SDK
 * callback or the timeout, whichever comes first, gives the one answer. Fields such as price,
 * adType, sourceName and loadCallback are overwritten by every load, so an instance serves one
 * load at a time, and the show methods, getAdView or addBannerTo then present what was loaded.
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

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.HashMap;
import java.util.Map;

import ad.callback.AdListener2;
import ad.callback.AdStateListener;
import ad.callback.AdStatusListener;
import ad.callback.RewardListener;
import ad.callback.ViewListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.EventListener;
import ad.core.RewardApi;
import sdk.version.TopOnSdkVersion;

/**
 * All listeners are inner classes that read and write this loader's fields, so a success callback
 * changes price and the view fields seen by later reports and show calls.
 */
public class MediationAdLoader {
    /**
     * Set by setUnitInfo and separate from the placement id each load method receives. Reward
     * verification runs only when this is non-null and non-empty, and reports pass it next to the
     * placement id.
     */
    public String unitId;
    /**
     * Sent with every reward-verification post, whether that post comes from onReward or from
     * RewardReportTask.
     */
    public String extraInfo;
    /**
     * Created by loadBanner, attached by addBannerTo and released by destroyBanner; it stays null
     * until a banner load has started.
     */
    public ATBannerView bannerView;
    /**
     * Built only after a native load succeeds, so getAdView returns null before then or after a
     * native load fails.
     */
    public ATNativeAdView nativeAdView;
    /**
     * Starts as the floor from setPrice, compared against bid eCPM in RMB cents. On success it is
     * replaced by the bid when bidding is on, then discounted, and show and click reports send
     * that value. A later load on the same instance starts from the discounted value unless
     * setPrice is called again.
     */
    public int price;
    /**
     * Parts per 10000 taken off the price on success: 1500 keeps 85 percent.
     */
    public int discountRate;
    /**
     * Guards every load outcome: the first of an SDK load callback or the timeout message sets it
     * and answers, and later ones find it true and do nothing.
     */
    public boolean loadFinished;
    /**
     * Log tag for the current load type, also used by the timeout handler's log line.
     */
    public String adType;
    /**
     * Kept on the instance because the timeout handler has no other way to learn the source of the
     * pending load.
     */
    public String sourceName;
    public ATRewardVideoAd rewardVideoAd;
    public ATSplashAd splashAd;
    public ATInterstitial interstitialAd;
    /**
     * Chooses when reward verification is posted: when true, from RewardReportTask one second
     * after playback starts; when false, from the onReward callback.
     */
    public boolean rewardReportEnabled;
    /**
     * When true, a load succeeds only if the SDK's bid eCPM is at least the floor in price, and
     * the bid then replaces the floor before the discount.
     */
    public boolean biddingEnabled;
    public NativeAd nativeAd;
    /**
     * Native loader kept so onNativeAdLoaded can fetch the loaded ad from it.
     */
    public ATNative nativeLoader;
    /**
     * Read only by the timeout handler, which lacks the listener object the SDK callbacks hold.
     */
    public EventListener loadCallback;

    /**
     * Native impression and click callbacks. Each goes to the caller's ViewListener and is then
     * reported, using the per-load values held by the owning NativeNetworkListener and the
     * loader's current price.
     */
    private class NativeEventListener implements ATNativeEventExListener {

        private final NativeNetworkListener adNetworkLoaderListener;

        public NativeEventListener(NativeNetworkListener adNetworkLoaderListener) {
            this.adNetworkLoaderListener = adNetworkLoaderListener;
        }

        @Override
        public void onAdVideoStart(ATNativeAdView atNativeAdView) {
        }

        @Override
        public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
        }

        @Override
        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

        }

        @Override
        public void onAdImpressed(ATNativeAdView arg0, ATAdInfo arg1) {
            // A native impression doubles as the moment the view is considered attached for the
            // caller.
            ViewListener viewListener = adNetworkLoaderListener.viewListener;
            if (viewListener != null) {
                viewListener.onViewAttached(arg0);
            }
            // The price reported here is the discounted value written by onNativeAdLoaded.
            RewardApi.reportAdDetail(adNetworkLoaderListener.context, adNetworkLoaderListener.appId, "tk", adNetworkLoaderListener.unitId, MediationAdLoader.this.price, MediationAdLoader.this.discountRate, MediationAdLoader.this.unitId, adNetworkLoaderListener.sourceName, "", "", "");

        }

        /**
         * Clicks are forwarded first and then sent as an event report, as with the other ad types.
         */
        @Override
        public void onAdClicked(ATNativeAdView arg0, ATAdInfo arg1) {
            ViewListener viewListener = adNetworkLoaderListener.viewListener;
            if (viewListener != null) {
                viewListener.onClick(arg0);
            }
            RewardApi.reportEvent(adNetworkLoaderListener.context, adNetworkLoaderListener.appId, "tk", adNetworkLoaderListener.unitId, MediationAdLoader.this.price, MediationAdLoader.this.discountRate, MediationAdLoader.this.unitId, adNetworkLoaderListener.sourceName);

        }

        @Override
        public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {
        }
    }

    /**
     * Handles only the native close button and forwards it to the same ViewListener that got the
     * impression and click.
     */
    private class NativeDislikeListener extends ATNativeDislikeListener {

        private final NativeNetworkListener adNetworkLoaderListener;

        public NativeDislikeListener(NativeNetworkListener adNetworkLoaderListener) {
            this.adNetworkLoaderListener = adNetworkLoaderListener;
        }

        @Override
        public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
            //nativeAd广告直接被关闭
            ViewListener viewListener = adNetworkLoaderListener.viewListener;
            if (viewListener != null) {
                viewListener.onClose(atNativeAdView);
            }
        }
    }

    /**
     * Load-result callbacks for a native express request, holding the arguments of the
     * loadNativeExpress call that created it. On success it prices the ad, wires the event and
     * close listeners, and builds nativeAdView.
     */
    private class NativeNetworkListener implements ATNativeNetworkListener {

        private final String unitId;
        private final String sourceName;
        private final EventListener eventListener;
        private final ViewListener viewListener;
        private final Context context;
        private final String appId;

        public NativeNetworkListener(String unitId, String sourceName, EventListener eventListener, ViewListener viewListener, Context context, String appId) {
            this.unitId = unitId;
            this.sourceName = sourceName;
            this.eventListener = eventListener;
            this.viewListener = viewListener;
            this.context = context;
            this.appId = appId;
        }

        @Override
        public void onNativeAdLoaded() {
            // Returns at once if the timeout or an earlier callback already answered this load.
            if (!loadFinished) {
                loadFinished = true;
                //加载成功
                nativeAd = nativeLoader.getNativeAd();
                if (nativeAd == null) {
                    AdLog.logVerbose(adType, "tk-" + unitId + "-nativeAd=null");
                    RewardApi.recordError("tk", unitId, sourceName, "nativeAd=null");
                    if (eventListener != null) {
                        eventListener.onMessage("tk", unitId);
                    }
                } else {
                    // If bidding is on but the ad carries no info, the bid check is skipped and
                    // the floor in price is used unchanged.
                    if (biddingEnabled && nativeAd.getAdInfo() != null) {//开启了bidding
                        // Floor 500 with bid 480 is rejected below; floor 500 with bid 620 makes
                        // price 620.
                        int adrPrice = (int) nativeAd.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB_CENT);
                        if (adrPrice < price) {
                            RewardApi.recordError("tk", unitId, sourceName, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(adType, "tk-" + unitId + "-bidding-eCpm<后台设定");
                            if (eventListener != null) {
                                eventListener.onMessage("tk", unitId);
                            }
                            // Rejecting leaves loadFinished true, so a late timeout for this load
                            // sends no second answer.
                            return;
                        } else {
                            price = adrPrice;
                        }
                    }
                    // 620 with discountRate 1500 gives 620 * 0.85 = 527. The int cast truncates,
                    // so 333 at 1000 gives 299.
                    price = (int) (price * ((10000 - discountRate) / 10000.0));
                    RewardApi.recordLoad("tk", price, discountRate, unitId, sourceName, "", "");

                    // Listeners are attached before the view is rendered, so impression and close
                    // events from the view reach this loader.
                    nativeAd.setNativeEventListener(new NativeEventListener(this));
                    //关闭按钮监听
                    nativeAd.setDislikeCallbackListener(new NativeDislikeListener(this));
                    //获取广告视图
                    nativeAdView = new ATNativeAdView(context);
                    //需要将上面的广告视图添加到你的容器上
                    nativeAd.renderAdContainer(nativeAdView, null);
                    //准备Nativead广告素材和广告View
                    nativeAd.prepare(nativeAdView, null);

                    if (eventListener != null) {
                        eventListener.onMessageWithCode("tk", unitId, price);
                    }
                }
            }
        }

        /**
         * The SDK error code goes to the error record and the code with its description to the
         * log; the caller only gets onMessage.
         */
        @Override
        public void onNativeAdLoadFail(AdError arg0) { //加载失败
            if (!loadFinished) {
                loadFinished = true;
                AdLog.logVerbose(adType, "tk-" + unitId + "-" + arg0.getCode() + "-" + arg0.getDesc());
                RewardApi.recordError("tk", unitId, sourceName, arg0.getCode());
                if (eventListener != null) {
                    eventListener.onMessage("tk", unitId);
                }
            }
        }
    }

    /**
     * Reward video callbacks for one loadRewardVideo call. They report play start and clicks, pass
     * playback events to the RewardListener, post reward verification and price the load like the
     * other types.
     */
    private class RewardVideoListener implements ATRewardVideoListener {

        private final String unitId;
        private final String sourceName;
        private final EventListener eventListener;
        private final Context context;
        private final String appId;
        private final RewardListener rewardListener;

        public RewardVideoListener(String unitId, String sourceName, EventListener eventListener, Context context, String appId, RewardListener rewardListener) {
            this.unitId = unitId;
            this.sourceName = sourceName;
            this.eventListener = eventListener;
            this.context = context;
            this.appId = appId;
            this.rewardListener = rewardListener;
        }

        @Override
        public void onReward(ATAdInfo adInfo) {
            // This is the verification path when rewardReportEnabled is false. The sign is the MD5
            // hex of appId, sourceName, Unix seconds, unitId and the configured key, concatenated
            // in that order.
            if (!rewardReportEnabled && MediationAdLoader.this.unitId != null && !MediationAdLoader.this.unitId.equals("")) {
                //奖励验证
                long ts = System.currentTimeMillis() / 1000;
                String sign = AdSdkUtils.md5Hex(appId + sourceName + ts + MediationAdLoader.this.unitId + AdConfig.extractKey());
                new RewardApi().postRewardVerify(context, ts, appId, MediationAdLoader.this.unitId, extraInfo, sourceName, sign);
            }
            //返回奖励信息
            if (rewardListener != null) {
                // The caller gets an MD5 hex of sourceName plus the key rather than the raw
                // values, and still gets it when verification was skipped.
                rewardListener.onReward(AdSdkUtils.md5Hex(sourceName + AdConfig.extractKey()));
            }
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
            // Playback start is the impression for reward video, so it is reported here and not in
            // a separate show callback.
            RewardApi.reportAdDetail(context, appId, "tk", unitId, price, discountRate, MediationAdLoader.this.unitId, sourceName, "", "", "");
            if (rewardListener != null) {
                rewardListener.onShow();
                // The caller gets onShow and onVideoStart together, in that order.
                rewardListener.onVideoStart();
            }
            // When reward reporting is on, verification goes out from the worker pool after a
            // delay instead of waiting for onReward.
            if (rewardReportEnabled && MediationAdLoader.this.unitId != null && !MediationAdLoader.this.unitId.equals("")) {
                AdConfig.workerPool.execute(new RewardReportTask(this));
            }

        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            if (rewardListener != null) {
                rewardListener.onComplete();
            }
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo adInfo) { //这个方法回调说明用户关闭了整个广告视频
            if (rewardListener != null) {
                rewardListener.onClose();
            }
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
            RewardApi.reportEvent(context, appId, "tk", unitId, price, discountRate, MediationAdLoader.this.unitId, sourceName);
            if (rewardListener != null) {
                rewardListener.onClick();
            }
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            if (!loadFinished) {
                loadFinished = true;
                // checkAdStatus is called again for each value rather than stored; a missing
                // status or top-ad info skips the bid check.
                if (biddingEnabled && rewardVideoAd.checkAdStatus() != null && rewardVideoAd.checkAdStatus().getATTopAdInfo() != null) {
                    int adrPrice = (int) rewardVideoAd.checkAdStatus().getATTopAdInfo().getEcpm(ATAdConst.CURRENCY.RMB_CENT);
                    if (adrPrice < price) {
                        RewardApi.recordError("tk", unitId, sourceName, "bidding-eCpm<后台设定");
                        AdLog.logVerbose(adType, "tk-" + unitId + "-bidding-eCpm<后台设定");
                        if (eventListener != null) {
                            eventListener.onMessage("tk", unitId);
                        }
                        return;
                    } else {
                        price = adrPrice;
                    }
                }
                price = (int) (price * ((10000 - discountRate) / 10000.0));
                RewardApi.recordLoad("tk", price, discountRate, unitId, sourceName, "", "");
                if (eventListener != null) {
                    eventListener.onMessageWithCode("tk", unitId, price);
                }
            }
        }

        /**
         * Only the first failure or timeout answers; the rest are dropped by the loadFinished
         * check.
         */
        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            if (!loadFinished) {
                loadFinished = true;
                RewardApi.recordError("tk", unitId, sourceName, adError.getCode());
                AdLog.logVerbose(adType, "tk-" + unitId + "-" + adError.getCode() + "-" + adError.getDesc());
                if (eventListener != null) {
                    eventListener.onMessage("tk", unitId);
                }
            }
        }
    }

    /**
     * Posts reward verification on a worker thread one second after playback starts. It takes
     * per-load values from the listener, but unitId and extraInfo from the loader when it runs.
     */
    private class RewardReportTask implements Runnable {

        private final RewardVideoListener videoListener;

        public RewardReportTask(RewardVideoListener videoListener) {
            this.videoListener = videoListener;
        }

        @Override
        public void run() {
            try {
                // An interrupt only cuts the wait short; the post below still goes out.
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
            // The timestamp is taken after the wait, so the signed seconds match the moment of the
            // post.
            long ts = System.currentTimeMillis() / 1000;
            String sign = AdSdkUtils.md5Hex(videoListener.appId + videoListener.sourceName + ts + unitId + AdConfig.extractKey());
            new RewardApi().postRewardVerify(videoListener.context, ts, videoListener.appId, unitId, extraInfo, videoListener.sourceName, sign);
        }
    }

    /**
     * Floor in RMB cents used by the bid check and as the base of the discount; returns this for
     * chaining before a load call.
     */
    public MediationAdLoader setPrice(int price) {
        this.price = price;
        return this;
    }

    /**
     * Both values feed reward verification; a null or empty unitId turns verification off.
     */
    public MediationAdLoader setUnitInfo(String unitId, String extraInfo) {
        this.unitId = unitId;
        this.extraInfo = extraInfo;
        return this;
    }

    /**
     * Expects parts per 10000; 0 leaves the price unchanged and 10000 makes it 0.
     */
    public MediationAdLoader setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
        return this;
    }

    /**
     * Must be set before playback starts, because both reward paths read it at callback time.
     */
    public MediationAdLoader setRewardReportEnabled(boolean rewardReportEnabled) {
        this.rewardReportEnabled = rewardReportEnabled;
        return this;
    }

    /**
     * Read at load time for the log tag and again when the load result arrives.
     */
    public MediationAdLoader setBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
        return this;
    }

    /**
     * Returns only the native view; banners are reached through addBannerTo instead.
     */
    public View getAdView() {
        return nativeAdView;
    }

    /**
     * Does nothing before loadBanner has created the view.
     */
    public void addBannerTo(ViewGroup parent) {
        if (bannerView != null) {
            parent.addView(bannerView);
        }
    }

    /**
     * The field is not cleared, so getAdView still returns the released view afterward.
     */
    public void destroyNative() {
        if (nativeAdView != null) {
            nativeAdView.destory();
        }
    }

    /**
     * The field is kept, so addBannerTo would add the released view again.
     */
    public void destroyBanner() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    public void resume() {
    }

    public void pause() {
    }

    public void release() {
    }

    /**
     * Does nothing if no interstitial load has started; it does not check that the load succeeded.
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    /**
     * The container is where the SDK draws the splash; this does nothing if no splash load has
     * started.
     */
    public void showSplash(Activity activity, ViewGroup splashContainer) {
        if (splashAd != null) {
            splashAd.show(activity, splashContainer);
        }
    }

    /**
     * Shows whatever rewardVideoAd holds, whether or not its load succeeded.
     */
    public void showRewardVideo(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity);
        }
    }

    /**
     * Starts the SDK on the worker pool, so the call returns before init finishes.
     * AdConfig.initState becomes 1 only once init has returned on that thread.
     */
    public void initSdk(Context context, String appKey, String appSecret) {
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                long t1 = System.currentTimeMillis();
                // Device-info limits are set before ATSDK.init runs.
                if (AdConfig.isDeviceAccessLimited) {
                    ATSDK.deniedUploadDeviceInfo("mac", "wifi_name");
                }
                ATSDK.init(context, appKey, appSecret);
                // Applied after init, with status value 2, when AdConfig.isPersonalAdsLimited is set.
                if (AdConfig.isPersonalAdsLimited) {
                    ATSDK.setPersonalizedAdStatus(2);
                }
                AdConfig.initState = 1;
                long t2 = System.currentTimeMillis();
                // Logs the SDK version and the milliseconds spent in init.
                AdLog.logVerbose("init-tk", "version-" + new TopOnSdkVersion().getSdkVersion() + ":" + (t2 - t1));

            }
        });
    }

    /**
     * Splash callbacks for one loadSplash call, which price the load and report show and click
     * with this call's arguments.
     */
    private class AdsSplashListener implements ATSplashAdListener {

        private final AdStatusListener adStatusListener;
        private final String unitId;
        private final String sourceName;
        private final EventListener eventListener;
        private final Context context;
        private final String appId;

        public AdsSplashListener(final String unitId, final String sourceName, final EventListener eventListener, final AdStatusListener adStatusListener, Context context, String appId) {
            this.unitId = unitId;
            this.sourceName = sourceName;
            this.eventListener = eventListener;
            this.adStatusListener = adStatusListener;
            this.context = context;
            this.appId = appId;
        }

        @Override
        public void onAdLoaded(boolean b) {
            if (!loadFinished) {
                loadFinished = true;
                // Treated as a failure, so the caller gets onMessage and no price.
                if (splashAd == null) {
                    RewardApi.recordError("tk", unitId, sourceName, "splashAd=null");
                    AdLog.logVerbose(adType, "tk-" + unitId + "-splashAd=null");
                    if (eventListener != null) {
                        eventListener.onMessage("tk", unitId);
                        return;
                    }
                } else {
                    // Stricter than the other types: with bidding on, a missing status or missing
                    // top-ad info fails the load instead of falling back to the floor.
                    if (biddingEnabled) {
                        ATAdStatusInfo adStatusInfo = splashAd.checkAdStatus();
                        if (adStatusInfo == null) {
                            RewardApi.recordError("tk", unitId, sourceName, "adStatusInfo=null");
                            AdLog.logVerbose(adType, "tk-" + unitId + "-adStatusInfo=null");
                            if (eventListener != null) {
                                eventListener.onMessage("tk", unitId);
                            }
                            return;
                        }
                        ATAdInfo adInfo = adStatusInfo.getATTopAdInfo();
                        if (adInfo == null) {
                            RewardApi.recordError("tk", unitId, sourceName, "adinfo=null");
                            AdLog.logVerbose(adType, "tk-" + unitId + "-adinfo=null");
                            if (eventListener != null) {
                                eventListener.onMessage("tk", unitId);
                            }
                            return;
                        }

                        int adrPrice = (int) adInfo.getEcpm(ATAdConst.CURRENCY.RMB_CENT);
                        if (adrPrice < price) {
                            RewardApi.recordError("tk", unitId, sourceName, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(adType, "tk-" + unitId + "-bidding-eCpm<后台设定");
                            if (eventListener != null) {
                                eventListener.onMessage("tk", unitId);
                            }
                            return;
                        } else {
                            price = adrPrice;
                        }
                    }
                    // Same discount as the other types: 800 at 2500 becomes 600.
                    price = (int) (price * ((10000 - discountRate) / 10000.0));
                    RewardApi.recordLoad("tk", price, discountRate, unitId, sourceName, "", "");
                    if (eventListener != null) {
                        eventListener.onMessageWithCode("tk", unitId, price);
                    }
                }
            }
        }

        /**
         * The SDK's own timeout, given as 3000 in loadSplash, races the handler message posted for
         * the same 3000 ms; only the first one answers.
         */
        @Override
        public void onAdLoadTimeout() {
            if (!loadFinished) {
                loadFinished = true;
                AdLog.logVerbose(adType, "tk-" + unitId + "-TimeOut");
                RewardApi.recordError("tk", unitId, sourceName, "TimeOut");
                if (eventListener != null) {
                    eventListener.onMessage("tk", unitId);
                }
            }
        }

        @Override
        public void onNoAdError(AdError adError) {
            if (!loadFinished) {
                loadFinished = true;
                AdLog.logVerbose(adType, "tk-" + unitId + "-" + adError.getCode() + "-" + adError.getDesc());
                RewardApi.recordError("tk", unitId, sourceName, adError.getCode());
                if (eventListener != null) {
                    eventListener.onMessage("tk", unitId);
                }
            }
        }

        /**
         * Show is reported with the price written on load success.
         */
        @Override
        public void onAdShow(ATAdInfo adInfo) {
            if (adStatusListener != null) {
                adStatusListener.onShow();
            }
            RewardApi.reportAdDetail(context, appId, "tk", unitId, price, discountRate, MediationAdLoader.this.unitId, sourceName, "", "", "");
        }

        @Override
        public void onAdClick(ATAdInfo adInfo) {
            if (adStatusListener != null) {
                adStatusListener.onClick();
            }
            RewardApi.reportEvent(context, appId, "tk", unitId, price, discountRate, MediationAdLoader.this.unitId, sourceName);

        }

        /**
         * Dismissal is forwarded as onClose with no report.
         */
        @Override
        public void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            if (adStatusListener != null) {
                adStatusListener.onClose();
            }
        }
    }

    /**
     * Runs on the main looper and handles the timeout message posted by every load method, not
     * only splash.
     */
    private class SplashTimeOutListener extends Handler {
        public SplashTimeOutListener(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each load puts its placement id in the message, so the log and error name the
            // placement that timed out.
            String unitId = (String) msg.obj;
            // If the SDK already answered, loadFinished is true and this message does nothing.
            // Each load removes pending messages before posting its own.
            if (!loadFinished) {
                loadFinished = true;
                AdLog.logVerbose(adType, "tk-" + unitId + "----timeOut");
                // Uses sourceName and loadCallback from the instance, which hold the values of the
                // most recent load.
                RewardApi.recordError("tk", unitId, sourceName, "timeOut");
                if (loadCallback != null) {
                    loadCallback.onMessage("tk", unitId);
                }
            }
        }
    }

    /**
     * Shared by all load methods. Each load removes any message left over from an earlier load on
     * the same instance.
     */
    public Handler timeoutHandler = new SplashTimeOutListener(Looper.getMainLooper());

    /**
     * Builds an ATBannerView sized to width by height and starts a load with a 3-second timeout.
     * Show, click and close events go to adListener2, and the load result goes to eventListener.
     */
    public void loadBanner(Context context, String appid, String sourceName, String unitId, int width, int height, AdListener2 adListener2, EventListener eventListener) {
        // The request is recorded before the context check, so a null context counts as a request
        // and then an error.
        RewardApi.recordRequest("tk", unitId, sourceName);
        loadCallback = eventListener;
        this.sourceName = sourceName;
        adType = "banner";
        String logInfo = adType + "-load";
        if (biddingEnabled) {
            logInfo = logInfo + "-bidding";//标识bidding广告
        }
        AdLog.logVerbose(logInfo, "tk-" + unitId);//请求日志

        // Returns before loadFinished is reset or a timeout is posted.
        if (context == null) {
            RewardApi.recordError("tk", unitId, sourceName, "context=null");
            AdLog.logVerbose(adType, "tk-" + unitId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("tk", unitId);
            }
            return;
        }
        // Reset before the timeout is posted, so both the timeout and this load's callbacks can
        // answer.
        loadFinished = false;
        Message timeoutMsg = new Message();
        timeoutMsg.obj = unitId;
        // Drops the pending timeout from an earlier load so it cannot end this one early.
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(timeoutMsg, 3000);
        bannerView = new ATBannerView(context);
        bannerView.setPlacementId(unitId);
        // A height of 0 is derived from the width: 640 gives 640 / 6.4 = 100.
        if (height == 0) {
            height = (int) (width / 6.4f);//大致的宽高比
        }

        bannerView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        bannerView.setBannerAdListener(new ATBannerExListener() {

            @Override
            public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo impressionEventExtra) {

            }

            @Override
            public void onBannerLoaded() {
                if (!loadFinished) {
                    loadFinished = true;
                    // Same bid check as native: a missing status or top-ad info skips it and keeps
                    // the floor.
                    if (biddingEnabled && bannerView.checkAdStatus() != null && bannerView.checkAdStatus().getATTopAdInfo() != null) {
                        int adrPrice = (int) bannerView.checkAdStatus().getATTopAdInfo().getEcpm(ATAdConst.CURRENCY.RMB_CENT);
                        if (adrPrice < price) {
                            RewardApi.recordError("tk", unitId, sourceName, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(adType, "tk-" + unitId + "-bidding-eCpm<后台设定");
                            if (eventListener != null) {
                                eventListener.onMessage("tk", unitId);
                            }
                            return;
                        } else {
                            price = adrPrice;
                        }
                    }
                    price = (int) (price * ((10000 - discountRate) / 10000.0));
                    RewardApi.recordLoad("tk", price, discountRate, unitId, sourceName, "", "");
                    if (eventListener != null) {
                        eventListener.onMessageWithCode("tk", unitId, price);
                    }
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                if (!loadFinished) {
                    loadFinished = true;
                    AdLog.logVerbose(adType, "tk-" + unitId + "-" + adError.getCode());
                    RewardApi.recordError("tk", unitId, sourceName, adError.getCode());
                    if (eventListener != null) {
                        eventListener.onMessage("tk", unitId);
                    }
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                if (adListener2 != null) {
                    adListener2.onClick();
                }
                // appid and the context here are the loadBanner arguments captured by this
                // anonymous listener.
                RewardApi.reportEvent(context, appid, "tk", unitId, price, discountRate, MediationAdLoader.this.unitId, sourceName);
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                if (adListener2 != null) {
                    adListener2.onShow();
                }
                RewardApi.reportAdDetail(context, appid, "tk", unitId, price, discountRate, MediationAdLoader.this.unitId, sourceName, "", "", "");
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                if (adListener2 != null) {
                    adListener2.onClose();
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });
        // The load starts only after the listener is set, so no result can be missed.
        bannerView.loadAd();
    }

    /**
     * Requests a native ad with a 3-second timeout. On success NativeNetworkListener builds
     * nativeAdView for getAdView, and ViewListener gets impression, click and close.
     */
    public void loadNativeExpress(Context context, String appid, String sourceName, String unitId, int width, int height, ViewListener viewListener, EventListener eventListener) {
        loadCallback = eventListener;
        this.sourceName = sourceName;
        adType = "nativeExpress";
        RewardApi.recordRequest("tk", unitId, sourceName);
        String logInfo = adType + "-load";
        if (biddingEnabled) {
            logInfo = logInfo + "-bidding";//标识bidding广告
        }
        AdLog.logVerbose(logInfo, "tk-" + unitId);//请求日志
        if (context == null) {
            RewardApi.recordError("tk", unitId, sourceName, "context=null");
            AdLog.logVerbose(adType, "tk-" + unitId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("tk", unitId);
            }
            return;
        }
        loadFinished = false;
        //key=3秒验证
        Message timeoutMsg = new Message();
        timeoutMsg.obj = unitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        // Posted before the request so that a fast SDK answer still finds loadFinished false.
        timeoutHandler.sendMessageDelayed(timeoutMsg, 3000);

        // The listener holds this call's values, so later events report with them even if a new
        // load changes the fields.
        nativeLoader = new ATNative(context, unitId, new NativeNetworkListener(unitId, sourceName, eventListener, viewListener, context, appid));
        Map<String, Object> localMap = new HashMap<>();
        //期望的广告尺寸
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        nativeLoader.setLocalExtra(localMap);
        // Pending until NativeNetworkListener or the timeout sets loadFinished.
        nativeLoader.makeAdRequest();

    }

    /**
     * Requests a reward video with a 3.5-second timeout, longer than the other types. Playback and
     * reward events go to RewardListener through RewardVideoListener.
     */
    public void loadRewardVideo(Context context, String appid, String sourceName, String unitId, RewardListener rewardListener, EventListener eventListener) {
        loadCallback = eventListener;
        this.sourceName = sourceName;
        adType = "reward";
        RewardApi.recordRequest("tk", unitId, sourceName);
        String logInfo = adType + "-load";
        if (biddingEnabled) {
            logInfo = logInfo + "-bidding";//标识bidding广告
        }
        AdLog.logVerbose(logInfo, "tk-" + unitId);//请求日志
        if (context == null) {
            RewardApi.recordError("tk", unitId, sourceName, "context=null");
            AdLog.logVerbose(adType, "tk-" + unitId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("tk", unitId);
            }
            return;
        }
        loadFinished = false;
        //key=3.5秒验证
        Message timeoutMsg = new Message();
        timeoutMsg.obj = unitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        // 3500 ms here against 3000 ms for the other load methods.
        timeoutHandler.sendMessageDelayed(timeoutMsg, 3500);

        rewardVideoAd = new ATRewardVideoAd(context, unitId);
        rewardVideoAd.setAdListener(new RewardVideoListener(unitId, sourceName, eventListener, context, appid, rewardListener));
        // A new ATRewardVideoAd replaces any earlier one, so showRewardVideo always shows the
        // latest load.
        rewardVideoAd.load();
    }

    /**
     * Requests an interstitial with a 3-second timeout. Click, show and close go to
     * adstateListener and are reported with the loader's current price.
     */
    public void loadInterstitial(Context context, String appid, String sourceName, String unitId, AdStateListener adstateListener, EventListener eventListener) {
        loadCallback = eventListener;
        this.sourceName = sourceName;
        adType = "interstitial";
        RewardApi.recordRequest("tk", unitId, sourceName);
        String logInfo = adType + "-load";
        if (biddingEnabled) {
            logInfo = logInfo + "-bidding";//标识bidding广告
        }
        AdLog.logVerbose(logInfo, "tk-" + unitId);//请求日志
        if (context == null) {
            RewardApi.recordError("tk", unitId, sourceName, "context=null");
            AdLog.logVerbose(adType, "tk-" + unitId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("tk", unitId);
            }
            return;
        }
        loadFinished = false;
        //key=3秒验证
        Message timeoutMsg = new Message();
        timeoutMsg.obj = unitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(timeoutMsg, 3000);

        //创建对象
        interstitialAd = new ATInterstitial(context, unitId);
        // The listener is set before load so every result reaches it.
        interstitialAd.setAdListener(new ATInterstitialListener() {

            @Override
            public void onInterstitialAdLoaded() {
                if (!loadFinished) {
                    loadFinished = true;
                    // Same bid check and floor fallback as the banner, native and reward types.
                    if (biddingEnabled && interstitialAd.checkAdStatus() != null && interstitialAd.checkAdStatus().getATTopAdInfo() != null) {
                        int adrPrice = (int) interstitialAd.checkAdStatus().getATTopAdInfo().getEcpm(ATAdConst.CURRENCY.RMB_CENT);
                        if (adrPrice < price) {
                            RewardApi.recordError("tk", unitId, sourceName, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(adType, "tk-" + unitId + "-bidding-eCpm<后台设定");
                            if (eventListener != null) {
                                eventListener.onMessage("tk", unitId);
                            }
                            return;
                        } else {
                            price = adrPrice;
                        }
                    }
                    price = (int) (price * ((10000 - discountRate) / 10000.0));
                    RewardApi.recordLoad("tk", price, discountRate, unitId, sourceName, "", "");
                    if (eventListener != null) {
                        eventListener.onMessageWithCode("tk", unitId, price);
                    }
                }
            }

            // Only the first outcome for this load answers; the timeout is ignored after this.
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (!loadFinished) {
                    loadFinished = true;
                    AdLog.logVerbose(adType, "tk-" + unitId + "-" + adError.getCode() + "-" + adError.getDesc());
                    RewardApi.recordError("tk", unitId, sourceName, adError.getCode());
                    if (eventListener != null) {
                        eventListener.onMessage("tk", unitId);
                    }
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                if (adstateListener != null) {
                    adstateListener.onClick();
                }
                RewardApi.reportEvent(context, appid, "tk", unitId, price, discountRate, MediationAdLoader.this.unitId, sourceName);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                if (adstateListener != null) {
                    adstateListener.onShow();
                }
                // Show is reported with the discounted price written on load success.
                RewardApi.reportAdDetail(context, appid, "tk", unitId, price, discountRate, MediationAdLoader.this.unitId, sourceName, "", "", "");
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (adstateListener != null) {
                    adstateListener.onClose();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
        // showInterstitial can only show this ad after this load succeeds.
        interstitialAd.load();
    }

    /**
     * Requests a splash ad with both a handler timeout and an SDK timeout of 3000 ms;
     * AdsSplashListener prices the result and forwards show, click and dismiss to
     * adStatusListener.
     */
    public void loadSplash(Context context, String appid, String sourceName, String unitId, AdStatusListener adStatusListener, EventListener eventListener) {
        loadCallback = eventListener;
        this.sourceName = sourceName;
        adType = "splash";
        RewardApi.recordRequest("tk", unitId, sourceName);
        String logInfo = adType + "-load";
        if (biddingEnabled) {
            logInfo = logInfo + "-bidding";//标识bidding广告
        }
        AdLog.logVerbose(logInfo, "tk-" + unitId);//请求日志
        if (context == null) {
            RewardApi.recordError("tk", unitId, sourceName, "context=null");
            AdLog.logVerbose(adType, "tk-" + unitId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("tk", unitId);
            }
            return;
        }
        loadFinished = false;
        //key=3秒验证
        Message timeoutMsg = new Message();
        timeoutMsg.obj = unitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(timeoutMsg, 3000);
        //开屏广告
        splashAd = new ATSplashAd(context, unitId, new AdsSplashListener(unitId, sourceName, eventListener, adStatusListener, context, appid), 3000);
        // loadAd runs only after splashAd holds the new object that AdsSplashListener checks.
        splashAd.loadAd();
    }
}
