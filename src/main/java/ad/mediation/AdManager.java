/*
 * Loads and shows one ad at a time through the Ptg SDK, in one of several formats: splash,
 * interstitial, template or self-rendered native, banner, or rewarded video. Each load method
 * records the request, arms a 3-second timeout on the main looper and passes an AdSlot to the SDK
 * together with a listener from this package. That listener writes the loaded ad, its discounted
 * price and its material fields back into this manager's public fields. The shared timedOut flag
 * makes only the first of timeout, error or load end a request: failure is reported through
 * EventListener.onMessage, success through onMessageWithCode with the price. Set options with the
 * with* methods before loading, and send bid notifications only after a load, so that adFormat
 * points at the right ad object.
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

import cj.ad.ly.R;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;
import com.ptg.adsdk.lib.interf.PtgCustomController;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.interf.PtgVideoAdListener;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import ad.callback.AdListener2;
import ad.callback.AdLoadListener;
import ad.callback.AdStateListener;
import ad.callback.AdStatusListener;
import ad.callback.AdVideoListener;
import ad.callback.RewardListener;
import ad.callback.ViewListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.AdStatus;
import ad.core.EventListener;
import ad.core.RewardApi;
import ad.model.AdInfo2;

import java.util.ArrayList;
import java.util.List;

/**
 * 聚合广告管理器
 * 提供开屏、插屏、Banner、原生（模板/自渲染）、激励视频等广告形式的加载与展示能力，并支持竞价结果通知。
 * 使用建议：
 * 1、初始化：调用 initSdk 完成 SDK 初始化。
 * 2、加载：使用 loadXxx / renderNativeAd 等方法发起广告请求，3秒内无回调按超时处理。
 * 3、展示：根据广告类型调用 showXxx / bindXxx / addAdView 等接口展示广告；
 * 4、资源释放：在页面销毁或不再使用对象时调用 destroyXxx 释放资源。
 */
