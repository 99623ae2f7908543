/*
 * Loads and shows TTAdSdk banner, draw video feed, native express, full-screen interstitial,
 * splash and rewarded video ads, and reports every request, error, load, show and click through
 * RewardApi and AdLog. Each load method stores the code id, slot and EventListener in shared
 * fields, clears adResolved and posts a 3000 ms timeout to the main-thread handler. Whichever of
 * the SDK success callback, the SDK error callback or the timeout runs first sets adResolved, and
 * the others then return, so the EventListener hears one outcome per load: onMessageWithCode with
 * the scaled ecpm on success, onMessage on failure. The matching show method displays the ad kept
 * in a field, and the release methods destroy it or drop the reference. initSdk starts the SDK on
 * a worker thread and records the outcome in AdConfig.csjInitState.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.callback.AdStateListener;
import ad.callback.AdStatusListener;
import ad.callback.AdListener2;
import ad.callback.RewardListener;
import ad.callback.ViewEventListener;
import ad.callback.ViewListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.EventListener;
import ad.core.RewardApi;

import java.util.List;
import java.util.Map;

/**
 * One instance tracks one load at a time. adResolved, the handler, ecpm and the listener fields
 * are shared by every load method, so starting any new load on the same instance removes the
 * previous load's pending timeout and overwrites its state.
 */
