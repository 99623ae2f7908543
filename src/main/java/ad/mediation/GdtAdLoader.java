/*
 * Wraps the GDT ad SDK for one ad request at a time. Each load method stores its ids, kind and
 * callback in shared fields, posts a 3-second timeout message and builds the SDK ad object with a
 * listener. That listener or the timeout then reports the outcome to the EventListener: onMessage
 * for failure or timeout, onMessageWithCode with the discounted price on success. The responded
 * flag and the loadSeq counter make a request's first reported outcome stick for the listeners
 * defined in this class. Later, the show, create and wrap methods render the stored ad object, and
 * reportWin and reportLoss send bidding results to the object chosen by adKind.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cj.ad.ly.R;

import com.bumptech.glide.Glide;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;

import ad.callback.AdListener2;
import ad.callback.AdLoadListener;
import ad.callback.AdStateListener;
import ad.callback.AdStatusListener;
import ad.callback.AdVideoListener;
import ad.callback.RewardListener;
import ad.callback.ViewEventListener;
import ad.callback.ViewListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.AdStatus;
import ad.core.EventListener;
import ad.core.RewardApi;
import ad.download.DownloadConfirmProvider;
import ad.model.AdInfo2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广点通(GDT)广告的加载、展示与竞价结果上报
 */

public class GdtAdLoader {
    /**
     * Created by loadInterstitial and used by showInterstitial, destroyInterstitial, and the
     * bidding reports when adKind is STATUS_3.
     */
    public UnifiedInterstitialAD interstitialAd;
    /**
     * Created by loadReward before its timeout is posted; showRewardVideo and the STATUS_5 bidding
     * reports read it, and releaseRewardVideo sets it back to null.
     */
    public RewardVideoAD rewardVideoAd;
    /**
     * Created by loadBanner; showBanner adds it to a container, and destroyBanner destroys it
     * without clearing the field.
     */
    public UnifiedBannerView bannerView;
    /**
     * Created by loadSplashAd and shown by showSplash only when nativeSplash is false.
     */
    public SplashAD splashAd;
    /**
     * Assigned only in onRenderSuccess of loadNativeExpress, so it stays at its old value while a
     * new express request is loading or rendering.
     */
    public NativeExpressADView nativeExpressView;
    public NativeUnifiedAD nativeUnifiedAd;
    /**
     * Read by showSplash, both splash builders, showVideo and wrapCustomView, which call it
     * without a null check, and by the STATUS_11 bidding reports.
     */
    public NativeUnifiedADData nativeAdData;
    public View adView;
    /**
     * Set through setAppAndPosId and passed with every exposure and click report.
     */
    public String appId;
    public String posId;
    /**
     * Used as the log tag; each load method sets it before it logs.
     */
    public String adType;
    /**
     * The unit id passed with request, error, load and report calls; loadReward fills it from its
     * posId parameter.
     */
    public String unitId;
    //本次请求是否已有结果（成功、失败或超时）
    public boolean responded;
    //每次加载递增，超时消息以 arg1 携带
    private volatile int loadSeq;
    /**
     * Stored by setFullScreen; no method in this class reads it.
     */
    public boolean fullScreen;

    /**
     * The receiver of each load result, replaced by every load method that assigns it, so one
     * loader reports to the most recent caller only.
     */
    public EventListener callback;
    /**
     * Filled field by field by fillAdInfo and returned as the same instance by getAdInfo.
     */
    public AdInfo2 adInfo = new AdInfo2();
    /**
     * When true, a loaded ad whose eCPM is below bidPrice is rejected and the eCPM becomes the
     * price; it also gates reportWin and reportLoss, which do nothing when it is false.
     */
    public boolean biddingMode;
    //是否因超时竞败
    public boolean biddingLost;
    /**
     * Holds the floor in bidding mode or the base price otherwise, and after a successful load the
     * discounted price that is reported and used for exposure and click reports.
     */
    public int bidPrice;
    /**
     * Discount in parts of 10000: a rate of 1500 keeps 8500/10000 of the price, so 800 becomes
     * 680.
     */
    public int discountRate;
    public Context context;
    /**
     * An AdStatus constant set by each load method; reportWin and reportLoss pick the ad object by
     * it.
     */
    public int adKind;
    /**
     * Closed by the native splash countdown and by a tap on the countdown text; only
     * loadNativeSplash assigns it.
     */
    public AdStatusListener splashListener;
    /**
     * The bid object reported when adKind is STATUS_7; destroyNativeAd destroys it.
     */
    public NativeUnifiedADData bidAdData;
    /**
     * Set only by loadNativeSplash; showSplash uses it to choose between nativeAdData and
     * splashAd.
     */
    public boolean nativeSplash;
    /**
     * Passed to the RewardVideoAD constructor, and its negation sets auto-play muting for
     * interstitial, express and showVideo playback.
     */
    public boolean soundOn = false;
    /**
     * Applied only to the native express request in loadNativeExpress.
     */
    public int autoPlayPolicy = 0;
    /**
     * When true, the countdown text is registered as an ad click target; when false, tapping it
     * closes the splash through splashListener.
     */
    public boolean countdownClickable = false;
    /**
     * Shared by both splash builders and decremented by their countdown runnables; nothing in this
     * class resets it, so a second splash starts from the value the first one left.
     */
    public int skipSeconds = 5;