public class AdManager {
    /** 开屏广告。 */
    public PtgSplashAd splashAd;
    /** 插屏广告。 */
    public PtgInteractionAd interactionAd;
    /** 原生广告（模板或自渲染）。 */
    public PtgNativeExpressAd nativeExpressAd;
    /** Banner广告。 */
    public PtgNativeExpressAd nativeAd;
    /** 激励视频广告。 */
    public PtgRewardVideoAd rewardAd;
    /** 是否开启声音，默认开启。 */
    public boolean soundOn = true;
    /** 是否在展示时上报激励验证，否则在奖励回调时上报。 */
    public boolean clientRewardVerify;
    /** 激励场景。 */
    public String scene;
    /** 激励场景附加参数。 */
    public String sceneExtra;
    /**
     * Written by every load call; bindNativeExpressView reports clicks and shows with it.
     */
    public String sourceId;
    /**
     * Written by every load call; the timeout handler and bindNativeExpressView report with it.
     */
    public String placementId;
    /** Banner广告View。 */
    public View adView;
    /** 原生模板广告View。 */
    public View expressView;
    /** 广告类型。 */
    public String adType;
    /** 广告类型标识，取值见 AdStatus。 */
    public int adFormat;
    /** 是否参与竞价。 */
    public boolean biddingEnabled;
    /** 参与竞价底价，默认为0。 */
    public int floorPrice;
    /** 参与竞价折扣，默认为0。 */
    public int discountRate;
    /** 本次请求是否已结束（已回调或已超时）。 */
    public boolean timedOut;
    /** 竞价失败原因码。 */
    public String errorCode = "1002";
    /** 广告素材。 */
    public AdInfo2 adMaterial = new AdInfo2();
    /**
     * Title, image URL, description and material id are filled from the loaded ad's advert data by
     * whichever listener accepts the ad; most listeners set them only when the ad has at least one
     * image, so otherwise they keep earlier values.
     */
    public String title;
    public String imageUrl;
    public String description;
    public String materialId;
    /**
     * The EventListener of the latest load; the timeout handler uses it because it has no listener
     * object of its own.
     */
    public EventListener loadCallback;
    /** 加载超时：到时仍未结束则按失败回调。 */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the indexId that the load method attached when arming the timeout.
            String slotId = (String) msg.obj;
            // timedOut also serves as the "request finished" flag; a success or error callback has
            // already set it, and the delayed message is not removed on success, so this guard is
            // what keeps a late timeout from reporting a second result.
            if (timedOut) {
                return;
            }
            timedOut = true;
            // notifyBidLoss later passes this code on as the loss code.
            errorCode = "1003";
            AdLog.logVerbose(adType, "fw-" + slotId + "----timeOut");
            RewardApi.recordError("fw", slotId, placementId, "timeOut");
            if (loadCallback != null) {
                // A timeout is reported like every other failure, through onMessage without a
                // price.
                loadCallback.onMessage("fw", slotId);
            }
        }
    };

    /**
     * The with* setters return this so they can be chained. The listeners read these fields while
     * their callbacks run, so set them before the load call; scene is used for reward verification
     * only when it is non-empty.
     */
    public AdManager withScene(String scene, String sceneExtra) {
        this.scene = scene;
        this.sceneExtra = sceneExtra;
        return this;
    }

    /**
     * When bidding is on, the listeners compare the ad's eCPM against this value and then
     * overwrite it with the discounted price.
     */
    public AdManager withFloorPrice(int floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    /**
     * The rate is in parts of 10000 and is applied as price × (10000 − rate) / 10000, so 2000
     * keeps 80% of the price.
     */
    public AdManager withDiscountRate(int discountRate) {
        this.discountRate = discountRate;
        return this;
    }

    /**
     * When true, an ad whose eCPM is below floorPrice is rejected, and an accepted ad's eCPM
     * replaces floorPrice.
     */
    public AdManager withBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
        return this;
    }

    public AdManager withClientRewardVerify(boolean clientRewardVerify) {
        this.clientRewardVerify = clientRewardVerify;
        return this;
    }

    /**
     * Applied at load time as setPlayMuted(!soundOn).
     */
    public AdManager withSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
        return this;
    }

    /**
     * 通知SDK竞价失败。
     */
    public void notifyBidLoss(int winAdPrice) {
        // errorCode holds whatever the last outcome wrote: 1002 by default, 1003 after a timeout,
        // 1004 or 1005 after an SDK error, 1001 after an accepted bid.
        AdBidLossReason reason = new AdBidLossReason();
        reason.setLossCode(errorCode);
        reason.setWinAdnId("904");
        reason.setWinPrice(winAdPrice);
        // The loss is forwarded only for the splash and interstitial formats; for other formats
        // this call does nothing.
        if (adFormat == AdStatus.SPLASH && splashAd != null) {
            splashAd.notifyBidLoss(reason);
        }
        if (adFormat == AdStatus.INTERSTITIAL && interactionAd != null) {
            interactionAd.notifyBidLoss(reason);
        }
    }

    /**
     * 通知SDK竞价成功。
     */
    public void notifyBidWin(int winCpm, int secondCpm) {
        // The routing follows adFormat, so only the ad object of the most recent load's format is
        // told about the win.
        if (adFormat == AdStatus.SPLASH && splashAd != null) {
            splashAd.notifyBidWin(winCpm, secondCpm);
        }
        if (adFormat == AdStatus.INTERSTITIAL && interactionAd != null) {
            interactionAd.notifyBidWin(winCpm, secondCpm);
        }
        // Template and self-rendered native loads both store their ad in nativeExpressAd.
        if ((adFormat == AdStatus.RENDER_NATIVE || adFormat == AdStatus.NATIVE_EXPRESS) && nativeExpressAd != null) {
            nativeExpressAd.notifyBidWin(winCpm, secondCpm);
        }
        if (adFormat == AdStatus.REWARD && rewardAd != null) {
            rewardAd.notifyBidWin(winCpm, secondCpm);
        }
        if (adFormat == AdStatus.BANNER && nativeAd != null) {
            nativeAd.notifyBidWin(winCpm, secondCpm);
        }
    }

    /**
     * 加载开屏广告。
     */
    public void loadSplash(Context context, String sourceId, String placementId, String indexId, int templateWidth, int templateHeight, AdStatusListener interaction, EventListener eventListener) {
        // In this signature placementId comes before indexId, unlike loadInterstitial; swapping
        // the arguments swaps the ids that are reported.
        this.loadCallback = eventListener;
        this.sourceId = sourceId;
        this.placementId = placementId;
        // adFormat and adType are set before any callback can run, because logging and the bid
        // notifications read them.
        this.adFormat = AdStatus.SPLASH;
        this.adType = "splash";
        AdLog.logVerbose(adType + "-load", "fw-" + indexId);
        // The request is recorded even when the null-context check below fails at once.
        RewardApi.recordRequest("fw", indexId, placementId);
        // With no context the load fails immediately and no timeout is armed, so the caller gets
        // exactly one onMessage.
        if (context == null) {
            RewardApi.recordError("fw", indexId, placementId, "context=null");
            AdLog.logVerbose(adType, "fw-" + indexId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("fw", indexId);
            }
            return;
        }
        // Pending messages are cleared before timedOut is reset, so an earlier request's timeout
        // cannot end this one.
        timeoutHandler.removeCallbacksAndMessages(null);
        timedOut = false;
        Message msg = new Message();
        msg.obj = indexId;
        // After 3000 ms the handler reports a timeout unless the SDK has already produced a
        // result.
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        String slotId = indexId;
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setExpressViewAcceptedDpSize(AdSdkUtils.dpToPx(context, templateWidth), AdSdkUtils.dpToPx(context, templateHeight))
                .build();
        // SplashLoadListener2 receives the result, stores splashAd and reports to eventListener.
        PtgAdSdk.get().loadSplashAd(context, adSlot, new SplashLoadListener2(this, indexId, placementId, eventListener, context, sourceId, interaction));
    }

    /**
     * Does nothing until a splash ad has been stored by SplashLoadListener2.
     */
    public void showSplash(ViewGroup viewGroup) {
        if (splashAd != null) {
            splashAd.showAd(viewGroup);
        }
    }

    /**
     * 销毁开屏广告对象。
     */
    public void destroySplashAd() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * 加载插屏广告。
     */
    public void loadInterstitial(final Context context, String sourceId, String indexId, String placementId, AdStateListener interactionListener, EventListener eventListener) {
        // Follows the same steps as loadSplash: record the request, check the context, arm the
        // timeout, then hand the slot to the SDK.
        this.loadCallback = eventListener;
        this.sourceId = sourceId;
        this.placementId = placementId;
        this.adFormat = AdStatus.INTERSTITIAL;
        this.adType = "interstitial";
        // When bidding is on, the log tag gets a "-bidding" suffix.
        AdLog.logVerbose(biddingEnabled ? this.adType + "-load-bidding" : this.adType + "-load", "fw-" + indexId);
        RewardApi.recordRequest("fw", indexId, placementId);
        if (context == null) {
            RewardApi.recordError("fw", indexId, placementId, "context=null");
            AdLog.logVerbose(adType, "fw-" + indexId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("fw", indexId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        timedOut = false;
        Message msg = new Message();
        msg.obj = indexId;
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        String slotId = indexId;
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setPlayMuted(!soundOn)
                .build();
        // InteractionLoadListener stores interactionAd, checks the bid and reports the result.
        PtgAdSdk.get().loadInteractionExpressAd(context, adSlot, new InteractionLoadListener(this, indexId, placementId, eventListener, context, sourceId, interactionListener));
    }

    /**
     * 展示已加载的插屏广告。
     */
    public void showInteractionAd(Activity activity) {
        // Does nothing until InteractionLoadListener has stored an ad.
        if (interactionAd != null) {
            interactionAd.showInteractionAd(activity);
        }
    }

    /**
     * 销毁插屏广告对象。
     */
    public void destroyInteractionAd() {
        if (interactionAd != null) {
            interactionAd.destroy();
        }
    }

    /**
     * 加载原生模板广告。
     */
    public void loadNativeExpress(Context context, String sourceId, String indexId, String placementId, int templateWidth, int templateHeight, ViewListener viewListener, EventListener eventListener) {
        this.loadCallback = eventListener;
        this.sourceId = sourceId;
        this.placementId = placementId;
        this.adFormat = AdStatus.NATIVE_EXPRESS;
        this.adType = "nativeExpress";
        AdLog.logVerbose(biddingEnabled ? this.adType + "-load-bidding" : this.adType + "-load", "fw-" + indexId);
        RewardApi.recordRequest("fw", indexId, placementId);
        if (context == null) {
            RewardApi.recordError("fw", indexId, placementId, "context=null");
            AdLog.logVerbose(adType, "fw-" + indexId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("fw", indexId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        timedOut = false;
        Message msg = new Message();
        msg.obj = indexId;
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        String slotId = indexId;
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setPlayMuted(!soundOn)
                .setSelfRender(false)
                .build();
        // NativeExpressLoadListener stores the ad and starts rendering; the request is not
        // finished until the render callback arrives.
        PtgAdSdk.get().loadNativeExpressAd(context, adSlot, new NativeExpressLoadListener(this, indexId, placementId, eventListener, viewListener, context, sourceId));
    }

    /**
     * 加载自渲染原生广告，成功后填充广告素材。
     */
    public void renderNativeAd(Context context, String sourceId, String indexId, String placementId, AdLoadListener adListener, EventListener eventListener) {
        // Unlike the template path there is no render step: the load callback below decides the
        // outcome, and the view is bound later with bindNativeExpressView.
        this.loadCallback = eventListener;
        this.sourceId = sourceId;
        this.placementId = placementId;
        this.adFormat = AdStatus.RENDER_NATIVE;
        this.adType = "renderNative";
        AdLog.logVerbose(biddingEnabled ? this.adType + "-load-bidding" : this.adType + "-load", "fw-" + indexId);
        RewardApi.recordRequest("fw", indexId, placementId);
        if (context == null) {
            RewardApi.recordError("fw", indexId, placementId, "context=null");
            AdLog.logVerbose(adType, "fw-" + indexId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("fw", indexId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        timedOut = false;
        Message msg = new Message();
        msg.obj = indexId;
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        String slotId = indexId;
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setPlayMuted(!soundOn)
                .setSelfRender(true)
                .build();
        PtgAdSdk.get().loadNativeExpressAd(context, adSlot, new PtgAdNative.NativeExpressAdListener() {
            @Override
            public void onError(AdError adError) {
                if (timedOut) {
                    return;
                }
                timedOut = true;
                // notifyBidLoss reports this code after an SDK error.
                errorCode = "1005";
                RewardApi.recordError("fw", indexId, placementId, adError.getErrorCode());
                if (eventListener != null) {
                    eventListener.onMessage("fw", indexId);
                }
                AdLog.logVerbose(adType, "fw-" + indexId + "-" + adError.getErrorCode() + "-" + adError.getMessage());
            }

            @Override
            public void onNativeExpressAdLoad(PtgNativeExpressAd ptgNativeExpressAd) {
                if (timedOut) {
                    return;
                }
                timedOut = true;
                // A null ad counts as a failure; timedOut is already set, so the pending timeout
                // stays silent.
                if (ptgNativeExpressAd == null) {
                    RewardApi.recordError("fw", indexId, placementId, "ad=null");
                    AdLog.logVerbose(adType, "fw-" + indexId + "-ad=null");
                    if (eventListener != null) {
                        eventListener.onMessage("fw", indexId);
                    }
                    return;
                }
                nativeExpressAd = ptgNativeExpressAd;
                // The ad is accepted only if it is self-rendered and has advert data; any other ad
                // goes to the failure branch below.
                if (nativeExpressAd.isSelfRender() && nativeExpressAd.getAdvertData() != null) {
                    if (biddingEnabled) {
                        // At this point the ad is already held in nativeExpressAd, so a rejected
                        // ad can still be reached through the manager.
                        if (ptgNativeExpressAd.getEcpm() < floorPrice) {
                            RewardApi.recordError("fw", indexId, placementId, "bidding-eCpm<后台设定");
                            AdLog.logVerbose(adType, "fw-" + indexId + "-bidding-eCpm<后台设定");
                            if (eventListener != null) {
                                eventListener.onMessage("fw", indexId);
                            }
                            return;
                        }
                        errorCode = "1001";
                        try {
                            // The accepted eCPM replaces the configured floor and becomes the
                            // basis of the reported price; if reading it throws, the price is 0.
                            floorPrice = (int) ptgNativeExpressAd.getEcpm();
                        } catch (Exception e) {
                            floorPrice = 0;
                        }
                    }
                    // Example: eCPM 500 with discountRate 2000 gives (int)(500 × 0.8) = 400; with
                    // a rate of 0 the price is unchanged. Because the result is written back into
                    // floorPrice, a later load on this instance starts from 400 unless
                    // withFloorPrice is called again.
                    floorPrice = (int) (floorPrice * ((10000 - discountRate) / 10000.0));
                    if (nativeExpressAd.getAdvertData() != null) {
                        // adMaterial is filled only on this self-render path; the other formats
                        // leave it untouched.
                        fillMaterial(nativeExpressAd);
                        List<PtgImageInfo> imageList = nativeExpressAd.getAdvertData().getImageList();
                        // The text fields are taken only when the ad has at least one image.
                        if (imageList != null && imageList.size() > 0) {
                            imageUrl = imageList.get(0).getImageUrl();
                            title = nativeExpressAd.getAdvertData().getTitle();
                            description = nativeExpressAd.getAdvertData().getDesc();
                            materialId = "" + nativeExpressAd.getAdvertData().getAid();
                        }
                    }
                    // The load is recorded before the caller is told, and the caller receives the
                    // discounted price.
                    RewardApi.recordLoad("fw", floorPrice, discountRate, indexId, placementId, imageUrl, materialId);
                    if (eventListener != null) {
                        eventListener.onMessageWithCode("fw", indexId, floorPrice);
                    }
                } else {
                    RewardApi.recordError("fw", indexId, placementId, "ad-no-render|getAdvertData=null");
                    AdLog.logVerbose(adType, "fw-" + indexId + "-ad-no-render|getAdvertData=null");
                    if (eventListener != null) {
                        eventListener.onMessage("fw", indexId);
                    }
                }
            }
        });
    }

    /**
     * 在传入的 contentRoot 中注册点击视图并渲染原生广告。
     */
    public View bindNativeExpressView(final Context context, ViewGroup contentRoot, List<View> clickViews, final String indexId, final int width, final int height, AdLoadListener eventListener) {
        // Requires a successful renderNativeAd, since it uses nativeExpressAd directly; clickViews
        // are registered as the clickable areas inside contentRoot.
        nativeExpressAd.registerAdvertViews(contentRoot, clickViews, null, null);
        nativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                // Clicks and shows are reported with the width and height passed to this method,
                // then forwarded to the AdLoadListener.
                RewardApi.reportEvent(context, AdManager.this.sourceId, "fw", indexId, width, height, "", placementId);
                if (eventListener != null) {
                    eventListener.onClick();
                }
            }

            @Override
            public void onAdShow() {
                RewardApi.reportAdDetail(context, AdManager.this.sourceId, "fw", indexId, width, height, "", placementId, "", "", "");
                if (eventListener != null) {
                    eventListener.onShow();
                }
            }

            // Dismiss and render results are not used on the self-render path, because the load
            // callback already ended the request.
            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onRenderSuccess(View view) {

            }

            @Override
            public void onRenderFail(AdError adError) {

            }
        });
        // Rendering starts only after the listener is attached, so show and click events reach it;
        // the same contentRoot is returned.
        nativeExpressAd.render();
        return contentRoot;
    }

    /**
     * Call only when getAdvertData() is non-null; renderNativeAd checks this first. Copies the
     * advert data into adMaterial.
     */
    public final void fillMaterial(PtgNativeExpressAd ad) {
        adMaterial.setTitle(ad.getAdvertData().getTitle());
        adMaterial.setIconUrl(ad.getAdvertData().getDesc());
        adMaterial.setDuration(ad.getAdvertData().getHeight());
        adMaterial.setInterval(ad.getAdvertData().getWidth());
        if (ad.getAdvertData().getImageList() != null) {
            // All image URLs are copied in SDK order, and the first one also becomes the main
            // image.
            List<String> images = new ArrayList<>();
            for (int i = 0; i < ad.getAdvertData().getImageList().size(); i++) {
                images.add(ad.getAdvertData().getImageList().get(i).getImageUrl());
            }
            adMaterial.setImageUrls(images);
            if (ad.getAdvertData().getImageList().size() > 0) {
                adMaterial.setMainImageUrl(ad.getAdvertData().getImageList().get(0).getImageUrl());
            }
        }
        adMaterial.setLogoUrl(ad.getAdvertData().getLogo());
        // Status is 3 for a video ad, 2 for more than one image, otherwise 1. For example, a
        // non-video ad with three images gets 2, and one with a single image or no list gets 1.
        if (!ad.isVideo()) {
            if (ad.getAdvertData().getImageList() != null) {
                if (ad.getAdvertData().getImageList().size() > 1) {
                    adMaterial.setStatus(2);
                } else {
                    adMaterial.setStatus(1);
                }
            } else {
                adMaterial.setStatus(1);
            }
        } else {
            adMaterial.setStatus(3);
        }
        if (ad.getAdvertData().getAction() == 0) {
            adMaterial.setClickUrl("下载");
        } else {
            adMaterial.setClickUrl("去查看");
        }
        adMaterial.setClickUrl(ad.getAdvertData().getButtonText());
        // The app-related fields are filled only when the ad carries app info; otherwise they keep
        // earlier values.
        if (ad.getAdvertData().getApp() != null) {
            adMaterial.setPackageName(ad.getAdvertData().getApp().getName());
            adMaterial.setActionText(ad.getAdvertData().getApp().getDevelopers());
            adMaterial.setAppVersion(ad.getAdvertData().getApp().getAppVersion());
            adMaterial.setDesc(ad.getAdvertData().getApp().getIcon_url());
        }
    }

    /**
     * 加载Banner广告。
     */
    public void loadBanner(Context context, String sourceId, String placementId, String indexId, AdListener2 adListener, EventListener eventListener) {
        // Like loadSplash, this takes placementId before indexId.
        this.loadCallback = eventListener;
        this.sourceId = sourceId;
        this.placementId = placementId;
        this.adFormat = AdStatus.BANNER;
        this.adType = "banner";
        AdLog.logVerbose(biddingEnabled ? this.adType + "-load-bidding" : this.adType + "-load", "fw-" + indexId);
        RewardApi.recordRequest("fw", indexId, placementId);
        if (context == null) {
            RewardApi.recordError("fw", indexId, placementId, "context=null");
            AdLog.logVerbose(adType, "fw-" + indexId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("fw", indexId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        timedOut = false;
        Message msg = new Message();
        msg.obj = indexId;
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        String slotId = indexId;
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setPlayMuted(!soundOn)
                .build();
        // BannerLoadListener stores nativeAd and starts rendering; BannerInteractionListener then
        // decides the outcome and sets adView.
        PtgAdSdk.get().loadBannerExpressAd(context, adSlot, new BannerLoadListener(this, indexId, placementId, eventListener, adListener, context, sourceId));
    }

    /**
     * 加载激励视频。
     */
    public void loadRewardVideo(final Context context, String sourceId, String indexId, String placementId, RewardListener adListener, EventListener eventListener) {
        // Follows the shared load sequence; reward verification later depends on scene and
        // clientRewardVerify as they stand at show or reward time.
        this.loadCallback = eventListener;
        this.sourceId = sourceId;
        this.placementId = placementId;
        this.adFormat = AdStatus.REWARD;
        this.adType = "reward";
        AdLog.logVerbose(biddingEnabled ? this.adType + "-load-bidding" : this.adType + "-load", "fw-" + indexId);
        RewardApi.recordRequest("fw", indexId, placementId);
        if (context == null) {
            RewardApi.recordError("fw", indexId, placementId, "context=null");
            AdLog.logVerbose(adType, "fw-" + indexId + "-context=null");
            if (eventListener != null) {
                eventListener.onMessage("fw", indexId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        timedOut = false;
        Message msg = new Message();
        msg.obj = indexId;
        timeoutHandler.sendMessageDelayed(msg, 3000L);
        String slotId = indexId;
        AdSlot adSlot = new AdSlot.Builder()
                .setPtgSlotId(slotId)
                .setPlayMuted(!soundOn)
                .build();
        // RewardVideoLoadListener stores rewardAd, checks the bid and attaches the reward
        // callbacks.
        PtgAdSdk.get().loadRewardVideoAd(context, adSlot, new RewardVideoLoadListener(this, indexId, placementId, eventListener, context, sourceId, adListener));
    }

    /**
     * 显示已加载好的激励视频广告。
     */
    public void showRewardVideo(Activity activity) {
        // Does nothing until RewardVideoLoadListener has stored an ad.
        if (rewardAd != null) {
            rewardAd.showRewardVideoAd(activity);
        }
    }

    /**
     * 将Banner View 添加进容器。
     */
    public void addAdView(ViewGroup viewGroup) {
        // adView is set only after a banner renders and passes the bid check; it must not already
        // be attached to another parent, because addView does not accept a child that has one.
        if(adView !=null){
            viewGroup.addView(adView);
        }
    }

    /**
     * 绑定并开始播放视频，并通过 adVideoListener 回调视频事件。
     */
    public void bindVideo(final ViewGroup contentRoot, final AdVideoListener adVideoListener) {
        // Requires a loaded nativeExpressAd; if there is no media view, only the listener is
        // attached and playback is started.
        View mediaView = nativeExpressAd.getMediaView();
        if (mediaView != null) {
            // A View can have only one parent, so the media view is detached from its current
            // container before being added here.
            if (mediaView.getParent() != null) {
                final ViewGroup currentParent = (ViewGroup) mediaView.getParent();
                currentParent.removeView(mediaView);
            }
            contentRoot.addView(mediaView);
        }
        nativeExpressAd.setVideoAdListener(new PtgVideoAdListener() {
            @Override
            public void onVideoStart() {
                if (adVideoListener != null) {
                    adVideoListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (adVideoListener != null) {
                    adVideoListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (adVideoListener != null) {
                    adVideoListener.onVideoResume();
                }
            }

            @Override
            public void onVideoComplete() {
                if (adVideoListener != null) {
                    adVideoListener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoError(int code, String message) {
                if (adVideoListener != null) {
                    // The SDK's integer error code is converted to a string for the callback.
                    adVideoListener.onVideoError(code + "", message);
                }
            }

            // Progress updates are not forwarded.
            @Override
            public void onVideoProgressUpdate(long current, long duration) {

            }
        });
        // Playback starts only after the listener is attached, so playback events reach it.
        nativeExpressAd.startVideo();
    }

    /**
     * Filled only by a successful renderNativeAd through fillMaterial.
     */
    public AdInfo2 getAdMaterial() {
        return adMaterial;
    }

    /**
     * Set by NativeExpressInteractionListener when a template ad renders and passes the bid check.
     */
    public View getExpressView() {
        return expressView;
    }

    /**
     * 销毁原生广告对象。
     */
    public void destroyNativeExpressAd() {
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
        }
    }

    /**
     * These getters return what the last accepted ad wrote; no load method clears them first.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 初始化SDK。
     */
    public void initSdk(Context context, String mediaId, String mediaSecret) {
        // Init is timed so that its duration can be logged together with the SDK version.
        long startInitTime = System.currentTimeMillis();
        PtgAdSdk.init(context, new PtgSDKConfig
                .Builder()
                .setMediaId(mediaId)
                .setSdkLogo(R.mipmap.ly_fw_icon)
                .setMediaSecret(mediaSecret)
                .setPtgCustomController(new PtgCustomController() {
                    // Each controller method returns the AdConfig value that is current at the
                    // moment the SDK asks for it.
                    @Override
                    public boolean isAllowSDKInstallList() {
                        return AdConfig.isAppListAllowed;
                    }

                    @Override
                    public String getMediaAndroidId() {
                        return AdConfig.cachedAndroidId;
                    }

                    @Override
                    public String getMediaDeviceImei() {
                        return AdConfig.cachedImei;
                    }

                    // All of the SDK's device-data permissions follow the single
                    // AdConfig.isDeviceAccessLimited flag, inverted.
                    @Override
                    public boolean isAllowSDKObtainAndroidId() {
                        return !AdConfig.isDeviceAccessLimited;
                    }

                    @Override
                    public boolean isAllowSDKObtainMacAddress() {
                        return !AdConfig.isDeviceAccessLimited;
                    }

                    @Override
                    public boolean isAllowSDKObtainPhoneInfo() {
                        return !AdConfig.isDeviceAccessLimited;
                    }

                    @Override
                    public boolean isAllowSDKObtainLocation() {
                        return !AdConfig.isDeviceAccessLimited;
                    }

                    @Override
                    public boolean isAllowSDKObtainWifiState() {
                        return !AdConfig.isDeviceAccessLimited;
                    }

                })
                .build());
        long endInitTime = System.currentTimeMillis();
        // Logs the elapsed time in milliseconds, with the version read from a new PtgSDKConfig
        // instance.
        AdLog.logVerbose("init-fw", "success-version-" + new PtgSDKConfig().getSdkVersionName() + ":" + (endInitTime - startInitTime));
        // The sensor setting is applied after init, from AdConfig.isShakeAllowed.
        PtgAdSdk.setSensorStatus(AdConfig.isShakeAllowed);
    }
}