public class CsjAdLoader {
    /**
     * Each load method sets this to its ad type, and it is used as the AdLog tag. Show and release
     * methods log under whatever the most recent load set.
     */
    public String logTag;
    /**
     * Chosen once in the constructor: "gm" when AdConfig.isCsjGmMode, otherwise "csj". It prefixes
     * every log line and is passed to every RewardApi report.
     */
    public String platform;
    /**
     * Selects when reward verification is posted. When true, it is posted about one second after
     * the rewarded ad shows. When false, it is posted when onRewardArrived reports success.
     */
    public boolean rewardOnShow;
    /**
     * Passed through to RewardApi reports. Reward verification is skipped whenever userId is null
     * or empty.
     */
    public String userId, extra;
    /**
     * Before a load, ecpm is the floor set by setEcpm. After a successful load it holds the price
     * (when bidding is on) scaled down by bidLossRate, and later show and click reports carry that
     * scaled value. bidLossRate is in ten-thousandths, so 500 removes 5%.
     */
    public int ecpm, bidLossRate;
    /**
     * First-outcome-wins flag shared by the timeout handler and the SDK callbacks. It is false
     * from the start of a load until a success, failure or timeout has been handled.
     */
    public boolean adResolved;
    /**
     * Code id of the most recent load. Listeners that use adCodeId read this field when the event
     * fires, not when they were bound.
     */
    public String adCodeId;
    /**
     * When true, a loaded ad must report a "price" in its media extra info that is at least ecpm,
     * or it is rejected as a failure.
     */
    public boolean biddingEnabled;
    //加载超时处理
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper 3000 ms after a load posts its message, unless the next load
        // removes it first. If an SDK callback already set adResolved it does nothing. Otherwise
        // it marks the load resolved, records a "timeOut" error and reports failure through
        // loadListener, so that late SDK callbacks are then ignored.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The code id travels in msg.obj, set by the load method that posted the message.
            final String codeId = (String) msg.obj;
            if (adResolved) {
                return;
            }
            adResolved = true;
            AdLog.logVerbose(logTag, platform + "-" + codeId + "----timeOut");
            // slotId is read from the field at the moment the timeout fires.
            RewardApi.recordError(platform, codeId, slotId, "timeOut");
            if (loadListener != null) {
                loadListener.onMessage(platform, codeId);
            }
        }
    };
    /**
     * Set by a successful interstitial load and used by showInterstitial. release only drops this
     * reference.
     */
    public TTFullScreenVideoAd fullScreenAd;
    /**
     * Set when a banner renders. showBanner adds it to a container, and the dislike callback
     * removes it from its parent.
     */
    public View bannerView;
    /**
     * Set in the banner's onRenderSuccess and destroyed by releaseBanner.
     */
    public TTNativeExpressAd bannerAd;
    public View nativeView;
    public TTNativeExpressAd nativeExpressAd;
    /**
     * Express view of the draw feed ad. It is passed to every ViewEventListener callback and
     * returned by getVideoFlowView.
     */
    public View videoFlowView;
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Context of the last load. It is only checked for null before a request is built.
     */
    public Context context;
    /**
     * EventListener of the last load. The timeout handler and the splash callbacks report through
     * this field rather than through the method parameter.
     */
    public EventListener loadListener;
    public TTNativeExpressAd videoFlowAd;
    /**
     * Assigned only after a splash renders and passes the price check. showSplash reads it.
     */
    public CSJSplashAd splashAd;
    public String slotId;

    /**
     * Fixes platform for the lifetime of the instance, so a later change to AdConfig.isCsjGmMode
     * does not affect loaders that already exist.
     */
    public CsjAdLoader() {
        if (AdConfig.isCsjGmMode) {
            platform = "gm";
        } else {
            platform = "csj";
        }
    }

    public void attachContext(Context context) {
    }

    /**
     * Logs and drops the interstitial reference. Other ad types have their own release methods.
     */
    public void release() {
        AdLog.logVerbose(logTag, platform + "-" + adCodeId + "-destroy");
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }

    /**
     * On a dislike selection, removes bannerView from its parent, tells the listener onClose and
     * destroys the ad. It acts on the bannerView field, which onRenderSuccess fills.
     */
    public final void bindDislikeCallback(final Activity activity, final TTNativeExpressAd ad, final AdListener2 listener) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {

                // View removal must happen on the UI thread, so the work is posted through
                // runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerView.getParent() != null) {
                            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                        }
                        listener.onClose();
                        ad.destroy();
                    }
                });
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Wires a banner's callbacks. Clicks and shows are reported and forwarded to AdListener2. A
     * render failure records an error and notifies list. A render success stores the ad, applies
     * the price check and the loss rate, records the load and reports ecpm. loadBanner sets
     * adResolved as soon as the ad list arrives, so the timeout can no longer fire while the
     * render result is pending, and the load's real outcome comes from these render callbacks.
     */
    public final void bindExpressInteraction(final Activity activity, final TTNativeExpressAd ad, final String slotId, final String pid, final AdListener2 listener, final EventListener list) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                RewardApi.reportEvent(activity, pid, platform, adCodeId, ecpm, bidLossRate, userId, slotId);
                listener.onClick();
            }

            @Override
            public void onAdShow(View view, int type) {
                RewardApi.reportAdDetail(activity, pid, platform, adCodeId, ecpm, bidLossRate, userId, slotId, "", "", "");
                listener.onShow();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The error uses the SDK's int render code, with adCodeId read from the field.
                RewardApi.recordError(platform, adCodeId, slotId, code);
                AdLog.logVerbose(logTag, platform + code + "---" + msg);
                if (list != null) {
                    list.onMessage(platform, adCodeId);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The ad and view are stored before the price check, so these fields are set
                // whichever way the check goes.
                bannerAd = ad;
                bannerView = ad.getExpressAdView();
                if (biddingEnabled) {
                    // newEcpm stays 0 when the map is missing, has no "price", holds a non-Integer
                    // value, or throws. Any positive floor then rejects the ad. Example: floor
                    // 1000 and price 1200 pass and ecpm becomes 1200, while price 800 fails.
                    int newEcpm = 0;
                    try {
                        Map map = bannerAd.getMediaExtraInfo();
                        if (map != null) {
                            Object object = map.get("price");
                            if (object != null && object instanceof Integer) {
                                newEcpm = Integer.valueOf(object.toString());
                            }
                        }
                    } catch (Exception e) {
                    }
                    // The comparison is strictly less-than, so a price equal to the floor is
                    // accepted.
                    if (newEcpm < ecpm) {
                        RewardApi.recordError(platform, adCodeId, slotId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose(logTag, platform + "-" + adCodeId + "-" + newEcpm + "-bidding-eCpm<后台设定");
                        EventListener loadListener = list;
                        if (loadListener != null) {
                            loadListener.onMessage(platform, adCodeId);
                        }
                        return;
                    }
                    ecpm = newEcpm;
                }
                // Scales by (10000 - bidLossRate)/10000 and truncates. Example: ecpm 1200 with
                // rate 500 gives 1200 × 0.95 = 1140. Ecpm 1001 gives 950.95, which becomes 950. A
                // rate of 0 keeps the value, and 10000 makes it 0.
                ecpm = (int) (ecpm * ((10000 - bidLossRate) / 10000.0));
                RewardApi.recordLoad(platform, ecpm, bidLossRate, adCodeId, slotId, "", "");
                // The scaled ecpm goes to the EventListener passed to loadBanner.
                list.onMessageWithCode(platform, adCodeId, ecpm);
            }
        });
        // The dislike callback is bound alongside the interaction listener, before loadBanner
        // calls render.
        bindDislikeCallback(activity, ad, listener);
    }

    /**
     * Builds the SDK config from the given app id. It sets the mediation flag from isCsjGmMode, a
     * data JSON holding personal_ads_type, notifications allowed and a single process. The custom
     * controller's methods read AdConfig's static flags each time the SDK asks, not once at build
     * time.
     */
    public final TTAdConfig createConfig(String id) {
        String appId = id;
        // personal_ads_type is "1" by default and becomes "0" when AdConfig.isPersonalAdsLimited
        // is set.
        String isOpenPersionalAd = "1";
        if (AdConfig.isPersonalAdsLimited) {
            isOpenPersionalAd = "0";
        }
        // Example: with isPersonalAdsLimited true, data is
        // [{"name":"personal_ads_type","value":"0"}].
        String data = "[{\"name\":\"personal_ads_type\",\"value\":\"" + isOpenPersionalAd + "\"}]";
        return new TTAdConfig.Builder()
                .appId(appId)
                .useMediation(AdConfig.isCsjGmMode)
                .data(data)
                .allowShowNotify(true)
                .supportMultiProcess(false)
                .customController(new TTCustomController() {
                    // Location, phone state, wifi state and Android ID are all withheld together
                    // whenever AdConfig.isDeviceAccessLimited is true.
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
                    public boolean isCanUseAndroidId() {
                        return !AdConfig.isDeviceAccessLimited;
                    }

                    // Unlike the four methods above, this returns its AdConfig flag without
                    // negation.
                    @Override
                    public boolean alist() {
                        return AdConfig.isAppListAllowed;
                    }
                })
                .build();
    }

    /**
     * This setter and the others return this, so calls chain, for example new
     * CsjAdLoader().setEcpm(1000).setBidLossRate(500).setBiddingEnabled(true).
     */
    public CsjAdLoader setBiddingEnabled(boolean b) {
        biddingEnabled = b;
        return this;
    }

    //加载横幅广告
    public void loadBanner(Activity activity, final String pid, final String slot, String codeId, int width, int height, final AdListener2 listener, final EventListener list) {
        // Records the request, checks the context, arms the timeout, builds a one-ad express slot
        // sized from dp to px, and asks TTAdNative for a banner. The first returned ad gets its
        // listeners bound and is rendered, and the render callbacks in bindExpressInteraction
        // report the result.
        attachContext(activity);
        adCodeId = codeId;
        loadListener = list;
        slotId = slot;
        context = activity;
        logTag = "banner";
        // The request is recorded before the context check, so a null context produces both a
        // request record and an error record.
        RewardApi.recordRequest(platform, codeId, slot);
        AdLog.logVerbose(logTag + "-load", platform + "-" + codeId);
        // A null activity ends the load here. onMessage is sent only when list is non-null, and
        // both paths return.
        if (context == null) {
            RewardApi.recordError(platform, codeId, slot, "context=null");
            AdLog.logVerbose(logTag, platform + "-" + codeId + "-context=null");
            if (list != null) {
                list.onMessage(platform, codeId);
                return;
            }
            return;
        }
        // The flag is reset, then every queued message on the handler is removed, including an
        // older load's timeout, before a fresh 3000 ms timeout is posted.
        adResolved = false;
        final Message message = new Message();
        message.obj = codeId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000);
        // width and height arrive in dp and are converted to pixels for
        // setExpressViewAcceptedSize.
        int screenWidth = AdSdkUtils.dpToPx(activity, width);
        int screenHeight = AdSdkUtils.dpToPx(activity, height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(screenWidth, screenHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();
        // A null TTAdNative is handled in the else branch below as an "ttAdNative=null" error.
        TTAdNative ad = TTAdSdk.getAdManager().createAdNative(activity);
        if (ad != null) {
            ad.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // Ignored if the timeout has already reported this load.
                    if (adResolved) {
                        return;
                    }
                    adResolved = true;
                    RewardApi.recordError(platform, codeId, slot, code);
                    AdLog.logVerbose("banner", platform + code + "---" + msg);
                    list.onMessage(platform, codeId);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (adResolved) {
                        return;
                    }
                    adResolved = true;
                    // Only the first ad is used. Listeners are bound before render() so that the
                    // render result reaches bindExpressInteraction.
                    bindExpressInteraction(activity, ads.get(0), slot, pid, listener, list);
                    ads.get(0).render();
                }
            });
        } else {
            RewardApi.recordError(platform, codeId, slot, "ttAdNative=null");
            AdLog.logVerbose(logTag, platform + "-" + codeId + "-ttAdNative=null");
            if (list != null) {
                list.onMessage(platform, codeId);
            }
        }
    }

    /**
     * Destroys the banner ad but leaves bannerAd and bannerView set.
     */
    public void releaseBanner() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    public CsjAdLoader setBidLossRate(int bidLossRate) {
        this.bidLossRate = bidLossRate;
        return this;
    }

    public CsjAdLoader setEcpm(int ecpm) {
        this.ecpm = ecpm;
        return this;
    }

    /**
     * Replaces all of hover's children with the banner view. It does nothing if no banner has
     * rendered.
     */
    public void showBanner(ViewGroup hover) {
        if (bannerView != null) {
            hover.removeAllViews();
            hover.addView(bannerView);
        }
    }

    /**
     * Loads one draw express feed ad. Unlike the banner, success is reported right after the load
     * passes the price check, without waiting for render. Video playback events are then mapped
     * onto ViewEventListener callbacks with videoFlowView.
     */
    public void loadVideoFlow(final Activity activity, final String codeId, final String slot, final String pid, int width, int height, final ViewEventListener listener, final EventListener list) {
        attachContext(activity);
        adCodeId = codeId;
        loadListener = list;
        slotId = slot;
        context = activity;
        logTag = "videoFlow";
        RewardApi.recordRequest(platform, codeId, slot);
        if (context == null) {
            RewardApi.recordError(platform, codeId, slot, "context=null");
            AdLog.logVerbose(logTag, platform + "-" + codeId + "-context=null");
            if (list != null) {
                list.onMessage(platform, codeId);
                return;
            }
            return;
        }
        adResolved = false;
        Message message = new Message();
        message.obj = codeId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000);
        // Width and height are converted from dp to pixels, and one ad is requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setExpressViewAcceptedSize(AdSdkUtils.dpToPx(activity, width), AdSdkUtils.dpToPx(activity, height))
                .setAdCount(1)
                .build();
        TTAdNative ad = TTAdSdk.getAdManager().createAdNative(activity);
        if (ad != null) {
            ad.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (adResolved) {
                        return;
                    }
                    adResolved = true;
                    RewardApi.recordError(platform, codeId, slot, code);
                    AdLog.logVerbose("VideoFlow", platform + "-" + codeId + "-" + code + "---" + msg);
                    list.onMessage(platform, codeId);
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list2) {
                    if (adResolved) {
                        return;
                    }
                    adResolved = true;
                    // A null or empty list counts as a failure with error "size=0".
                    if (list2 == null || list2.size() == 0) {
                        RewardApi.recordError(platform, codeId, slot, "size=0");
                        AdLog.logVerbose("VideoFlow", platform + "---size=0");
                        list.onMessage(platform, codeId);
                        return;
                    }
                    videoFlowAd = list2.get(0);
                    // Same price rule as the banner: a missing or non-Integer price counts as 0
                    // and fails any positive floor.
                    if (biddingEnabled) {
                        int newEcpm = 0;
                        try {
                            Map map = videoFlowAd.getMediaExtraInfo();
                            if (map != null) {
                                Object object = map.get("price");
                                if (object != null && object instanceof Integer) {
                                    newEcpm = Integer.valueOf(object.toString());
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (newEcpm < ecpm) {
                            RewardApi.recordError(platform, codeId, slot, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(logTag, platform + "-" + codeId + "-" + newEcpm + "-bidding-eCpm<后台设定");
                            EventListener loadListener = list;
                            if (loadListener != null) {
                                loadListener.onMessage(platform, codeId);
                            }
                            return;
                        }
                        ecpm = newEcpm;
                    }
                    // Example: floor 1000, price 1000 and rate 2000 give ecpm 800, which is
                    // recorded, reported on show and click, and passed to onMessageWithCode.
                    ecpm = (int) (ecpm * ((10000 - bidLossRate) / 10000.0));
                    RewardApi.recordLoad(platform, ecpm, bidLossRate, codeId, slot, "", "");
                    // The view is taken before render so that it can be passed to the video
                    // callbacks and returned by getVideoFlowView.
                    videoFlowView = videoFlowAd.getExpressAdView();
                    // Start and continue map to onHover, pause to onAttached, and complete to
                    // onHidden. Video errors are only logged.
                    videoFlowAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoLoad() {
                        }

                        @Override
                        public void onVideoError(int code, int extraCode) {
                            AdLog.logVerbose("VideoFlow", platform + code + "--" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay() {
                            listener.onHover(videoFlowView);
                        }

                        @Override
                        public void onVideoAdPaused() {
                            listener.onAttached(videoFlowView);
                        }

                        @Override
                        public void onVideoAdContinuePlay() {
                            listener.onHover(videoFlowView);
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                        }

                        @Override
                        public void onVideoAdComplete() {
                            listener.onHidden(videoFlowView);
                        }

                        @Override
                        public void onClickRetry() {
                        }
                    });
                    videoFlowAd.setCanInterruptVideoPlay(true);
                    // A show reports details and calls onVisible, and a click reports the event
                    // and calls onClick. Render results and dismiss are ignored.
                    videoFlowAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                        @Override
                        public void onAdDismiss() {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            RewardApi.reportAdDetail(activity, pid, platform, codeId, ecpm, bidLossRate, userId, slot, "", "", "");
                            listener.onVisible(videoFlowView);
                        }

                        @Override
                        public void onAdClicked(View view, int type) {
                            RewardApi.reportEvent(activity, pid, platform, codeId, ecpm, bidLossRate, userId, slot);
                            listener.onClick(videoFlowView);
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {

                        }
                    });
                    // Success is reported right after render() is called, without waiting for the
                    // render outcome.
                    videoFlowAd.render();
                    list.onMessageWithCode(platform, codeId, ecpm);
                }
            });
        } else {
            RewardApi.recordError(platform, codeId, slot, "ttAdNative=null");
            AdLog.logVerbose(logTag, platform + "-" + codeId + "-ttAdNative=null");
            if (list != null) {
                list.onMessage(platform, codeId);
            }
        }
    }

    public View getVideoFlowView() {
        return videoFlowView;
    }

    /**
     * Destroys the feed ad but leaves videoFlowAd and videoFlowView set.
     */
    public void releaseVideoFlow() {
        if (videoFlowAd != null) {
            videoFlowAd.destroy();
        }
    }

    //开屏广告
    public final void bindSplashListener(final Context context, CSJSplashAd splashAd, final String slotId, final String pid, final AdStatusListener l) {
        // A splash show reports details with the current adCodeId and ecpm, a click reports the
        // event, and a close forwards onClose. Every forward is skipped when l is null, and
        // closeType is not used.
        splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                RewardApi.reportAdDetail(context, pid, platform, adCodeId, ecpm, bidLossRate, userId, slotId, "", "", "");
                if (l != null) {
                    l.onShow();
                }
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                RewardApi.reportEvent(context, pid, platform, adCodeId, ecpm, bidLossRate, userId, slotId);
                if (l != null) {
                    l.onClick();
                }
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                if (l != null) {
                    l.onClose();
                }
            }
        });
    }

    /**
     * Only drops the reference. The splash view may still be attached to the container that
     * showSplash filled.
     */
    public void releaseSplash() {
        if (splashAd != null) {
            splashAd = null;
        }
    }

    public CsjAdLoader setRewardOnShow(boolean rewardOnShow) {
        this.rewardOnShow = rewardOnShow;
        return this;
    }

    /**
     * Stores the user id and extra value passed along with reports and reward verification.
     */
    public CsjAdLoader setUserReward(String uid, String ext) {
        userId = uid;
        extra = ext;
        return this;
    }

    /**
     * Runs init and start on AdConfig.workerPool so the caller's thread is not blocked. On success
     * csjInitState becomes 1, on failure 2, and both log the elapsed milliseconds together with
     * the SDK version. csjAppId is stored as soon as init returns, before start reports.
     */
    public void initSdk(Context context, String id) {
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                // The start time is taken before init, so the logged duration covers both init and
                // start.
                final long start = System.currentTimeMillis();
                TTAdSdk.init(context, createConfig(id));
                AdConfig.csjAppId = id;
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        AdConfig.csjInitState = 1;
                        long end = System.currentTimeMillis();
                        AdLog.logVerbose("init-" + platform, "version-" + TTAdSdk.getAdManager().getSDKVersion() + ":" + (end - start));
                    }

                    @Override
                    public void fail(int code, String msg) {
                        AdConfig.csjInitState = 2;
                        long end = System.currentTimeMillis();
                        AdLog.logVerbose("init-" + platform, "version-" + code + "-" + msg + "-" + TTAdSdk.getAdManager().getSDKVersion() + ":" + (end - start));
                    }
                });
            }
        });
    }

    /**
     * Loads one native express ad. Unlike the banner, adResolved stays false when the ad list
     * arrives and is set only on render success in bindNativeExpressInteraction, so the 3000 ms
     * timeout still covers the render.
     */
    public void loadNativeExpress(final Context context, final String slot, final String pid, int width, int height, int type, final String codeId, final ViewListener list2, final EventListener list) {
        attachContext(context);
        adCodeId = codeId;
        loadListener = list;
        slotId = slot;
        this.context = context;
        logTag = "nativeExpress";
        AdLog.logVerbose(logTag + "-load", platform + "-" + codeId);
        RewardApi.recordRequest(platform, codeId, slot);
        if (this.context == null) {
            RewardApi.recordError(platform, codeId, slot, "context=null");
            AdLog.logVerbose(logTag, platform + "-" + codeId + "-context=null");
            if (list != null) {
                list.onMessage(platform, codeId);
                return;
            }
            return;
        }
        adResolved = false;
        Message message = new Message();
        message.obj = codeId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000);
        adCodeId = codeId;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(AdSdkUtils.dpToPx(context, width), AdSdkUtils.dpToPx(context, height))
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        TTAdNative ad = TTAdSdk.getAdManager().createAdNative(context);
        if (ad != null) {
            ad.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    if (adResolved) {
                        return;
                    }
                    // An empty or null list fails immediately and sets the flag itself, because no
                    // render will follow.
                    if (ads == null || ads.size() == 0) {
                        AdLog.logVerbose(logTag, platform + "---list.size()=0");
                        adResolved = true;
                        list.onMessage(platform, codeId);
                        return;
                    }
                    // Listeners are bound before render() so that the render outcome reaches them.
                    bindNativeExpressInteraction(context, slot, pid, ads.get(0), list, list2);
                    ads.get(0).render();
                    ads.get(0).getExpressAdView().setTag("0");
                    // The view and ad are stored after render() is called, before the render
                    // result arrives.
                    nativeView = ads.get(0).getExpressAdView();
                    nativeExpressAd = ads.get(0);
                }

                @Override
                public void onError(int code, String msg) {
                    if (adResolved) {
                        return;
                    }
                    adResolved = true;
                    RewardApi.recordError(platform, codeId, slot, code);
                    AdLog.logVerbose(logTag, platform + code + "---" + msg);
                    list.onMessage(platform, codeId);
                }
            });
        } else {
            RewardApi.recordError(platform, codeId, slot, "ttAdNative=null");
            AdLog.logVerbose(logTag, platform + "-" + codeId + "-ttAdNative=null");
            if (list != null) {
                list.onMessage(platform, codeId);
            }
        }
    }

    public View getNativeView() {
        return nativeView;
    }

    /**
     * Destroys the ad but leaves nativeExpressAd and nativeView set.
     */
    public void releaseNativeExpress() {
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
        }
    }

    //插屏广告
    public final void bindFullScreenListener(final Context context, final String pid, final String slotId, TTFullScreenVideoAd fullScreenAd, final AdStateListener l, final EventListener list) {
        // A show reports details and calls l.onShow, a bar click reports the event and calls
        // onClick, and a close calls onClose. Video completion and skip are ignored, and l is used
        // without a null check.
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                RewardApi.reportAdDetail(context, pid, platform, adCodeId, ecpm, bidLossRate, userId, slotId, "", "", "");
                l.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                RewardApi.reportEvent(context, pid, platform, adCodeId, ecpm, bidLossRate, userId, slotId);
                l.onClick();
            }

            @Override
            public void onAdClose() {
                l.onClose();
            }


            //视频播放完成回调
            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    /**
     * The dislike callback needs an Activity, so for any other context none is bound. On a
     * selection it passes the express view to onClose and leaves removing and destroying the view
     * to the listener.
     */
    public final void bindNativeDislike(final Context context, final String slotId, final String pid, final TTNativeExpressAd ad, final ViewListener list) {
        if (context instanceof Activity) {
            ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    list.onClose(ad.getExpressAdView());
                }

                @Override
                public void onShow() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Wires a native express ad. Clicks and shows are reported and passed to the ViewListener with
     * the express view. A render success resolves the load through the price check and loss-rate
     * scaling. The dislike callback is bound afterwards.
     */
    public final void bindNativeExpressInteraction(final Context context, final String slotId, final String pid, final TTNativeExpressAd ad, final EventListener list, final ViewListener list2) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                RewardApi.reportEvent(context, pid, platform, adCodeId, ecpm, bidLossRate, userId, slotId);
                list2.onClick(ad.getExpressAdView());
            }

            @Override
            public void onAdShow(View view, int type) {
                RewardApi.reportAdDetail(context, pid, platform, adCodeId, ecpm, bidLossRate, userId, slotId, "", "", "");
                list2.onViewAttached(ad.getExpressAdView());
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged. With adResolved still false, the load then ends
                // through the 3000 ms timeout.
                AdLog.logVerbose("NativeExpress", platform + code + "---" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // If the timeout fired first, a late render is ignored and never reported as a
                // load.
                if (adResolved) {
                    return;
                }
                adResolved = true;
                if (biddingEnabled) {
                    int newEcpm = 0;
                    try {
                        Map map = ad.getMediaExtraInfo();
                        if (map != null) {
                            Object object = map.get("price");
                            if (object != null && object instanceof Integer) {
                                newEcpm = Integer.valueOf(object.toString());
                            }
                        }
                    } catch (Exception e) {

                    }
                    if (newEcpm < ecpm) {
                        RewardApi.recordError(platform, adCodeId, slotId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose(logTag, platform + "-" + adCodeId + "-" + newEcpm + "-bidding-eCpm<后台设定");
                        EventListener loadListener = list;
                        if (loadListener != null) {
                            loadListener.onMessage(platform, adCodeId);
                        }
                        return;
                    }
                    ecpm = newEcpm;
                }
                ecpm = (int) (ecpm * ((10000 - bidLossRate) / 10000.0));
                RewardApi.recordLoad(platform, ecpm, bidLossRate, adCodeId, slotId, "", "");
                list.onMessageWithCode(platform, adCodeId, ecpm);
            }
        });
        bindNativeDislike(context, slotId, pid, ad, list2);
    }

    /**
     * Requests a full-screen video with load type LOAD and no size. Success is reported at load
     * time, not after caching, once the price check passes and the interaction listener is bound.
     */
    public void loadInterstitial(final Context context, final String pid, final String slot, final String codeId, final AdStateListener l, final EventListener list) {
        attachContext(context);
        adCodeId = codeId;
        loadListener = list;
        slotId = slot;
        this.context = context;
        logTag = "interstitial";
        AdLog.logVerbose(logTag + "-load", platform + "-" + codeId);
        RewardApi.recordRequest(platform, codeId, slot);
        if (this.context == null) {
            RewardApi.recordError(platform, codeId, slot, "context=null");
            AdLog.logVerbose(logTag, platform + "-" + codeId + "-context=null");
            if (list != null) {
                list.onMessage(platform, codeId);
                return;
            }
            return;
        }
        adResolved = false;
        Message message = new Message();
        message.obj = codeId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000);
        // attachContext is called a second time after the timer is armed.
        attachContext(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        TTAdNative ad = TTAdSdk.getAdManager().createAdNative(context);
        if (ad != null) {
            ad.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (adResolved) {
                        return;
                    }
                    adResolved = true;
                    // On error the listener is notified before the error is logged and recorded.
                    list.onMessage(platform, codeId);
                    AdLog.logVerbose("Interstitial", platform + "-" + codeId + "-" + code + "---" + msg);
                    RewardApi.recordError(platform, codeId, slot, code);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd interstitialAd) {
                    if (adResolved) {
                        return;
                    }
                    adResolved = true;
                    // The ad is stored before the price check, so fullScreenAd is set even when
                    // the ad is rejected.
                    fullScreenAd = interstitialAd;
                    if (biddingEnabled) {
                        int newEcpm = 0;
                        try {
                            Map map = fullScreenAd.getMediaExtraInfo();
                            if (map != null) {
                                Object object = map.get("price");
                                if (object != null && object instanceof Integer) {
                                    newEcpm = Integer.valueOf(object.toString());
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (newEcpm < ecpm) {
                            RewardApi.recordError(platform, codeId, slot, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(logTag, platform + "-" + codeId + "-" + newEcpm + "-bidding-eCpm<后台设定");
                            EventListener loadListener = list;
                            if (loadListener != null) {
                                loadListener.onMessage(platform, codeId);
                            }
                            return;
                        }
                        ecpm = newEcpm;
                    }
                    ecpm = (int) (ecpm * ((10000 - bidLossRate) / 10000.0));
                    RewardApi.recordLoad(platform, ecpm, bidLossRate, codeId, slot, "", "");
                    // The listener is bound before success is reported, so show events raised
                    // after the caller reacts are captured.
                    bindFullScreenListener(context, pid, slot, interstitialAd, l, list);
                    list.onMessageWithCode(platform, codeId, ecpm);
                }

                // Cache callbacks are ignored because the load was already resolved in
                // onFullScreenVideoAdLoad.
                @Override
                public void onFullScreenVideoCached() {

                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd interstitialAd) {

                }
            });
        } else {
            RewardApi.recordError(platform, codeId, slot, "ttAdNative=null");
            AdLog.logVerbose(logTag, platform + "-" + codeId + "-ttAdNative=null");
            if (list != null) {
                list.onMessage(platform, codeId);
            }
        }
    }

    /**
     * Shows the stored interstitial on the given activity, or only logs when none has loaded.
     */
    public void showInterstitial(Activity activity) {
        AdLog.logVerbose(logTag, platform + "-" + adCodeId + "-showInterstitial");
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
        } else {
            AdLog.logVerbose(logTag, platform + "-" + adCodeId + "-interstitialAd=null");
        }
    }

    /**
     * Requests a splash sized by the given width and height. The load resolves on render success
     * or failure, not on load success, and reports through the loadListener field. 1000 is passed
     * to loadSplashAd as its third argument, separate from this class's 3000 ms timer.
     */
    public void loadSplash(final Context context, final String pid, final String slot, final String codeId, final int width, final int height, final AdStatusListener l, final EventListener list) {
        adCodeId = codeId;
        loadListener = list;
        slotId = slot;
        this.context = context;
        logTag = "splash";
        AdLog.logVerbose(logTag + "-load", platform + "-" + codeId);
        RewardApi.recordRequest(platform, codeId, slot);
        if (this.context == null) {
            RewardApi.recordError(platform, codeId, slot, "context=null");
            AdLog.logVerbose(logTag, platform + "-" + codeId + "-context=null");
            if (list != null) {
                list.onMessage(platform, codeId);
                return;
            }
            return;
        }
        adResolved = false;
        Message message = new Message();
        message.obj = codeId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000);
        attachContext(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();
        TTAdNative ad = TTAdSdk.getAdManager().createAdNative(context);
        if (ad != null) {
            ad.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                    if (adResolved) {
                        return;
                    }
                    adResolved = true;
                    // A null ad counts as a failure with error "ad=null".
                    if (splashAd == null) {
                        RewardApi.recordError(platform, codeId, slot, "ad=null");
                        AdLog.logVerbose("splash", platform + "ad=null---");
                        if (loadListener != null) {
                            loadListener.onMessage(platform, codeId);
                        }
                        return;
                    }
                    if (biddingEnabled) {
                        int newEcpm = 0;
                        try {
                            Map map = splashAd.getMediaExtraInfo();
                            if (map != null) {
                                Object object = map.get("price");
                                if (object != null && object instanceof Integer) {
                                    newEcpm = Integer.valueOf(object.toString());
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (newEcpm < ecpm) {
                            RewardApi.recordError(platform, codeId, slot, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(logTag, platform + "-" + codeId + "-" + newEcpm + "-bidding-eCpm<后台设定");
                            EventListener loadListener = list;
                            if (loadListener != null) {
                                loadListener.onMessage(platform, codeId);
                            }
                            return;
                        }
                        ecpm = newEcpm;
                    }
                    ecpm = (int) (ecpm * ((10000 - bidLossRate) / 10000.0));
                    RewardApi.recordLoad(platform, ecpm, bidLossRate, codeId, slot, "", "");
                    // The splash is stored only after the price check passes. Success is reported
                    // before the splash listener is bound, so the binding happens after
                    // onMessageWithCode returns.
                    CsjAdLoader.this.splashAd = splashAd;
                    loadListener.onMessageWithCode(platform, codeId, ecpm);
                    bindSplashListener(context, splashAd, slot, pid, l);
                }

                @Override
                public void onSplashLoadSuccess(CSJSplashAd splashAd) {

                }

                @Override
                public void onSplashLoadFail(CSJAdError error) {
                    if (adResolved) {
                        return;
                    }
                    adResolved = true;
                    // Load and render failures are handled the same way: the SDK error code is
                    // recorded and failure is reported once.
                    RewardApi.recordError(platform, codeId, slot, error.getCode());
                    if (loadListener != null) {
                        loadListener.onMessage(platform, codeId);
                    }
                    AdLog.logVerbose("splash", platform + "-" + codeId + "-" + error.getCode() + "---" + error.getMsg());
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError error) {
                    if (adResolved) {
                        return;
                    }
                    adResolved = true;
                    RewardApi.recordError(platform, codeId, slot, error.getCode());
                    if (loadListener != null) {
                        loadListener.onMessage(platform, codeId);
                    }
                    AdLog.logVerbose("splash", platform + "-" + codeId + "-" + error.getCode() + "---" + error.getMsg());
                }
            }, 1000);
        } else {
            RewardApi.recordError(platform, codeId, slot, "ttAdNative=null");
            AdLog.logVerbose(logTag, platform + "-" + codeId + "-ttAdNative=null");
            if (list != null) {
                list.onMessage(platform, codeId);
            }
        }
    }

    /**
     * Replaces hover's children with the splash view. It does nothing when no splash passed the
     * load.
     */
    public void showSplash(ViewGroup hover) {
        if (splashAd != null) {
            hover.removeAllViews();
            hover.addView(splashAd.getSplashView());
        }
    }

    /**
     * A show reports details, then calls onShow and onVideoStart. A reward is verified on the
     * server by exactly one of two paths, chosen by rewardOnShow. When it is true, verification
     * posts about one second after the show, whether or not the reward ever arrives. When it is
     * false, verification posts in onRewardArrived. Both paths need a non-empty userId.
     */
    public final void bindRewardListener(final Context context, final String pid, final String slotId, final TTRewardVideoAd rewardVideoAd, final RewardListener rewardListener) {
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                RewardApi.reportAdDetail(context, pid, platform, adCodeId, ecpm, bidLossRate, userId, slotId, "", "", "");
                if (rewardListener != null) {
                    rewardListener.onShow();
                    rewardListener.onVideoStart();
                }
                if (rewardOnShow && userId != null && !userId.equals("")) {
                    // Runs on the worker pool because it sleeps 1 s and then makes a network post,
                    // which must not block the callback's thread.
                    AdConfig.workerPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                //延迟1秒
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                            }
                            // The timestamp is in seconds. The signature is md5Hex of pid, slotId,
                            // timestamp, userId and the extracted key joined with no separators.
                            // Example: pid "p1", slot "s1", time 100 and user "u1" give
                            // "p1s1100u1" followed by the key.
                            final long timeStamp = System.currentTimeMillis() / 1000;
                            String signStr = pid + slotId + timeStamp + userId + AdConfig.extractKey();
                            String sign = AdSdkUtils.md5Hex(signStr);
                            RewardApi api = new RewardApi();
                            api.postRewardVerify(context, timeStamp, pid, userId, extra, slotId, sign);
                        }
                    });
                }
            }

            @Override
            public void onAdVideoBarClick() {
                RewardApi.reportEvent(context, pid, platform, adCodeId, ecpm, bidLossRate, userId, slotId);
                if (rewardListener != null) {
                    rewardListener.onClick();
                }
            }

            @Override
            public void onAdClose() {
                if (rewardListener != null) {
                    rewardListener.onClose();
                }
            }

            @Override
            public void onVideoComplete() {
                if (rewardListener != null) {
                    rewardListener.onComplete();
                }
            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
            }

            @Override
            public void onSkippedVideo() {
            }

            @Override
            public void onRewardArrived(boolean b, int i, Bundle bundle) {
                // Nothing happens unless the first argument is true. Neither verification nor
                // onReward runs for a false value.
                if (b) {
                    if (!rewardOnShow && userId != null && !userId.equals("")) {
                        // Same signing as in onAdShow, but run on the callback's own thread with
                        // no delay.
                        final long timeStamp = System.currentTimeMillis() / 1000;
                        String signStr = pid + slotId + timeStamp + userId + AdConfig.extractKey();
                        String sign = AdSdkUtils.md5Hex(signStr);
                        RewardApi api = new RewardApi();
                        api.postRewardVerify(context, timeStamp, pid, userId, extra, slotId, sign);
                    }
                    if (rewardListener != null) {
                        // The token depends only on slotId and the key, so it is the same for
                        // every user and every show on that slot. It is delivered whichever mode
                        // handled verification.
                        rewardListener.onReward(AdSdkUtils.md5Hex(slotId + AdConfig.extractKey()));
                    }
                }
            }

        });
    }

    /**
     * Requests a rewarded video sized to AdConfig.screenWidth by screenHeight, converted from dp
     * to pixels. On load it stores the ad, applies the price check and loss rate, binds
     * bindRewardListener, then reports ecpm. Unlike the other loaders, the callbacks here check
     * list for null.
     */
    public void loadReward(final Context context, final String codeId, final String pid, final String slot, final RewardListener rewardListener, final EventListener list) {
        attachContext(context);
        adCodeId = codeId;
        loadListener = list;
        slotId = slot;
        this.context = context;
        logTag = "reward";
        AdLog.logVerbose(logTag + "-load", platform + "-" + codeId);
        RewardApi.recordRequest(platform, codeId, slot);
        if (this.context == null) {
            RewardApi.recordError(platform, codeId, slot, "context=null");
            AdLog.logVerbose(logTag, platform + "-" + codeId + "-context=null");
            if (list != null) {
                list.onMessage(platform, codeId);
                return;
            }
            return;
        }
        adResolved = false;
        Message message = new Message();
        message.obj = codeId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setExpressViewAcceptedSize(AdSdkUtils.dpToPx(context, AdConfig.screenWidth), AdSdkUtils.dpToPx(context, AdConfig.screenHeight))
                .setOrientation(1)
                .build();
        TTAdNative ad = TTAdSdk.getAdManager().createAdNative(context);
        if (ad != null) {
            ad.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    if (adResolved) {
                        return;
                    }
                    adResolved = true;
                    // The ad is stored before the price check, so rewardVideoAd is set even when
                    // the ad is rejected.
                    rewardVideoAd = ad;
                    if (biddingEnabled) {
                        int newEcpm = 0;
                        try {
                            Map map = rewardVideoAd.getMediaExtraInfo();
                            if (map != null) {
                                Object object = map.get("price");
                                if (object != null && object instanceof Integer) {
                                    newEcpm = Integer.valueOf(object.toString());
                                }
                            }
                        } catch (Exception e) {
                        }
                        if (newEcpm < ecpm) {
                            RewardApi.recordError(platform, codeId, slot, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(logTag, platform + "-" + codeId + "-" + newEcpm + "-bidding-eCpm<后台设定");
                            EventListener loadListener = list;
                            if (loadListener != null) {
                                loadListener.onMessage(platform, codeId);
                            }
                            return;
                        }
                        ecpm = newEcpm;
                    }
                    ecpm = (int) (ecpm * ((10000 - bidLossRate) / 10000.0));
                    RewardApi.recordLoad(platform, ecpm, bidLossRate, codeId, slot, "", "");
                    // Binding happens before success is reported, so reward callbacks are in place
                    // before the caller can call showReward.
                    bindRewardListener(context, pid, slot, ad, rewardListener);
                    if (list != null) {
                        list.onMessageWithCode(platform, codeId, ecpm);
                    }
                }

                // Cache callbacks are ignored, because success was already reported on load.
                @Override
                public void onRewardVideoCached() {

                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {

                }

                @Override
                public void onError(int code, String msg) {
                    if (adResolved) {
                        return;
                    }
                    adResolved = true;
                    RewardApi.recordError(platform, codeId, slot, code);
                    AdLog.logVerbose("reward", platform + "-" + codeId + "-" + code + "---" + msg);
                    if (list != null) {
                        list.onMessage(platform, codeId);
                    }
                }
            });
        } else {
            RewardApi.recordError(platform, codeId, slot, "ttAdNative=null");
            AdLog.logVerbose(logTag, platform + "-" + codeId + "-ttAdNative=null");
            if (list != null) {
                list.onMessage(platform, codeId);
            }
        }
    }

    /**
     * Shows the stored rewarded ad, and does nothing if none has loaded.
     */
    public void showReward(Activity activity) {
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity);
        }
    }

    /**
     * Only drops the reference to the rewarded ad. No destroy call is made.
     */
    public void releaseRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }
}
