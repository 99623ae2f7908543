/*
 * Loads one ad of a chosen format through the KsAdSDK load manager, reports the outcome and price
 * to an EventListener, and later shows, embeds or releases that ad. The ad load methods other than
 * loadContentPage share one sequence: queue SDK initialisation on AdConfig.workerPool, store the
 * ids and listener in fields, record the request, arm a 3-second main-looper timeout, then ask the
 * SDK for the ad. Whichever of the timeout, the SDK error or the SDK load callback runs first
 * settles the request through the shared loadTimedOut flag, and the later ones return without
 * effect. The loaded ad object, adType and errorCode stay in fields, so applyBidEcpm,
 * reportExposureFailed and the show, embed and release methods act on what the latest load stored.
 * Show and click callbacks fill the shared AdInfo2 stats, and RewardApi records each request,
 * error, show, click and bid.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.model.SplashAdExtraData;

import java.util.List;

import ad.callback.AdListener2;
import ad.callback.AdLoadListener;
import ad.callback.AdStateListener;
import ad.callback.AdStatusListener;
import ad.callback.AdVideoListener;
import ad.callback.FragmentListener;
import ad.callback.RewardListener;
import ad.callback.ViewEventListener;
import ad.callback.ViewListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdStatus;
import ad.core.EventListener;
import ad.core.RewardApi;
import ad.model.AdInfo2;

/**
 * Instances hold mutable state for the latest load; each load method overwrites adType, posId,
 * listener and timeout state, so one instance tracks one request at a time.
 */
public class KsAdLoader {
    /**
     * When non-empty, initSdk uses this id for SDK init instead of its regionCode argument; when
     * null or empty, regionCode is used.
     */
    public String appId;
    public ViewGroup adContainer;
    /**
     * Holds the view built by loadBannerAd or loadVideoFlowAd; getBannerView hands it out, and
     * this class never adds it to a container itself.
     */
    public View bannerView;
    /**
     * Added to the container by setAdContainer when it is non-null; no method here assigns it.
     */
    public View expressContainer;
    public boolean expressFlag;

    public KsSplashScreenAd splashAd;    //开屏对象
    public KsRewardVideoAd rewardVideoAd;
    public KsInterstitialAd interstitialAd;
    public KsFullScreenVideoAd fullScreenVideoAd;
    public KsNativeAd nativeAd;
    /**
     * The splash view returned by getView in loadSplashAd; embedContentView places it and
     * releaseSplashAd clears it together with splashAd.
     */
    public View contentView;
    public KsDrawAd drawAd;
    public KsFeedAd feedAd;

    /**
     * Set to 0 by the timeout and to 1 by any SDK onError; reportExposureFailed passes the current
     * value to the SDK as the failure code.
     */
    public int errorCode;
    /**
     * The placement id of the latest load, as a numeric string; attachNativeVideo reports it with
     * video errors.
     */
    public String posId;
    public String tagName;
    public String tagValue;
    /**
     * Stores one id argument from each load method; nothing in this class reads it back.
     */
    public String extraInfo;
    /**
     * Receives the result of each load: onMessage for failure (null context, timeout, SDK error,
     * empty result) and onMessageWithCode with the ECPM on success.
     */
    public EventListener adListener;

    /**
     * Filled in by show and click callbacks; getStats returns this same instance, so readers see
     * later updates.
     */
    public AdInfo2 stats = new AdInfo2();

    public Context context;
    /**
     * The request tag from the latest load, passed to RewardApi calls, including the timeout error
     * record.
     */
    public String requestTag;
    /**
     * The log tag for the latest load, such as "banner" or "reward"; the timeout handler logs
     * under it.
     */
    public String flowName;
    /**
     * Set by each load method to one AdStatus constant; applyBidEcpm and reportExposureFailed use
     * it to choose which ad field to act on, for example STATUS_2 or STATUS_6 both select feedAd.
     */
    public int adType;
    /**
     * Gates applyBidEcpm and reportExposureFailed, which return at once when false; load methods
     * only add "-bidding" to their log key.
     */
    public boolean biddingEnabled;
    public int minEcpm;
    /**
     * Passed as the first argument of setBidEcpm beside the winning ECPM; stays 0 unless
     * setBidFloor is called.
     */
    public int bidFloor;
    /**
     * Acts as a settled flag for the current request: each load resets it to false, and the first
     * of timeout, onError or the load callback sets it to true so the others return early.
     */
    public boolean loadTimedOut;
    /**
     * Computed in showRewardVideoAd from the activity's requested orientation just before showing.
     */
    public boolean landscape;
    /**
     * Defaults to true; read when the native video view, interstitial or reward video is
     * configured, so changes take effect on the next such call.
     */
    public boolean videoSoundEnabled = true;

    public KsAdLoader() {
    }

