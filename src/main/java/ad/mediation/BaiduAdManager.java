/*
 * Wraps the Baidu mobile ads SDK for one slot at a time. It initializes the SDK, loads splash,
 * banner, interstitial, native express, feed and reward video ads, shows them, and reports bidding
 * outcomes. Each load stores its ids and callbacks in fields, clears the shared responded flag and
 * arms a 3-second timeout. Whichever SDK callback or timeout arrives first reports either a
 * failure through loadCallback.onMessage or a price through onMessageWithCode. Show, bind, bidding
 * and destroy calls act on the ad object left by the latest load. RewardVideoListener handles
 * reward video callbacks through the static accessors.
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

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import ad.callback.AdListener2;
import ad.callback.AdLoadListener;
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
import ad.model.AdInfo2;

/**
 * 描述:百度初始化、加载、展示、回调等操作
 */
public class BaiduAdManager {

    /**
     * Each ad object below is replaced by the load method of its type and read by the show,
     * bidding and destroy methods, so only the most recent one of each kind is kept.
     */
    public SplashAd splashAd;
    /**
     * View of the last successful banner or native express load; addToContainer attaches it, and
     * no other load type sets it.
     */
    public View adView;
    /**
     * Price threshold set through setEcpmFloor before a load. A successful load overwrites it with
     * the discounted price it reports, so a later load on the same instance compares against that
     * value unless the floor is set again.
     */
    public int ecpmFloor;
    /**
     * Container passed to addToContainer; the banner dislike handler empties it.
     */
    public ViewGroup adContainer;
    public RewardVideoAd rewardVideoAd;
    /**
     * Discount in parts per 10000: a successful load multiplies the price by (10000 - lossRate) /
     * 10000, so 1000 takes 10% off and 0 leaves the price unchanged.
     */
    public int lossRate;
    public String placementId;
    public String unitId;
    public FullScreenVideoAd fullScreenVideoAd;
    public Context context;
    /**
     * Set by each load. It receives onMessage on every failure or timeout, and onMessageWithCode
     * with the discounted price on success.
     */
    public EventListener loadCallback;
    /**
     * Only the value "contend" makes update re-initialize the SDK; with the empty default, update
     * does nothing.
     */
    public String initMode = "";
    /**
     * AdStatus code of the last load, which selects the ad object that reportBiddingFail and
     * reportBiddingSuccess notify.
     */
    public int adType;
    public String adTypeName;
    public ExpressResponse expressResponse;
    public ExpressInterstitialAd expressInterstitialAd;
    /**
     * A single instance that fillAdInfo overwrites on each successful feed load. getAdInfo returns
     * this same object, and any field fillAdInfo leaves untouched keeps its older value.
     */
    public AdInfo2 adInfo = new AdInfo2();
    public NativeResponse nativeResponse;
    /**
     * Guard shared by the timeout handler and every load callback. The first of them to run sets
     * it and all later ones return, so loadCallback hears at most one result per load.
     */
    public boolean responded;
    /**
     * Sent as "reason" by reportBiddingFail. Each load sets "203", the timeout sets "100", a
     * below-floor bidding price sets "202", and splash or reward failures set "201".
     */
    public String reasonCode;
    public String sceneId;
    /**
     * When true, loads compare the SDK's ECPM level against ecpmFloor and adopt it as the price,
     * and the bidding report methods contact the SDK; when false, those reports return early.
     */
    public boolean biddingEnabled;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread. Each load removes any
     * pending message before posting a new one 3000 ms later.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the placement id that the load posted with the timeout.
            String id = (String) msg.obj;
            // A load callback already answered, so this late timeout is dropped.
            if (responded) {
                return;
            }
            // Marking responded here makes any SDK callback that arrives after the 3 seconds
            // return without calling loadCallback a second time.
            responded = true;
            reasonCode = "100";
            AdLog.logVerbose(adTypeName, "bd-" + id + "----timeOut");
            RewardApi.recordError("bd", id, sceneId, "timeOut");
            // Every load assigns loadCallback before arming the timeout, so it is set by the time
            // this runs.
            loadCallback.onMessage("bd", id);
        }
    };
    /**
     * Set by setSourceInfo. It is part of the signed reward verification string, and the
     * verification post is sent only when it is non-empty.
     */
    public String sourceId;
    /**
     * Chooses when the reward verification post is sent: true sends it from onAdShow after a
     * one-second delay, and false sends it from onRewardVerify.
     */
    public boolean serverRewardVerify;
    /**
     * Second value from setSourceInfo; it is forwarded with the reward verification post but is
     * not part of the signed string.
     */
    public String sourceTag;

    /**
     * The static accessors and setters below let RewardVideoListener and RewardReportTask read and
     * change this manager's load state; each setter returns the value it stores.
     */
    public static int getEcpmFloor(BaiduAdManager adManager) {
        return adManager.ecpmFloor;
    }

    public static int setEcpm(BaiduAdManager adManager, int ecpm) {
        adManager.ecpmFloor = ecpm;
        return ecpm;
    }

    public static int getLossRate(BaiduAdManager adManager) {
        return adManager.lossRate;
    }

    public static String getSourceId(BaiduAdManager adManager) {
        return adManager.sourceId;
    }

    public static String getSourceTag(BaiduAdManager adManager) {
        return adManager.sourceTag;
    }

    public static boolean isServerRewardVerify(BaiduAdManager adManager) {
        return adManager.serverRewardVerify;
    }

    public static String getAdTypeName(BaiduAdManager adManager) {
        return adManager.adTypeName;
    }

    public static boolean isResponded(BaiduAdManager adManager) {
        return adManager.responded;
    }

    public static boolean setResponded(BaiduAdManager adManager, boolean responded) {
        adManager.responded = responded;
        return responded;
    }

    public static String setReasonCode(BaiduAdManager adManager, String reasonCode) {
        adManager.reasonCode = reasonCode;
        return reasonCode;
    }

    public static RewardVideoAd getRewardVideoAd(BaiduAdManager adManager) {
        return adManager.rewardVideoAd;
    }

    public static boolean isBiddingEnabled(BaiduAdManager adManager) {
        return adManager.biddingEnabled;
    }

    public BaiduAdManager withFlag(boolean enabled) {
        return this;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    /**
     * Re-runs SDK initialization with device ID reading permitted, but only after
     * setInitMode("contend"). loadFeedAd calls this first with the stored app sid, so in that mode
     * every feed load re-initializes the SDK.
     */
    public void update(Context context, String appId) {
        if (initMode != null && initMode.equals("contend")) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
            // Builds a bare config with only the app id and dialog parameters, unlike
            // createAdConfig, so the shake and app-list settings are not applied on this path.
            new BDAdConfig.Builder().setAppsid(appId).setDialogParams(new BDDialogParams.Builder().setDlDialogType(0).setDlDialogAnimStyle(0).build()).build(context).init();
            AdLog.logVerbose("update-bd", "version-" + AdSettings.getSDKVersion());
        }
    }

    /**
     * Registers the caller's view and its clickable views on the ad from the last successful
     * loadFeedAd, so nativeResponse must be non-null. Exposure and click are reported with the
     * given width and height and forwarded to adLoadListener when it is set. The same view is
     * returned.
     */
    public View bindNativeView(Context context, View view, List<View> list, String id, int width, int height, AdLoadListener adLoadListener) {
        nativeResponse.registerViewForInteraction(view, list, null, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                RewardApi.reportAdDetail(context, unitId, "bd", id, width, height, "", sceneId, "", "", "");
                if (adLoadListener != null) {
                    adLoadListener.onShow();
                }
            }

            @Override
            public void onADExposureFailed(int i) {

            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdClick() {
                RewardApi.reportEvent(context, unitId, "bd", id, width, height, "", sceneId);
                if (adLoadListener != null) {
                    adLoadListener.onClick();
                }
            }

            @Override
            public void onAdUnionClick() {

            }
        });
        return view;
    }

    /**
     * Builds, but does not initialize, the SDK config. Shake is closed unless
     * AdConfig.isShakeAllowed is set, and when the app list is not allowed two extra parameters
     * set to "false" are added. initSdk calls init on the result.
     */
    public final BDAdConfig createAdConfig(Context context, String appId) {
        BDAdConfig.Builder closeShake = new BDAdConfig.Builder().setAppsid(appId).setCloseShake(!AdConfig.isShakeAllowed);
        BDDialogParams dialogParams = new BDDialogParams.Builder().setDlDialogType(0).setDlDialogAnimStyle(0).build();
        if (!AdConfig.isAppListAllowed) {
            closeShake.putExtraParam("pk_change_rc", "false");
            closeShake.putExtraParam("mi_market_rc", "false");
        }
        BDAdConfig bdAdConfig = closeShake.setDialogParams(dialogParams).build(context);
        return bdAdConfig;
    }

    /**
     * Returns this so the setters can be chained before a load.
     */
    public BaiduAdManager setInitMode(String mode) {
        this.initMode = mode;
        return this;
    }

    /**
     * adId becomes sourceId, which every exposure and click report carries and reward verification
     * signs.
     */
    public BaiduAdManager setSourceInfo(String adId, String userInfo) {
        this.sourceId = adId;
        this.sourceTag = userInfo;
        return this;
    }

    /**
     * Tells the SDK that this slot's ad lost, sending the given price and the current reasonCode.
     * The result listener ignores the SDK's answer.
     */
    public void reportBiddingFail(int ecpm) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("ecpm", ecpm);
        linkedHashMap.put("reason", reasonCode);
        BiddingListener biddingListener = new BiddingListener() {
            @Override
            public void onBiddingResult(boolean b, String s, HashMap<String, Object> hashMap) {

            }
        };
        // Only bidding loads report outcomes; otherwise the map and listener built above are
        // discarded.
        if (!biddingEnabled) {
            return;
        }
        // The branch is chosen by the adType of the last load, and it is skipped when that type's
        // ad object is null.
        if (adType == AdStatus.REWARD_VIDEO && rewardVideoAd != null) {
            rewardVideoAd.biddingFail(linkedHashMap, biddingListener);
        } else if (adType == AdStatus.STATUS_1 && splashAd != null) {
            splashAd.biddingFail(linkedHashMap, biddingListener);
        } else if (adType == AdStatus.STATUS_3 && expressInterstitialAd != null) {
            expressInterstitialAd.biddingFail(linkedHashMap, biddingListener);
        } else if ((adType == AdStatus.STATUS_6 || adType == AdStatus.STATUS_2) && expressResponse != null) {
            expressResponse.biddingFail(linkedHashMap, biddingListener);
        } else if (adType == AdStatus.STATUS_4 && fullScreenVideoAd != null) {
            fullScreenVideoAd.biddingFail(linkedHashMap, biddingListener);
        } else if (adType == AdStatus.STATUS_11 && nativeResponse != null) {
            nativeResponse.biddingFail(linkedHashMap, biddingListener);
        }
    }

    public void showInterstitial(Activity activity) {
        if (expressInterstitialAd != null) {
            expressInterstitialAd.show(activity);
        }
    }

    /**
     * Loads one express ad as a banner. On success it wires show, click and dislike through
     * renderExpressAd and keeps the view in adView for addToContainer. The ids come in unitId,
     * sceneId, placementId order, unlike loadInterstitial and loadRewardVideo.
     */
    public void loadBanner(Context context, String unitId, String sceneId, String placementId, int width, int height, AdListener2 adListener2, EventListener loadCallback) {
        this.loadCallback = loadCallback;
        this.unitId = unitId;
        this.sceneId = sceneId;
        this.placementId = placementId;
        this.context = context;
        this.adType = AdStatus.STATUS_2;
        this.adTypeName = "banner";
        // In bidding mode the log tag gains a suffix, for example "banner-load-bidding".
        String adTypeTag = adTypeName + "-load";
        if (biddingEnabled) {
            adTypeTag = adTypeTag + "-bidding";
        }
        AdLog.logVerbose(adTypeTag, "bd-" + placementId);
        // The request is recorded before the context check, so a null context still counts as a
        // request followed by an error.
        RewardApi.recordRequest("bd", placementId, sceneId);
        // With no context the load fails at once through onMessage, and responded and the timeout
        // are left untouched.
        if (context == null) {
            RewardApi.recordError("bd", placementId, sceneId, "context=null");
            AdLog.logVerbose(adTypeName, "bd-" + placementId + "-context=null");
            if (loadCallback != null) {
                loadCallback.onMessage("bd", placementId);
            }
            return;
        }
        // Reset before the timeout is armed, so the previous load's result does not block this
        // load's callbacks or timeout.
        responded = false;
        Message message = new Message();
        message.obj = placementId;
        // Clearing pending messages cancels a timeout still armed by an earlier load on this
        // instance, which would otherwise fire during this one.
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000L);
        // Default reason for a bidding loss; it stays unless the timeout or a below-floor price
        // replaces it.
        reasonCode = "203";
        BaiduNativeManager expressAdManager = new BaiduNativeManager(context, placementId);
        RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        // App sid stored by initSdk.
        expressAdManager.setAppSid(AdConfig.bdAppSid);
        expressAdManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                // The timeout or an earlier callback has already reported, so this late result is
                // ignored.
                if (responded) {
                    return;
                }
                responded = true;
                // Only the first express ad in the list is kept; a null or empty list counts as no
                // fill.
                expressResponse = list == null || list.isEmpty() ? null : list.get(0);
                if (expressResponse == null) {
                    RewardApi.recordError("bd", placementId, sceneId, "ad=null");
                    AdLog.logVerbose(adTypeName, "bd-" + placementId + "-ad=null");
                    if (loadCallback != null) {
                        loadCallback.onMessage("bd", placementId);
                    }
                    return;
                }
                // The bidding price comes from the ad's ECPM level string. A null or empty level
                // skips the check, and the configured floor stays the price.
                if (biddingEnabled && expressResponse.getECPMLevel() != null && !expressResponse.getECPMLevel().equals("")) {
                    int ecpm = Integer.parseInt(expressResponse.getECPMLevel());
                    // Example: with a floor of 300, level "200" fails with reason "202", while
                    // level "500" passes and replaces the floor with 500.
                    if (ecpm < ecpmFloor) {
                        reasonCode = "202";
                        RewardApi.recordError("bd", placementId, sceneId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose(adTypeName, "bd-" + placementId + "-bidding-eCpm<后台设定");
                        if (loadCallback != null) {
                            loadCallback.onMessage("bd", placementId);
                        }
                        return;
                    }
                    ecpmFloor = ecpm;
                }
                // Listeners are attached and the ad is rendered before its view is taken and the
                // load is reported.
                renderExpressAd(context, unitId, sceneId, adListener2, expressResponse);
                adView = expressResponse.getExpressAdView();
                // Discount by lossRate: 500 with a lossRate of 1000 becomes (int)(500 * 0.9) =
                // 450, which is both stored and reported.
                ecpmFloor = (int) (ecpmFloor * ((10000 - lossRate) / 10000.0));
                RewardApi.recordLoad("bd", ecpmFloor, lossRate, placementId, sceneId, "", "");
                if (loadCallback != null) {
                    loadCallback.onMessageWithCode("bd", placementId, ecpmFloor);
                }
            }

            // No fill and failure end the load the same way, recording the SDK error code.
            @Override
            public void onNoAd(int code, String adError, ExpressResponse response) {
                if (responded) {
                    return;
                }
                responded = true;
                RewardApi.recordError("bd", placementId, sceneId, code);
                AdLog.logVerbose(adTypeName, "bd" + code + "---" + adError);
                loadCallback.onMessage("bd", placementId);
            }

            @Override
            public void onNativeFail(int code, String adError, ExpressResponse response) {
                if (responded) {
                    return;
                }
                responded = true;
                RewardApi.recordError("bd", placementId, sceneId, code);
                AdLog.logVerbose(adTypeName, "bd" + code + "---" + adError);
                loadCallback.onMessage("bd", placementId);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });
    }

    /**
     * Loads a splash ad without showing it; showSplash displays it later in a container. Close,
     * exposure and click go to adStatusListener, and exposure and click are reported with the
     * discounted price.
     */
    public void loadSplash(Context context, String unitId, String sceneId, String placementId, int splashWidth, int splashHeight, AdStatusListener adStatusListener, EventListener loadCallback) {
        this.loadCallback = loadCallback;
        this.unitId = unitId;
        this.sceneId = sceneId;
        this.placementId = placementId;
        this.context = context;
        this.adType = AdStatus.STATUS_1;
        this.adTypeName = "splash";
        String adTypeTag = adTypeName + "-load";
        if (biddingEnabled) {
            adTypeTag = adTypeTag + "-bidding";
        }
        RewardApi.recordRequest("bd", placementId, sceneId);
        AdLog.logVerbose(adTypeTag, "bd-" + placementId);
        if (context == null) {
            RewardApi.recordError("bd", placementId, sceneId, "context=null");
            AdLog.logVerbose(adTypeName, "bd-" + placementId + "-context=null");
            if (loadCallback != null) {
                loadCallback.onMessage("bd", placementId);
            }
            return;
        }
        responded = false;
        Message message = new Message();
        message.obj = placementId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000L);
        reasonCode = "203";
        // The requested width and height are converted from dp to pixels before they go to the
        // SDK.
        RequestParameters requestParameters = new RequestParameters.Builder().setHeight(AdSdkUtils.dpToPx(context, splashHeight)).setWidth(AdSdkUtils.dpToPx(context, splashWidth)).addExtra("fetchAd", "false").addExtra("use_dialog_frame", "true").build();
        // The listener reads the splashAd field, so this assignment completes before load() below
        // starts the request.
        splashAd = new SplashAd(context, placementId, requestParameters, new SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                if (responded) {
                    return;
                }
                responded = true;
                if (splashAd == null) {
                    RewardApi.recordError("bd", placementId, sceneId, "AD=null");
                    AdLog.logVerbose(adTypeName, "bd-" + placementId + "-AD=null");
                    if (loadCallback != null) {
                        loadCallback.onMessage("bd", placementId);
                    }
                    return;
                }
                // The same floor check as the banner load, applied to the splash ad's own ECPM
                // level.
                if (biddingEnabled && splashAd.getECPMLevel() != null && !splashAd.getECPMLevel().equals("")) {
                    int ecpm = Integer.parseInt(splashAd.getECPMLevel());
                    if (ecpm < ecpmFloor) {
                        reasonCode = "202";
                        RewardApi.recordError("bd", placementId, sceneId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose(adTypeName, "bd-" + placementId + "-bidding-eCpm<后台设定");
                        if (loadCallback != null) {
                            loadCallback.onMessage("bd", placementId);
                        }
                        return;
                    }
                    ecpmFloor = ecpm;
                }
                ecpmFloor = (int) (ecpmFloor * ((10000 - lossRate) / 10000.0));
                RewardApi.recordLoad("bd", ecpmFloor, lossRate, placementId, sceneId, "", "");
                if (loadCallback != null) {
                    loadCallback.onMessageWithCode("bd", placementId, ecpmFloor);
                }
            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdPresent() {

            }

            @Override
            public void onAdDismissed() {
                if (adStatusListener != null) {
                    adStatusListener.onClose();
                }
            }

            @Override
            public void onAdSkip() {

            }

            // Every failure is logged, but only one that arrives before any load result reaches
            // loadCallback; a later failure stays in the log only.
            @Override
            public void onAdFailed(String s) {
                AdLog.logVerbose("splash", "bd-" + placementId + "-" + s);
                if (!responded) {
                    responded = true;
                    reasonCode = "201";
                    RewardApi.recordError("bd", placementId, sceneId, s);
                    if (loadCallback != null) {
                        loadCallback.onMessage("bd", placementId);
                    }
                }
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onAdExposed() {
                if (adStatusListener != null) {
                    adStatusListener.onShow();
                }
                // Exposure and click reports carry the already discounted ecpmFloor along with
                // lossRate.
                RewardApi.reportAdDetail(context, unitId, "bd", placementId, ecpmFloor, lossRate, sourceId, sceneId, "", "", "");
            }

            @Override
            public void onAdClick() {
                if (adStatusListener != null) {
                    adStatusListener.onClick();
                }
                RewardApi.reportEvent(context, unitId, "bd", placementId, ecpmFloor, lossRate, sourceId, sceneId);
            }
        });
        // The app sid is set before load() starts the request.
        splashAd.setAppSid(AdConfig.bdAppSid);
        splashAd.load();
    }

    /**
     * Loads an express interstitial for a later showInterstitial; note the placementId, sceneId,
     * unitId order. Show, click and close reach adStateListener after the reports are sent.
     */
    public void loadInterstitial(Context context, String placementId, String sceneId, String unitId, AdStateListener adStateListener, EventListener loadCallback) {
        this.loadCallback = loadCallback;
        this.unitId = unitId;
        this.sceneId = sceneId;
        this.placementId = placementId;
        this.context = context;
        this.adType = AdStatus.STATUS_3;
        this.adTypeName = "interstitial";
        String adTypeTag = adTypeName + "-load";
        if (biddingEnabled) {
            adTypeTag = adTypeTag + "-bidding";
        }
        AdLog.logVerbose(adTypeTag, "bd-" + placementId);
        RewardApi.recordRequest("bd", placementId, sceneId);
        if (context == null) {
            RewardApi.recordError("bd", placementId, sceneId, "context=null");
            AdLog.logVerbose(adTypeName, "bd-" + placementId + "-context=null");
            if (loadCallback != null) {
                loadCallback.onMessage("bd", placementId);
            }
            return;
        }
        responded = false;
        Message message = new Message();
        message.obj = placementId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000L);
        reasonCode = "203";
        // The object is created and stored before the listener is attached, so reportBiddingFail
        // can reach it even when the load then fails.
        expressInterstitialAd = new ExpressInterstitialAd(context, placementId);
        expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADLoaded() {
                if (responded) {
                    return;
                }
                responded = true;
                if (expressInterstitialAd == null) {
                    RewardApi.recordError("bd", placementId, sceneId, "AD=null");
                    AdLog.logVerbose(adTypeName, "bd-" + placementId + "-AD=null");
                    if (loadCallback != null) {
                        loadCallback.onMessage("bd", placementId);
                    }
                    return;
                }
                if (biddingEnabled && expressInterstitialAd.getECPMLevel() != null && !expressInterstitialAd.getECPMLevel().equals("")) {
                    int ecpm = Integer.parseInt(expressInterstitialAd.getECPMLevel());
                    if (ecpm < ecpmFloor) {
                        reasonCode = "202";
                        RewardApi.recordError("bd", placementId, sceneId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose("interstitial", "bd-" + placementId + "-bidding-eCpm<后台设定");
                        if (loadCallback != null) {
                            loadCallback.onMessage("bd", placementId);
                        }
                        return;
                    }
                    ecpmFloor = ecpm;
                }
                ecpmFloor = (int) (ecpmFloor * ((10000 - lossRate) / 10000.0));
                RewardApi.recordLoad("bd", ecpmFloor, lossRate, placementId, sceneId, "", "");
                if (loadCallback != null) {
                    loadCallback.onMessageWithCode("bd", placementId, ecpmFloor);
                }
            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onADExposed() {
                RewardApi.reportAdDetail(context, unitId, "bd", placementId, ecpmFloor, lossRate, sourceId, sceneId, "", "", "");
                if (adStateListener != null) {
                    adStateListener.onShow();
                }
            }

            @Override
            public void onAdClick() {
                RewardApi.reportEvent(context, unitId, "bd", placementId, ecpmFloor, lossRate, sourceId, sceneId);
                if (adStateListener != null) {
                    adStateListener.onClick();
                }
            }

            @Override
            public void onAdClose() {
                if (adStateListener != null) {
                    adStateListener.onClose();
                }
            }

            // Failure and no fill behave alike here, and unlike splash and reward failures they
            // leave reasonCode at "203".
            @Override
            public void onAdFailed(int i, String s) {
                if (responded) {
                    return;
                }
                responded = true;
                RewardApi.recordError("bd", placementId, sceneId, i);
                if (loadCallback != null) {
                    loadCallback.onMessage("bd", placementId);
                }
                AdLog.logVerbose("interstitial", "bd-" + placementId + "-" + i + "---" + s);
            }

            @Override
            public void onADExposureFailed() {

            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onNoAd(int i, String s) {
                if (responded) {
                    return;
                }
                responded = true;
                RewardApi.recordError("bd", placementId, sceneId, i);
                if (loadCallback != null) {
                    loadCallback.onMessage("bd", placementId);
                }
                AdLog.logVerbose("interstitial", "bd-" + placementId + "-" + i + "---" + s);
            }
        });
        expressInterstitialAd.setAppSid(AdConfig.bdAppSid);
        expressInterstitialAd.load();
    }

    /**
     * Same flow as loadBanner, but events go to a ViewListener that receives the ad view, and
     * dislike does not touch adContainer.
     */
    public void loadNativeExpress(Context context, String unitId, String sceneId, String placementId, ViewListener adLoadListener, EventListener loadCallback) {
        this.loadCallback = loadCallback;
        this.unitId = unitId;
        this.sceneId = sceneId;
        this.placementId = placementId;
        this.context = context;
        this.adType = AdStatus.STATUS_6;
        this.adTypeName = "nativeExpress";
        String adTypeTag = adTypeName + "-load";
        if (biddingEnabled) {
            adTypeTag = adTypeTag + "-bidding";
        }
        AdLog.logVerbose(adTypeTag, "bd-" + placementId);
        RewardApi.recordRequest("bd", placementId, sceneId);
        if (context == null) {
            RewardApi.recordError("bd", placementId, sceneId, "context=null");
            AdLog.logVerbose(adTypeName, "bd-" + placementId + "-context=null");
            if (loadCallback != null) {
                loadCallback.onMessage("bd", placementId);
            }
            return;
        }
        responded = false;
        Message message = new Message();
        message.obj = placementId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000L);
        reasonCode = "203";
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, placementId);
        RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        baiduNativeManager.setAppSid(AdConfig.bdAppSid);
        baiduNativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                if (responded) {
                    return;
                }
                responded = true;
                expressResponse = list == null || list.isEmpty() ? null : list.get(0);
                if (expressResponse == null) {
                    RewardApi.recordError("bd", placementId, sceneId, "ad=null");
                    AdLog.logVerbose(adTypeName, "bd-" + placementId + "-ad=null");
                    if (loadCallback != null) {
                        loadCallback.onMessage("bd", placementId);
                    }
                    return;
                }
                if (biddingEnabled && expressResponse.getECPMLevel() != null && !expressResponse.getECPMLevel().equals("")) {
                    int ecpm = Integer.parseInt(expressResponse.getECPMLevel());
                    if (ecpm < ecpmFloor) {
                        reasonCode = "202";
                        RewardApi.recordError("bd", placementId, sceneId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose(adTypeName, "bd-" + placementId + "-bidding-eCpm<后台设定");
                        if (loadCallback != null) {
                            loadCallback.onMessage("bd", placementId);
                        }
                        return;
                    }
                    ecpmFloor = ecpm;
                }
                // bindNativeExpressAd wires show, click and dislike to adLoadListener and renders
                // the ad before its view is kept.
                bindNativeExpressAd(context, unitId, sceneId, adLoadListener, expressResponse);
                adView = expressResponse.getExpressAdView();
                ecpmFloor = (int) (ecpmFloor * ((10000 - lossRate) / 10000.0));
                RewardApi.recordLoad("bd", ecpmFloor, lossRate, placementId, sceneId, "", "");
                if (loadCallback != null) {
                    loadCallback.onMessageWithCode("bd", placementId, ecpmFloor);
                }
            }

            @Override
            public void onNoAd(int code, String adError, ExpressResponse response) {
                if (responded) {
                    return;
                }
                responded = true;
                RewardApi.recordError("bd", placementId, sceneId, code);
                AdLog.logVerbose("NativeExpress", "bd" + code + "---" + adError);
                loadCallback.onMessage("bd", placementId);
            }

            @Override
            public void onNativeFail(int code, String adError, ExpressResponse response) {
                if (responded) {
                    return;
                }
                responded = true;
                RewardApi.recordError("bd", placementId, sceneId, code);
                AdLog.logVerbose("NativeExpress", "bd" + code + "---" + adError);
                loadCallback.onMessage("bd", placementId);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });
    }

    /**
     * Loads a self-rendered feed ad whose fields fillAdInfo copies into adInfo; the caller then
     * builds its own view and passes it to bindNativeView. It may first re-initialize the SDK
     * through update, and it accepts only NORMAL material.
     */
    public void loadFeedAd(Context context, String unitId, String placementId, String sceneId, AdLoadListener adLoadListener, EventListener loadCallback) {
        update(context, AdConfig.bdAppSid);
        this.loadCallback = loadCallback;
        this.unitId = unitId;
        this.sceneId = sceneId;
        this.placementId = placementId;
        this.context = context;
        this.adType = AdStatus.STATUS_11;
        this.adTypeName = "renderNative";
        String adTypeTag = adTypeName + "-load";
        if (biddingEnabled) {
            adTypeTag = adTypeTag + "-bidding";
        }
        AdLog.logVerbose(adTypeTag, "bd-" + placementId);
        responded = false;
        Message message = new Message();
        message.obj = placementId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000L);
        reasonCode = "203";
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, placementId);
        RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        RewardApi.recordRequest("bd", placementId, sceneId);
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                if (responded) {
                    return;
                }
                responded = true;
                // Only the first response is kept; a null or empty list counts as no fill.
                nativeResponse = list == null || list.isEmpty() ? null : list.get(0);
                if (nativeResponse == null) {
                    RewardApi.recordError("bd", placementId, sceneId, "ad=null");
                    AdLog.logVerbose(adTypeName, "bd-" + placementId + "-ad=null");
                    if (loadCallback != null) {
                        loadCallback.onMessage("bd", placementId);
                    }
                    return;
                }
                // Any material type other than NORMAL fails the load, so on this path fillAdInfo
                // only ever sets status 1 or 2.
                if (nativeResponse.getMaterialType() != NativeResponse.MaterialType.NORMAL) {
                    RewardApi.recordError("bd", placementId, sceneId, "adType!=NORMAL--" + nativeResponse.getMaterialType());
                    AdLog.logVerbose(adTypeName, "bd-" + placementId + "-adType!=NORMAL--" + nativeResponse.getMaterialType());
                    if (loadCallback != null) {
                        loadCallback.onMessage("bd", placementId);
                    }
                    return;
                }

                if (biddingEnabled && nativeResponse.getECPMLevel() != null && !nativeResponse.getECPMLevel().equals("")) {
                    int ecpm = Integer.parseInt(nativeResponse.getECPMLevel());
                    if (ecpm < ecpmFloor) {
                        reasonCode = "202";
                        RewardApi.recordError("bd", placementId, sceneId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose(adTypeName, "bd-" + placementId + "-bidding-eCpm<后台设定");
                        if (loadCallback != null) {
                            loadCallback.onMessage("bd", placementId);
                        }
                        return;
                    }
                    ecpmFloor = ecpm;
                }
                ecpmFloor = (int) (ecpmFloor * ((10000 - lossRate) / 10000.0));
                RewardApi.recordLoad("bd", ecpmFloor, lossRate, placementId, sceneId, "", "");
                // adInfo is filled before onMessageWithCode, so the callback can already read it
                // through getAdInfo.
                fillAdInfo(nativeResponse);
                if (loadCallback != null) {
                    loadCallback.onMessageWithCode("bd", placementId, ecpmFloor);
                }
            }

            @Override
            public void onNoAd(int code, String adError, NativeResponse nativeResponse) {
                if (responded) {
                    return;
                }
                responded = true;
                RewardApi.recordError("bd", placementId, sceneId, code);
                AdLog.logVerbose(adTypeName, "bd-" + placementId + code + "---" + adError);
                if (loadCallback != null) {
                    loadCallback.onMessage("bd", placementId);
                }
            }

            @Override
            public void onNativeFail(int code, String adError, NativeResponse nativeResponse) {
                if (responded) {
                    return;
                }
                responded = true;
                RewardApi.recordError("bd", placementId, sceneId, code);
                AdLog.logVerbose(adTypeName, "bd-" + placementId + code + "---" + adError);
                loadCallback.onMessage("bd", placementId);
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });
    }

    /**
     * Starts a reward video load whose callbacks are handled by RewardVideoListener. That listener
     * sets responded, reasonCode and ecpmFloor on this object through the static accessors, and
     * showRewardVideo plays the ad afterwards. Parameters come in placementId, unitId, sceneId
     * order.
     */
    public void loadRewardVideo(Context context, String placementId, String unitId, String sceneId, RewardListener rewardListener, EventListener loadCallback) {
        RewardApi.recordRequest("bd", placementId, sceneId);
        this.loadCallback = loadCallback;
        this.unitId = unitId;
        this.sceneId = sceneId;
        this.placementId = placementId;
        this.context = context;
        this.adType = AdStatus.REWARD_VIDEO;
        this.adTypeName = "reward";
        String adTypeTag = adTypeName + "-load";
        if (biddingEnabled) {
            adTypeTag = adTypeTag + "-bidding";
        }
        AdLog.logVerbose(adTypeTag, "bd-" + placementId);
        if (context == null) {
            RewardApi.recordError("bd", placementId, sceneId, "context=null");
            AdLog.logVerbose(adTypeName, "bd-" + placementId + "-context=null");
            if (loadCallback != null) {
                loadCallback.onMessage("bd", placementId);
            }
            return;
        }
        responded = false;
        Message message = new Message();
        message.obj = placementId;
        handler.removeCallbacksAndMessages(null);
        handler.sendMessageDelayed(message, 3000L);
        reasonCode = "203";
        // The listener captures this call's ids and callbacks, while the timeout and bidding state
        // stay on this object.
        rewardVideoAd = new RewardVideoAd(context, placementId, new RewardVideoListener(this, context, unitId, placementId, sceneId, rewardListener, loadCallback));
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setAppSid(AdConfig.bdAppSid);
        rewardVideoAd.load();
    }

    /**
     * Attaches exposure, click and dislike handling to a banner express ad and then renders it.
     * Exposure and click are reported before adListener is told, and adListener must be non-null
     * because it is called without a check.
     */
    public final void renderExpressAd(Context context, String unitId, String sceneId, AdListener2 adListener, ExpressResponse expressResponse) {
        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {

            @Override
            public void onAdExposed() {
                RewardApi.reportAdDetail(context, unitId, "bd", placementId, ecpmFloor, lossRate, sourceId, sceneId, "", "", "");
                adListener.onShow();
            }

            @Override
            public void onAdClick() {
                RewardApi.reportEvent(context, unitId, "bd", placementId, ecpmFloor, lossRate, sourceId, sceneId);
                adListener.onClick();
            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {

            }

            @Override
            public void onAdRenderFail(View view, String reason, int code) {

            }

        });
        expressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeItemClick(String reason) {
                // adContainer is null until addToContainer runs; in that case only onClose is
                // sent.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                adListener.onClose();
            }

            @Override
            public void onDislikeWindowShow() {

            }

            @Override
            public void onDislikeWindowClose() {

            }
        });
        // render() is called only after both listeners are set.
        expressResponse.render();
    }

    /**
     * Native express counterpart of renderExpressAd. Exposure, click and dislike pass the express
     * ad view to adLoadListener, which must be non-null, and nothing is removed from any
     * container.
     */
    public final void bindNativeExpressAd(Context context, String unitId, String sceneId, ViewListener adLoadListener, ExpressResponse expressResponse) {
        expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdExposed() {
                RewardApi.reportAdDetail(context, unitId, "bd", placementId, ecpmFloor, lossRate, sourceId, sceneId, "", "", "");
                adLoadListener.onViewAttached(expressResponse.getExpressAdView());
            }

            @Override
            public void onAdClick() {
                RewardApi.reportEvent(context, unitId, "bd", placementId, ecpmFloor, lossRate, sourceId, sceneId);
                adLoadListener.onClick(expressResponse.getExpressAdView());
            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {

            }

            @Override
            public void onAdRenderFail(View view, String reason, int code) {

            }

        });
        expressResponse.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeItemClick(String reason) {
                adLoadListener.onClose(expressResponse.getExpressAdView());
            }

            @Override
            public void onDislikeWindowShow() {

            }

            @Override
            public void onDislikeWindowClose() {

            }
        });
        expressResponse.render();

    }

    /**
     * Stores the container for the banner dislike handler and adds adView if a banner or native
     * express load produced one. Called before such a load, it only stores the container.
     */
    public void addToContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
        if (adView != null) {
            adContainer.addView(adView);
        }
    }

    /**
     * Copies the feed ad's fields into the shared adInfo, then derives a status from the material
     * type and a click label from the action type.
     */
    public final void fillAdInfo(NativeResponse response) {
        adInfo.setTitle(response.getTitle());
        adInfo.setIconUrl(response.getDesc());
        adInfo.setImageUrls(response.getMultiPicUrls());
        adInfo.setMainImageUrl(response.getImageUrl());
        adInfo.setAdLogoUrl(response.getAdLogoUrl());
        adInfo.setInterval(response.getMainPicWidth());
        adInfo.setDuration(response.getMainPicHeight());
        // NORMAL material with more than one multi-picture URL, for example three images, gives
        // status 2; one image or none gives 1; VIDEO gives 3; any other type keeps the previous
        // status.
        if (response.getMaterialType() == NativeResponse.MaterialType.NORMAL) {
            if (response.getMultiPicUrls() != null && response.getMultiPicUrls().size() > 1) {
                adInfo.setStatus(2);
            } else {
                adInfo.setStatus(1);
            }
        } else if (response.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            adInfo.setStatus(3);
        }
        // Action types 2, 1 and 3 map to three fixed label strings; any other type leaves the
        // label from an earlier ad in place.
        if (response.getAdActionType() == 2) {
            adInfo.setClickUrl("下载");
        } else if (response.getAdActionType() == 1) {
            adInfo.setClickUrl("去查看");
        } else if (response.getAdActionType() == 3) {
            adInfo.setClickUrl("打开");
        }
        adInfo.setPackageName(response.getBrandName());
        adInfo.setActionText(response.getPublisher());
        adInfo.setAppVersion(response.getAppVersion());
        adInfo.setDesc(response.getIconUrl());
    }


    /**
     * initSdk applies this from AdConfig.isAppListAllowed.
     */
    public void setAppListPermission(boolean state) {
        MobadsPermissionSettings.setPermissionAppList(state);
    }

    /**
     * Releases the SDK interstitial; the field keeps its reference.
     */
    public void destroyInterstitial() {
        if (expressInterstitialAd != null) {
            expressInterstitialAd.destroy();
        }
    }

    /**
     * Counterpart of reportBiddingFail. It sends only the winning price, with no reason code, to
     * the ad object that adType selects.
     */
    public void reportBiddingSuccess(int ecpm){
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("ecpm", ecpm);
        BiddingListener biddingListener = new BiddingListener() {
            @Override
            public void onBiddingResult(boolean b, String s, HashMap<String, Object> hashMap) {

            }
        };
        if (!biddingEnabled) {
            return;
        }
        if (adType == AdStatus.REWARD_VIDEO && rewardVideoAd != null) {
            rewardVideoAd.biddingSuccess(linkedHashMap,biddingListener);
        } else if (adType == AdStatus.STATUS_1 && splashAd != null) {
            splashAd.biddingSuccess(linkedHashMap,biddingListener);
        } else if (adType == AdStatus.STATUS_3 && expressInterstitialAd != null) {
            expressInterstitialAd.biddingSuccess(linkedHashMap,biddingListener);
        } else if ((adType == AdStatus.STATUS_6 || adType == AdStatus.STATUS_2) && expressResponse != null) {
            expressResponse.biddingSuccess(linkedHashMap,biddingListener);
        } else if (adType == AdStatus.STATUS_4 && fullScreenVideoAd != null) {
            fullScreenVideoAd.biddingSuccess(linkedHashMap,biddingListener);
        } else if (adType == AdStatus.STATUS_11 && nativeResponse != null) {
            nativeResponse.biddingSuccess(linkedHashMap,biddingListener);
        }
    }

    /**
     * Does nothing when no reward video was loaded or after clearRewardVideoAd has dropped it.
     */
    public void showRewardVideo(Activity activity) {
        if (rewardVideoAd != null)
            rewardVideoAd.show(activity);
    }

    /**
     * Initializes the SDK on AdConfig.workerPool rather than the calling thread. The languageCode
     * argument is used as the app id and stored in AdConfig.bdAppSid for every later load, and
     * bdInitState becomes 1 once init() returns.
     */
    public void initSdk(Context context, String languageCode) {
        AdConfig.workerPool.execute(new Runnable() {

            @Override
            public void run() {
                // Permission switches are applied before the config is built and initialized.
                setPermissions(AdConfig.isDeviceAccessLimited);
                setAppListPermission(AdConfig.isAppListAllowed );
                setLimitPersonalAds(AdConfig.isPersonalAdsLimited);
                // The init duration in milliseconds is logged together with the SDK version.
                long start = System.currentTimeMillis();
                BDAdConfig bdAdConfig = createAdConfig(context, languageCode);
                AdConfig.bdAppSid = languageCode;
                bdAdConfig.init();
                AdConfig.bdInitState = 1;
                long end = System.currentTimeMillis();
                AdLog.logVerbose("init-" + "bd", "version-" + AdSettings.getSDKVersion()+":"+(end-start));
            }
        });

    }

    /**
     * Shows the splash from loadSplash in the given container; if there is none, it only logs.
     */
    public void showSplash(ViewGroup viewGroup) {
        if (splashAd != null) {
            splashAd.show(viewGroup);
        } else {
            AdLog.logVerbose(adTypeName, "bd-ad=null");
        }
    }

    /**
     * initSdk applies this from AdConfig.isPersonalAdsLimited.
     */
    public void setLimitPersonalAds(boolean enable) {
        MobadsPermissionSettings.setLimitPersonalAds(enable);
    }

    /**
     * It is read when a load succeeds, so it must be set before the load to affect the reported
     * price.
     */
    public BaiduAdManager setLossRate(int lossRate1) {
        this.lossRate = lossRate1;
        return this;
    }

    /**
     * Drops the banner or native express response; afterwards, bidding reports for those types
     * send nothing.
     */
    public void clearExpressResponse() {
        if (expressResponse != null) {
            expressResponse = null;
        }
    }

    //高权限
    public void setPermissions(boolean disabled) {
        // One flag switches five SDK permissions together: true turns all of them off and false
        // turns them on. initSdk passes AdConfig.isDeviceAccessLimited.
        MobadsPermissionSettings.setPermissionReadDeviceID(!disabled);
        MobadsPermissionSettings.setPermissionLocation(!disabled);
        MobadsPermissionSettings.setPermissionStorage(!disabled);
        MobadsPermissionSettings.setPermissionAppUpdate(!disabled);
        MobadsPermissionSettings.setPermissionRunningApp(!disabled);
    }

    /**
     * Set this before each load, because a successful load overwrites the floor with the price it
     * reported.
     */
    public BaiduAdManager setEcpmFloor(int ecpmFloor) {
        this.ecpmFloor = ecpmFloor;
        return this;

    }

    /**
     * Set before loading: it decides both the floor check during the load and whether bidding
     * reports are sent.
     */
    public BaiduAdManager setBiddingEnabled(boolean enable) {
        this.biddingEnabled = enable;
        return this;
    }

    /**
     * Dropping the reference makes showRewardVideo and reward video bidding reports do nothing
     * until the next load.
     */
    public void clearRewardVideoAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    /**
     * Selects whether the reward verification post goes out at show time through RewardReportTask
     * or at reward time from onRewardVerify.
     */
    public BaiduAdManager setServerRewardVerify(boolean use) {
        this.serverRewardVerify = use;
        return this;
    }

    public void destroySplash() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    public BaiduAdManager(){

    }
    /**
     * The same view that addToContainer attaches; it stays null until the first banner or native
     * express load succeeds.
     */
    public View getAdView() {
        return adView;
    }


}
