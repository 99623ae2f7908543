/*
 * Adapts the WM ad SDK to this mediation layer for splash, interstitial, reward video, native
 * express and self-rendered native ads. Each load method records the request, stores the caller's
 * EventListener and ad code, clears loaded, arms a 3 s timeout on a main-looper Handler and
 * creates the SDK object with a listener. Whichever comes first, the SDK's result or the timeout,
 * sets loaded and reports once: onMessage on failure, or onMessageWithCode with the discounted bid
 * floor on success. One instance holds the state of one load at a time, and platformType from the
 * latest load decides which ad sendWinNotice addresses. Splash loads first wait on a worker thread
 * until initSdk has ended.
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
import ad.callback.AdVideoListener;
import ad.callback.RewardListener;
import ad.callback.ViewListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdStatus;
import ad.core.EventListener;
import ad.core.RewardApi;
import ad.model.AdInfo2;
import sdk.version.WmSdkVersion;

import cj.mobile.wm.appsdkdex.WMAdSdk;
import cj.mobile.wm.appsdkdex.WMCustomPrivateController;
import cj.mobile.wm.appsdkdex.ads.WMAdInterstitial;
import cj.mobile.wm.appsdkdex.ads.WMAdNativeExpress;
import cj.mobile.wm.appsdkdex.ads.WMAdNativePot;
import cj.mobile.wm.appsdkdex.ads.WMAdRewardVideo;
import cj.mobile.wm.appsdkdex.ads.WMAdSplashad;
import cj.mobile.wm.common.Ilistener.XAdInterstitialListener;
import cj.mobile.wm.common.Ilistener.XAdNativeExpressListener;
import cj.mobile.wm.common.Ilistener.XAdNativePotListener;
import cj.mobile.wm.common.Ilistener.XAdSplashListener;
import cj.mobile.wm.common.bean.WMAdSlot;
import cj.mobile.wm.common.nativepot.AdBaseInfo;
import cj.mobile.wm.common.nativepot.NativeWMResponse;
import cj.mobile.wm.common.nativepot.WMVideoListener;
import cj.mobile.wm.common.nativepot.WMVideoOption;

import java.util.List;

/** WM 广告平台适配器 */
public class WmAdLoader {
    /**
     * The platform tag sent with every log line, error, load, exposure and click report from this
     * adapter.
     */
    public String platformName = "wm";
    /**
     * Set by setMediaKeys. Reward verification is skipped while this is null or empty.
     */
    public String mediaId;
    public String mediaKey;
    /**
     * Used inverted: true gives setMuted(false) on ad slots and an unsilenced native video.
     */
    public boolean soundOn = true;
    /**
     * The EventListener of the latest load. The timeout handler reports through this field because
     * it has no other reference to the caller.
     */
    public EventListener loadListener;
    /**
     * Starts as the value given to setBidFloor. A successful load may replace it with the ad's
     * eCPM and then discounts it, so after a load it holds the reported price rather than the
     * configured floor.
     */
    public int bidFloor;
    /**
     * The discount in units of 1/10000, applied as bidFloor × (10000 − discountRate) / 10000. For
     * example, 2000 removes 20%.
     */
    public int discountRate;
    public boolean biddingEnabled;
    public String adCode;
    /**
     * Each load method sets this to an AdStatus constant, and sendWinNotice branches on it to pick
     * the SDK object to notify.
     */
    public int platformType;
    /**
     * The log tag for the current load. loadSplashAd logs with it, so loadSplash sets it to
     * "splash" before the task runs.
     */
    public String adType;
    /**
     * These four fields are filled from the ad's info after a successful load and sent with load,
     * exposure and click reports. The map-based formats keep the earlier value when a key is
     * missing.
     */
    public String creativeId = "";
    public String adTitle = "";
    public String adDescription = "";
    public String materialUrls = "";
    /**
     * Passed to the splash slot as its countdown. It is 0 unless setCountdownDuration was called.
     */
    public int countdownDuration = 0;
    public boolean reportEnabled;
    /**
     * The rendered native express view. It is handed to the ViewListener on exposure, click and
     * close.
     */
    public View adView;
    /**
     * Settles a load. The first of the SDK result, the early failure checks and the timeout sets
     * it, and every later result path sees it and returns without reporting again. Each load
     * method clears it before arming its timeout.
     */
    public boolean loaded;
    /**
     * Set together with loaded when the timeout fires, marking that the load ended by timing out.
     */
    public boolean timedOut;
    /**
     * These fields hold the SDK objects of the latest load of each kind. The show, destroy and
     * win-notice methods act on them and do nothing when the field is null.
     */
    public WMAdSplashad splashAd;
    public WMAdInterstitial interstitialAd;
    public WMAdRewardVideo rewardVideoAd;
    public WMAdNativeExpress nativeExpressAd;
    public NativeWMResponse nativeResponse;
    public WMAdNativePot nativePotAd;
    /**
     * Filled by setAdBaseInfo from a self-rendered native response and returned by getAdInfoBean.
     */
    public AdInfo2 adInfoBean = new AdInfo2();
    /**
     * Bound to the main looper, so timeout messages and the runnables posted here (the splash load
     * and the delayed splash destroy) run on the main thread, one after another.
     */
    public Handler timeoutHandler =
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    // Messages with a what of 111 are ignored. The timeout messages in this
                    // package are built with new Message(), keep a what of 0 and are handled.
                    if (msg.what != 111) {
                        // The sender puts the slot id in msg.obj, and it is used for the log and
                        // the error record.
                        String sId = (String) msg.obj;
                        // A non-splash load removes pending timeouts before posting its own;
                        // this check turns a timeout that fires after a result into a no-op.
                        if (!loaded) {
                            timedOut = true;
                            loaded = true;
                            AdLog.logVerbose(adType, platformName + "-" + sId + "----timeOut");
                            // A timeout is recorded as an error with the reason "timeOut" and
                            // reported through onMessage, just like a no-ad, so the caller cannot
                            // tell the two apart from the callback.
                            RewardApi.recordError(platformName, sId, adCode, "timeOut");
                            if (loadListener != null) {
                                loadListener.onMessage(platformName, sId);
                            }
                        }
                    }
                }
            };

    // 供同包的监听器与任务读写加载状态的静态访问方法

    public static String getMediaKey(WmAdLoader loader) {
        return loader.mediaKey;
    }

    public static View adViewOf(WmAdLoader loader) {
        return loader.adView;
    }

    public static WMAdNativeExpress getNativeExpressAd(WmAdLoader loader) {
        return loader.nativeExpressAd;
    }

    public static NativeWMResponse getNativeResponse(WmAdLoader loader) {
        return loader.nativeResponse;
    }

    public static WMAdNativePot getNativePotAd(WmAdLoader loader) {
        return loader.nativePotAd;
    }

    public static String getAdType(WmAdLoader loader) {
        return loader.adType;
    }

    public static String getPlatformName(WmAdLoader loader) {
        return loader.platformName;
    }

    public static String getAdCode(WmAdLoader loader) {
        return loader.adCode;
    }

    public static EventListener getLoadListener(WmAdLoader loader) {
        return loader.loadListener;
    }

    public static Handler getTimeoutHandler(WmAdLoader loader) {
        return loader.timeoutHandler;
    }

    public static boolean isBiddingEnabled(WmAdLoader loader) {
        return loader.biddingEnabled;
    }

    public static int getBidFloor(WmAdLoader loader) {
        return loader.bidFloor;
    }

    /**
     * Writes the floor and returns the new value. RewardAdListener uses it both to replace the
     * floor with the eCPM and to store the discounted result.
     */
    public static int assignBidFloor(WmAdLoader loader, int bid) {
        loader.bidFloor = bid;
        return bid;
    }

    public static View setAdView(WmAdLoader loader, View view) {
        loader.adView = view;
        return view;
    }

    public static WMAdSplashad getSplashAd(WmAdLoader loader) {
        return loader.splashAd;
    }

    public static NativeWMResponse setNativeResponse(WmAdLoader loader, NativeWMResponse response) {
        loader.nativeResponse = response;
        return response;
    }

    public static String setCreativeId(WmAdLoader loader, String id) {
        loader.creativeId = id;
        return id;
    }

    /**
     * Delegates to setAdBaseInfo, which calls methods on info directly, so a null info throws.
     */
    public static void applyAdBaseInfo(WmAdLoader loader, AdBaseInfo info) {
        loader.setAdBaseInfo(info);
    }

    /**
     * Lets same-package listeners settle a load. Like the other setters here, it returns the value
     * written.
     */
    public static boolean setLoaded(WmAdLoader loader, boolean value) {
        loader.loaded = value;
        return value;
    }

    public static String setAdTitle(WmAdLoader loader, String title) {
        loader.adTitle = title;
        return title;
    }

    public static boolean isLoaded(WmAdLoader loader) {
        return loader.loaded;
    }

    public static boolean setTimedOut(WmAdLoader loader, boolean value) {
        loader.timedOut = value;
        return value;
    }

    public static String creativeIdOf(WmAdLoader loader) {
        return loader.creativeId;
    }

    public static String setAdDescription(WmAdLoader loader, String description) {
        loader.adDescription = description;
        return description;
    }

    public static String materialUrlsOf(WmAdLoader loader) {
        return loader.materialUrls;
    }

    public static String setMaterialUrls(WmAdLoader loader, String urls) {
        loader.materialUrls = urls;
        return urls;
    }

    public static int getDiscountRate(WmAdLoader loader) {
        return loader.discountRate;
    }

    public static String getMediaId(WmAdLoader loader) {
        return loader.mediaId;
    }

    public static WMAdInterstitial getInterstitialAd(WmAdLoader loader) {
        return loader.interstitialAd;
    }

    public static WMAdRewardVideo getRewardVideoAd(WmAdLoader loader) {
        return loader.rewardVideoAd;
    }

    public static boolean isReportEnabled(WmAdLoader loader) {
        return loader.reportEnabled;
    }

    /**
     * 获取广告信息
     *
     * @return 广告信息bean对象
     */
    public AdInfo2 getAdInfoBean() {
        return adInfoBean;
    }

    /**
     * 获取广告创意id
     *
     * @return 创意id
     */
    public String getCreativeId() {
        return creativeId;
    }

    /**
     * 获取广告标题
     *
     * @return 广告标题
     */
    public String getAdTitle() {
        return adTitle;
    }

    /**
     * 获取广告描述
     *
     * @return 广告描述
     */
    public String getAdDescription() {
        return adDescription;
    }

    /**
     * 获取物料地址
     *
     * @return 物料地址
     */
    public String getMaterialUrls() {
        return materialUrls;
    }

    /** 构建原生广告视图 */
    public View buildNativeAdView(
            Context context,
            View adbaseChild,
            List<View> clickView,
            String slotId,
            int adWidth,
            int adHeight,
            AdLoadListener adLoadListener) {
        // nativeResponse must be non-null here. It is set by loadNativePot's success path or by
        // setNativeResponse. The response builds a container, binds the caller's view into it,
        // registers the clickable views and is marked as shown before the container is returned.
        ViewGroup nativeView = nativeResponse.buildContainer();
        nativeResponse.bindToAdContainer(nativeView, adbaseChild);
        nativeResponse.registerClickableViews(clickView);
        nativeResponse.notifyAdViewShow();
        return nativeView;
    }

    /** 设置倒计时时长 */
    public WmAdLoader setCountdownDuration(int duration) {
        this.countdownDuration = duration;
        return this;
    }

    /** 设置聚合奖励验证 mediaId/mediaKey */
    public WmAdLoader setMediaKeys(String id, String key) {
        mediaId = id;
        mediaKey = key;
        return this;
    }

    /** 设置是否开启竞价 */
    public WmAdLoader setBiddingEnabled(boolean enabled) {
        this.biddingEnabled = enabled;
        return this;
    }

    /**
     * 竞价胜出通知
     */
    public void sendWinNotice() {
        // Win notices go only to bidding loads. The branch follows platformType from the most
        // recent load call, so loading a different format in between redirects the notice to that
        // newer ad, and a null ad object is skipped.
        if (biddingEnabled) {
            if (platformType == AdStatus.REWARD_VIDEO) {
                if (rewardVideoAd != null) {
                    rewardVideoAd.sendWinNotificationWithInfo(null);
                }
            } else if (platformType == AdStatus.STATUS_1) {
                if (splashAd != null) {
                    splashAd.sendWinNotificationWithInfo(null);
                }
            } else if (platformType == AdStatus.STATUS_3) {
                if (interstitialAd != null) {
                    interstitialAd.sendWinNotificationWithInfo(null);
                }
            } else if (platformType == AdStatus.STATUS_6) {
                if (nativeExpressAd != null) {
                    nativeExpressAd.sendWinNotificationWithInfo(null);
                }
            } else if (platformType == AdStatus.STATUS_11) {
                if (nativePotAd != null) {
                    nativePotAd.sendWinNotificationWithInfo(null);
                }
            }
        }
    }

    /** 展示插屏广告 */
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    /** 添加视频视图到容器中 */
    public void addVideoView(Context context, ViewGroup container, AdVideoListener videoListener) {
        // The video autoplays and is silenced when soundOn is false. The SDK's video view is added
        // to the container, and its events are forwarded to the optional AdVideoListener.
        WMVideoOption videoOption = new WMVideoOption();
        videoOption.setAutoPlay(true);
        videoOption.setSilence(!soundOn);

        container.addView(
                nativeResponse.buildVideoView(
                        videoOption,
                        new WMVideoListener() {
                            @Override
                            public void onStart() {
                                if (videoListener != null) {
                                    videoListener.onVideoStart();
                                }
                            }

                            @Override
                            public void onStop() {
                                if (videoListener != null) {
                                    videoListener.onVideoStop();
                                }
                            }

                            @Override
                            public void onComplete() {
                                if (videoListener != null) {
                                    videoListener.onVideoCompleted();
                                }
                            }

                            @Override
                            public void onError(String error) {
                                if (videoListener != null) {
                                    // The error-code argument gets an empty string, and the SDK's
                                    // error text goes in the message argument.
                                    videoListener.onVideoError("", error);
                                }
                            }
                        }).getVideoView());
    }

    public void initSdk(Context context, String appId, String adUnitId) {
        // prepareTime is taken before the SDK is built, so the logged duration covers both
        // building and initialisation, in milliseconds.
        final long prepareTime = System.currentTimeMillis();
        WMAdSdk wmAdSdk =
                new WMAdSdk.Builder()
                        .setToken(adUnitId)
                        .setkey(appId)
                        .enablePersonalized(!AdConfig.isPersonalAdsLimited)
                        .enableSensor(AdConfig.isShakeAllowed)
                        .setPrivateController(
                                new WMCustomPrivateController() {
                                    @Override
                                    public boolean isCanUseAppList() {
                                        return AdConfig.isAppListAllowed;
                                    }

                                    @Override
                                    public boolean isCanUseLocation() {
                                        return !AdConfig.isDeviceAccessLimited;
                                    }

                                    @Override
                                    public boolean isCanUsePhoneState() {
                                        return !AdConfig.isDeviceAccessLimited;
                                    }

                                    @Override
                                    public boolean isCanUseWifiState() {
                                        return !AdConfig.isDeviceAccessLimited;
                                    }

                                    @Override
                                    public boolean isCanUseBootId() {
                                        return !AdConfig.isDeviceAccessLimited;
                                    }
                                })
                        .build(context);
        // AdConfig.wmInitState records the init result: 0 while pending, 1 on success, 2 on failure.
        // SplashLoadTask waits for it to become non-zero, and loadSplashAd stops early when it is
        // 2.
        wmAdSdk.init(
                new WMAdSdk.IInitCallback() {
                    @Override
                    public void onSuccess() {
                        // The success and failure logs include the SDK version and afterTime −
                        // prepareTime. For example, starting at 1000 ms and finishing at 1350 ms
                        // logs 350.
                        long afterTime = System.currentTimeMillis();
                        AdConfig.wmInitState = 1;
                        AdLog.logVerbose(
                                "init-wm",
                                "success-version-"
                                        + new WmSdkVersion().getSdkVersion()
                                        + ":"
                                        + (afterTime - prepareTime));
                    }

                    @Override
                    public void onFail(String error) {
                        long afterTime = System.currentTimeMillis();
                        AdConfig.wmInitState = 2;
                        AdLog.logVerbose(
                                "init-wm",
                                "error-"
                                        + error
                                        + "-version-"
                                        + new WmSdkVersion().getSdkVersion()
                                        + ":"
                                        + (afterTime - prepareTime));
                    }
                });
    }

    /** 加载信息流广告 */
    public void loadNativeExpress(
            Context context,
            String appId,
            String adUnitId,
            String shortCode,
            int width,
            int height,
            ViewListener viewListener,
            EventListener eventListener) {
        // The request is recorded before the context check, so a null context still counts as a
        // request followed by an error.
        RewardApi.recordRequest(platformName, adUnitId, shortCode);
        loadListener = eventListener;
        adCode = shortCode;
        platformType = AdStatus.STATUS_6;
        adType = "nativeExpress";
        AdLog.logVerbose(
                biddingEnabled ? adType + "-load" + "-bidding" : adType + "-load",
                platformName + "-" + adUnitId);
        // With no context the load fails at once: no timeout is armed, no SDK object is created
        // and loaded is left unchanged.
        if (context == null) {
            RewardApi.recordError(platformName, adUnitId, shortCode, "context=null");
            AdLog.logVerbose(adType, platformName + "-" + adUnitId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage(platformName, adUnitId);
            }
            return;
        }
        // loaded is cleared before the timeout is armed so the new load can settle.
        // removeCallbacksAndMessages(null) drops every pending message and runnable on this
        // handler, so an earlier load's timeout cannot fire into this one.
        loaded = false;
        Message message = new Message();
        message.obj = adUnitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(message, 3000L);

        // width and height set the requested render size, and the slot is muted when soundOn is
        // false.
        WMAdSlot adSlot =
                new WMAdSlot.Builder()
                        .setSlotId(adUnitId)
                        .setMuted(!soundOn)
                        .setAdSize(width, height)
                        .builder();
        nativeExpressAd =
                new WMAdNativeExpress(
                        adSlot,
                        new XAdNativeExpressListener() {

                            @Override
                            public void onAdRequest() {}

                            @Override
                            public void onRenderSuccess(View view, int width, int height) {
                                // For native express, render success is the success path. The
                                // guard drops it once a timeout or no-ad has settled the load.
                                if (loaded) {
                                    return;
                                }
                                loaded = true;
                                // A null view is reported as a failure and is only logged, not
                                // recorded as an error.
                                if (view == null) {
                                    AdLog.logVerbose(adType, platformName + "---list.size()=0");
                                    eventListener.onMessage(platformName, adUnitId);
                                    return;
                                }
                                adView = view;

                                // This is the same bidding rule as the other formats. An eCPM
                                // below bidFloor fails the load. Otherwise the eCPM becomes the
                                // floor, and the discount below is applied to it.
                                if (biddingEnabled) {
                                    if (nativeExpressAd.getECPM() < bidFloor) {
                                        RewardApi.recordError(
                                                platformName, adUnitId, shortCode, "bidding-eCpm<后台设定");
                                        AdLog.logVerbose(
                                                adType,
                                                platformName
                                                        + "-"
                                                        + adUnitId
                                                        + "-bidding-eCpm<后台设定");
                                        if (eventListener != null) {
                                            eventListener.onMessage(platformName, adUnitId);
                                        }
                                        return;
                                    }
                                    bidFloor = nativeExpressAd.getECPM();
                                }
                                // Truncating discount: a floor of 700 with a discountRate of 500
                                // becomes (int)(700 × 0.95) = 665.
                                bidFloor =
                                        (int)
                                                (bidFloor
                                                        * ((10000 - discountRate) / 10000.0));
                                // Only keys present in the SDK's info map overwrite the creative
                                // fields.
                                if (nativeExpressAd.getAdInfo() != null) {
                                    Object o1 = nativeExpressAd.getAdInfo().get("crid");
                                    Object o2 = nativeExpressAd.getAdInfo().get("adTitle");
                                    Object o3 = nativeExpressAd.getAdInfo().get("AdDescription");
                                    Object o4 = nativeExpressAd.getAdInfo().get("materialUrls");
                                    if (o1 != null) {
                                        creativeId = o1.toString();
                                    }
                                    if (o2 != null) {
                                        adTitle = o2.toString();
                                    }
                                    if (o3 != null) {
                                        adDescription = o3.toString();
                                    }
                                    if (o4 != null) {
                                        materialUrls = o4.toString();
                                    }
                                }
                                RewardApi.recordLoad(
                                        platformName,
                                        bidFloor,
                                        discountRate,
                                        adUnitId,
                                        shortCode,
                                        materialUrls,
                                        creativeId);
                                // The caller receives the discounted floor as the price of this
                                // fill.
                                eventListener.onMessageWithCode(platformName, adUnitId, bidFloor);
                            }

                            @Override
                            public void onExposure() {
                                // If getRequestId throws, the exposure is still reported, with the
                                // request id "unknown".
                                String requestId = "unknown";
                                try{
                                    requestId = nativeExpressAd.getRequestId();
                                }catch (Exception e){
                                }
                                RewardApi.reportAdDetail(
                                        context,
                                        appId,
                                        platformName,
                                        adUnitId,
                                        bidFloor,
                                        discountRate,
                                        mediaId,
                                        shortCode,
                                        requestId,
                                        materialUrls,
                                        creativeId);
                                // Exposure hands the view stored at render time to the
                                // ViewListener, after the exposure report has been sent.
                                viewListener.onViewAttached(adView);
                            }

                            @Override
                            public void onClick() {
                                RewardApi.reportEvent(
                                        context,
                                        appId,
                                        platformName,
                                        adUnitId,
                                        bidFloor,
                                        discountRate,
                                        mediaId,
                                        shortCode);
                                viewListener.onClick(adView);
                            }

                            @Override
                            public void onAdClose() {
                                viewListener.onClose(adView);
                            }

                            @Override
                            public void onADIsVideo(boolean isVideo) {}

                            // The no-ad path is guarded the same way, so a failure that arrives
                            // after a timeout or a success is ignored.
                            @Override
                            public void onNoAd(String errMsg) {
                                if (loaded) {
                                    return;
                                }
                                loaded = true;
                                RewardApi.recordError(platformName, adUnitId, shortCode, errMsg);
                                AdLog.logVerbose(adType, platformName + "---" + errMsg);
                                eventListener.onMessage(platformName, adUnitId);
                            }
                        });
    }

    /** 等待 SDK 初始化结束后加载开屏广告 */
    public void loadSplash(
            Context context,
            String appId,
            String adUnitId,
            String shortCode,
            int width,
            int height,
            AdStatusListener splashListener,
            EventListener eventListener) {
        // Only bookkeeping happens here. The SDK call is deferred to SplashLoadTask on the worker
        // pool because it has to wait for init, and that task arms the timeout. This path has no
        // null-context check. loadSplashAd handles a null context later.
        RewardApi.recordRequest(platformName, adUnitId, shortCode);
        loadListener = eventListener;
        adCode = shortCode;
        platformType = AdStatus.STATUS_1;
        adType = "splash";
        // loaded is cleared before the task is queued, so both the timeout and loadSplashAd start
        // from an unsettled load.
        loaded = false;

        AdConfig.workerPool.execute(
                new SplashLoadTask(
                        this,
                        adUnitId,
                        context,
                        appId,
                        shortCode,
                        width,
                        height,
                        splashListener,
                        eventListener));
    }

    /** 加载插屏广告 */
    public void loadInterstitial(
            Context context,
            String appId,
            String adUnitId,
            String shortCode,
            AdStateListener stateListener,
            EventListener eventListener) {
        loadListener = eventListener;
        adCode = shortCode;
        platformType = AdStatus.STATUS_3;
        adType = "interstitial";
        RewardApi.recordRequest(platformName, adUnitId, shortCode);
        AdLog.logVerbose(
                biddingEnabled ? adType + "-load" + "-bidding" : adType + "-load",
                platformName + "-" + adUnitId);
        if (context == null) {
            RewardApi.recordError(platformName, adUnitId, shortCode, "context=null");
            AdLog.logVerbose(adType, platformName + "-" + adUnitId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage(platformName, adUnitId);
            }
            return;
        }

        loaded = false;
        Message message = new Message();
        message.obj = adUnitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(message, 3000L);
        WMAdSlot adSlot =
                new WMAdSlot.Builder().setSlotId(adUnitId).setMuted(!soundOn).builder();
        interstitialAd =
                new WMAdInterstitial(
                        adSlot,
                        new XAdInterstitialListener() {
                            // For interstitials the load result is handled in onAdRequest, under
                            // the same loaded guard as the other formats.
                            @Override
                            public void onAdRequest() {
                                if (loaded) {
                                    return;
                                }
                                loaded = true;
                                // The interstitialAd field is assigned only after the constructor
                                // returns, so it is still null if this callback arrives before
                                // then. That case is reported as a failure with reason "ad=null".
                                if (interstitialAd == null) {
                                    RewardApi.recordError(
                                            platformName, adUnitId, shortCode, "ad=null");
                                    AdLog.logVerbose(
                                            adType,
                                            platformName + "-" + adUnitId + "-ad=null");
                                    if (eventListener != null) {
                                        eventListener.onMessage(platformName, adUnitId);
                                    }
                                    return;
                                }

                                // An eCPM below the configured floor fails the load. Otherwise the
                                // eCPM becomes the floor. For example, a floor of 300 and an eCPM
                                // of 420 give 420, which with a discountRate of 1000 becomes
                                // (int)(420 × 0.9) = 378.
                                if (biddingEnabled) {
                                    if (interstitialAd.getECPM() < bidFloor) {
                                        RewardApi.recordError(
                                                platformName, adUnitId, shortCode, "bidding-eCpm<后台设定");
                                        AdLog.logVerbose(
                                                adType,
                                                platformName
                                                        + "-"
                                                        + adUnitId
                                                        + "-"
                                                        + interstitialAd.getECPM()
                                                        + "-bidding-eCpm<后台设定");
                                        eventListener.onMessage(platformName, adUnitId);
                                        return;
                                    }
                                    bidFloor = interstitialAd.getECPM();
                                }
                                bidFloor =
                                        (int)
                                                (bidFloor
                                                        * ((10000 - discountRate)
                                                                / 10000.0));
                                // Creative fields are copied only for keys present in the info
                                // map.
                                if (interstitialAd.getAdInfo() != null) {
                                    Object o1 = interstitialAd.getAdInfo().get("crid");
                                    Object o2 = interstitialAd.getAdInfo().get("adTitle");
                                    Object o3 = interstitialAd.getAdInfo().get("AdDescription");
                                    Object o4 = interstitialAd.getAdInfo().get("materialUrls");
                                    if (o1 != null) {
                                        creativeId = o1.toString();
                                    }
                                    if (o2 != null) {
                                        adTitle = o2.toString();
                                    }
                                    if (o3 != null) {
                                        adDescription = o3.toString();
                                    }
                                    if (o4 != null) {
                                        materialUrls = o4.toString();
                                    }
                                }
                                RewardApi.recordLoad(
                                        platformName,
                                        bidFloor,
                                        discountRate,
                                        adUnitId,
                                        shortCode,
                                        materialUrls,
                                        creativeId);
                                if (eventListener != null) {
                                    eventListener.onMessageWithCode(
                                            platformName, adUnitId, bidFloor);
                                }
                            }

                            @Override
                            public void onExposure() {
                                // requestId falls back to "unknown" when the SDK call throws, and
                                // the exposure report is sent anyway.
                                String requestId = "unknown";
                                try{
                                    requestId = interstitialAd.getRequestId();
                                }catch (Exception e){
                                }
                                RewardApi.reportAdDetail(
                                        context,
                                        appId,
                                        platformName,
                                        adUnitId,
                                        bidFloor,
                                        discountRate,
                                        mediaId,
                                        shortCode,
                                        requestId,
                                        materialUrls,
                                        creativeId);
                                if (stateListener != null) {
                                    stateListener.onShow();
                                }
                            }

                            @Override
                            public void onClick() {
                                RewardApi.reportEvent(
                                        context,
                                        appId,
                                        platformName,
                                        adUnitId,
                                        bidFloor,
                                        discountRate,
                                        mediaId,
                                        shortCode);
                                if (stateListener != null) {
                                    stateListener.onClick();
                                }
                            }

                            @Override
                            public void onAdClose() {
                                if (stateListener != null) {
                                    stateListener.onClose();
                                }
                            }

                            @Override
                            public void onNoAd(String errMsg) {
                                // A late no-ad after success or timeout returns here. Otherwise it
                                // is recorded, reported and then logged with the fixed tag
                                // "interstitial".
                                if (loaded) {
                                    return;
                                }
                                loaded = true;
                                RewardApi.recordError(platformName, adUnitId, shortCode, errMsg);
                                if (eventListener != null) {
                                    eventListener.onMessage(platformName, adUnitId);
                                }
                                AdLog.logVerbose(
                                        "interstitial",
                                        platformName + "-" + adUnitId + "-" + errMsg);
                            }
                        });
        // load() runs after the field is assigned, so callbacks triggered from here can reach the
        // ad object.
        interstitialAd.load();
    }

    /** 加载自渲染原生广告 */
    public void loadNativePot(
            Context context,
            String appId,
            String adUnitId,
            String shortCode,
            AdLoadListener adLoadListener,
            EventListener eventListener) {
        RewardApi.recordRequest(platformName, adUnitId, shortCode);
        loadListener = eventListener;
        adCode = shortCode;
        platformType = AdStatus.STATUS_11;
        adType = "RenderNative";
        AdLog.logVerbose(
                biddingEnabled ? adType + "-load" + "-bidding" : adType + "-load",
                platformName + "-" + adUnitId);
        if (context == null) {
            RewardApi.recordError(platformName, adUnitId, shortCode, "context=null");
            AdLog.logVerbose(adType, platformName + "-" + adUnitId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage(platformName, adUnitId);
            }
            return;
        }

        loaded = false;
        Message message = new Message();
        message.obj = adUnitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(message, 3000L);
        WMAdSlot adSlot =
                new WMAdSlot.Builder().setSlotId(adUnitId).setMuted(!soundOn).builder();
        nativePotAd =
                new WMAdNativePot(
                        adSlot,
                        new XAdNativePotListener() {
                            @Override
                            public void onAdRequest() {}

                            @Override
                            public void onNativePresent(NativeWMResponse response) {
                                // For self-rendered native ads, onNativePresent is the success
                                // path, and it is guarded by loaded.
                                if (loaded) {
                                    return;
                                }
                                loaded = true;
                                // A null response is recorded as "nativeWMResponse=null" and
                                // reported as a failure.
                                if (response == null) {
                                    RewardApi.recordError(
                                            platformName,
                                            adUnitId,
                                            shortCode,
                                            "nativeWMResponse=null");
                                    AdLog.logVerbose(
                                            adType,
                                            platformName + "---nativeWMResponse=null");
                                    eventListener.onMessage(platformName, adUnitId);
                                    return;
                                }
                                // HTML material is rejected as a failure. A response with null
                                // base info passes this check and continues.
                                if (response.getBaseInfo() != null
                                        && response.getBaseInfo().getMaterialType()
                                                == AdBaseInfo.MaterialType.HTML) {
                                    RewardApi.recordError(
                                            platformName,
                                            adUnitId,
                                            shortCode,
                                            "BaseInfo=null|Type=html");
                                    AdLog.logVerbose(
                                            adType,
                                            platformName + "---BaseInfo=null|Type=html");
                                    eventListener.onMessage(platformName, adUnitId);
                                    return;
                                }
                                // The response is stored before the bidding check, so it stays in
                                // nativeResponse even when the bid is then rejected.
                                nativeResponse = response;
                                if (biddingEnabled) {
                                    if (nativePotAd.getECPM() < bidFloor) {
                                        RewardApi.recordError(
                                                platformName,
                                                adUnitId,
                                                shortCode,
                                                "bidding-eCpm<后台设定");
                                        AdLog.logVerbose(
                                                adType,
                                                platformName
                                                        + "-"
                                                        + adUnitId
                                                        + "-bidding-eCpm<后台设定");
                                        if (eventListener != null) {
                                            eventListener.onMessage(platformName, adUnitId);
                                        }
                                        return;
                                    }
                                    bidFloor = nativePotAd.getECPM();
                                }
                                // A bid of 250 with a discountRate of 200 becomes (int)(250 ×
                                // 0.98) = 245.
                                bidFloor =
                                        (int)
                                                (bidFloor
                                                        * ((10000 - discountRate)
                                                                / 10000.0));
                                // Unlike the map-based formats, these fields are overwritten
                                // directly from the base info, including with null values. The
                                // base info is also copied into adInfoBean. With null base info,
                                // the previous creative fields are kept.
                                if (response.getBaseInfo() != null) {
                                    String crid = response.getBaseInfo().getCrid();
                                    String title = response.getBaseInfo().getTitle();
                                    String desc = response.getBaseInfo().getDesc();
                                    String imageUrl = response.getBaseInfo().getImageUrl();
                                    creativeId = crid;
                                    adTitle = title;
                                    adDescription = desc;
                                    materialUrls = imageUrl;
                                    setAdBaseInfo(nativeResponse.getBaseInfo());
                                }
                                RewardApi.recordLoad(
                                        platformName,
                                        bidFloor,
                                        discountRate,
                                        adUnitId,
                                        shortCode,
                                        materialUrls,
                                        creativeId);
                                eventListener.onMessageWithCode(platformName, adUnitId, bidFloor);
                            }

                            @Override
                            public void onExposure() {
                                String requestId = "unknown";
                                try{
                                    requestId = nativePotAd.getRequestId();
                                }catch (Exception e){
                                }
                                RewardApi.reportAdDetail(
                                        context,
                                        appId,
                                        platformName,
                                        adUnitId,
                                        bidFloor,
                                        discountRate,
                                        mediaId,
                                        shortCode,
                                        requestId,
                                        materialUrls,
                                        creativeId);
                                // Exposure is reported first, then the AdLoadListener is told the
                                // ad is shown.
                                adLoadListener.onShow();
                            }

                            @Override
                            public void onClick() {
                                RewardApi.reportEvent(
                                        context,
                                        appId,
                                        platformName,
                                        adUnitId,
                                        bidFloor,
                                        discountRate,
                                        mediaId,
                                        shortCode);
                                if (adLoadListener != null) {
                                    adLoadListener.onClick();
                                }
                            }

                            @Override
                            public void onNoAd(String errMsg) {
                                if (loaded) {
                                    return;
                                }
                                loaded = true;
                                RewardApi.recordError(platformName, adUnitId, shortCode, errMsg);
                                AdLog.logVerbose(adType, platformName + "---" + errMsg);
                                eventListener.onMessage(platformName, adUnitId);
                            }
                        });
        // loadAd() starts the request after nativePotAd and its listener are in place.
        nativePotAd.loadAd();
    }

    /** 加载激励视频广告 */
    public void loadRewardVideo(
            Context context,
            String appId,
            String adUnitId,
            String shortCode,
            RewardListener rewardListener,
            EventListener eventListener) {
        RewardApi.recordRequest(platformName, adUnitId, shortCode);
        loadListener = eventListener;
        adCode = shortCode;
        platformType = AdStatus.REWARD_VIDEO;
        adType = "reward";
        AdLog.logVerbose(
                biddingEnabled ? adType + "-load" + "-bidding" : adType + "-load",
                platformName + "-" + adUnitId);
        if (context == null) {
            RewardApi.recordError(platformName, adUnitId, shortCode, "context=null");
            AdLog.logVerbose(adType, platformName + "-" + adUnitId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage(platformName, adUnitId);
            }
            return;
        }

        loaded = false;
        Message message = new Message();
        message.obj = adUnitId;
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.sendMessageDelayed(message, 3000L);
        // The slot carries the slot id, the mute setting from soundOn and an orientation value.
        WMAdSlot adSlot =
                new WMAdSlot.Builder()
                        .setSlotId(adUnitId)
                        .setMuted(!soundOn)
                        .setOrientation(2)
                        .builder();
        // All reward-video result handling lives in RewardAdListener, which gets this loader and
        // the call's values and settles the load through the static accessors.
        rewardVideoAd =
                new WMAdRewardVideo(
                        adSlot,
                        new RewardAdListener(
                                this,
                                adUnitId,
                                shortCode,
                                eventListener,
                                rewardListener,
                                appId,
                                context));
        // load() runs after the field is assigned, so RewardAdListener can read the ad object from
        // the loader during its callbacks.
        rewardVideoAd.load();
    }

    /** 展示开屏广告 */
    public void showSplash(ViewGroup container) {
        if (splashAd != null) {
            splashAd.show(container);
        }
    }

    /**
     * Copies the base info into adInfoBean field by field and then derives a status code and a
     * click label. Fields absent from the base info overwrite earlier values with whatever the
     * getters return.
     */
    public final void setAdBaseInfo(AdBaseInfo info) {
        adInfoBean.setTitle(info.getTitle());
        adInfoBean.setIconUrl(info.getDesc());
        adInfoBean.setImageUrls(info.getImageUrls());
        adInfoBean.setImageUrl(info.getImageUrl());
        adInfoBean.setAdLogoUrl(info.getAdLogoUrl());
        adInfoBean.setInterval(info.getPictureWidth());
        adInfoBean.setDuration(info.getPictureHeight());

        // For the status, NORMAL material with more than one image gives 2, and with one image, no
        // images or a null list gives 1. VIDEO gives 3, and any other type leaves the previous
        // status.
        if (info.getMaterialType() == AdBaseInfo.MaterialType.NORMAL) {
            if (info.getImageUrls() != null && info.getImageUrls().size() > 1) {
                adInfoBean.setStatus(2);
            } else {
                adInfoBean.setStatus(1);
            }
        } else if (info.getMaterialType() == AdBaseInfo.MaterialType.VIDEO) {
            adInfoBean.setStatus(3);
        }
        // Download ads get the "下载" label, and every other interaction type gets "去查看".
        if (info.getInteractionType() == AdBaseInfo.InteractionType.DOWNLOAD) {
            adInfoBean.setClickUrl("下载");
        } else {
            adInfoBean.setClickUrl("去查看");
        }
        // App fields are copied only when download info exists. Otherwise the values from an
        // earlier response remain.
        if (info.getDownloadAppInfo() != null) {
            adInfoBean.setPackageName(info.getDownloadAppInfo().getAppName());
            adInfoBean.setActionText(info.getDownloadAppInfo().getAppDeveloper());
            adInfoBean.setAppVersion(info.getDownloadAppInfo().getAppVersion());
            adInfoBean.setDesc(info.getDownloadAppInfo().getAppIconUrl());
        }
    }

    /**
     * The rate is in units of 1/10000 and is applied at each successful load. A value of 0 keeps
     * the full floor.
     */
    public WmAdLoader setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
        return this;
    }

    /** 设置是否在曝光时（而非获得奖励时）发送奖励验证 */
    public WmAdLoader setReportEnabled(boolean enabled) {
        this.reportEnabled = enabled;
        return this;
    }

    /** 销毁插屏广告 */
    public void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /** 展示激励视频广告 */
    public void showRewardVideo(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show(activity);
        }
    }

    /**
     * 加载开屏广告
     */
    public void loadSplashAd(
            Context context,
            String appId,
            String adUnitId,
            String shortCode,
            int width,
            int height,
            AdStatusListener splashListener,
            EventListener eventListener) {
        // Runs on the main thread through WmSplashPostTask after init has ended. It neither clears
        // loaded nor records the request, because loadSplash has already done both.
        AdLog.logVerbose(
                biddingEnabled ? adType + "-load" + "-bidding" : adType + "-load",
                platformName + "-" + adUnitId);
        // If init failed (state 2), the load is settled at once, unless the timeout already
        // settled it.
        if (AdConfig.wmInitState == 2) {
            if (!loaded) {
                loaded = true;
                RewardApi.recordError(platformName, adUnitId, shortCode, "初始化失败");
                AdLog.logVerbose(adType, platformName + "-" + adUnitId + "-" + "初始化失败");
                if (eventListener != null) {
                    eventListener.onMessage(platformName, adUnitId);
                }
            }
        } else {
            if (context != null) {
                // The slot carries the size and the countdown from setCountdownDuration. No mute
                // setting is applied for splash.
                WMAdSlot mWMAdSlot =
                        new WMAdSlot.Builder()
                                .setSlotId(adUnitId)
                                .setAdSize(width, height)
                                .setCountDownDuration(countdownDuration)
                                .builder();

                // splashAd is assigned before load() is called, so the listener's callbacks can
                // read it.
                splashAd = new WMAdSplashad();
                splashAd.load(
                        mWMAdSlot,
                        new XAdSplashListener() {
                            @Override
                            public void onAdRequest() {
                                if (loaded) {
                                    return;
                                }
                                loaded = true;
                                if (splashAd == null) {
                                    RewardApi.recordError(
                                            platformName, adUnitId, shortCode, "ad=null");
                                    AdLog.logVerbose(
                                            adType,
                                            platformName + "-" + adUnitId + "-ad=null");
                                    if (eventListener != null) {
                                        eventListener.onMessage(platformName, adUnitId);
                                    }
                                    return;
                                }
                                // An eCPM below the floor fails the load. Otherwise it replaces
                                // bidFloor before the creative fields are read and the discount is
                                // applied.
                                if (biddingEnabled) {
                                    if (splashAd.getECPM() < bidFloor) {
                                        RewardApi.recordError(
                                                platformName, adUnitId, shortCode, "bidding-eCpm<后台设定");
                                        AdLog.logVerbose(
                                                adType,
                                                platformName
                                                        + "-"
                                                        + adUnitId
                                                        + "-"
                                                        + splashAd.getECPM()
                                                        + "-bidding-eCpm<后台设定");
                                        if (eventListener != null) {
                                            eventListener.onMessage(platformName, adUnitId);
                                        }
                                        return;
                                    }
                                    bidFloor = splashAd.getECPM();
                                }
                                // Here the creative fields are copied before the discount. The
                                // order does not change the reported floor.
                                if (splashAd.getAdInfo() != null) {
                                    Object o1 = splashAd.getAdInfo().get("crid");
                                    Object o2 = splashAd.getAdInfo().get("adTitle");
                                    Object o3 = splashAd.getAdInfo().get("AdDescription");
                                    Object o4 = splashAd.getAdInfo().get("materialUrls");
                                    if (o1 != null) {
                                        creativeId = o1.toString();
                                    }
                                    if (o2 != null) {
                                        adTitle = o2.toString();
                                    }
                                    if (o3 != null) {
                                        adDescription = o3.toString();
                                    }
                                    if (o4 != null) {
                                        materialUrls = o4.toString();
                                    }
                                }
                                // For example, an eCPM of 800 with a discountRate of 2500 is
                                // reported as (int)(800 × 0.75) = 600.
                                bidFloor =
                                        (int)
                                                (bidFloor
                                                        * ((10000 - discountRate)
                                                                / 10000.0));
                                RewardApi.recordLoad(
                                        platformName,
                                        bidFloor,
                                        discountRate,
                                        adUnitId,
                                        shortCode,
                                        materialUrls,
                                        creativeId);
                                if (eventListener != null) {
                                    eventListener.onMessageWithCode(
                                            platformName, adUnitId, bidFloor);
                                }
                            }

                            @Override
                            public void onExposure() {
                                // requestId falls back to "unknown" when getRequestId throws, and
                                // the exposure report is still sent.
                                String requestId = "unknown";
                                try{
                                    requestId = splashAd.getRequestId();
                                }catch (Exception e){
                                }
                                RewardApi.reportAdDetail(
                                        context,
                                        appId,
                                        platformName,
                                        adUnitId,
                                        bidFloor,
                                        discountRate,
                                        mediaId,
                                        shortCode,
                                        requestId,
                                        materialUrls,
                                        creativeId);
                                if (splashListener != null) {
                                    splashListener.onShow();
                                }
                            }

                            @Override
                            public void onClick() {
                                RewardApi.reportEvent(
                                        context,
                                        appId,
                                        platformName,
                                        adUnitId,
                                        bidFloor,
                                        discountRate,
                                        mediaId,
                                        shortCode);
                                if (splashListener != null) {
                                    splashListener.onClick();
                                }
                            }

                            @Override
                            public void onAdDismissed() {
                                splashListener.onClose();
                            }

                            @Override
                            public void onAdZoomOut() {}

                            @Override
                            public void onAdZoomOutClick() {}

                            @Override
                            public void onAdZoomOutDismissed() {}

                            @Override
                            public void onNoAd(String errMsg) {
                                // A no-ad after success, timeout or an init failure is ignored by
                                // this guard.
                                if (loaded) {
                                    return;
                                }
                                loaded = true;
                                RewardApi.recordError(platformName, adUnitId, shortCode, errMsg);
                                AdLog.logVerbose(
                                        adType,
                                        platformName + "-" + adUnitId + "-" + errMsg);
                                if (eventListener != null) {
                                    eventListener.onMessage(platformName, adUnitId);
                                }
                            }
                        });
            } else {
                // A null context settles the load as a failure, unless the timeout already settled
                // it.
                if (!loaded) {
                    loaded = true;
                    RewardApi.recordError(platformName, adUnitId, shortCode, "context=null");
                    AdLog.logVerbose(adType, platformName + "-" + adUnitId + "-context=null");
                    if (eventListener != null) {
                        eventListener.onMessage(platformName, adUnitId);
                    }
                }
            }
        }
    }

    /**
     * Give the floor before each bidding load. A successful load overwrites bidFloor with the
     * discounted price, so without this call the next load compares against that reduced value.
     */
    public WmAdLoader setBidFloor(int bid) {
        this.bidFloor = bid;
        return this;
    }

    /**
     * Applies to loads started afterwards and to native videos built later by addVideoView.
     */
    public WmAdLoader setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        return this;
    }

    /** 销毁信息流广告 */
    public void destroyNativeExpress() {
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
        }
    }

    /**
     * 销毁自渲染广告
     */
    public void destroyNativePot() {
        if (nativePotAd != null) {
            nativePotAd.destroy();
        }
    }

    public View getAdView() {
        return adView;
    }

    /** 销毁激励视频广告 */
    public void destroyRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    /** 销毁开屏广告 */
    public void destroySplash() {
        // Destroy is deferred by 1000 ms on the main handler. splashAd is read when the runnable
        // runs, so it destroys whichever splash ad the field holds at that moment.
        timeoutHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (splashAd != null) {
                            splashAd.destroy();
                        }
                    }
                },
                1000);
    }
}