    /**
     * Bound to the main looper, so the timeout runs on the UI thread 3000 ms after a load posts
     * its message; each load clears earlier messages before posting, so only the newest timer is
     * pending.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The message object is the placement id string the load method put there, so this
            // cast matches every message posted in this class.
            String obj = (String) msg.obj;
            // If the SDK already answered, the request is settled and the late timeout does
            // nothing; the message is not removed on success, it just becomes a no-op here.
            if (loadTimedOut) {
                return;
            }
            // Code 0 marks a timeout, as opposed to 1 for an SDK error, for later use by
            // reportExposureFailed.
            errorCode = 0;
            loadTimedOut = true;
            AdLog.logVerbose(flowName, "ks-" + obj + "----timeOut");
            RewardApi.recordError("ks", obj, requestTag, "timeOut");
            if (adListener != null) {
                // The timeout is reported through the same onMessage call as other failures, with
                // the placement id from the message.
                adListener.onMessage("ks", obj);
            }
        }
    };

    /**
     * Registers adContainer and the given click views with the loaded nativeAd so the SDK handles
     * clicks and exposure; nativeAd must come from loadRenderNativeAd first, and the listener
     * methods are left empty, so no events are forwarded.
     */
    public View bindNativeAdView(Context context, ViewGroup adContainer, List<View> clickView, String fromName, int adType, int adId, AdLoadListener adLoadListener) {
        nativeAd.registerViewForInteraction(adContainer, clickView, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {

            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {

            }

            @Override
            public void onDislikeClicked() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
        // The same container is returned as given; this method builds no new view.
        return adContainer;
    }

    /**
     * Returns this so setters can be chained before a load.
     */
    public KsAdLoader setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    /**
     * Stores both values only; no load method reads them.
     */
    public KsAdLoader setTag(String tagName, String tagValue) {
        this.tagName = tagName;
        this.tagValue = tagValue;
        return this;
    }

    /**
     * Sends the winning price to the ad loaded by the latest load, using bidFloor as the other
     * argument; does nothing when bidding is off or when the field for the current adType is still
     * null.
     */
    public void applyBidEcpm(int winEcpm) {
        if (!biddingEnabled) {
            return;
        }
        // The branches mirror the adType each load method sets: STATUS_5 reward, STATUS_1 splash,
        // STATUS_3 interstitial, STATUS_7 draw, STATUS_6 or STATUS_2 feed, STATUS_11 native,
        // STATUS_4 full-screen video.
        if (adType == AdStatus.STATUS_5) {
            if (rewardVideoAd != null) {
                rewardVideoAd.setBidEcpm(bidFloor, winEcpm);
            }
        } else if (adType == AdStatus.STATUS_1) {
            if (splashAd != null) {
                splashAd.setBidEcpm(bidFloor, winEcpm);
            }
        } else if (adType == AdStatus.STATUS_3) {
            if (interstitialAd != null) {
                interstitialAd.setBidEcpm(bidFloor, winEcpm);
            }
        } else if (adType == AdStatus.STATUS_7) {
            if (drawAd != null) {
                drawAd.setBidEcpm(bidFloor, winEcpm);
            }
        } else if (adType == AdStatus.STATUS_6 || adType == AdStatus.STATUS_2) {
            if (feedAd != null) {
                feedAd.setBidEcpm(bidFloor, winEcpm);
            }
        } else if (adType == AdStatus.STATUS_11) {
            if (nativeAd != null) {
                nativeAd.setBidEcpm(bidFloor, winEcpm);
            }
        } else if (adType == AdStatus.STATUS_4) {
            if (fullScreenVideoAd != null) {
                fullScreenVideoAd.setBidEcpm(bidFloor, winEcpm);
            }
        }
    }

    /**
     * Tells the SDK why the loaded ad was not shown, passing the winning ECPM, the winning
     * network, and errorCode from the latest failure; thirdAdn must be non-null because equals is
     * called on it.
     */
    public void reportExposureFailed(int winEcpm, String thirdAdn) {
        if (!biddingEnabled) {
            return;
        }

        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        adExposureFailedReason.winEcpm = winEcpm;
        // "ks" means this same SDK won, reported as adnType 1; any other network is adnType 2 with
        // a name.
        if (thirdAdn.equals("ks")) {
            adExposureFailedReason.adnType = 1;
        } else {
            adExposureFailedReason.adnType = 2;
            // The default branch is written first but, as in any Java switch, it runs only when no
            // case label matches; for example "xyz" gets adnName "other" while the three listed
            // keys get their own names.
            switch (thirdAdn) {
                default:
                    adExposureFailedReason.adnName = "other";
                    break;
                case "bd":
                    adExposureFailedReason.adnName = "baidu";
                    break;
                case "csj":
                    adExposureFailedReason.adnName = "chuanshanjia";
                    break;
                case "gdt":
                    adExposureFailedReason.adnName = "guangdiantong";
                    break;
            }
        }
        // Same adType dispatch as applyBidEcpm, but STATUS_3 is checked after the feed branch; the
        // order has no effect because each branch tests a different value.
        if (adType == AdStatus.STATUS_5) {
            if (rewardVideoAd != null) {
                rewardVideoAd.reportAdExposureFailed(errorCode, adExposureFailedReason);
            }
        } else if (adType == AdStatus.STATUS_1) {
            if (splashAd != null) {
                splashAd.reportAdExposureFailed(errorCode, adExposureFailedReason);
            }
        } else if (adType == AdStatus.STATUS_7) {
            if (drawAd != null) {
                drawAd.reportAdExposureFailed(errorCode, adExposureFailedReason);
            }
        } else if (adType == AdStatus.STATUS_6 || adType == AdStatus.STATUS_2) {
            if (feedAd != null) {
                feedAd.reportAdExposureFailed(errorCode, adExposureFailedReason);
            }
        } else if (adType == AdStatus.STATUS_3) {
            if (interstitialAd != null) {
                interstitialAd.reportAdExposureFailed(errorCode, adExposureFailedReason);
            }
        } else if (adType == AdStatus.STATUS_11) {
            if (nativeAd != null) {
                nativeAd.reportAdExposureFailed(errorCode, adExposureFailedReason);
            }
        } else if (adType == AdStatus.STATUS_4) {
            if (fullScreenVideoAd != null) {
                fullScreenVideoAd.reportAdExposureFailed(errorCode, adExposureFailedReason);
            }
        }
    }

    /**
     * Loads one draw (vertical video) ad for the placement fromName; the result goes to
     * adLoadListener, while click, show and play-start events go to expressListener as onClick,
     * onVisible and onAttached with null views.
     */
    public void loadVideoFlowAd(Activity activity, String fromName, String fromAd, String adId, ViewEventListener expressListener, EventListener adLoadListener) {
        // SDK init is queued on AdConfig.workerPool and this method continues without waiting for
        // it.
        initSdk(activity, AdConfig.ksAppId);
        adListener = adLoadListener;
        extraInfo = adId;
        posId = fromName;
        requestTag = fromAd;
        context = activity;
        // STATUS_7 routes later applyBidEcpm and reportExposureFailed calls to drawAd.
        adType = AdStatus.STATUS_7;
        flowName = "videoFlow";
        String message = flowName + "-load";
        if (biddingEnabled) {
            message += "-bidding";
        }
        AdLog.logVerbose(message, "ks-" + fromName);
        RewardApi.recordRequest("ks", fromName, fromAd);
        // With no context the request fails at once through onMessage, before any timeout is armed
        // or the SDK is asked.
        if (context == null) {
            RewardApi.recordError("ks", fromName, fromAd, "context=null");
            AdLog.logVerbose(flowName, "ks-" + fromName + "-context=null");
            if (adLoadListener != null) {
                adLoadListener.onMessage("ks", fromName);
            }
            return;
        }
        // Reset before arming the timer so that callbacks of this request are not ignored because
        // an earlier request had already settled.
        loadTimedOut = false;
        // Clears a pending timeout from an earlier load on this instance, so it cannot settle this
        // request early.
        timeoutHandler.removeCallbacksAndMessages(null);
        Message timeOutMsg = new Message();
        timeOutMsg.obj = fromName;
        // The 3000 ms window starts here; if no SDK callback arrives first, the handler reports a
        // timeout through onMessage.
        timeoutHandler.sendMessageDelayed(timeOutMsg, 3000);
        // The placement id must be a decimal string: Long.valueOf throws NumberFormatException
        // otherwise, after the timeout is already armed.
        KsScene scene = new KsScene.Builder(Long.valueOf(fromName)).adNum(1).build();
        RewardApi.recordRequest("ks", fromName, fromAd);
        // Callbacks below begin with the loadTimedOut check, so only the first of error, load and
        // timeout is reported.
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int i, String s) {
                // A timeout already reported failure for this request, so a late SDK error is
                // dropped.
                if (loadTimedOut) {
                    return;
                }
                // Settling here makes the pending timeout return without reporting.
                loadTimedOut = true;
                errorCode = 1;
                String message = "ks-" + fromName + "-" + i + ":" + s;
                AdLog.logVerbose(flowName, message);
                RewardApi.recordError("ks", fromName, fromAd, i + ":" + s);
                // This path calls the listener without a null check, so callers must supply a
                // non-null adLoadListener.
                adLoadListener.onMessage("ks", fromName);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                // A null or empty list is treated as a failure and reported through onMessage like
                // an SDK error, but errorCode is not changed.
                if (list == null || list.size() == 0) {
                    String message = "ks-" + fromName + "-load=null";
                    AdLog.logVerbose(flowName, message);
                    RewardApi.recordError("ks", fromName, fromAd, "onDrawAdLoad=null");
                    if (adLoadListener != null) {
                        adLoadListener.onMessage("ks", fromName);
                    }
                } else {
                    // Only the first ad is kept; the scene asked for one with adNum(1).
                    drawAd = list.get(0);
                    drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            String message = "ks-" + fromName + "-click";
                            AdLog.logVerbose("videoFlow", message);
                            RewardApi.recordClick("ks", fromName, fromAd);
                            if (expressListener != null) {
                                expressListener.onClick(null);
                            }
                            // Integer.valueOf accepts a smaller range than Long.valueOf, so an id
                            // such as "9999999999" that loaded fine would throw here on click.
                            stats.adId = Integer.valueOf(fromName);
                        }

                        @Override
                        public void onAdShow() {
                            String message = "ks-" + fromName + "-show";
                            AdLog.logVerbose("videoFlow", message);
                            RewardApi.recordShow("ks", fromName, fromAd);
                            if (expressListener != null) {
                                expressListener.onVisible(null);
                            }
                            // Price and source are read at show time; adSourceType and
                            // adSourceCode are set only when the SDK reports a source, otherwise
                            // earlier values stay.
                            stats.adValue = (float) drawAd.getECPM();
                            String adSource = drawAd.getAdSource();
                            if (adSource != null) {
                                stats.adSourceType = 1;
                                stats.adSourceCode = KsAdsSourceUtil.getType(adSource);
                            }
                            stats.bidType = 1;
                        }

                        @Override
                        public void onVideoPlayStart() {
                            String message = "ks-" + fromName + "-startPlay";
                            AdLog.logVerbose("videoFlow", message);
                            RewardApi.recordVideoStart("ks", fromName, fromAd);
                            if (expressListener != null) {
                                expressListener.onAttached(null);
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            String message = "ks-" + fromName + "-endPlay";
                            AdLog.logVerbose("videoFlow", message);
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            String message = "ks-" + fromName + "-playError " + i + ":" + i1;
                            AdLog.logVerbose("videoFlow", message);
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }
                    });
                    // The view is kept for getBannerView, where VideoFlow takes the winner's view;
                    // nothing here adds it to a container.
                    bannerView = drawAd.getDrawView(activity);
                    // Records the bid with the source mapped by KsAdsSourceUtil.getType and the
                    // ECPM cast to int.
                    RewardApi.recordBidding("ks", fromName, fromAd, KsAdsSourceUtil.getType(drawAd.getAdSource()), (int) drawAd.getECPM());
                    // Success is reported with the ad's ECPM so the listener can compare prices.
                    adListener.onMessageWithCode("ks", fromName, drawAd.getECPM());
                    String message = "ks-" + fromName + "-load " + drawAd.getECPM();
                    AdLog.logVerbose("videoFlow", message);
                }
            }
        });
    }

    /**
     * Builds a content page for the placement fromName and hands its fragment to fragmentListener
     * in the same call; unlike the ad loads it has no timeout, no context check and no RewardApi
     * records.
     */
    public void loadContentPage(Activity activity, String fromName, FragmentListener fragmentListener) {
        initSdk(activity, AdConfig.ksAppId);
        posId = fromName;
        KsScene scene = new KsScene.Builder(Long.valueOf(fromName)).build();
        // loadContentPage returns the page directly rather than through a callback, so the
        // fragment is ready by the end of this method.
        KsContentPage contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        // Passes true to the page's setAddSubEnable option before the fragment is taken.
        contentPage.setAddSubEnable(true);
        contentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter() {
                AdLog.logVerbose("contentPage", "ks-" + fromName + "-show");
            }

            @Override
            public void onPageLeave() {
                AdLog.logVerbose("contentPage", "ks-" + fromName + "-close");
            }
        });
        contentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart() {
                AdLog.logVerbose("contentPage", "ks-" + fromName + "-play");
            }

            @Override
            public void onVideoPlayPaused() {
                AdLog.logVerbose("contentPage", "ks-" + fromName + "-pause");
            }

            @Override
            public void onVideoPlayResume() {
                AdLog.logVerbose("contentPage", "ks-" + fromName + "-resume");
            }

            @Override
            public void onVideoPlayEnd() {
                AdLog.logVerbose("contentPage", "ks-" + fromName + "-end");
            }

            @Override
            public void onVideoPlayError() {
                AdLog.logVerbose("contentPage", "ks-" + fromName + "-failed");
            }
        });
        // The caller gets the fragment and is responsible for adding it to an activity.
        fragmentListener.onFragmentReady(contentPage.getFragment());
    }

    /**
     * Puts the video of the loaded nativeAd into viewContainer and forwards playback events to
     * adLoadListener; nativeAd must have been loaded by loadRenderNativeAd first.
     */
    public void attachNativeVideo(Context context, ViewGroup viewContainer, AdVideoListener adLoadListener) {
        KsAdVideoPlayConfig adVideoPlayConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(videoSoundEnabled)
                .build();         //是否有声播放
        // The view is requested with the current videoSoundEnabled setting; the SDK may return
        // null, in which case nothing is added but the play listener is still set.
        View videoView = nativeAd.getVideoView(context, adVideoPlayConfig);
        if (videoView != null) {
            // An Android view can have only one parent, and addView throws if it already has one,
            // so the view is detached from any earlier container first.
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            //需要手动将videoView add至任意view中
            viewContainer.addView(videoView);
        }
        // Each playback event maps to one AdVideoListener call; adLoadListener must be non-null
        // since it is called without checks.
        nativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart(KsNativeAd ad) {
                adLoadListener.onVideoStart();
            }

            @Override
            public void onVideoPlayError(KsNativeAd ad, int what, int extra) {
                // Errors report the placement id of the latest load, not of the ad passed in.
                adLoadListener.onVideoError("ks", posId);
            }

            @Override
            public void onVideoPlayEnd(KsNativeAd ad) {
                adLoadListener.onVideoCompleted();
            }

            @Override
            public void onVideoPlayPause(KsNativeAd ad) {
                adLoadListener.onVideoPause();
            }

            @Override
            public void onVideoPlayResume(KsNativeAd ad) {
                adLoadListener.onVideoResume();
            }
        });
    }

    /**
     * Queues SDK initialisation on AdConfig.workerPool and returns at once; the id used is the
     * appId field when set, otherwise regionCode, and init is skipped when the SDK already reports
     * that same id.
     */
    public void initSdk(Context context, String regionCode) {
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                // This runs on every call, even when the context is null or the SDK is already
                // initialised. The value of AdConfig.isPersonalAdsLimited at run time decides the
                // recommendation setting.
                setPersonalRecommendEnabled(AdConfig.isPersonalAdsLimited);
                if (context == null) {
                    AdLog.logVerbose("init-ks", "context==null");
                    return;
                }
                String sdkAppId;
                try {
                    // If reading the current id throws, it is treated as empty, so init proceeds.
                    sdkAppId = KsAdSDK.getAppId();
                } catch (Exception e) {
                    sdkAppId = "";
                }
                // A set appId field takes precedence; for example appId "A" with regionCode "B"
                // initialises with "A".
                if (appId == null || appId.equals("")) {
                    // With no appId, init is skipped when regionCode is null or empty, or when the
                    // SDK already runs with regionCode.
                    if (regionCode == null || regionCode.equals("") || (sdkAppId != null && sdkAppId.equals(regionCode))) {
                        return;
                    }
                    long l = System.currentTimeMillis();
                    // The application context is passed so the SDK does not keep the calling
                    // activity.
                    KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                            .appId(regionCode)
                            .showNotification(true)
                            .customController(new KsCustomController() {
                                @Override
                                public boolean canReadInstalledPackages() {
                                    // The SDK gets the value of AdConfig.isKsAppListAllowed at
                                    // the moment it calls this method, not a copy taken at init.
                                    return AdConfig.isKsAppListAllowed;
                                }
                            })
                            .build());
                    KsAdSDK.start();
                    // Only this branch records the id in AdConfig.ksAppId. Later loads pass
                    // that value back in, and the equality check above then skips re-init.
                    AdConfig.ksAppId = regionCode;
                    // Set after start so other code can see that at least one init finished.
                    AdConfig.initState = 1;
                    long l2 = System.currentTimeMillis();
                    // Logs the SDK version and how many milliseconds init and start took.
                    AdLog.logVerbose("init-ks", "version-" + KsAdSDK.getSDKVersion() + ":" + (l2 - l));
                } else {
                    // The appId branch compares against the SDK's current id the same way, so
                    // repeated loads do not re-initialise.
                    if (sdkAppId != null && sdkAppId.equals(appId)) {
                        return;
                    }
                    long l = System.currentTimeMillis();
                    KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                            .appId(appId)
                            .showNotification(true)
                            .customController(new KsCustomController() {
                                @Override
                                public boolean canReadInstalledPackages() {
                                    return AdConfig.isKsAppListAllowed;
                                }
                            })
                            .build());
                    KsAdSDK.start();
                    AdConfig.initState = 1;
                    long l2 = System.currentTimeMillis();
                    AdLog.logVerbose("init-ks", "version-" + KsAdSDK.getSDKVersion() + ":" + (l2 - l));
                }
            }
        });
    }

    /**
     * Loads one feed ad for native express rendering and passes its view to
     * renderNativeAdView.onViewAttached as soon as it loads; the load result goes to
     * adLoadListener.
     */
    public void loadNativeExpressAd(Context context, String adId, String fromAd, String fromName, int width, int height, int adNum, ViewListener renderNativeAdView, EventListener adLoadListener) {
        initSdk(context, AdConfig.ksAppId);
        adListener = adLoadListener;
        extraInfo = adId;
        posId = fromName;
        requestTag = fromAd;
        this.context = context;
        // STATUS_6 routes later bid and exposure reports to feedAd, the same field used by
        // banners.
        adType = AdStatus.STATUS_6;
        flowName = "nativeExpress";
        String message = flowName + "-load";
        if (biddingEnabled) {
            message += "-bidding";
        }
        AdLog.logVerbose(message, "ks-" + fromName);
        RewardApi.recordRequest("ks", fromName, fromAd);
        if (context == null) {
            RewardApi.recordError("ks", fromName, fromAd, "context=null");
            AdLog.logVerbose(flowName, "ks-" + fromName + "-context=null");
            if (adLoadListener != null) {
                adLoadListener.onMessage("ks", fromName);
            }
            return;
        }
        loadTimedOut = false;
        timeoutHandler.removeCallbacksAndMessages(null);
        Message timeOutMsg = new Message();
        timeOutMsg.obj = fromName;
        timeoutHandler.sendMessageDelayed(timeOutMsg, 3000);
        // Width and height are passed only when non-zero, so 0 leaves the size to the SDK.
        KsScene.Builder builder = new KsScene.Builder(Long.valueOf(fromName));
        if (width != 0) {
            builder.width(width);
        }
        if (height != 0) {
            builder.height(height);
        }
        // The scene asks for exactly one ad; the adNum argument of this method is not passed on.
        KsScene scene = builder.adNum(1).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                errorCode = 1;
                String message = "ks-" + fromName + "-" + i + ":" + s;
                AdLog.logVerbose(flowName, message);
                RewardApi.recordError("ks", fromName, fromAd, i + ":" + s);
                adLoadListener.onMessage("ks", fromName);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                if (list == null || list.size() == 0) {
                    String message = "ks-" + fromName + "-load=null";
                    AdLog.logVerbose(flowName, message);
                    RewardApi.recordError("ks", fromName, fromAd, "onFeedAdLoad=null");
                    if (adLoadListener != null) {
                        adLoadListener.onMessage("ks", fromName);
                    }
                } else {
                    // Loading another feed-based ad (banner or native express) on this instance
                    // replaces this reference.
                    feedAd = list.get(0);
                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            String message = "ks-" + fromName + "-click";
                            AdLog.logVerbose("nativeExpress", message);
                            RewardApi.recordClick("ks", fromName, fromAd);
                            if (renderNativeAdView != null) {
                                renderNativeAdView.onClick(null);
                            }
                            stats.adId = Integer.valueOf(fromName);
                        }

                        @Override
                        public void onAdShow() {
                            String message = "ks-" + fromName + "-show";
                            AdLog.logVerbose("nativeExpress", message);
                            RewardApi.recordShow("ks", fromName, fromAd);
                            if (renderNativeAdView != null) {
                                // On show the same onViewAttached callback fires again, this time
                                // with null instead of the feed view.
                                renderNativeAdView.onViewAttached(null);
                            }
                            stats.adValue = (float) feedAd.getECPM();
                            String adSource = feedAd.getAdSource();
                            if (adSource != null) {
                                stats.adSourceType = 1;
                                stats.adSourceCode = KsAdsSourceUtil.getType(adSource);
                            }
                            stats.bidType = 1;
                        }

                        @Override
                        public void onAdClosed() {
                            if (renderNativeAdView != null) {
                                renderNativeAdView.onClose(null);
                            }
                        }

                        @Override
                        public void onAdShowError(int i, String s) {
                            String message = "ks-" + fromName + "-error";
                            AdLog.logVerbose("nativeExpress", message);
                        }

                        @Override
                        public void onDislikeClicked() {

                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }
                    });
                    // The view is built with the context given to this method, not the one stored
                    // in the field.
                    View feedView = feedAd.getFeedView(context);
                    if (renderNativeAdView != null) {
                        renderNativeAdView.onViewAttached(feedView);
                    }
                    RewardApi.recordBidding("ks", fromName, fromAd, KsAdsSourceUtil.getType(feedAd.getAdSource()), (int) feedAd.getECPM());
                    // The view was handed over before the success report, so the listener gets the
                    // view first and the price second.
                    adListener.onMessageWithCode("ks", fromName, feedAd.getECPM());
                    String message = "ks-" + fromName + "-load " + feedAd.getECPM();
                    AdLog.logVerbose("nativeExpress", message);
                }
            }
        });
    }

    /**
     * Loads one feed ad to act as a banner; adListener gets the load result, adLoadListener gets
     * click and show events, and the feed view is kept in bannerView for getBannerView.
     */
    public void loadBannerAd(Context context, String adId, String fromAd, String fromName, int width, int height, AdListener2 adLoadListener, EventListener adListener) {
        initSdk(context, AdConfig.ksAppId);
        // The field takes the EventListener argument, not the AdListener2 one, so timeouts are
        // reported through it.
        this.adListener = adListener;
        extraInfo = adId;
        posId = fromName;
        requestTag = fromAd;
        this.context = context;
        // STATUS_2 shares the feedAd branch with native express in applyBidEcpm and
        // reportExposureFailed.
        adType = AdStatus.STATUS_2;
        flowName = "banner";
        String key = flowName + "-load";
        if (biddingEnabled) {
            key += "-bidding";
        }
        AdLog.logVerbose(key, "ks-" + fromName);
        RewardApi.recordRequest("ks", fromName, fromAd);
        if (context == null) {
            RewardApi.recordError("ks", fromName, fromAd, "context=null");
            AdLog.logVerbose(flowName, "ks-" + fromName + "-context=null");
            if (adListener != null) {
                adListener.onMessage("ks", fromName);
            }
            return;
        }
        loadTimedOut = false;
        timeoutHandler.removeCallbacksAndMessages(null);
        Message timeOutMsg = new Message();
        timeOutMsg.obj = fromName;
        timeoutHandler.sendMessageDelayed(timeOutMsg, 3000);
        KsScene.Builder builder = new KsScene.Builder(Long.valueOf(fromName));
        if (width != 0) {
            builder.width(width);
        }
        if (height != 0) {
            builder.height(height);
        }
        KsScene scene = builder.adNum(1).build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                errorCode = 1;
                String message = "ks-" + fromName + "-" + i + ":" + s;
                AdLog.logVerbose(flowName, message);
                RewardApi.recordError("ks", fromName, fromAd, i + ":" + s);
                adListener.onMessage("ks", fromName);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                if (list == null || list.size() == 0) {
                    String message = "ks-" + fromName + "-load=null";
                    AdLog.logVerbose(flowName, message);
                    RewardApi.recordError("ks", fromName, fromAd, "onFeedAdLoad=null");
                    if (adListener != null) {
                        adListener.onMessage("ks", fromName);
                    }
                } else {
                    feedAd = list.get(0);
                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            String message = "ks-" + fromName + "-click";
                            AdLog.logVerbose("banner", message);
                            RewardApi.recordClick("ks", fromName, fromAd);
                            if (adLoadListener != null) {
                                adLoadListener.onClick();
                            }
                            stats.adId = Integer.valueOf(fromName);
                        }

                        @Override
                        public void onAdShow() {
                            String message = "ks-" + fromName + "-show";
                            AdLog.logVerbose("banner", message);
                            RewardApi.recordShow("ks", fromName, fromAd);
                            if (adLoadListener != null) {
                                adLoadListener.onShow();
                            }
                            stats.adValue = (float) feedAd.getECPM();
                            String adSource = feedAd.getAdSource();
                            if (adSource != null) {
                                stats.adSourceType = 1;
                                stats.adSourceCode = KsAdsSourceUtil.getType(adSource);
                            }
                            stats.bidType = 1;
                        }

                        @Override
                        public void onAdClosed() {

                        }

                        @Override
                        public void onAdShowError(int i, String s) {
                            String message = "ks-" + fromName + "-error";
                            AdLog.logVerbose("banner", message);
                        }

                        @Override
                        public void onDislikeClicked() {

                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }
                    });
                    // The view is only stored; the caller gets it through getBannerView and adds
                    // it to a layout.
                    bannerView = feedAd.getFeedView(context);
                    RewardApi.recordBidding("ks", fromName, fromAd, KsAdsSourceUtil.getType(feedAd.getAdSource()), (int) feedAd.getECPM());
                    adListener.onMessageWithCode("ks", fromName, feedAd.getECPM());
                    String message = "ks-" + fromName + "-load " + feedAd.getECPM();
                    AdLog.logVerbose("banner", message);
                }
            }
        });
    }

    /**
     * Loads one interstitial ad for placement pubId; note the argument order, where adSubId goes
     * to extraInfo, adName to requestTag and pubId to posId.
     */
    public void loadInterstitialAd(Context context, String adSubId, String adName, String pubId, AdStateListener adState, EventListener adLoadListener) {
        initSdk(context, AdConfig.ksAppId);
        adListener = adLoadListener;
        extraInfo = adSubId;
        requestTag = adName;
        this.context = context;
        adType = AdStatus.STATUS_3;
        posId = pubId;
        flowName = "interstitial";
        String message = flowName + "-load";
        if (biddingEnabled) {
            message += "-bidding";
        }
        AdLog.logVerbose(message, "ks-" + pubId);
        RewardApi.recordRequest("ks", pubId, adName);
        if (this.context == null) {
            RewardApi.recordError("ks", pubId, adName, "context=null");
            AdLog.logVerbose(flowName, "ks-" + pubId + "-context=null");
            if (adLoadListener != null) {
                adLoadListener.onMessage("ks", pubId);
            }
            return;
        }
        loadTimedOut = false;
        timeoutHandler.removeCallbacksAndMessages(null);
        Message timeOutMsg = new Message();
        timeOutMsg.obj = pubId;
        timeoutHandler.sendMessageDelayed(timeOutMsg, 3000);
        KsScene scene = new KsScene.Builder(Long.valueOf(pubId)).adNum(1).build();
        // The interstitial is only loaded here; showInterstitialAd displays it later.
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int i, String s) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                errorCode = 1;
                String message = "ks-" + pubId + "-" + i + ":" + s;
                AdLog.logVerbose("interstitial", message);
                RewardApi.recordError("ks", pubId, adName, i + ":" + s);
                adLoadListener.onMessage("ks", pubId);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onInterstitialAdLoad(final List<KsInterstitialAd> list) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                if (list == null || list.size() == 0) {
                    String message = "ks-" + pubId + "-load=null";
                    AdLog.logVerbose("interstitial", message);
                    RewardApi.recordError("ks", pubId, adName, "onInterstitialAdLoad=null");
                    if (adLoadListener != null) {
                        adLoadListener.onMessage("ks", pubId);
                    }
                } else {
                    // Only the first ad is kept in interstitialAd for showInterstitialAd and the
                    // bid methods.
                    interstitialAd = list.get(0);
                    interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            String message = "ks-" + pubId + "-click";
                            AdLog.logVerbose("interstitial", message);
                            RewardApi.recordClick("ks", pubId, adName);
                            if (adState != null) {
                                adState.onClick();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            String message = "ks-" + pubId + "-show";
                            AdLog.logVerbose("interstitial", message);
                            RewardApi.recordShow("ks", pubId, adName);
                            if (adState != null) {
                                adState.onShow();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            if (adState != null) {
                                adState.onClose();
                            }
                            // On close the caller gets onClose.
                        }

                        @Override
                        public void onPageDismiss() {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }

                        @Override
                        public void onVideoPlayStart() {

                        }

                        @Override
                        public void onVideoPlayEnd() {

                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {

                        }

                        @Override
                        public void onVideoSkipToEnd(long l) {

                        }
                    });
                    // Sound is set at load from videoSoundEnabled and again in
                    // showInterstitialAd's play config.
                    interstitialAd.setVideoSoundEnable(videoSoundEnabled);
                    RewardApi.recordBidding("ks", pubId, adName, KsAdsSourceUtil.getType(interstitialAd.getAdSource()), (int) interstitialAd.getECPM());
                    adListener.onMessageWithCode("ks", pubId, interstitialAd.getECPM());
                    String message = "ks-" + pubId + "-load " + interstitialAd.getECPM();
                    AdLog.logVerbose("interstitial", message);
                }
            }
        });
    }

    /**
     * Loads one self-rendered native ad into nativeAd for later use by bindNativeAdView and
     * attachNativeVideo; adLoadListener.onLoaded fires before adOpenListener gets the price.
     */
    public void loadRenderNativeAd(Context context, String adName, String pubId, String adTag, AdLoadListener adLoadListener, EventListener adOpenListener) {
        initSdk(context, AdConfig.ksAppId);
        adListener = adOpenListener;
        extraInfo = adTag;
        posId = pubId;
        requestTag = adName;
        this.context = context;
        // STATUS_11 routes later bid and exposure reports to nativeAd.
        adType = AdStatus.STATUS_11;
        flowName = "renderNative";
        String message = flowName + "-load";
        if (biddingEnabled) {
            message += "-bidding";
        }
        AdLog.logVerbose(message, "ks-" + pubId);
        RewardApi.recordRequest("ks", pubId, adName);
        if (context == null) {
            RewardApi.recordError("ks", pubId, adName, "context=null");
            AdLog.logVerbose(flowName, "ks-" + pubId + "-context=null");
            if (adOpenListener != null) {
                adOpenListener.onMessage("ks", pubId);
            }
            return;
        }
        loadTimedOut = false;
        // The scene sets no ad count, unlike the draw, feed and interstitial loads.
        KsScene scene = new KsScene.Builder(Long.valueOf(pubId)).build();
        timeoutHandler.removeCallbacksAndMessages(null);
        Message timeOutMsg = new Message();
        timeOutMsg.obj = pubId;
        timeoutHandler.sendMessageDelayed(timeOutMsg, 3000);
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                errorCode = 1;
                String message = "ks-" + pubId + "-" + i + ":" + s;
                AdLog.logVerbose("renderNative", message);
                RewardApi.recordError("ks", pubId, adName, i + ":" + s);
                adListener.onMessage("ks", pubId);
            }

            @Override
            public void onNativeAdLoad(final List<KsNativeAd> list) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                if (list == null || list.size() == 0) {
                    String message = "ks-" + pubId + "-load=null";
                    AdLog.logVerbose("renderNative", message);
                    RewardApi.recordError("ks", pubId, adName, "onNativeAdLoad=null");
                    if (adListener != null) {
                        adListener.onMessage("ks", pubId);
                    }
                } else {
                    // Unlike the other loads, no interaction listener is set here; that happens in
                    // bindNativeAdView.
                    nativeAd = list.get(0);
                    // onLoaded is optional and runs before the price report, so the caller can
                    // prepare its layout first.
                    if (adLoadListener != null) {
                        adLoadListener.onLoaded();
                    }
                    // stats.adId is set at load time here, whereas other formats set it on click;
                    // Integer.valueOf throws for ids beyond the int range.
                    stats.adId = Integer.valueOf(pubId);
                    // No RewardApi.recordBidding call is made for this format; only the listener
                    // gets the ECPM.
                    adListener.onMessageWithCode("ks", pubId, nativeAd.getECPM());
                    String message = "ks-" + pubId + "-load " + nativeAd.getECPM();
                    AdLog.logVerbose("renderNative", message);
                }
            }
        });
    }

    /**
     * Loads one reward video for placement pubId; adState gets close, play-start, completion and
     * reward events, and showRewardVideoAd displays the ad later.
     */
    public void loadRewardVideoAd(Context context, String adName, String pubId, String adTag, RewardListener adState, EventListener adLoadListener) {
        initSdk(context, AdConfig.ksAppId);
        adListener = adLoadListener;
        extraInfo = adTag;
        posId = pubId;
        requestTag = adName;
        this.context = context;
        adType = AdStatus.STATUS_5;
        flowName = "reward";
        String message = flowName + "-load";
        if (biddingEnabled) {
            message += "-bidding";
        }
        AdLog.logVerbose(message, "ks-" + pubId);
        RewardApi.recordRequest("ks", pubId, adName);
        if (context == null) {
            RewardApi.recordError("ks", pubId, adName, "context=null");
            AdLog.logVerbose(flowName, "ks-" + pubId + "-context=null");
            if (adLoadListener != null) {
                adLoadListener.onMessage("ks", pubId);
            }
            return;
        }
        loadTimedOut = false;
        // The scene is built before the timer is armed, so an invalid pubId throws before any
        // timeout is posted.
        KsScene scene = new KsScene.Builder(Long.valueOf(pubId)).build();
        timeoutHandler.removeCallbacksAndMessages(null);
        Message timeOutMsg = new Message();
        timeOutMsg.obj = pubId;
        timeoutHandler.sendMessageDelayed(timeOutMsg, 3000);
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                errorCode = 1;
                String message = "ks-" + pubId + "-" + i + ":" + s;
                AdLog.logVerbose("reward", message);
                RewardApi.recordError("ks", pubId, adName, i + ":" + s);
                adListener.onMessage("ks", pubId);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(final List<KsRewardVideoAd> list) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                if (list == null || list.size() == 0) {
                    String message = "ks-" + pubId + "-load=null";
                    AdLog.logVerbose("reward", message);
                    RewardApi.recordError("ks", pubId, adName, "onRewardVideoAdLoad=null");
                    if (adListener != null) {
                        adListener.onMessage("ks", pubId);
                    }
                } else {
                    // The stored ad is what showRewardVideoAd shows and releaseRewardVideoAd
                    // clears.
                    rewardVideoAd = list.get(0);
                    rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {

                        }

                        // The page closing is what the caller sees as onClose; clicks are not
                        // forwarded for this format.
                        @Override
                        public void onPageDismiss() {
                            String message = "ks-" + pubId + "-close";
                            AdLog.logVerbose("reward", message);
                            if (adState != null) {
                                adState.onClose();
                            }
                        }

                        @Override
                        public void onVideoPlayError(int i, int i1) {
                            String message = "ks-" + pubId + "-playEnd";
                            AdLog.logVerbose("reward", message);
                            if (adState != null) {
                                adState.onComplete();
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            String message = "ks-" + pubId + "-playEnd";
                            AdLog.logVerbose("reward", message);
                            if (adState != null) {
                                adState.onComplete();
                            }
                        }

                        @Override
                        public void onVideoPlayStart() {
                            String message = "ks-" + pubId + "-playStart";
                            AdLog.logVerbose("reward", message);
                            if (adState != null) {
                                adState.onVideoStart();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onVideoSkipToEnd(long l) {

                        }

                        // Reward is granted only on this SDK verification, not on onVideoPlayEnd,
                        // and it passes the placement id to onReward.
                        @Override
                        public void onRewardVerify() {
                            String message = "ks-" + pubId + "-playComplete";
                            AdLog.logVerbose("reward", message);
                            if (adState != null) {
                                adState.onReward(pubId);
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }

                        @Override
                        public void onDownloadTipsDialogCancel() {

                        }
                    });
                    RewardApi.recordBidding("ks", pubId, adName, KsAdsSourceUtil.getType(rewardVideoAd.getAdSource()), (int) rewardVideoAd.getECPM());
                    adListener.onMessageWithCode("ks", pubId, rewardVideoAd.getECPM());
                    String message = "ks-" + pubId + "-load " + rewardVideoAd.getECPM();
                    AdLog.logVerbose("reward", message);
                }
            }
        });
    }

    /**
     * Loads one splash ad for placement pubId; its view is built right away into contentView, and
     * embedContentView later puts it into a layout.
     */
    public void loadSplashAd(Context context, String adId, String adName, String pubId, AdStatusListener adState, EventListener uniAdOpenListener) {
        initSdk(context, AdConfig.ksAppId);
        adListener = uniAdOpenListener;
        extraInfo = adId;
        requestTag = adName;
        this.context = context;
        adType = AdStatus.STATUS_1;
        posId = pubId;
        flowName = "splash";
        String message = flowName + "-load";
        if (biddingEnabled) {
            message += "-bidding";
        }
        AdLog.logVerbose(message, "ks-" + pubId);
        RewardApi.recordRequest("ks", pubId, adName);
        if (context == null) {
            RewardApi.recordError("ks", pubId, adName, "context=null");
            AdLog.logVerbose(flowName, "ks-" + pubId + "-context=null");
            if (uniAdOpenListener != null) {
                uniAdOpenListener.onMessage("ks", pubId);
            }
            return;
        }

        loadTimedOut = false;
        timeoutHandler.removeCallbacksAndMessages(null);
        Message timeOutMsg = new Message();
        timeOutMsg.obj = pubId;
        timeoutHandler.sendMessageDelayed(timeOutMsg, 3000);
        // The builder stays open so splash extra data can be attached before build.
        KsScene.Builder builder = new KsScene.Builder(Long.valueOf(pubId));
        // When shake is not allowed, the shake and rotate interactions are turned off for the
        // splash ad.
        if (!AdConfig.isShakeAllowed) {
            SplashAdExtraData data = new SplashAdExtraData();
            data.setDisableShakeStatus(true);
            data.setDisableRotateStatus(true);
            builder.setSplashExtraData(data);
        }
        // The splash callback returns a single ad rather than a list, so the empty check is a null
        // check.
        KsAdSDK.getLoadManager().loadSplashScreenAd(builder.build(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int i, String s) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                errorCode = 1;
                String message = "ks-" + pubId + "-" + i + ":" + s;
                AdLog.logVerbose("splash", message);
                RewardApi.recordError("ks", pubId, adName, i + ":" + s);
                adListener.onMessage("ks", pubId);
            }

            @Override
            public void onRequestResult(int i) {

            }

            @Override
            public void onSplashScreenAdLoad(final KsSplashScreenAd ksSplashScreenAd) {
                if (loadTimedOut) {
                    return;
                }
                loadTimedOut = true;
                // A null ad counts as a failure and is reported like an SDK error, without
                // changing errorCode.
                if (ksSplashScreenAd == null) {
                    String message = "ks-" + pubId + "-load=null";
                    AdLog.logVerbose("splash", message);
                    RewardApi.recordError("ks", pubId, adName, "onSplashScreenAdLoad=null");
                    if (adListener != null) {
                        adListener.onMessage("ks", pubId);
                    }
                } else {
                    splashAd = ksSplashScreenAd;
                    // getView takes the context and listener at load time, so click and end events
                    // are wired before the view is shown.
                    contentView = ksSplashScreenAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            String message = "ks-" + pubId + "-click";
                            AdLog.logVerbose("splash", message);
                            RewardApi.recordClick("ks", pubId, adName);
                            if (adState != null) {
                                adState.onClick();
                            }
                        }

                        @Override
                        public void onAdShowError(int i, String s) {

                        }

                        @Override
                        public void onAdShowStart() {
                            String message = "ks-" + pubId + "-start";
                            AdLog.logVerbose("splash", message);
                        }

                        @Override
                        public void onAdShowEnd() {
                            String message = "ks-" + pubId + "-end";
                            AdLog.logVerbose("splash", message);
                            // The end of the splash is recorded as a close, then reported as
                            // onClose.
                            RewardApi.recordClose("ks", pubId, adName);
                            if (adState != null) {
                                adState.onClose();
                            }
                        }
                    });
                    // Bidding data is recorded after the view is built, using splashAd, which now
                    // holds the same ad.
                    RewardApi.recordBidding("ks", pubId, adName, KsAdsSourceUtil.getType(splashAd.getAdSource()), (int) splashAd.getECPM());
                    adListener.onMessageWithCode("ks", pubId, splashAd.getECPM());
                    String message = "ks-" + pubId + "-load " + splashAd.getECPM();
                    AdLog.logVerbose("splash", message);
                }
            }
        });
    }

    /**
     * Stores the container and adds expressContainer to it when one exists; that view must have no
     * parent yet, or addView throws.
     */
    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
        if (expressContainer != null) {
            adContainer.addView(expressContainer);
        }
    }

    /**
     * Passes the inverse to the SDK: true turns personal recommendation off, so initSdk with
     * isPersonalAdsLimited true calls setPersonalRecommend(false).
     */
    public void setPersonalRecommendEnabled(boolean enabled) {
        KsAdSDK.setPersonalRecommend(!enabled);
    }

    /**
     * Only stores the value; no method here reads minEcpm.
     */
    public KsAdLoader setMinEcpm(int minEcpm) {
        this.minEcpm = minEcpm;
        return this;
    }

    /**
     * Must be set before applyBidEcpm or reportExposureFailed, which return early while it is
     * false.
     */
    public KsAdLoader setBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
        return this;
    }

    public void onPause() {

    }

    /**
     * Drops the reference so a later showRewardVideoAd does nothing until the next load.
     */
    public void releaseRewardVideoAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    /**
     * Clears both splash fields, but only when contentView is set; splashAd alone is never cleared
     * here.
     */
    public void releaseSplashAd() {
        if (contentView != null) {
            splashAd = null;
            contentView = null;
        }
    }

    public void releaseInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    public void releaseDrawAd() {
        if (drawAd != null) {
            drawAd = null;
        }
    }

    public void releaseFeedAd() {
        if (feedAd != null) {
            feedAd = null;
        }
    }

    /**
     * Shows the stored interstitial with the current sound setting; does nothing if no
     * interstitial is loaded or it was released.
     */
    public void showInterstitialAd(Activity activity) {
        if (interstitialAd != null) {
            KsVideoPlayConfig adVideoPlayConfig = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(videoSoundEnabled)  //是否有声播放
                    .build();
            interstitialAd.showInterstitialAd(activity, adVideoPlayConfig);
        }
    }

    /**
     * The activity must be non-null since its orientation is read before the null check on the ad.
     */
    public void showRewardVideoAd(Activity activity) {
        // Only SCREEN_ORIENTATION_LANDSCAPE counts; other landscape values such as
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE give false and the video shows in portrait.
        landscape = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(videoSoundEnabled)
                    .showLandscape(landscape)  //是否是横屏
                    .build());
        }
    }

    /**
     * Used as the first argument to setBidEcpm in applyBidEcpm.
     */
    public KsAdLoader setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
        return this;
    }

    /**
     * Only stores the flag; no method here reads it.
     */
    public KsAdLoader setExpressFlag(boolean expressFlag) {
        this.expressFlag = expressFlag;
        return this;
    }

    /**
     * Puts the splash view into contentContainer inside a full-size FrameLayout, replacing
     * whatever the container held; does nothing before a splash has loaded.
     */
    public void embedContentView(ViewGroup contentContainer) {
        if (contentView != null) {
            FrameLayout frameLayout = new FrameLayout(contentContainer.getContext());
            // Detaching first lets the splash view be embedded again after an earlier embed, since
            // a view can have only one parent.
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            // Removes every existing child so the splash wrapper is the only content.
            contentContainer.removeAllViews();
            contentContainer.addView(frameLayout);
            // addView without params gives the child default layout params from the container, so
            // this value is non-null and can be widened to MATCH_PARENT.
            ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.addView(contentView);
        }
    }

    /**
     * Affects only later configuration calls; an ad already showing keeps its sound setting.
     */
    public KsAdLoader setVideoSoundEnabled(boolean videoSoundEnabled) {
        this.videoSoundEnabled = videoSoundEnabled;
        return this;
    }

    public View getExpressContainer() {
        return expressContainer;
    }

    /**
     * Returns the live stats object; show and click callbacks keep changing it after it is
     * returned.
     */
    public AdInfo2 getStats() {
        return stats;
    }

    /**
     * Set by loadBannerAd or loadVideoFlowAd, whichever ran last; null until one of them loads an
     * ad.
     */
    public View getBannerView() {
        return bannerView;
    }
}