    /**
     * Every load posts a Message here with the placement id as obj and a 3000 ms delay. These
     * messages are never removed when a load succeeds or fails. The load sequence in arg1 and the
     * responded check below make a late one do nothing. The splash countdown also posts Runnables to this handler, but
     * a posted Runnable runs as the message's callback and never reaches handleMessage.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The obj of a timeout message is the placement id that the load method put there.
            super.handleMessage(msg);
            final String posId = (String) msg.obj;
            // Example: load A posts arg1 = 1, then load B raises loadSeq to 2; when A's message
            // fires, 1 != 2, so it is dropped and cannot fail B. A message whose request already
            // succeeded or failed is dropped by the responded check.
            if (msg.arg1 != GdtAdLoader.this.loadSeq || GdtAdLoader.this.responded) {
                return;
            }
            // Marks the loss as caused by the timeout, so a later reportLoss sends lossReason 2
            // instead of 1.
            GdtAdLoader.this.biddingLost = true;
            // Set before notifying so that an SDK callback arriving after the timeout returns at
            // its own responded check.
            GdtAdLoader.this.responded = true;
            AdLog.logVerbose(adType, "gdt-" + posId + "----timeOut");
            RewardApi.recordError("gdt", posId, unitId, "timeOut");
            if (GdtAdLoader.this.callback != null) {
                GdtAdLoader.this.callback.onMessage("gdt", posId);
            }

        }
    };

    /**
     * 竞价成功时上报竞价成功消息
     *
     * @param mWinnerPrice 作为 highestLossPrice 上报的价格
     */
    public void reportWin(int mWinnerPrice) {
        // The branch chain sends to at most one object: the first one whose kind matches adKind
        // and whose reference is non-null. A mismatch or a null object sends nothing.
        if (biddingMode) {
            // expectCostPrice carries this loader's own price, which after a successful load is
            // the discounted value.
            Map<String, Object> ext = new HashMap<>();
            ext.put("expectCostPrice", bidPrice);        //（必填）	int	竞胜时出价
            ext.put("highestLossPrice", mWinnerPrice);
            if (adKind == AdStatus.STATUS_5 && (rewardVideoAd != null)) {
                rewardVideoAd.sendWinNotification(ext);
            } else if (adKind == AdStatus.STATUS_1 && (splashAd != null)) {
                splashAd.sendWinNotification(ext);
            } else if (adKind == AdStatus.STATUS_3 && (interstitialAd != null)) {
                interstitialAd.sendWinNotification(ext);
            } else if (adKind == AdStatus.STATUS_7 && (bidAdData != null)) {
                bidAdData.sendWinNotification(ext);
            } else if (adKind == AdStatus.STATUS_2 && (bannerView != null)) {
                bannerView.sendWinNotification(ext);
            } else if (adKind == AdStatus.STATUS_6 && (nativeExpressView != null)) {
                nativeExpressView.sendWinNotification(ext);
            } else if (adKind == AdStatus.STATUS_11 && (nativeAdData != null)) {
                nativeAdData.sendWinNotification(ext);
            }
        }
    }

    /**
     * 竞价失败时上报竞价失败消息
     *
     * @param expectCostPrice 竞败时出价
     * @param bidding         竞胜方为 gdt 时决定上报的 adnId（true 为 "4"，否则为 "1"）
     * @param unitId          竞胜方平台名
     */
    public void reportLoss(int expectCostPrice, boolean bidding, String unitId) {
        // Only bidding loads report losses; in non-bidding mode the call has no effect.
        if (biddingMode) {
            Map<String, Object> ext = new HashMap<>();
            ext.put("expectCostPrice", expectCostPrice);        //（必填）	int	竞败时出价
            // biddingLost is set only by the timeout handler, so a loss after a timed-out request
            // is reported with reason 2 and any other loss with reason 1.
            if (biddingLost) {
                ext.put("lossReason", 2);//（必填）	int	竞败原因
            } else {
                ext.put("lossReason", 1); //（必填）	int	竞败原因
            }
            // The unitId parameter hides the field and names the winner; it must be non-null
            // because equals is called on it. Winner "gdt" with bidding true sends "4", "gdt" with
            // bidding false sends "1", and any other winner sends "2".
            ext.put("adnId", unitId.equals("gdt") ? (bidding ? "4" : "1") : "2");         //（必填）	string	竞胜方ADN ID

            if (adKind == AdStatus.STATUS_5 && (rewardVideoAd != null)) {
                rewardVideoAd.sendLossNotification(ext);
            } else if (adKind == AdStatus.STATUS_1 && (splashAd != null)) {
                splashAd.sendLossNotification(ext);
            } else if (adKind == AdStatus.STATUS_3 && (interstitialAd != null)) {
                interstitialAd.sendLossNotification(ext);
            } else if (adKind == AdStatus.STATUS_7 && (bidAdData != null)) {
                bidAdData.sendLossNotification(ext);
            } else if (adKind == AdStatus.STATUS_2 && (bannerView != null)) {
                bannerView.sendLossNotification(ext);
            } else if (adKind == AdStatus.STATUS_6 && (nativeExpressView != null)) {
                nativeExpressView.sendLossNotification(ext);
            } else if (adKind == AdStatus.STATUS_11 && (nativeAdData != null)) {
                nativeAdData.sendLossNotification(ext);
            }
        }
    }

