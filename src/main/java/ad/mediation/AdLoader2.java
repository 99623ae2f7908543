/*
 * Loads ads from one ad SDK for splash, rewarded video, native express, self-rendered native,
 * banner and interstitial slots, then shows or binds the loaded ad and reports bidding results.
 * Each load method stores the slot, scene, listeners and ad category in the instance fields, arms
 * a 3 second timeout on the shared main-thread handler, and issues an SDK request whose load
 * callback applies the bidding floor and discount to price. Show, bind, win and loss methods then
 * read the adObject, price and statusCode left behind by the last load, so a load must complete
 * before them. One instance tracks one ad at a time: a new load overwrites all of this state.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cj.ad.ly.R;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;

import ad.banner.AdSdkManager;
import ad.callback.AdListener2;
import ad.callback.AdLoadListener;
import ad.callback.AdStateListener;
import ad.callback.AdStatusListener;
import ad.callback.AdVideoListener;
import ad.callback.RewardListener;
import ad.callback.ViewListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdStatus;
import ad.core.DeviceInfo;
import ad.core.EventListener;
import ad.core.RewardApi;
import ad.model.AdInfo2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdLoader2 {

    public AdStateListener interstitialListener;
    public ViewListener nativeExpressListener;
    public IMultiAdRequest adRequest;
    public IMultiAdObject adObject;
    public AdListener2 bannerListener;
    public AdStatusListener splashListener;
    public RewardListener rewardListener;
    public EventListener adCallback;
    public String adType;
    public String scene;
    /**
     * Status code sent with the loss notice: set to "101" when a load starts, "104" when the
     * handler timeout fires, and "100" when a bid's eCPM falls below the preset price.
     */
    public String statusCode;
    public String adSlotId;
    public String appId;
    /**
     * Preset by the caller through setPrice as the floor for bidding; after a load succeeds it
     * holds the eCPM (when bidding) reduced by biddingDiscount, which is what recordLoad and
     * onMessageWithCode report.
     */
    public int price;
    public AdInfo2 nativeAdData = new AdInfo2();
    /**
     * Discount in units of 1/10000 of the price: 500 means 5%, so a 1000 eCPM is reported as 950,
     * and sendWinNotice/sendLossNotice divide by the same factor to get back to the SDK's scale.
     */
    public int biddingDiscount;
    /**
     * When true, the load callbacks compare the SDK eCPM with the preset price and the win/loss
     * notice methods report to the SDK; when false, the preset price is only discounted and no
     * notices are sent.
     */
    public boolean bidding;
    public Context context;
    public AdRequestParam requestParam;
    public int adCategory;
    /**
     * Guards against reporting one load twice: whichever of success, failure or timeout runs first
     * sets it true, and the other paths then return at their first check. Each load resets it to
     * false before arming the timeout.
     */
    public Boolean loadFinished;
    public int width;
    public int height;
    public String title;
    public String desc;
    public String imageUrl;
    public String ideaId;
    /**
     * Chooses where reward verification starts in RewardVideoAdapter: true starts a report task
     * when the video is shown, false posts a signed verification when the reward callback fires.
     */
    public boolean useClientReward;

    public String sourceTag;
    public String sourceId;


    /**
     * Posts to the main looper, so timeout and retry work always runs on the UI thread. Two kinds
     * of message share it: what 111 retries creating the SDK request, and any other what (a plain
     * new Message has what 0) is the 3 second load timeout carrying the slot id in obj.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A load that already finished drops both kinds of message, so a late timeout cannot
            // report a failure after success, and a pending retry stops once the timeout fires.
            if (getLoadFinished()) return;
            if (msg.what == 111) {
                adRequest = AiClkAdManager.getInstance().createAdRequest();
                // The SDK may not hand out a request object yet (for example before init finishes
                // on the worker thread), so this polls every 300 ms until it does or the 3 second
                // timeout sets loadFinished.
                if (adRequest == null) {
                    Message message = new Message();
                    message.what = 111;
                    handler.sendMessageDelayed(message, 300);
                } else {
                    // Reuses the requestParam field, so only loads that store their params there
                    // (splash and interstitial) can be resumed by this retry.
                    adRequest.invokeADV(requestParam);
                }
            } else {
                // Timeout path: marks the load done before reporting so a later SDK callback is
                // ignored, and reports through adCallback, which the last load method set.
                String adid = (String) msg.obj;
                setLoadFinished(true);
                statusCode = "104";
                AdLog.logVerbose(getAdType(), "qm-" + adid + "----" + "timeOut");
                RewardApi.recordError("qm", adid, getScene(), "timeOut");
                getAdCallback().onMessage("qm", adid);
            }
        }
    };

    /**
     * 开屏广告
     */
    public void loadSplash(Context context, String appId, String adSlotId, String scene, AdStatusListener adStatusListener, EventListener eventListener) {
        // Every field is overwritten before validation, so a load on a reused instance replaces
        // the previous ad's slot, scene and listeners even if it fails early.
        this.splashListener = adStatusListener;
        this.adCallback = eventListener;
        this.appId = appId;
        this.adSlotId = adSlotId;
        this.scene = scene;
        this.context = context;
        this.adCategory = AdStatus.SPLASH;
        this.adType = "splash";

        AdLog.logVerbose(adType + (bidding ? "-load-bidding" : "-load"), "qm-" + adSlotId);
        // The request is counted before the context check, so a null context still shows up as a
        // request followed by an error.
        RewardApi.recordRequest("qm", adSlotId, scene);

        if (context == null) {
            RewardApi.recordError("qm", adSlotId, scene, "context=null");
            AdLog.logVerbose(adType, "qm-" + adSlotId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("qm", adSlotId);
            }
            return;
        }

        // Clears any timeout or retry left from a previous load on this instance before arming a
        // new one; without it the old timeout could end this load early.
        handler.removeCallbacksAndMessages(null);
        this.loadFinished = false;
        Message message = new Message();
        message.obj = adSlotId;
        statusCode = "101";
        handler.sendMessageDelayed(message, 3000);

        // Created after the timeout is armed, so the 3 second window also covers the retry polling
        // below when this returns null.
        adRequest = AiClkAdManager.getInstance().createAdRequest();


        // Stored in the field so the handler's retry message can call invokeADV with it later.
        requestParam = new AdRequestParam.Builder()
                .adslotID(adSlotId)
                .adType(6)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (getLoadFinished()) return;
                        setLoadFinished(true);
                        setAdObject(adObject);
                        if (getAdObject() == null) {
                            RewardApi.recordError("qm", adSlotId, scene, "AD=null");
                            AdLog.logVerbose(getAdType(), "qm-" + adSlotId + "-" + "AD=null");
                            if (eventListener != null) {
                                eventListener.onMessage("qm", adSlotId);
                            }
                            return;
                        }
                        // Bidding check: with a preset price of 800, an eCPM of 700 is rejected
                        // with status "100", while 1200 replaces the price. An eCPM of 0 or less
                        // skips the check and keeps the preset price.
                        if (bidding && getAdObject().getECPM() > 0) {
                            int ecpm = getAdObject().getECPM();
                            if (ecpm < getPrice()) {
                                statusCode = "100";
                                RewardApi.recordError("qm", adSlotId, scene, "bidding-eCpm<后台设定");
                                AdLog.logVerbose(getAdType(), "qm-" + adSlotId + "-" + "bidding-eCpm<后台设定");
                                eventListener.onMessage("qm", adSlotId);
                                return;
                            } else {
                                setPrice(ecpm);
                            }
                        }
                        // Applies the discount in units of 1/10000 and truncates: price 1200 with
                        // discount 500 gives (int)(1200 * 0.95) = 1140.
                        setPrice((int) (getPrice() * ((10000 - getBiddingDiscount()) / 10000.0)));
                        if (getAdObject().getImageUrls() != null && getAdObject().getImageUrls().size() > 0) {
                            imageUrl = getAdObject().getImageUrls().get(0);
                        }
                        title = getAdObject().getTitle();
                        desc = getAdObject().getDesc();
                        // Concatenated with an empty string so the idea id is stored as text
                        // whatever type the SDK returns.
                        ideaId = "" + getAdObject().getIdeaId();
                        RewardApi.recordLoad("qm", getPrice(), getBiddingDiscount(), adSlotId, scene, getImageUrl(), getIdeaId());
                        if (eventListener != null) {
                            eventListener.onMessageWithCode("qm", adSlotId, getPrice());
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        if (getLoadFinished()) return;
                        setLoadFinished(true);
                        RewardApi.recordError("qm", adSlotId, scene, s);
                        AdLog.logVerbose(getAdType(), "qm-" + adSlotId + "-" + s);
                        if (eventListener != null) {
                            eventListener.onMessage("qm", adSlotId);
                        }
                    }
                })
                .build();

        if (adRequest != null) {
            adRequest.invokeADV(requestParam);
        } else {
            // Instead of failing, schedules a retry message; the handler keeps trying every 300 ms
            // until a request object exists or the timeout ends the load.
            Message message1 = new Message();
            message1.what = 111;
            handler.sendMessageDelayed(message1, 300);
        }

    }

    /**
     * 初始化sdk
     */
    public void initSdk(final Context context) {
        // SDK init runs on the worker pool, so it returns before the SDK is ready; loads started
        // meanwhile rely on the 300 ms retry (splash, interstitial) or fail when no request object
        // is available.
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                // The flag is inverted inside setPersonalRecommend2: a true "limited" setting
                // turns personal recommendation off. It is applied before init so the SDK starts
                // with the right setting.
                setPersonalRecommend2(AdConfig.isPersonalAdsLimited);
                AiClkAdManager.getInstance().init(new QMConfig.Builder()
                        .customControl(new QMCustomControl() {
                            @Override
                            public boolean isCanUsePhoneState() {
                                return !AdConfig.isDeviceAccessLimited;
                            }

                            @Override
                            public String getDevImei() {
                                return DeviceInfo.getImei(context);
                            }

                            @Override
                            public boolean isCanUseAndroidId() {
                                return !AdConfig.isDeviceAccessLimited;
                            }

                            @Override
                            public String getAndroidId() {
                                // Returns the cached value rather than reading the system, so the
                                // SDK sees whatever was cached earlier, possibly null.
                                return AdConfig.cachedAndroidId;
                            }

                            @Override
                            public String getOaid() {
                                return DeviceInfo.getOaid(context);
                            }

                            @Override
                            public boolean isCanUseAppList() {
                                return AdConfig.isAppListAllowed;
                            }

                            @Override
                            public List<PackageInfo> getAppList() {
                                // Checked again here as well as in isCanUseAppList, so the
                                // installed package list is returned only while the setting allows
                                // it, even if the SDK calls this directly.
                                if (AdConfig.isAppListAllowed) {
                                    return AdSdkManager.getInstalledPackages();
                                } else {
                                    return null;
                                }
                            }

                            @Override
                            public boolean isCanUseBootId() {
                                // Boot id access is always refused.
                                return false;
                            }

                            @Override
                            public Map<String, Object> getCustomConfig() {
                                Map<String, Object> customConfigMap = new HashMap<>();
                                // Passes this one fixed custom entry to the SDK on every init.
                                customConfigMap.put("lt_bt", "1");
                                return customConfigMap;
                            }
                        })
                        .build(context));
                long time2 = System.currentTimeMillis();
                // Set after init returns, so other code reading qmInitState sees 1 only once init
                // has run.
                AdConfig.qmInitState = 1;
                // Applied after init so the SDK instance exists when the shake setting is pushed.
                AiClkAdManager.getInstance().setTwistSwitch(AdConfig.isShakeAllowed);
                // Logs the SDK version and the milliseconds init took, measured around the init
                // call.
                AdLog.logVerbose("init-qm", "version-" + AiClkAdManager.getSdkVersion() + ":" + (time2 - time));
            }
        });
    }

    /**
     * 激励视频
     */
    public void loadReward(Context context, String adSlotId, String appId, String scene, RewardListener rewardListener, EventListener eventListener) {
        // Same flow as loadSplash but for rewarded video (SDK ad type 4), with rewardListener kept
        // for RewardVideoAdapter to use during playback.
        this.appId = appId;
        this.adSlotId = adSlotId;
        this.scene = scene;
        this.rewardListener = rewardListener;
        this.adCallback = eventListener;
        this.context = context;
        this.adCategory = AdStatus.REWARD;
        this.adType = "reward";

        AdLog.logVerbose("reward-load" + (bidding ? "-bidding" : ""), "qm-" + adSlotId);
        RewardApi.recordRequest("qm", adSlotId, scene);

        if (context == null) {
            RewardApi.recordError("qm", adSlotId, scene, "context=null");
            AdLog.logVerbose(adType, "qm-" + adSlotId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("qm", adSlotId);
            }
            return;
        }

        // Status "101" is set before the timeout is armed, so a loss notice sent for a load that
        // is still pending carries "101".
        this.statusCode = "101";
        handler.removeCallbacksAndMessages(null);
        this.loadFinished = false;
        Message message = new Message();
        message.obj = adSlotId;
        handler.sendMessageDelayed(message, 3000);
        // Held in locals, not the adRequest and requestParam fields, so the handler's retry cannot
        // resume this load; a null request ends the load at once below.
        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
        AdRequestParam requestParam = new AdRequestParam.Builder()
                .adslotID(adSlotId)
                .adType(4)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (getLoadFinished()) return;
                        setLoadFinished(true);
                        setAdObject(adObject);
                        if (getAdObject() == null) {
                            RewardApi.recordError("qm", adSlotId, scene, "AD=null");
                            AdLog.logVerbose(getAdType(), "qm-" + adSlotId + "-" + "AD=null");
                            if (eventListener != null) {
                                eventListener.onMessage("qm", adSlotId);
                            }
                            return;
                        }
                        if (bidding && getAdObject().getECPM() > 0) {
                            int ecpm = getAdObject().getECPM();
                            if (ecpm < getPrice()) {
                                statusCode = "100";
                                RewardApi.recordError("qm", adSlotId, scene, "bidding-eCpm<后台设定");
                                AdLog.logVerbose(getAdType(), "qm-" + adSlotId + "-" + "bidding-eCpm<后台设定");
                                if (eventListener != null) {
                                    eventListener.onMessage("qm", adSlotId);
                                }
                                return;
                            } else {
                                setPrice(ecpm);
                            }
                        }
                        setPrice((int) (getPrice() * ((10000 - getBiddingDiscount()) / 10000.0)));
                        if (getAdObject().getImageUrls() != null && getAdObject().getImageUrls().size() > 0) {
                            imageUrl = getAdObject().getImageUrls().get(0);
                        }
                        title = getAdObject().getTitle();
                        desc = getAdObject().getDesc();
                        ideaId = "" + getAdObject().getIdeaId();
                        RewardApi.recordLoad("qm", getPrice(), getBiddingDiscount(), adSlotId, scene, getImageUrl(), getIdeaId());
                        if (eventListener != null) {
                            eventListener.onMessageWithCode("qm", adSlotId, getPrice());
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        if (getLoadFinished()) return;
                        setLoadFinished(true);
                        RewardApi.recordError("qm", adSlotId, scene, s);
                        AdLog.logVerbose(getAdType(), "qm-" + adSlotId + "-" + s);
                        if (eventListener != null) {
                            eventListener.onMessage("qm", adSlotId);
                        }
                    }
                })
                .build();

        if (adRequest != null) {
            adRequest.invokeADV(requestParam);
        } else {
            // Marks the load finished so the 3 second timeout that is already armed does nothing
            // when it fires.
            loadFinished = true;
            RewardApi.recordError("qm", adSlotId, scene, "IMultiAdRequest=null");
            AdLog.logVerbose(adType, "qm-" + adSlotId + "-IMultiAdRequest=null");
            eventListener.onMessage("qm", adSlotId);
        }

    }


    /**
     * 原生广告
     */
    public void loadNativeExpress(Context context, String appId, String scene, String adslotId, int width, int height, ViewListener adStatusListener, EventListener callback) {

        // Same flow as the other loads but with SDK ad type 3; the stored width and height are not
        // passed to the request.
        this.adSlotId = adslotId;
        this.nativeExpressListener = adStatusListener;
        this.adCallback = callback;
        this.appId = appId;
        this.scene = scene;
        this.context = context;
        this.adCategory = AdStatus.NATIVE_EXPRESS;
        this.adType = "nativeExpress";
        this.width = width;
        this.height = height;

        AdLog.logVerbose(adType + (bidding ? "-load-bidding" : "-load"), "qm-" + adslotId);
        RewardApi.recordRequest("qm", adslotId, scene);

        if (context == null) {
            RewardApi.recordError("qm", adslotId, scene, "context=null");
            AdLog.logVerbose(adType, "qm-" + adslotId + "-context=null");
            if (callback != null) {
                callback.onMessage("qm", adslotId);
            }
            return;
        }

        // Clears the shared handler so a timeout from an earlier load on this instance cannot fire
        // during this one.
        handler.removeCallbacksAndMessages(null);
        this.loadFinished = false;
        Message message = new Message();
        message.obj = adslotId;
        handler.sendMessageDelayed(message, 3000);
        statusCode = "101";
        adRequest = AiClkAdManager.getInstance().createAdRequest();

        // Built as a local, so a null request is reported as a failure below rather than retried.
        AdRequestParam nativeAD3 = new AdRequestParam.Builder().adslotID(adslotId)
                .adType(3).adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (getLoadFinished()) return;
                        setLoadFinished(true);
                        setAdObject(adObject);
                        if (getAdObject() == null) {
                            RewardApi.recordError("qm", adslotId, scene, "AD=null");
                            AdLog.logVerbose(getAdType(), "qm-" + adslotId + "-" + "AD=null");
                            if (callback != null) {
                                callback.onMessage("qm", adslotId);
                            }
                            return;
                        }
                        if (bidding && getAdObject().getECPM() > 0) {
                            int ecpm = getAdObject().getECPM();
                            if (ecpm < getPrice()) {
                                statusCode = "100";
                                RewardApi.recordError("qm", adslotId, scene, "bidding-eCpm<后台设定");
                                AdLog.logVerbose(getAdType(), "qm-" + adslotId + "-" + "bidding-eCpm<后台设定");
                                if (callback != null) {
                                    callback.onMessage("qm", adslotId);
                                }
                                return;
                            } else {
                                setPrice(ecpm);
                            }
                        }
                        setPrice((int) (getPrice() * ((10000 - getBiddingDiscount()) / 10000.0)));
                        if (getAdObject().getImageUrls() != null && getAdObject().getImageUrls().size() > 0) {
                            imageUrl = getAdObject().getImageUrls().get(0);
                        }
                        title = getAdObject().getTitle();
                        desc = getAdObject().getDesc();
                        ideaId = "" + getAdObject().getIdeaId();

                        RewardApi.recordLoad("qm", getPrice(), getBiddingDiscount(), adslotId, scene, getImageUrl(), getIdeaId());
                        if (callback != null) {
                            callback.onMessageWithCode("qm", adslotId, getPrice());
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        if (getLoadFinished()) return;
                        setLoadFinished(true);
                        RewardApi.recordError("qm", adslotId, scene, s);
                        AdLog.logVerbose(getAdType(), "qm-" + adslotId + "-" + s);
                        if (callback != null) {
                            callback.onMessage("qm", adslotId);
                        }
                    }
                }).build();

        // When the SDK gives no request object the load is failed immediately instead of polled.
        if (adRequest != null) {
            adRequest.invokeADV(nativeAD3);
        } else {
            loadFinished = true;
            RewardApi.recordError("qm", adslotId, scene, "IMultiAdRequest=null");
            AdLog.logVerbose(adType, "qm-" + adslotId + "-IMultiAdRequest=null");
            callback.onMessage("qm", adslotId);
        }

    }


    /**
     * Binds a loaded ad to a caller-supplied view group for exposure and click tracking. The
     * report uses the slot, price and discount passed in, not the fields, so the caller decides
     * what is reported; appId and scene still come from the last load.
     */
    public View bindAdView(Context context, final ViewGroup viewGroupForBinding, final List<View> clickViews, final String adSlotId, final int price, final int discount, final AdLoadListener listener) {

        adObject.bindEvent(viewGroupForBinding, clickViews, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                // The request id is read at exposure time from whatever ad the instance holds
                // then.
                String requestId = getAdObject().getRequestId();
                RewardApi.reportAdDetail(context, appId, "qm", adSlotId, price, discount, "", scene, requestId, "", "");
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onAdClick() {
                RewardApi.reportEvent(context, appId, "qm", adSlotId, price, discount, "", scene);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onAdFailed(String message) {

            }
        });
        // Returns the same group it was given; the ad content itself is not added to it here.
        return viewGroupForBinding;

    }

    /**
     * 视频视图绑定
     */
    public void bindVideoView(Context context, ViewGroup container, final AdVideoListener videoListener) {
        // Requires a loaded adObject. The video view is created from the given context, and the
        // listener is set before the view is added to the container.
        View videoView = adObject.getVideoView(context);
        adObject.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
            @Override
            public void onVideoCompleted() {
                if (videoListener != null) {
                    videoListener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoPause() {
                if (videoListener != null) {
                    videoListener.onVideoPause();
                }
            }

            @Override
            public void onVideoReady() {
                if (videoListener != null) {
                    videoListener.onVideoReady();
                }
            }

            @Override
            public void onVideoResume() {
                if (videoListener != null) {
                    videoListener.onVideoResume();
                }
            }

            @Override
            public void onVideoStart() {
                if (videoListener != null) {
                    videoListener.onVideoStart();
                }
            }

            @Override
            public void onVideoStop() {
                if (videoListener != null) {
                    videoListener.onVideoStop();
                }
            }
        });
        // The view is appended, so the caller must clear the container first if an earlier video
        // view is still there.
        container.addView(videoView);
    }


    /**
     * Must be called before a load, since the load callbacks and the notice methods read the flag
     * when they run.
     */
    public AdLoader2 setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }


    /**
     * 激励视频广告展示
     */
    public void showRewardVideo(Activity activity) {
        // Does nothing when no ad has loaded. RewardVideoAdapter reads slot, price and listener
        // from this loader while the video plays, so a load on this instance in between changes
        // what it reports.
        if (adObject != null) {
            adObject.showRewardVideo(activity, new RewardVideoAdapter(this, activity));
        }
    }


    /**
     * 开屏广告展示
     */
    public void showSplash(final ViewGroup container) {
        // Silently skips when nothing is loaded. Exposure and click are reported with the price
        // left by the load (already discounted) and the source tag set through setSourceInfo.
        if (adObject != null) {
            adObject.showSplashView(container, new IMultiAdObject.SplashEventListener() {
                @Override
                public void onObShow() {
                    // getRequestIdSafely turns an SDK exception into "unknown" so a failure to
                    // read the id cannot stop the show report.
                    RewardApi.reportAdDetail(container.getContext(), appId, "qm", adSlotId, price, biddingDiscount, sourceTag, scene, getRequestIdSafely(getAdObject()),
                            imageUrl, ideaId);
                    if (splashListener != null) {
                        splashListener.onShow();
                    }
                }

                @Override
                public void onObTimeOver() {
                    if (splashListener != null) {
                        splashListener.onClose();
                    }
                }

                @Override
                public void onObClicked() {
                    RewardApi.reportEvent(container.getContext(), appId, "qm", adSlotId, price, biddingDiscount, sourceTag, scene);
                    if (splashListener != null) {
                        splashListener.onClick();
                    }
                }

                @Override
                public void onObSkip() {
                    if (splashListener != null) {
                        splashListener.onClose();
                    }
                }
            });
        }
    }

    /**
     * 自渲染广告
     */
    public void loadRenderNative(Context context, String appId, String adSlotId, String scene, AdLoadListener adloadListener, EventListener callback) {
        // Self-rendered native load: same request as loadNativeExpress (SDK ad type 3), but on
        // success it also copies the ad's fields into nativeAdData.
        this.adSlotId = adSlotId;
        this.adCallback = callback;
        this.appId = appId;
        this.scene = scene;
        this.context = context;
        this.adCategory = AdStatus.RENDER_NATIVE;
        this.adType = "renderNative";
        this.width = width;
        this.height = height;

        AdLog.logVerbose(adType + (bidding ? "-load-bidding" : "-load"), "qm-" + adSlotId);
        RewardApi.recordRequest("qm", adSlotId, scene);

        if (context == null) {
            RewardApi.recordError("qm", adSlotId, scene, "context=null");
            AdLog.logVerbose(adType, "qm-" + adSlotId + "-context=null");
            if (callback != null) {
                callback.onMessage("qm", adSlotId);
            }
            return;
        }

        handler.removeCallbacksAndMessages(null);
        this.loadFinished = false;
        Message message = new Message();
        message.obj = adSlotId;
        handler.sendMessageDelayed(message, 3000);
        statusCode = "101";
        adRequest = AiClkAdManager.getInstance().createAdRequest();

        AdRequestParam nativeAD3 = new AdRequestParam.Builder().adslotID(adSlotId)
                .adType(3).adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (getLoadFinished()) return;
                        setLoadFinished(true);
                        setAdObject(adObject);
                        // Unlike splash and reward, this callback has no null check on the loaded
                        // ad before reading it.
                        if (bidding && getAdObject().getECPM() > 0) {
                            int ecpm = getAdObject().getECPM();
                            if (ecpm < getPrice()) {
                                statusCode = "100";
                                RewardApi.recordError("qm", adSlotId, scene, "bidding-eCpm<后台设定");
                                AdLog.logVerbose(getAdType(), "qm-" + adSlotId + "-" + "bidding-eCpm<后台设定");
                                if (callback != null) {
                                    callback.onMessage("qm", adSlotId);
                                }
                                return;
                            } else {
                                setPrice(ecpm);
                            }
                        }
                        setPrice((int) (getPrice() * ((10000 - getBiddingDiscount()) / 10000.0)));
                        if (getAdObject().getImageUrls() != null && getAdObject().getImageUrls().size() > 0) {
                            imageUrl = getAdObject().getImageUrls().get(0);
                        }
                        title = getAdObject().getTitle();
                        desc = getAdObject().getDesc();
                        ideaId = "" + getAdObject().getIdeaId();

                        RewardApi.recordLoad("qm", getPrice(), getBiddingDiscount(), adSlotId, scene, getImageUrl(), getIdeaId());
                        // Filled after the price is set and before the callback, so the listener
                        // reading getNativeAdData sees this ad's data.
                        fillNativeAdData(getAdObject());
                        if (callback != null) {
                            callback.onMessageWithCode("qm", adSlotId, getPrice());
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        if (getLoadFinished()) return;
                        setLoadFinished(true);
                        RewardApi.recordError("qm", adSlotId, scene, s);
                        AdLog.logVerbose(getAdType(), "qm-" + adSlotId + "-" + s);
                        if (callback != null) {
                            callback.onMessage("qm", adSlotId);
                        }
                    }
                }).build();

        if (adRequest != null) {
            adRequest.invokeADV(nativeAD3);
        } else {
            loadFinished = true;
            RewardApi.recordError("qm", adSlotId, scene, "IMultiAdRequest=null");
            AdLog.logVerbose(adType, "qm-" + adSlotId + "-IMultiAdRequest=null");
            callback.onMessage("qm", adSlotId);
        }

    }

    /**
     * banner广告
     */
    public void loadBanner(Context context, String appId, String scene, String adSlotId, int width, int height, AdListener2 adStatusListener, EventListener callback) {

        // Banner load: stores bannerListener for bindBannerView and uses SDK ad type 3 like the
        // native loads.
        this.adSlotId = adSlotId;
        this.bannerListener = adStatusListener;
        this.adCallback = callback;
        this.appId = appId;
        this.scene = scene;
        this.context = context;
        this.adCategory = AdStatus.BANNER;
        this.adType = "banner";
        this.width = width;
        this.height = height;

        AdLog.logVerbose(adType + (bidding ? "-load-bidding" : "-load"), "qm-" + adSlotId);
        RewardApi.recordRequest("qm", adSlotId, scene);

        if (context == null) {
            RewardApi.recordError("qm", adSlotId, scene, "context=null");
            AdLog.logVerbose(adType, "qm-" + adSlotId + "-context=null");
            if (callback != null) {
                callback.onMessage("qm", adSlotId);
            }
            return;
        }

        handler.removeCallbacksAndMessages(null);
        this.loadFinished = false;
        Message message = new Message();
        message.obj = adSlotId;
        handler.sendMessageDelayed(message, 3000);
        statusCode = "101";
        adRequest = AiClkAdManager.getInstance().createAdRequest();


        // Local params again, so a missing request object fails the load below rather than being
        // polled.
        AdRequestParam nativeAD3 = new AdRequestParam.Builder().adslotID(adSlotId)
                .adType(3).adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        if (getLoadFinished()) return;
                        setLoadFinished(true);
                        setAdObject(adObject);
                        if (bidding && getAdObject().getECPM() > 0) {
                            int ecpm = getAdObject().getECPM();
                            if (ecpm < getPrice()) {
                                statusCode = "100";
                                RewardApi.recordError("qm", adSlotId, scene, "bidding-eCpm<后台设定");
                                AdLog.logVerbose(getAdType(), "qm-" + adSlotId + "-" + "bidding-eCpm<后台设定");
                                if (callback != null) {
                                    callback.onMessage("qm", adSlotId);
                                }
                                return;
                            } else {
                                setPrice(ecpm);
                            }
                        }
                        setPrice((int) (getPrice() * ((10000 - getBiddingDiscount()) / 10000.0)));
                        if (getAdObject().getImageUrls() != null && getAdObject().getImageUrls().size() > 0) {
                            imageUrl = getAdObject().getImageUrls().get(0);
                        }
                        title = getAdObject().getTitle();
                        desc = getAdObject().getDesc();
                        ideaId = "" + getAdObject().getIdeaId();

                        RewardApi.recordLoad("qm", getPrice(), getBiddingDiscount(), adSlotId, scene, getImageUrl(), getIdeaId());
                        if (callback != null) {
                            callback.onMessageWithCode("qm", adSlotId, getPrice());
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        if (getLoadFinished()) return;
                        setLoadFinished(true);
                        RewardApi.recordError("qm", adSlotId, scene, s);
                        AdLog.logVerbose(getAdType(), "qm-" + adSlotId + "-" + s);
                        if (callback != null) {
                            callback.onMessage("qm", adSlotId);
                        }
                    }
                }).build();

        if (adRequest != null) {
            adRequest.invokeADV(nativeAD3);
        } else {
            loadFinished = true;
            RewardApi.recordError("qm", adSlotId, scene, "IMultiAdRequest=null");
            AdLog.logVerbose(adType, "qm-" + adSlotId + "-IMultiAdRequest=null");
            callback.onMessage("qm", adSlotId);
        }


    }

    /**
     * banner展示
     */
    public void bindBannerView(final ViewGroup bannerContainer) {
        // Returns early without an ad, leaving the container untouched.
        if (adObject == null) return;
        adObject.setADStateListener(new IMultiAdObject.ADStateListener() {
            @Override
            public void onAdEvent(int i, @NonNull Bundle bundle) {
                // 2：广告关闭
                if (i == 2) {
                    if (bannerContainer != null) {
                        bannerContainer.removeAllViews();
                    }
                    // Closing clears the container first, then tells bannerListener, which must
                    // have been set by loadBanner since it is called without a null check.
                    getBannerListener().onClose();
                }
            }
        });

        // Exposure and click are reported with the context stored by the last load, not the
        // container's context.
        adObject.bindView(bannerContainer, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                RewardApi.reportAdDetail(getContext(), appId, "qm", adSlotId, price, biddingDiscount, sourceTag, scene, getRequestIdSafely(getAdObject()),
                        imageUrl, ideaId);
                getBannerListener().onShow();
            }

            @Override
            public void onAdClick() {
                RewardApi.reportEvent(getContext(), appId, "qm", adSlotId, price, biddingDiscount, sourceTag, scene);
                getBannerListener().onClick();
            }

            @Override
            public void onAdFailed(String s) {

            }
        });

    }

    /**
     * 插屏广告
     */
    public void loadInterstitial(Context context, String appId, String adSlotId, String scene, AdStateListener adStatusListener, EventListener callback) {

        // Interstitial load with SDK ad type 2; like splash it stores requestParam in the field,
        // so a missing request object is polled by the handler instead of failing.
        this.interstitialListener = adStatusListener;
        this.adCallback = callback;
        this.appId = appId;
        this.adSlotId = adSlotId;
        this.scene = scene;
        this.context = context;
        this.adCategory = AdStatus.INTERSTITIAL;
        this.adType = "interstitial";


        AdLog.logVerbose(adType + (bidding ? "-load-bidding" : "-load"), "qm-" + adSlotId);
        RewardApi.recordRequest("qm", adSlotId, scene);

        if (context == null) {
            RewardApi.recordError("qm", adSlotId, scene, "context=null");
            AdLog.logVerbose(adType, "qm-" + adSlotId + "-context=null");
            if (callback != null) {
                callback.onMessage("qm", adSlotId);
            }
            return;
        }

        handler.removeCallbacksAndMessages(null);
        this.loadFinished = false;
        Message message = new Message();
        message.obj = adSlotId;
        handler.sendMessageDelayed(message, 3000);
        statusCode = "101";

        adRequest = AiClkAdManager.getInstance().createAdRequest();

        requestParam =
                new AdRequestParam.Builder().adslotID(adSlotId).adType(2)
                        .adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject adObject) {
                                if (getLoadFinished()) return;
                                setLoadFinished(true);
                                setAdObject(adObject);

                                if (getAdObject() == null) {
                                    RewardApi.recordError("qm", adSlotId, scene, "AD=null");
                                    AdLog.logVerbose(getAdType(), "qm-" + adSlotId + "-" + "AD=null");
                                    if (callback != null) {
                                        callback.onMessage("qm", adSlotId);
                                    }
                                    return;
                                }
                                if (bidding && getAdObject().getECPM() > 0) {
                                    int ecpm = getAdObject().getECPM();
                                    if (ecpm < getPrice()) {
                                        statusCode = "100";
                                        RewardApi.recordError("qm", adSlotId, scene, "bidding-eCpm<后台设定");
                                        AdLog.logVerbose(getAdType(), "qm-" + adSlotId + "-" + "bidding-eCpm<后台设定");
                                        callback.onMessage("qm", adSlotId);
                                        return;
                                    } else {
                                        setPrice(ecpm);
                                    }
                                }
                                // Here the image, title and idea id are read before the discount
                                // is applied; the order does not change the values reported.
                                if (getAdObject().getImageUrls() != null && getAdObject().getImageUrls().size() > 0) {
                                    imageUrl = getAdObject().getImageUrls().get(0);
                                }
                                title = getAdObject().getTitle();
                                desc = getAdObject().getDesc();
                                ideaId = "" + getAdObject().getIdeaId();

                                // Same discount step as the other loads: price 2000 with discount
                                // 1000 becomes (int)(2000 * 0.9) = 1800.
                                setPrice((int) (getPrice() * ((10000 - getBiddingDiscount()) / 10000.0)));
                                RewardApi.recordLoad("qm", getPrice(), getBiddingDiscount(), adSlotId, scene, getImageUrl(), getIdeaId());
                                callback.onMessageWithCode("qm", adSlotId, getPrice());

                            }

                            @Override
                            public void onAdFailed(String s) {
                                if (getLoadFinished()) return;
                                setLoadFinished(true);
                                RewardApi.recordError("qm", adSlotId, scene, s);
                                AdLog.logVerbose("interstitial", "qm-" + adSlotId + "-" + s);
                                callback.onMessage("qm", adSlotId);
                            }
                        }).build();

        if (adRequest != null) {
            adRequest.invokeADV(requestParam);
        } else {
            Message message1 = new Message();
            message1.what = 111;
            handler.sendMessageDelayed(message1, 300);
        }
    }

    /**
     * 插屏展示
     */
    public void showInteractionAd(Activity activity) {

        // Shows the loaded interstitial on the given activity; without an ad nothing happens and
        // no listener is called.
        if (adObject != null) {
            adObject.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {

                @Override
                public void onADExposed() {
                    RewardApi.reportAdDetail(activity, appId, "qm", adSlotId, price, biddingDiscount, sourceTag, scene,
                            getRequestIdSafely(getAdObject()), imageUrl, ideaId);
                    if (interstitialListener != null) {
                        interstitialListener.onShow();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                }

                @Override
                public void onAdClick() {
                    RewardApi.reportEvent(activity, appId, "qm", adSlotId, price, biddingDiscount, sourceTag, scene);
                    if (interstitialListener != null) {
                        interstitialListener.onClick();
                    }
                }

                @Override
                public void onAdClose(Bundle bundle) {
                    if (interstitialListener != null) {
                        interstitialListener.onClose();
                    }
                }
            });
        }
    }

    /**
     * Inflates a layout, binds the loaded ad to its rl_native group and returns that group rather
     * than the inflated root. Uses the context stored by the last load, so a load must have run
     * first.
     */
    public View createNativeExpressView() {
        if (adObject == null) return null;
        // Inflated with no parent, so the returned group is detached and the caller must add it to
        // a container.
        View nativeADView = LayoutInflater.from(context).inflate(R.layout.ly_hailiang_native_express, null);
        final ViewGroup viewGroup = nativeADView.findViewById(R.id.rl_native);
        adObject.setADStateListener(new IMultiAdObject.ADStateListener() {
            @Override
            public void onAdEvent(int i, @NonNull Bundle bundle) {
                // 2：广告关闭
                if (i == 2) {
                    // Close and exposure events hand the same group back to nativeExpressListener
                    // so the caller can remove or track the exact view.
                    getNativeExpressListener().onClose(viewGroup);
                }
            }
        });

        adObject.bindView(viewGroup, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                RewardApi.reportAdDetail(getContext(), appId, "qm", adSlotId, price, biddingDiscount, sourceTag, scene, getRequestIdSafely(getAdObject()),
                        imageUrl, ideaId);
                getNativeExpressListener().onViewAttached(viewGroup);
            }

            @Override
            public void onAdClick() {
                RewardApi.reportEvent(getContext(), appId, "qm", adSlotId, price, biddingDiscount, sourceTag, scene);
                getNativeExpressListener().onClick(viewGroup);
            }

            @Override
            public void onAdFailed(String s) {

            }
        });
        // The inflated root is not returned; callers receive only the inner group, whose parent is
        // that root.
        return viewGroup;
    }


    /**
     * 发送竞胜通知
     */
    public void sendWinNotice(int secondPrice) {

        // Only a bidding load with a loaded ad sends a notice. The reported price had the discount
        // taken off, so the second price is scaled back up: 950 with discount 500 gives (int)(950
        // / 0.95) = 1000.
        if (bidding && adObject != null) {
            int ecpm = (int) (secondPrice / ((10000.0 - biddingDiscount) / 10000.0));
            adObject.winNotice(ecpm);
        }
    }

    /**
     * 发送竞价失败通知
     */
    public void sendLossNotice(int winPrice, String platform) {
        // Platform code sent to the SDK; stays "qumeng" when no notice is sent, and is replaced by
        // the switch otherwise.
        String p = "qumeng";
        if (bidding && adObject != null) {
            // Maps the mediation's short platform codes to the names sent with the loss notice;
            // any unknown code, including an empty one, becomes "other". A null platform would
            // throw here.
            switch (platform) {
                case "qm":
                    p = "qumeng";
                    break;
                case "gdt":
                    p = "gdt";
                    break;
                case "csj":
                    p = "toutiao";
                    break;
                case "sig":
                    p = "sigmob";
                    break;
                case "ks":
                    p = "kuaishou";
                    break;
                case "bd":
                    p = "baidu";
                    break;
                default:
                    p = "other";
            }
            // Scales the winning price back up by the discount the same way as sendWinNotice: 1800
            // with discount 1000 gives 2000.
            int ecpm = (int) (winPrice / ((10000.0 - biddingDiscount) / 10000.0));
            // The status code tells the SDK why it lost: "100" after a below-floor bid, "104"
            // after a timeout, otherwise "101" as set at load start.
            adObject.lossNotice(ecpm, statusCode, p);
        }
    }

    /**
     * Fills nativeAdData from the ad for self-rendered display. Several setters get values other
     * than their names: the description goes to the icon URL, the developer to the action text,
     * and the app logo URL to the description, so readers of nativeAdData must use this mapping.
     */
    public final void fillNativeAdData(IMultiAdObject adObject) {
        nativeAdData.setTitle(adObject.getTitle());
        nativeAdData.setIconUrl(adObject.getDesc());//文案
        nativeAdData.setImageUrls(adObject.getImageUrls());
        // The full image list is stored above; the first entry is also kept as the single image
        // when the list is not empty.
        if (adObject.getImageUrls() != null && adObject.getImageUrls().size() > 0) {
            nativeAdData.setImageUrl(adObject.getImageUrls().get(0));//素材图
        }
        nativeAdData.setAdLogo(adObject.getQMLogo()); //logo相关

        // Maps the SDK material type to the status value: 3 gives 2, 4 or 9 give 3, anything else
        // gives 1.
        if (adObject.getMaterialType() == 3) {
            nativeAdData.setStatus(2);
        } else if (adObject.getMaterialType() == 4 || adObject.getMaterialType() == 9) {
            nativeAdData.setStatus(3);
        } else {
            nativeAdData.setStatus(1);
        }

        // Interaction type 1 stores the "view" label as the click URL; every other type stores the
        // "download" label.
        if (adObject.getInteractionType() == 1) {
            nativeAdData.setClickUrl("去查看");
        } else {
            nativeAdData.setClickUrl("下载");
        }
        // The app name is stored as the package name; app information may be null, in which case
        // the developer and size are left as they were.
        nativeAdData.setPackageName(adObject.getAppName());
        if (null != adObject.getAppInformation()) {
            nativeAdData.setActionText(adObject.getAppInformation().getDevelopers());//开发者
            nativeAdData.setAppSize("");
        }
        nativeAdData.setDesc(adObject.getAppLogoUrl());//icon图标

    }


    public int getBiddingDiscount() {
        return biddingDiscount;
    }

    public IMultiAdObject getAdObject() {
        return adObject;
    }

    /**
     * Takes a Boolean, so a null can be stored; the load callbacks unbox it through
     * getLoadFinished.
     */
    public void setLoadFinished(Boolean loadFinished) {
        this.loadFinished = loadFinished;
    }

    public AdLoader2 setPrice(int price) {
        this.price = price;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public AdInfo2 getNativeAdData() {
        return nativeAdData;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the same ideaId field as getIdeaId.
     */
    public String getIdeaId3() {
        return ideaId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPrice() {
        return price;
    }

    public boolean isBidding() {
        return bidding;
    }

    private Boolean getLoadFinished() {
        return loadFinished;
    }

    private void setAdObject(IMultiAdObject adObject) {
        this.adObject = adObject;
    }

    private AdListener2 getBannerListener() {
        return bannerListener;
    }

    private String getAdType() {
        return adType;
    }

    public String getScene() {
        return scene;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public String getIdeaId() {
        return ideaId;
    }

    private EventListener getAdCallback() {
        return adCallback;
    }

    private Context getContext() {
        return context;
    }

    private ViewListener getNativeExpressListener() {
        return nativeExpressListener;
    }


    public AdLoader2 setBiddingDiscount(int biddingDiscount) {
        this.biddingDiscount = biddingDiscount;
        return this;
    }


    /**
     * Releases the SDK ad; interstitials are additionally closed through the manager. adObject is
     * kept afterwards, so show methods still see a non-null ad.
     */
    public void destroyAd() {
        if (adObject != null) {
            adObject.destroy();
            if (adCategory == AdStatus.INTERSTITIAL) {
                AiClkAdManager.getInstance().closeInteractionAd(adObject);
            }
        }
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getSourceId() {
        return sourceId;
    }

    public RewardListener getRewardListener() {
        return rewardListener;
    }

    public boolean isUseClientReward() {
        return useClientReward;
    }

    public AdLoader2 setUseClientReward(boolean useClientReward) {
        this.useClientReward = useClientReward;
        return this;
    }

    public AdLoader2 setSourceInfo(String sourceTag, String sourceId) {
        this.sourceTag = sourceTag;
        this.sourceId = sourceId;
        return this;
    }

    /**
     * Wraps the request id read so show and exposure reports get "unknown" instead of an
     * exception; a null object also ends up here as a NullPointerException.
     */
    public String getRequestIdSafely(IMultiAdObject object) {
        try {
            return object.getRequestId();
        } catch (Exception e) {
            return "unknown";
        }
    }

    // 设置推荐开关
    public void setPersonalRecommend2(boolean flag) {
        // The argument means "limited", so true turns personal recommendation off and false turns
        // it on.
        AiClkAdManager.getInstance().setPersonalRecommend(!flag);
    }
}