    /**
     * 加载广点通banner广告
     */
    public void loadBanner(final Activity ctx, String scene, String unitId, final String posId, final AdListener2 listener, EventListener callback) {
        // The request is recorded before the context check, so a null activity still counts as a
        // request followed by a "context=null" error.
        RewardApi.recordRequest("gdt", posId, unitId);

        this.callback = callback;
        this.unitId = unitId;
        this.context = ctx;
        adKind = AdStatus.STATUS_2;
        adType = "banner";
        final String scene1 = scene;
        AdLog.logVerbose(biddingMode ? adType + "-load-bidding" : adType + "-load", "gdt-" + posId);
        // context was just assigned from ctx, so this checks the activity argument.
        if (context == null) {

            RewardApi.recordError("gdt", posId, unitId, "context=null");

            AdLog.logVerbose(adType, "gdt-" + posId + "-context=null");

            if (null != callback) {
                callback.onMessage("gdt", posId);
            }
            return;
        }
        // responded is cleared before the timeout is posted so that this request, not an earlier
        // finished one, can produce a result.
        responded = false;
        Message message = new Message();
        message.obj = posId;
        // The pre-increment gives this message the new sequence value, which the handler compares
        // with loadSeq when the message fires 3000 ms later.
        message.arg1 = ++loadSeq;
        timeoutHandler.sendMessageDelayed(message, 3 * 1000);
        // The field is assigned here before loadAD runs, so the null check in onADReceive sees
        // this view unless another load replaced it.
        bannerView = new UnifiedBannerView(ctx, posId, new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                if (responded) {
                    return;
                }
                responded = true;
                RewardApi.recordError("gdt", posId, unitId, error.getErrorCode());
                AdLog.logVerbose(adType, "gdt-" + posId + "-" + error.getErrorCode() + "---" + error.getErrorMsg());
                if (null != callback) {
                    callback.onMessage("gdt", posId);
                }
            }

            @Override
            public void onADReceive() {
                if (responded) {
                    return;
                }
                responded = true;
                // Guards against the field having been cleared or replaced before the SDK reported
                // the load.
                if (bannerView == null) {
                    RewardApi.recordError("gdt", posId, unitId, "ad=null");
                    AdLog.logVerbose(adType, "gdt-" + posId + "-ad=null");
                    if (null != callback) {
                        callback.onMessage("gdt", posId);
                    }
                    return;
                }
                if (biddingMode) {
                    // Example: with a floor of 500, an eCPM of 420 is rejected as an error, and an
                    // eCPM of 800 replaces bidPrice with 800.
                    if (bannerView.getECPM() < bidPrice) {
                        RewardApi.recordError("gdt", posId, unitId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose(adType, "gdt-" + posId + "-" + bannerView.getECPM() + "-bidding-eCpm<后台设定");
                        if (null != callback) {
                            callback.onMessage("gdt", posId);
                        }
                        return;
                    }
                    bidPrice = bannerView.getECPM();
                }
                // The integer cast truncates: 800 with discountRate 1500 gives 680, and 999 with
                // discountRate 10 gives 998.001 truncated to 998. Without bidding, the configured
                // bidPrice is discounted the same way.
                bidPrice = (int) (bidPrice * ((10000 - discountRate) / 10000.0));
                RewardApi.recordLoad("gdt", bidPrice, discountRate, posId, unitId, "", "");
                // The confirm listener is attached only after the price checks pass, so a rejected
                // banner never gets it.
                bannerView.setDownloadConfirmListener(DownloadConfirmProvider.confirmListener);
                if (null != callback) {
                    callback.onMessageWithCode("gdt", posId, bidPrice);
                }
            }

            @Override
            public void onADExposure() {
                // Exposure and click reports use the discounted bidPrice, since the price was
                // rewritten in onADReceive.
                RewardApi.reportAdDetail(ctx, scene1, "gdt", posId, bidPrice, discountRate, appId, unitId, "", "", "");
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onADClosed() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {
                RewardApi.reportEvent(ctx, scene1, "gdt", posId, bidPrice, discountRate, appId, unitId);
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        // Loading starts only after the listener and the timeout are in place, so an immediate SDK
        // failure is still caught by the responded guard.
        bannerView.loadAD();
        bannerView.setRefresh(0);
    }

    /**
     * 加载广点通视频流广告
     */
    public void loadVideoFlow(final Activity activity, String posId, String unitId, final String scene, final ViewEventListener listener, EventListener callback) {
        // The log tag is a literal here because adType still holds the previous load's value at
        // this point.
        AdLog.logVerbose(biddingMode ? "videoFlow-load" + "-bidding" : "videoFlow-load", "gdt-" + posId);

        this.callback = callback;
        this.unitId = unitId;
        this.context = activity;
        this.adKind = AdStatus.STATUS_7;
        this.adType = "videoFlow";

        RewardApi.recordRequest("gdt", posId, unitId);
        if (context == null) {
            RewardApi.recordError("gdt", posId, unitId, "context=null");
            AdLog.logVerbose(adType, "gdt-" + posId + "-context=null");
            if (null != callback) {
                callback.onMessage("gdt", posId);
            }
            return;
        }
        responded = false;
        Message message = new Message();
        message.obj = posId;
        message.arg1 = ++loadSeq;
        timeoutHandler.sendMessageDelayed(message, 3 * 1000);
        // GdtDrawAdListener receives this loader, so it can read and set the shared fields, such
        // as responded and bidPrice, for this request.
        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(activity, posId, new GdtDrawAdListener(this, posId, unitId, callback, activity, listener, scene));
        // The video length limits for this request are set to 15 through 60 before loading.
        nativeUnifiedAD.setMaxVideoDuration(60);
        nativeUnifiedAD.setMinVideoDuration(15);
        // Only one ad is requested.
        nativeUnifiedAD.loadData(1);
    }

    public void loadReward(final Context ctx, String unitId, final String scene, final String posId, final RewardListener rewardListener, EventListener callback) {
        // In this method the parameter named unitId is the SDK placement used for the ad, logs and
        // the timeout message, while the parameter named posId fills the unitId field and the
        // reporting calls.
        AdLog.logVerbose(biddingMode ? "reward-load" + "-bidding" : "reward-load", "gdt-" + unitId);
        this.callback = callback;
        this.unitId = posId;
        this.context = ctx;
        adKind = AdStatus.STATUS_5;
        adType = "reward";
        RewardApi.recordRequest("gdt", unitId, posId);
        if (context == null) {
            RewardApi.recordError("gdt", unitId, posId, "context=null");
            AdLog.logVerbose(adType, "gdt-" + unitId + "-context=null");
            if (null != callback) {
                callback.onMessage("gdt", unitId);
            }
            return;
        }
        // Unlike the other loaders, the ad object here is built before the timeout is posted;
        // responded is still cleared first.
        responded = false;

        // soundOn is passed to the constructor, so it must be set before loading, not before
        // showing.
        rewardVideoAd = new RewardVideoAD(context, unitId, new GdtRewardVideoListener(this, unitId, posId, callback, ctx, scene, rewardListener), soundOn);
        rewardVideoAd.setDownloadConfirmListener(DownloadConfirmProvider.confirmListener);

        Message message = new Message();
        message.obj = unitId;
        message.arg1 = ++loadSeq;
        timeoutHandler.sendMessageDelayed(message, 3 * 1000);

        rewardVideoAd.loadAD();
    }

    public void showRewardVideo(Activity adActivity) {
        // Has no effect until loadReward has created the ad object.
        if (rewardVideoAd != null) {
            rewardVideoAd.showAD();
        }
    }

    public void releaseRewardVideo() {
        // Only drops the reference, so showRewardVideo and the STATUS_5 bidding reports have no
        // effect until the next loadReward.
        if (rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    /**
     * Builder-style setter; the value is stored only.
     */
    public GdtAdLoader setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * appId goes into every exposure and click report; posId is stored in the field only.
     */
    public GdtAdLoader setAppAndPosId(String appId, String posId) {
        this.appId = appId;
        this.posId = posId;
        return this;
    }

    /**
     * 加载广点通插屏广告
     */

    public void loadInterstitial(final Context context, String posId, final String unitId, final String scene, final AdStateListener listener, EventListener callback) {
        // The fields are assigned before the null-context check, so even a rejected request
        // replaces the callback and kind of the previous one.
        this.callback = callback;
        this.unitId = unitId;
        this.context = context;
        adKind = AdStatus.STATUS_3;
        adType = "interstitial";
        final String scene1 = scene;
        final String posId1 = posId;
        final Context ctx = context;
        AdLog.logVerbose(biddingMode ? adType + "-load-bidding" : adType + "-load", "gdt-" + posId);
        RewardApi.recordRequest("gdt", posId, unitId);
        if (context == null) {
            RewardApi.recordError("gdt", posId, unitId, "context=null");
            AdLog.logVerbose(adType, "gdt-" + posId + "-context=null");
            if (null != callback) {
                callback.onMessage("gdt", posId);
            }
            return;
        }

        // UnifiedInterstitialAD is built with an Activity, so an application or service context is
        // reported as an error instead of being cast.
        if (!(context instanceof Activity)) {
            RewardApi.recordError("gdt", posId, unitId, "context不属于Activity");
            AdLog.logVerbose(adType, "gdt-" + posId + "-context不属于Activity");
            if (null != callback) {
                callback.onMessage("gdt", posId);
            }
            return;
        }

        final Activity activity = (Activity) context;
        responded = false;
        Message message = new Message();
        message.obj = posId;
        message.arg1 = ++loadSeq;
        timeoutHandler.sendMessageDelayed(message, 3 * 1000);
        interstitialAd = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (responded) {
                    return;
                }
                responded = true;
                // Checks the field, which another loadInterstitial call may have replaced with a
                // different ad object.
                if (interstitialAd == null) {
                    RewardApi.recordError("gdt", posId, unitId, "ad=null");
                    AdLog.logVerbose(adType, "gdt-" + posId + "-ad=null");
                    if (null != callback) {
                        callback.onMessage("gdt", posId);
                    }
                    return;
                }
                if (biddingMode) {
                    // Same floor rule as the banner: an eCPM below bidPrice fails the request,
                    // otherwise the eCPM becomes the price.
                    if (interstitialAd.getECPM() < bidPrice) {
                        RewardApi.recordError("gdt", posId, unitId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose(adType, "gdt-" + posId + "-" + interstitialAd.getECPM() + "-bidding-eCpm<后台设定");
                        callback.onMessage("gdt", posId);
                        return;
                    }
                    bidPrice = interstitialAd.getECPM();
                }
                // Same truncating discount as the other loaders, for example 1000 at rate 250
                // gives 975.
                bidPrice = (int) (bidPrice * ((10000 - discountRate) / 10000.0));
                RewardApi.recordLoad("gdt", bidPrice, discountRate, posId, unitId, "", "");
                if (interstitialAd != null) {
                    interstitialAd.setDownloadConfirmListener(DownloadConfirmProvider.confirmListener);
                }
                if (null != callback) {
                    callback.onMessageWithCode("gdt", posId, bidPrice);
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError error) {
                if (responded) {
                    return;
                }
                responded = true;
                RewardApi.recordError("gdt", posId, unitId, error.getErrorCode());
                AdLog.logVerbose(adType, "gdt-" + posId + "-" + error.getErrorCode() + "---" + error.getErrorMsg());
                if (null != callback) {
                    callback.onMessage("gdt", posId);
                }
            }

            @Override
            public void onADOpened() {
                // For interstitials the exposure report and onShow fire on onADOpened;
                // onADExposure is left empty.
                RewardApi.reportAdDetail(ctx, scene1, "gdt", posId1, bidPrice, discountRate, appId, unitId, "", "", "");
                if (listener != null) {
                    listener.onShow();
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                RewardApi.reportEvent(ctx, scene1, "gdt", posId1, bidPrice, discountRate, appId, unitId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        interstitialAd.loadAD();
    }

    public void showInterstitial(Activity adActivity) {
        if (interstitialAd != null) {
            // Video options are applied at show time, with auto-play policy 1 and muting set by
            // the negation of soundOn, so setSoundOn can still take effect after loading.
            interstitialAd.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(1)
                    .setAutoPlayMuted(!soundOn)
                    .build());
            interstitialAd.show(adActivity);
        }
    }

    public void destroyBanner() {
        // The field keeps its reference after destroy, so showBanner and the banner bidding
        // reports still reach the destroyed view.
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    public void destroyInterstitial() {
        // The interstitial reference also stays in the field after destroy.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    public void destroyNativeExpress() {
        // destroy is called without clearing the field, as in the other destroy methods.
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
        }
    }

    public void destroyNativeAdData() {
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
    }

    public void destroyNativeAd() {
        // Destroys the STATUS_7 bid object; nativeAdData has its own destroy method above.
        if (bidAdData != null) {
            bidAdData.destroy();
        }
    }

    public void setCollectInstallEnabled(boolean isAdEnabled) {
        // This method can only switch the setting off; passing true leaves the global setting as
        // it was.
        if (!isAdEnabled) {
            GlobalSetting.setEnableCollectAppInstallStatus(false);
        }
    }


    public void initSdk(final Context context, final String appId) {
        // Initialization runs on the shared worker pool, so callers return at once and later loads
        // cannot tell from this method whether start has finished; AdConfig.gdtInitState records
        // that.
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                final long startTime = System.currentTimeMillis();

                //隐私合规
                setPrivacyInfo(AdConfig.isDeviceAccessLimited);

                setCollectInstallEnabled(AdConfig.isAppListAllowed);

                setPersonalized(AdConfig.isPersonalAdsLimited);

                Map<String, String> map = new HashMap<>();
                // The "shakable" extra is sent only when shake is not allowed; otherwise
                // setExtraUserData is not called at all.
                if (!AdConfig.isShakeAllowed) {//不可摇
                    //开关设置为关闭状态
                    map.put("shakable", "0");
                    GlobalSetting.setExtraUserData(map);
                }


                // Initialization and start are split so that the start result can set
                // gdtInitState: 1 on success, 2 on failure.
                GDTAdSdk.initWithoutStart(context, appId);

                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    @Override
                    public void onStartFailed(Exception e) {
                        AdConfig.gdtInitState = 2;
                        AdLog.logVerbose("init-gdt", "error-version-" + SDKStatus.getIntegrationSDKVersion());
                    }

                    @Override
                    public void onStartSuccess() {
                        AdConfig.gdtInitState = 1;
                        // The elapsed time is measured from when the worker task began, so it
                        // includes the privacy settings as well as the SDK start.
                        long endTime = System.currentTimeMillis();
                        AdLog.logVerbose("init-gdt", "success-version-" + SDKStatus.getIntegrationSDKVersion()
                                + ":" + (endTime - startTime));
                    }

                });

            }
        });
    }

    /**
     * No pause handling; the method is empty.
     */
    public void onPause() {
    }

    /**
     * Must be set before a load, because the load listeners read it when the ad arrives.
     */
    public GdtAdLoader setBiddingMode(boolean biddingMode) {
        this.biddingMode = biddingMode;
        return this;
    }

    /**
     * Read when a load succeeds, so it must be set before that happens.
     */
    public GdtAdLoader setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
        return this;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    /**
     * Returns the last successfully rendered express view, which may be null or already destroyed
     * by onADClosed.
     */
    public View getNativeExpressView() {
        return nativeExpressView;
    }

    /**
     * Here posId is the unit id for reporting and posId1 is the SDK placement; posId2 is a final
     * copy of posId1 used inside the listener.
     */
    public void loadNativeExpress(final Context context, final String scene, String posId, final int mWidth, final int mHeight, int requestCount, final String posId1, final ViewListener listener, EventListener callback) {
        AdLog.logVerbose(biddingMode ? "nativeExpress-load" + "-bidding" : "nativeExpress-load", "gdt-" + posId1);

        this.callback = callback;
        this.unitId = posId;
        this.context = context;
        adKind = AdStatus.STATUS_6;
        adType = "nativeExpress";
        final String scene1 = scene;
        final String posId2 = posId1;
        RewardApi.recordRequest("gdt", posId1, posId);
        if (context == null) {
            RewardApi.recordError("gdt", posId1, posId, "context=null");
            AdLog.logVerbose(adType, "gdt-" + posId1 + "-context=null");
            if (null != callback) {
                callback.onMessage("gdt", posId1);
            }
            return;
        }
        responded = false;
        Message message = new Message();
        message.obj = posId1;
        message.arg1 = ++loadSeq;
        timeoutHandler.sendMessageDelayed(message, 3 * 1000);
        // Sizes come in dp and are converted to pixels; a size of 0 means WRAP_CONTENT instead.
        // For example, a width of 0 with a height of 200 asks for a wrapping width and a 200 dp
        // height in pixels.
        final int mWidthPx = AdSdkUtils.dpToPx(context, mWidth);
        final int mHeightPx = AdSdkUtils.dpToPx(context, mHeight);
        int mExpressWidthPx = mWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mWidthPx;
        int mExpressHeightPx = mHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : mHeightPx;
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(mExpressWidthPx, mExpressHeightPx), posId1, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (responded) {
                    return;
                }
                // An empty or null list ends the request at once; otherwise responded stays false
                // until a render callback, so the 3-second timeout can still fire during
                // rendering.
                if (list == null || list.size() == 0) {
                    responded = true;
                    AdLog.logVerbose(adType, "gdt---list.size()=0");
                    callback.onMessage("gdt", posId1);
                    return;
                }
                // Only the first returned view is rendered, matching loadAD(1) below.
                list.get(0).render();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (responded) {
                    return;
                }
                responded = true;
                // The field is set before the null and price checks, so it holds the rendered view
                // even when the bid is rejected.
                nativeExpressView = nativeExpressADView;
                if (nativeExpressView == null) {
                    RewardApi.recordError("gdt", posId2, posId, "ad=null");
                    AdLog.logVerbose(adType, "gdt-" + posId2 + "-ad=null");
                    if (null != callback) {
                        callback.onMessage("gdt", posId2);
                    }
                    return;
                }
                if (biddingMode) {
                    if (nativeExpressView.getECPM() < bidPrice) {
                        RewardApi.recordError("gdt", posId2, posId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose(adType, "gdt-" + posId2 + "-bidding-eCpm<后台设定");
                        if (null != callback) {
                            callback.onMessage("gdt", posId2);
                        }
                        return;
                    }

                    bidPrice = nativeExpressView.getECPM();
                }
                nativeExpressView.setTag("0");
                // Same truncating discount as the other loaders, applied after any eCPM
                // replacement.
                bidPrice = (int) (bidPrice * ((10000 - discountRate) / 10000.0));
                RewardApi.recordLoad("gdt", bidPrice, discountRate, posId2, posId, "", "");
                if (null != callback) {
                    callback.onMessageWithCode("gdt", posId2, bidPrice);
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                if (responded) {
                    return;
                }
                responded = true;
                RewardApi.recordError("gdt", posId1, posId, "renderFail");
                AdLog.logVerbose("NativeExpress", "gdt-" + posId1 + "---renderFail");
                callback.onMessage("gdt", posId1);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                RewardApi.reportAdDetail(context, scene1, "gdt", posId2, bidPrice, discountRate, appId, posId, "", "", "");
                // listener is called without a null check, so callers of this method must pass
                // one.
                listener.onViewAttached(nativeExpressADView);

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                RewardApi.reportEvent(context, scene1, "gdt", posId2, bidPrice, discountRate, appId, posId);
                listener.onClick(nativeExpressADView);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                listener.onClose(nativeExpressADView);
                // The view is destroyed after the listener is told, and nativeExpressView still
                // refers to it.
                nativeExpressADView.destroy();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                if (responded) {
                    return;
                }
                responded = true;

                RewardApi.recordError("gdt", posId2, posId, adError.getErrorCode());
                AdLog.logVerbose("NativeExpress", "gdt-" + posId2 + adError.getErrorCode() + "---" + adError.getErrorMsg());
                callback.onMessage("gdt", posId2);

            }
        });

        // Video options must be set on the request before loadAD; auto-play uses autoPlayPolicy
        // and muting uses the negation of soundOn.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(autoPlayPolicy)
                .setAutoPlayMuted(!soundOn)
                .build());
        nativeExpressAD.loadAD(1);
    }

    public View getAdView() {
        return adView;
    }

    /**
     * After a successful load this field holds the discounted price, so set it again before each
     * load; otherwise the next load discounts an already discounted value.
     */
    public GdtAdLoader setBidPrice(int bidPrice) {
        this.bidPrice = bidPrice;
        return this;
    }

    /**
     * Affects reward ads only if called before loadReward, and other ads when their video options
     * are built.
     */
    public GdtAdLoader setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        return this;
    }

    /**
     * Read only by loadNativeExpress.
     */
    public GdtAdLoader setAutoPlayPolicy(int autoPlayPolicy) {
        this.autoPlayPolicy = autoPlayPolicy;
        return this;
    }

    /**
     * This method checks this.context and logs with adType without assigning either, or the
     * callback and kind fields, so it relies on an earlier call such as loadNativeSplash having
     * set them.
     */
    public void loadNativeUnifiedAd(final Context context, final String scene, final String posId1, String posId, final AdStatusListener listener, EventListener callback) {
        AdLog.logVerbose(biddingMode ? adType + "-load-bidding" : adType + "-load", "gdt-" + posId1);
        if (this.context == null) {
            RewardApi.recordError("gdt", posId1, posId, "context=null");
            AdLog.logVerbose(adType, "gdt-" + posId1 + "-context=null");
            if (null != callback) {
                callback.onMessage("gdt", posId1);
            }
            return;
        }
        responded = false;
        Message message = new Message();
        message.obj = posId1;
        message.arg1 = ++loadSeq;
        timeoutHandler.sendMessageDelayed(message, 3 * 1000);
        // GdtNativeUnifiedLoadWithCloseListener receives this loader, so it can use the shared
        // fields for the result.
        nativeUnifiedAd = new NativeUnifiedAD(context, posId1, new GdtNativeUnifiedLoadWithCloseListener(this, posId1, posId, callback, context, scene, listener));
        nativeUnifiedAd.loadData(1/*需要请求的广告数目*/);
    }

    public void setPersonalized(boolean personalized) {
        // initSdk passes AdConfig.isPersonalAdsLimited here; true becomes state 1 and false
        // becomes state 0.
        if (personalized) {
            GlobalSetting.setPersonalizedState(1);
        } else {
            GlobalSetting.setPersonalizedState(0);
        }
    }

    public void loadNativeSplash(final Context context, final String scene, final String posId1, final String posId, final AdStatusListener listener, EventListener callback) {
        // context must be non-null: getApplicationContext is called on it below with no check.
        RewardApi.recordRequest("gdt", posId1, posId);
        // From now on, showSplash takes the native path and builds its own view from nativeAdData
        // instead of using splashAd.
        this.nativeSplash = true;
        this.callback = callback;
        this.splashListener = listener;
        this.unitId = posId;
        this.context = context.getApplicationContext();
        adKind = AdStatus.STATUS_1;
        adType = "splash";
        final String scene1 = scene;
        // The rest of the work continues in AdInitWaitTaskSecond on the worker pool, which
        // receives this loader, the original context and the listener.
        AdConfig.workerPool.execute(new AdInitWaitTaskSecond(this, posId1, context, scene1, posId, listener, callback));
    }

    public View createVerticalSplash(final Activity context, boolean isVideo) {
        // The ad must be built inside a NativeAdContainer, because bindAdToView below registers
        // that container with the SDK.
        NativeAdContainer nativeAdContainer = new NativeAdContainer(context);
        View view = View.inflate(context, R.layout.ly_view_gdt_splash_vertical, null);
        nativeAdContainer.addView(view);
        ImageView iv = view.findViewById(R.id.iv);
        FrameLayout fl = view.findViewById(R.id.fl);
        TextView tvClick = view.findViewById(R.id.tv_click);
        final TextView tvTime = view.findViewById(R.id.tv_time);
        // The first label has no "s" suffix; the countdown adds it from the first tick on.
        tvTime.setText("跳过  " + skipSeconds);
        // The countdown runs on the main-looper timeoutHandler as a posted Runnable, so it never
        // reaches handleMessage. It re-posts itself every 1000 ms until skipSeconds drops below 0
        // or the activity is finishing or destroyed.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context != null && !context.isDestroyed() && !context.isFinishing()) {
                    Rect rect = new Rect();
                    //仅在广告可见且窗口有焦点时倒计时
                    if (view.getGlobalVisibleRect(rect) && view.hasWindowFocus()) {
                        skipSeconds--;
                    }
                    AdLog.logVerbose("splash_native-" + "gdt", "time:" + skipSeconds);
                    if (skipSeconds < 0) {
                        // The vertical layout closes only while the container is shown; the
                        // landscape version closes without this check.
                        if (nativeAdContainer.isShown()) {
                            splashListener.onClose();
                        }
                    } else {
                        tvTime.setText("跳过  " + skipSeconds + "s");
                        timeoutHandler.postDelayed(this, 1000);
                    }
                }

            }
        }, 1000);
        // Both media slots are hidden first; the branch below shows the image view or the video
        // frame.
        iv.setVisibility(View.GONE);
        fl.setVisibility(View.GONE);
        List<View> allClickableViews = new ArrayList<>();
        allClickableViews.add(tvClick);//可点击的view

        // The skip text is either an ad click target or a close button, never both.
        if (countdownClickable) {
            allClickableViews.add(tvTime);
        } else {
            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splashListener.onClose();
                }
            });
        }

        // These params, with gravity at the bottom-right, are passed to bindAdToView together with
        // the container and the clickable views.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        nativeAdData.bindAdToView(context, nativeAdContainer, params, allClickableViews);

        if (isVideo) {
            fl.setVisibility(View.VISIBLE);
            // The frame is cleared so that only one MediaView is in it.
            fl.removeAllViews();
            MediaView mediaView = new MediaView(context);
            // Splash video always plays muted with auto-play policy 1, whatever soundOn is.
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)//静音
                    .setDetailPageMuted(false)//详情页不静音
                    .setEnableDetailPage(false)//控制是否可以点击到详情页
                    .setNeedCoverImage(true)//控制是否需要自带封面图
                    .setNeedProgressBar(false)//进度条
                    .setAutoPlayPolicy(1)
                    .build();
            fl.addView(mediaView);
            nativeAdData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int i) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoStop() {

                }
            });
            // Playback starts right after binding; the media listener methods are empty, so no
            // video events reach the caller.
            nativeAdData.startVideo();


            return nativeAdContainer;
        } else {
            iv.setVisibility(View.VISIBLE);
            // Image ads load nativeAdData's image URL into the ImageView through Glide, using the
            // inflated view's context.
            Glide.with(view.getContext()).load(nativeAdData.getImgUrl()).into(iv);
            return nativeAdContainer;
        }
    }

    /**
     * Same as createVerticalSplash, except for the landscape layout and a close that does not
     * check whether the container is shown.
     */
    public View createLandscapeSplash(final Activity context, boolean isVideo) {

        NativeAdContainer nativeAdContainer = new NativeAdContainer(context);
        View view = View.inflate(context, R.layout.ly_view_gdt_splash_landscape, null);
        nativeAdContainer.addView(view);
        ImageView iv = view.findViewById(R.id.iv);
        FrameLayout fl = view.findViewById(R.id.fl);
        TextView tvClick = view.findViewById(R.id.tv_click);
        final TextView tvTime = view.findViewById(R.id.tv_time);
        tvTime.setText("跳过  " + skipSeconds);
        // Shares timeoutHandler and skipSeconds with the vertical builder, so building both for
        // one loader would make two runnables decrement the same counter.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context != null && !context.isDestroyed() && !context.isFinishing()) {
                    Rect rect = new Rect();
                    //仅在广告可见且窗口有焦点时倒计时
                    if (view.getGlobalVisibleRect(rect) && view.hasWindowFocus()) {
                        skipSeconds--;
                    }
                    AdLog.logVerbose("splash_native-" + "gdt", "time:" + skipSeconds);
                    // When the count goes below 0 the runnable stops re-posting and closes at
                    // once.
                    if (skipSeconds < 0) {
                        splashListener.onClose();
                    } else {
                        tvTime.setText("跳过  " + skipSeconds + "s");
                        timeoutHandler.postDelayed(this, 1000);
                    }
                }
            }
        }, 1000);
        iv.setVisibility(View.GONE);
        fl.setVisibility(View.GONE);
        List<View> allClickableViews = new ArrayList<>();
        allClickableViews.add(tvClick);//可点击的view

        if (countdownClickable) {
            allClickableViews.add(tvTime);
        } else {
            tvTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splashListener.onClose();
                }
            });
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        nativeAdData.bindAdToView(context, nativeAdContainer, params, allClickableViews);

        if (isVideo) {
            fl.setVisibility(View.VISIBLE);
            fl.removeAllViews();
            MediaView mediaView = new MediaView(context);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)//静音
                    .setDetailPageMuted(false)//详情页不静音
                    .setEnableDetailPage(false)//控制是否可以点击到详情页
                    .setNeedCoverImage(true)//控制是否需要自带封面图
                    .setNeedProgressBar(false)//进度条
                    .setAutoPlayPolicy(1)
                    .build();
            fl.addView(mediaView);
            nativeAdData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int i) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoResume() {

                }

                @Override
                public void onVideoCompleted() {
                }

                @Override
                public void onVideoError(AdError adError) {

                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoStop() {

                }
            });
            nativeAdData.startVideo();

            return nativeAdContainer;
        } else {
            iv.setVisibility(View.VISIBLE);
            Glide.with(view.getContext()).load(nativeAdData.getImgUrl()).into(iv);
            return nativeAdContainer;
        }
    }

    public void loadRenderNative(final Context context, final String posId1, final String scene, String posId, final AdLoadListener listener, EventListener callback) {
        // Results for this kind are reported through nativeAdData, matching the STATUS_11 branch
        // in reportWin and reportLoss.
        this.callback = callback;
        this.unitId = posId;
        this.context = context;
        adKind = AdStatus.STATUS_11;
        adType = "renderNative";
        final String scene1 = scene;
        RewardApi.recordRequest("gdt", posId1, posId);
        AdLog.logVerbose(biddingMode ? adType + "-load-bidding" : adType + "-load", "gdt-" + posId1);

        if (context == null) {
            RewardApi.recordError("gdt", posId1, posId, "context=null");
            AdLog.logVerbose(adType, "gdt-" + posId1 + "-context=null");
            if (null != callback) {
                callback.onMessage("gdt", posId1);
            }
            return;
        }
        responded = false;
        Message message = new Message();
        message.obj = posId1;
        message.arg1 = ++loadSeq;
        timeoutHandler.sendMessageDelayed(message, 3 * 1000);
        // GdtNativeUnifiedLoadListener receives this loader and the AdLoadListener and handles the
        // load result.
        nativeUnifiedAd = new NativeUnifiedAD(context, posId1, new GdtNativeUnifiedLoadListener(this, posId1, posId, callback, context, scene1, listener));
        // Only a minimum video length of 10 is set for this request, with no maximum.
        nativeUnifiedAd.setMinVideoDuration(10);
        nativeUnifiedAd.loadData(1/*需要请求的广告数目*/);
    }

    public void loadSplash(final Context context, final String scene, final String posId1, final String posId, final AdStatusListener listener, EventListener callback) {
        // Unlike loadNativeSplash, this keeps the given context as is and leaves nativeSplash
        // unchanged, so showSplash uses splashAd only if nativeSplash was never set on this
        // loader.
        RewardApi.recordRequest("gdt", posId1, posId);
        this.callback = callback;
        this.unitId = posId;
        this.context = context;
        adKind = AdStatus.STATUS_1;
        adType = "splash";
        final String scene1 = scene;
        // AdInitWaitTask runs on the worker pool and receives this loader and the original
        // arguments.
        AdConfig.workerPool.execute(new AdInitWaitTask(this, posId1, context, scene1, posId, listener, callback));
    }

    public void loadSplashAd(final Context context, final String scene, final String posId1, String posId, final AdStatusListener listener, EventListener callback) {
        final String scene1 = scene;
        AdLog.logVerbose(biddingMode ? adType + "-load-bidding" : adType + "-load", "gdt-" + posId1);
        // Checks the field instead of the parameter, so loadSplash's assignment of this.context is
        // what allows the request to go ahead.
        if (this.context == null) {
            RewardApi.recordError("gdt", posId1, posId, "context=null");
            AdLog.logVerbose(adType, "gdt-" + posId1 + "-context=null");
            if (null != callback) {
                callback.onMessage("gdt", posId1);
            }
            return;
        }
        responded = false;
        Message message = new Message();
        message.obj = posId1;
        message.arg1 = ++loadSeq;
        timeoutHandler.sendMessageDelayed(message, 3 * 1000);
        // The last constructor argument, 3000, is passed to the SDK together with the listener;
        // the 3-second timeout message is posted separately above.
        splashAd = new SplashAD(context, posId1, new SplashADListener() {
            @Override
            public void onADLoaded(long l) {
                if (responded) {
                    return;
                }
                responded = true;
                if (splashAd == null) {
                    RewardApi.recordError("gdt", posId1, posId, "ad=null");
                    AdLog.logVerbose(adType, "gdt-" + posId1 + "-ad=null");
                    if (null != callback) {
                        callback.onMessage("gdt", posId1);
                    }
                    return;
                }
                if (biddingMode) {
                    // A splash whose eCPM is below the floor is reported as a failure, as in the
                    // other loaders.
                    if (splashAd.getECPM() < bidPrice) {
                        RewardApi.recordError("gdt", posId1, posId, "bidding-eCpm<后台设定");
                        AdLog.logVerbose(adType, "gdt-" + posId1 + "-" + splashAd.getECPM() + "-bidding-eCpm<后台设定");
                        if (null != callback) {
                            callback.onMessage("gdt", posId1);
                        }
                        return;
                    }
                    bidPrice = splashAd.getECPM();
                }
                // Example: eCPM 1200 at rate 500 becomes 1140.
                bidPrice = (int) (bidPrice * ((10000 - discountRate) / 10000.0));
                RewardApi.recordLoad("gdt", bidPrice, discountRate, posId1, posId, "", "");
                splashAd.setDownloadConfirmListener(DownloadConfirmProvider.confirmListener);
                if (null != callback) {
                    callback.onMessageWithCode("gdt", posId1, bidPrice);
                }
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClicked() {
                RewardApi.reportEvent(context, scene1, "gdt", posId1, bidPrice, discountRate, appId, posId);
                if (listener != null) {
                    listener.onClick();
                }
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADDismissed() {
                // listener is called without a null check here, unlike onADClicked and
                // onADPresent.
                listener.onClose();
            }

            @Override
            public void onNoAD(AdError error) {
                if (responded) {
                    return;
                }
                responded = true;
                RewardApi.recordError("gdt", posId1, posId, error.getErrorCode());
                AdLog.logVerbose(adType, "gdt-" + posId1 + "-" + error.getErrorCode() + "---" + error.getErrorMsg());
                if (null != callback) {
                    callback.onMessage("gdt", posId1);
                }
            }

            @Override
            public void onADPresent() {
                // The exposure report and onShow fire on onADPresent, while onADExposure is left
                // empty.
                RewardApi.reportAdDetail(context, scene1, "gdt", posId1, bidPrice, discountRate, appId, posId, "", "", "");
                if (listener != null) {
                    listener.onShow();
                }
            }
        }, 3000);
        // fetchAdOnly loads without displaying; showSplash later calls showAd with the container.
        splashAd.fetchAdOnly();
    }

    public void showSplash(Activity adActivity, ViewGroup container) {
        // Native splashes are built from nativeAdData; otherwise the SDK splash is shown into the
        // container, and nothing happens if splashAd is null.
        if (nativeSplash) {
            if (nativeAdData != null) {
                View view = null;
                // Pattern types 1, 3 and 4 build an image splash and 2 builds a video splash; in
                // each case a picture wider than it is tall, for example 1280x720, uses the
                // landscape layout.
                switch (nativeAdData.getAdPatternType()) {
                    case 1:
                        if (nativeAdData.getPictureWidth() > nativeAdData.getPictureHeight()) {
                            view = createLandscapeSplash(adActivity, false);
                        } else {
                            view = createVerticalSplash(adActivity, false);
                        }
                        break;
                    case 2:
                        //视频
                        if (nativeAdData.getPictureWidth() > nativeAdData.getPictureHeight()) {
                            view = createLandscapeSplash(adActivity, true);
                        } else {
                            view = createVerticalSplash(adActivity, true);
                        }
                        break;
                    case 3:
                    case 4:
                        if (nativeAdData.getPictureWidth() > nativeAdData.getPictureHeight()) {
                            view = createLandscapeSplash(adActivity, false);
                        } else {
                            view = createVerticalSplash(adActivity, false);
                        }
                        break;
                }
                // view stays null for any pattern type other than 1 to 4.
                container.addView(view);
            }
        } else if (splashAd != null) {
            splashAd.showAd(container);
        }
    }

    public void showBanner(ViewGroup container) {
        // Adds the loaded banner as is; the banner has no layout params set here.
        if (bannerView != null) {
            container.addView(bannerView);
        }
    }

    public void showVideo(Context context, ViewGroup container, final AdVideoListener listener) {
        // nativeAdData must be non-null; a new MediaView is added to the container on each call.
        MediaView mediaView = new MediaView(context);
        container.addView(mediaView);
        // Unlike splash video, muting here follows the negation of soundOn.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(!soundOn)//静音
                .setDetailPageMuted(false)//详情页不静音
                .setEnableDetailPage(false)//控制是否可以点击到详情页
                .setNeedCoverImage(true)//控制是否需要自带封面图
                .setNeedProgressBar(false)//进度条
                .setAutoPlayPolicy(1)
                .build();
        // Each SDK media event is forwarded to the AdVideoListener when one is given; error codes
        // are turned into strings.
        nativeAdData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                if (listener != null) {
                    listener.onVideoInit();
                }
            }

            @Override
            public void onVideoLoading() {
                if (listener != null) {
                    listener.onVideoLoading();
                }

            }

            @Override
            public void onVideoReady() {
                if (listener != null) {
                    listener.onVideoReady();
                }

            }

            @Override
            public void onVideoLoaded(int i) {
                if (listener != null) {
                    listener.onVideoLoaded(i);
                }

            }

            @Override
            public void onVideoStart() {
                if (listener != null) {
                    listener.onVideoStart();
                }

            }

            @Override
            public void onVideoPause() {
                if (listener != null) {
                    listener.onVideoPause();
                }

            }

            @Override
            public void onVideoResume() {
                if (listener != null) {
                    listener.onVideoResume();
                }

            }

            @Override
            public void onVideoCompleted() {
                if (listener != null) {
                    listener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoError(AdError adError) {
                if (listener != null) {
                    listener.onVideoError("" + adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onVideoClicked() {
                if (listener != null) {
                    listener.onVideoClicked();
                }
            }

            @Override
            public void onVideoStop() {
                if (listener != null) {
                    listener.onVideoStop();
                }
            }
        });
        nativeAdData.startVideo();
    }

    /**
     * Wraps a caller-built view so that the views in the list become SDK click targets.
     */
    public View wrapCustomView(Context context, ViewGroup view, List<View> views) {
        NativeAdContainer nativeAdContainer = new NativeAdContainer(context);
        // A View can have only one parent, so it is detached first; otherwise adding it to the
        // container would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        nativeAdContainer.addView(view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The params start as WRAP_CONTENT, then width and height are set to 0 before they are
        // passed to bindAdToView.
        params.width = 0;
        params.height = 0;
        nativeAdData.bindAdToView(context, nativeAdContainer, params, views);
        return nativeAdContainer;
    }

    /**
     * 将原生广告数据写入 adInfo
     */
    public final void fillAdInfo(NativeUnifiedADData data) {
        // Overwrites the shared adInfo in place, so values from a previous ad stay in any field
        // that this call does not set.
        adInfo.setTitle(data.getTitle());
        adInfo.setDesc(data.getDesc());
        adInfo.setImgList(data.getImgList());
        adInfo.setPictureHeight(data.getPictureHeight());
        adInfo.setPictureWidth(data.getPictureWidth());
        adInfo.setImgUrl(data.getImgUrl());
        adInfo.setLogoUrl("https://static.example/assets/images/logo/plat_logo/gdt_icon.png");
        //素材类型：1、4 -> 1，3 -> 2，2 -> 3
        int adPatternType = data.getAdPatternType();
        // Any other pattern type leaves the material type from the previous fill unchanged.
        if (adPatternType == 1 || adPatternType == 4) {
            adInfo.setMaterialType(1);
        } else if (adPatternType == 3) {
            adInfo.setMaterialType(2);
        } else if (adPatternType == 2) {
            adInfo.setMaterialType(3);
        }
        adInfo.setButtonText(data.getButtonText());
        // App name, author and version are copied only when app info is present; otherwise the
        // previous values stay.
        if (data.getAppMiitInfo() != null) {
            adInfo.setAppName(data.getAppMiitInfo().getAppName());
            adInfo.setAuthorName(data.getAppMiitInfo().getAuthorName());
            adInfo.setVersionName(data.getAppMiitInfo().getVersionName());
        }
        adInfo.setIconUrl(data.getIconUrl());
    }

    /**
     * initSdk passes AdConfig.isDeviceAccessLimited as isInitialized. True sets android_id, oaid
     * and hieib to false; false sets them to true. mipaddr and wipaddr are false in both cases.
     */
    public void setPrivacyInfo(boolean isInitialized) {
        Map<String, Boolean> infoMap = new HashMap<>();
        if (isInitialized) {
            infoMap.put("android_id", false);  // Android ID
            infoMap.put("oaid", false);       // OAID
        } else {
            infoMap.put("android_id", true);  // Android ID
            infoMap.put("oaid", true);       // OAID
        }
        infoMap.put("mipaddr", false);
        infoMap.put("wipaddr", false);
        GlobalSetting.setAgreeReadPrivacyInfo(infoMap);

        Map<String, Boolean> optimizeInfo = new HashMap<>();
        if (isInitialized) {
            optimizeInfo.put("hieib", false);
        } else {
            optimizeInfo.put("hieib", true);
        }

        // Both maps are built anew on each call and handed to GlobalSetting, which is why initSdk
        // calls this before the SDK starts.
        GlobalSetting.setConvOptimizeInfo(optimizeInfo);
    }

    /**
     * Read when a splash view is built, so it must be set before showSplash.
     */
    public GdtAdLoader setCountdownClickable(boolean countdownClickable) {
        this.countdownClickable = countdownClickable;
        return this;
    }

}
