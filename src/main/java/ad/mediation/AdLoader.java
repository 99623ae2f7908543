/*
 * Wraps one ad network's SDK for a mediation layer: it loads splash, banner, interstitial,
 * rewarded video and native express ads, and reports each outcome to an EventListener. Each load
 * method stores the request context and arms a 3000 ms main-thread timer. It then builds the SDK
 * ad object with a listener. The first of success, SDK error or timer sets the shared timedOut
 * flag, and later outcomes are ignored. A fill goes through reportFill with a discounted price,
 * while errors and timeouts go to listener.onMessage. After a load, callers use the show, attach,
 * notify and destroy methods, which act on the stored ad object.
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

import java.util.List;

import ad.callback.AdListener2;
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
import sdk.version.ZySdkVersion;

import cj.mobile.zy.ad.BannerAd;
import cj.mobile.zy.ad.BannerAdListener;
import cj.mobile.zy.ad.InterstitialAd;
import cj.mobile.zy.ad.InterstitialAdListener;
import cj.mobile.zy.ad.LYAd;
import cj.mobile.zy.ad.LYAdSdkController;
import cj.mobile.zy.ad.NativeAd;
import cj.mobile.zy.ad.NativeAdData;
import cj.mobile.zy.ad.NativeAdListener;
import cj.mobile.zy.ad.RewardVideoAd;
import cj.mobile.zy.ad.RewardVideoAdListener;
import cj.mobile.zy.ad.SplashAd;
import cj.mobile.zy.ad.SplashAdListener;

/**
 * One instance tracks a single load at a time, because timedOut, listener, posId, adTypeCode and
 * the timer are shared by every load method; a second load on the same instance cancels the first
 * one's pending timer and resets the flag.
 */
public class AdLoader {
    /**
     * 来源
     */
    public String sourceCode = "1002";

    /**
     * Each load method overwrites this; loadInterstitial reads it again in onLoad to decide
     * whether it can show the ad at once.
     */
    public Context context;
    /**
     * 回调广告状态的监听
     */
    public EventListener listener;
    /**
     * 广告类型
     */
    public String adType;
    /**
     * 参数
     */
    public String posId;

    /**
     * 过期时间
     */
    public int timeout;

    /**
     * 加载时不展现--通知展现时展现
     */
    public boolean loadOnly;

    /**
     * Each of these is replaced by its load method and released by the matching destroy method;
     * notifyWin and notifyLoss pick among them by adTypeCode.
     */
    public SplashAd splashAd;
    public View expressView;
    public BannerAd bannerAd;
    public View bannerView;
    public InterstitialAd interstitialAd;
    public RewardVideoAd rewardVideoAd;
    public NativeAd nativeAd;

    /**
     * Set through setBidding before a load; it changes the log tag, makes an SDK error send a loss
     * notice, and makes reportFill use bidPrice instead of price.
     */
    public boolean bidding;
    public String errorSource;
    public String errorMessage;
    /**
     * Discount rate in parts per 10000 applied in reportFill: 0 keeps the full price, 10000 brings
     * it to 0.
     */
    public int width;
    public int price;
    /**
     * Filled from the SDK's eCPM level in each onLoad, and only read by reportFill when bidding is
     * on.
     */
    public int bidPrice;

    /**
     * Set by the most recent load call; it decides which ad object receives win and loss notices.
     */
    public int adTypeCode;

    public View getExpressView() {
        return expressView;
    }

    /**
     * A value of 0 means showSplash passes no countdown to the SDK.
     */
    public int countDownTime = 0;

    public String tag = "";

    public String getTag() {
        return tag;
    }

    /**
     * True once the current load has produced an outcome (fill, SDK error or timer). Every SDK
     * load callback and the timer check it first, so only the earliest outcome is reported.
     */
    public boolean timedOut;

    /**
     * 广告是否过期定时器
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper when a load's delayed message fires; msg.obj holds the sdkId
        // that the load stored, so the timeout is logged and recorded against the right ad id.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String id = (String) msg.obj;

            // A success or error that arrived first has already set the flag, so a late timer must
            // not report a second outcome.
            if (timedOut) {
                return;
            }

            timedOut = true;


            AdLog.logVerbose(adType, "zy-" + id + "----timeOut");
            RewardApi.recordError("zy", id, posId, "timeOut");
            // A timeout is reported to the mediation through the same onMessage call that SDK
            // errors use.
            listener.onMessage("zy", id);
        }
    };

    public AdLoader setError(String errorSource, String errorMessage) {
        this.errorSource = errorSource;
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * Must be called before the load method, because the SDK callbacks and reportFill read the
     * flag when they run.
     */
    public AdLoader setBidding(boolean bidding) {
        this.bidding = bidding;
        return this;
    }

    public void destroyBanner() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    /**
     * Adds nothing until a banner onLoad has stored bannerView; the view is added to whatever
     * container the caller passes.
     */
    public void attachBanner(ViewGroup adContainer) {
        if (bannerView != null) {
            adContainer.addView(bannerView);
        }
    }

    /**
     * Sends the win price to whichever ad object matches adTypeCode; if that object is null no
     * notice is sent, since the other branches test different type codes.
     */
    public void notifyWin(int auctionPriceF) {
        if (adTypeCode == AdStatus.SPLASH) {
            if (splashAd != null) {
                splashAd.sendWinNotice(auctionPriceF);
                return;
            }
        }
        if (adTypeCode == AdStatus.INTERSTITIAL) {
            if (interstitialAd != null) {
                interstitialAd.sendWinNotice(auctionPriceF);
                return;
            }
        }

        if (adTypeCode == AdStatus.REWARD_VIDEO) {
            if (rewardVideoAd != null) {
                rewardVideoAd.sendWinNotice(auctionPriceF);
                return;
            }
        }

        if (adTypeCode == AdStatus.NATIVE_EXPRESS) {
            if (nativeAd != null) {
                nativeAd.sendWinNotice(auctionPriceF);
                return;
            }
        }

        if (adTypeCode == AdStatus.BANNER) {
            if (bannerAd != null) {
                bannerAd.sendWinNotice(auctionPriceF);
            }
        }
    }

    /**
     * Maps the short code of the winning network to the name sent with the loss notice; for
     * example "gdt" becomes "GDT", and null or any unknown code such as "xyz" becomes "OTHER".
     */
    public void notifyLoss(int auctionPriceF, String type) {
        String adn = "OTHER";
        switch (type == null ? "" : type) {
            case "gdt":
                adn = "GDT";
                break;
            case "csj":
                adn = "CSJ";
                break;
            case "ks":
                adn = "KUAISHOU";
                break;
            case "sig":
                adn = "SIGMOB";
                break;
            case "bd":
                adn = "BAIDU";
                break;
            case "qm":
                adn = "QM";
                break;
            default:
                adn = "OTHER";
                break;
        }
        // sourceCode stays "1002" unless a splash load found no context or ran with shake off.
        // Either case sets it to "1001" for every later loss notice from this instance.
        if (adTypeCode == AdStatus.SPLASH) {
            if (splashAd != null) {
                splashAd.sendLossNotice(auctionPriceF, sourceCode, adn);
                return;
            }
        }
        if (adTypeCode == AdStatus.INTERSTITIAL) {
            if (interstitialAd != null) {
                interstitialAd.sendLossNotice(auctionPriceF, sourceCode, adn);
                return;
            }
        }

        if (adTypeCode == AdStatus.REWARD_VIDEO) {
            if (rewardVideoAd != null) {
                rewardVideoAd.sendLossNotice(auctionPriceF, sourceCode, adn);
                return;
            }
        }

        if (adTypeCode == AdStatus.NATIVE_EXPRESS) {
            if (nativeAd != null) {
                nativeAd.sendLossNotice(auctionPriceF, sourceCode, adn);
                return;
            }
        }

        if (adTypeCode == AdStatus.BANNER) {
            if (bannerAd != null) {
                bannerAd.sendLossNotice(auctionPriceF, sourceCode, adn);
            }
        }
    }

    /**
     * Shows a previously loaded interstitial on the given Activity; this is how a loadOnly
     * interstitial is shown later.
     */
    public void showInterstitial(Activity context) {
        if (interstitialAd != null) {
            interstitialAd.show(context);
        }
    }

    /**
     * 缓存banner
     *
     * @param context        上下文
     * @param appId          聚合id
     * @param posId          策略组id
     * @param sdkId          广告id
     * @param adListener     自定义的广告状态的回调
     * @param listener       聚合sdk内部各个广告sdk的加载状态
     */
    public void loadBanner(Activity context, String appId, String posId, String sdkId,
                           AdListener2 adListener, EventListener listener) {
        // The request state is stored before the context check, so even a failed call leaves
        // listener, posId and adTypeCode pointing at this banner request.
        this.listener = listener;
        this.posId = posId;
        this.context = context;
        this.adTypeCode = AdStatus.BANNER;
        this.adType = "banner";
        if (bidding) {
            AdLog.logVerbose(adType + "-load" + "-bidding", "zy-" + sdkId);
        } else {
            AdLog.logVerbose(adType + "-load", "zy-" + sdkId);
        }
        // A request is recorded here and again in onLoad, so a successful load records two
        // requests and a failed one records one.
        RewardApi.recordRequest("zy", sdkId, posId);
        // With no context no SDK object is built; the failure is reported at once and no timer is
        // armed.
        if (this.context == null) {
            RewardApi.recordError("zy", sdkId, posId, "context=null");
            AdLog.logVerbose(adType, "zy-" + sdkId + "-context=null");
            if (listener != null) {
                listener.onMessage("zy", sdkId);
            }
            return;
        }
        // Cancels any timer still pending from an earlier load on this instance before the flag is
        // reset, so an old message cannot time out the new load.
        timeoutHandler.removeMessages(0);
        timedOut = false;
        // A new Message has what 0, which is why removeMessages(0) in the callbacks cancels
        // exactly this timer.
        Message msg = new Message();
        msg.obj = sdkId;

        timeoutHandler.sendMessageDelayed(msg, 3000);
        bannerAd = new BannerAd(context, sdkId, new BannerAdListener() {
            @Override
            public void onError(BannerAd bannerAd, int i, String s) {
                // Once the timer or an earlier callback has set timedOut, a late SDK error is
                // dropped.
                if (timedOut) {
                    return;
                }
                timedOut = true;
                AdLog.logVerbose(adType + "-onFail", "zy-" + sdkId);
                if (bidding) {
                    // In bidding mode a failed load also sends a loss notice at a fixed price of
                    // 100, with an empty winner code that notifyLoss maps to "OTHER".
                    notifyLoss(100, "");
                }
                RewardApi.recordError("zy", sdkId, posId, i + " " + s);
                listener.onMessage("zy", sdkId);
                timeoutHandler.removeMessages(0);
            }

            @Override
            public void onLoad(BannerAd ad) {
                if (timedOut) {
                    return;
                }
                timedOut = true;
                AdLog.logVerbose(adType + "-load-success", "zy-" + sdkId);
                RewardApi.recordRequest("zy", sdkId, posId);
                // Stored for attachBanner; the banner is not added to any container here.
                bannerView = ad.getBannerView();
                List eCpmLevels = ad.getECpmLevels();
                if (eCpmLevels != null && eCpmLevels.size() > 0) {
                    // The eCPM string is parsed as a float and then truncated toward zero, e.g.
                    // "12.8" becomes a bid of 12, used only when the SDK returned a non-empty eCPM
                    // level list.
                    bidPrice = (int) Float.parseFloat(ad.getECpmLevel());
                }
                // reportFill runs before adListener.onLoaded, so the mediation receives the fill
                // price first.
                reportFill(sdkId);
                if (adListener != null) {
                    adListener.onLoaded();
                }

                timeoutHandler.removeMessages(0);
            }

            @Override
            public void onExposure(BannerAd bannerAd) {
                AdLog.logVerbose(adType + "-show", "zy-" + sdkId);
                if (adListener != null) {
                    adListener.onShow();
                }
            }

            @Override
            public void onClick(BannerAd bannerAd) {
                AdLog.logVerbose(adType + "-click", "zy-" + sdkId);
                if (adListener != null) {
                    adListener.onClick();
                }
            }

        });
        bannerAd.loadAd();
    }

    /**
     * 销毁
     */
    public void destroyInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Follows the same order as loadBanner: store the state, check the context, arm a 3000 ms
     * timer, then build and load the SDK interstitial.
     */
    public void loadInterstitial(
            Context context,
            String appId,
            String sdkId,
            String posId,
            AdStateListener adStateCallBack,
            EventListener listener) {
        this.listener = listener;
        this.posId = posId;
        this.context = context;
        this.adTypeCode = AdStatus.INTERSTITIAL;
        this.adType = "interstitial";
        if (bidding) {
            AdLog.logVerbose(adType + "-load" + "-bidding", "zy-" + sdkId);
        } else {
            AdLog.logVerbose(adType + "-load", "zy-" + sdkId);
        }
        RewardApi.recordRequest("zy", sdkId, posId);
        if (this.context == null) {
            RewardApi.recordError("zy", sdkId, posId, "context=null");
            AdLog.logVerbose(adType, "zy-" + sdkId + "-context=null");
            if (listener != null) {
                listener.onMessage("zy", sdkId);
            }
            return;
        }
        timeoutHandler.removeMessages(0);
        timedOut = false;
        Message msg = new Message();
        msg.obj = sdkId;

        timeoutHandler.sendMessageDelayed(msg, 3000);
        interstitialAd = new InterstitialAd(this.context, sdkId, new InterstitialAdListener() {
            @Override
            public void onLoad(InterstitialAd ad) {
                if (timedOut) {
                    return;
                }
                timedOut = true;
                AdLog.logVerbose(adType + "-load-success", "zy-" + sdkId);
                RewardApi.recordRequest("zy", sdkId, posId);
                List eCpmLevels = ad.getECpmLevels();
                if (eCpmLevels != null && eCpmLevels.size() > 0) {
                    bidPrice = (int) Float.parseFloat(ad.getECpmLevel());
                }
                reportFill(sdkId);
                // Unless loadOnly is set, the ad is shown as soon as it loads, but only when the
                // stored context is an Activity; otherwise the caller must call showInterstitial.
                if (!loadOnly && AdLoader.this.context instanceof Activity) {
                    ad.show((Activity) AdLoader.this.context);
                }

                if (adStateCallBack != null) adStateCallBack.onLoaded();

                timeoutHandler.removeMessages(0);
            }

            public void onError(InterstitialAd ad, int i, String s) {
                if (timedOut) {
                    return;
                }
                timedOut = true;
                AdLog.logVerbose(adType + "-onFail", "zy-" + sdkId);
                if (bidding) {
                    notifyLoss(100, "");
                }
                RewardApi.recordError("zy", sdkId, posId, i + " " + s);
                listener.onMessage("zy", sdkId);
                timeoutHandler.removeMessages(0);
            }

            public void onExposure(InterstitialAd ad) {
                AdLog.logVerbose(adType + "-show", "zy-" + sdkId);
                if (adStateCallBack != null) adStateCallBack.onShow();
            }

            public void onClick(InterstitialAd ad) {
                AdLog.logVerbose(adType + "-click", "zy-" + sdkId);
                if (adStateCallBack != null) adStateCallBack.onClick();
            }

            public void onClose(InterstitialAd ad) {
                AdLog.logVerbose(adType + "-close", "zy-" + sdkId);
                if (adStateCallBack != null) adStateCallBack.onClose();
            }
        });
        interstitialAd.openAdInNativeBrowser(true);// true表示用系统自带浏览器打开落地页
        interstitialAd.loadAd();
    }

    /**
     * 初始化
     *
     * @param context context
     * @param appId   聚合ID
     */
    public void init(Context context, String appId) {
        // SDK initialisation runs on AdConfig.workerPool rather than on the calling thread; the
        // personal-ads setting is applied before LYAd.init so that init sees it.
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                LYAd.setLimitPersonalAds(AdConfig.isPersonalAdsLimited);
                LYAd.init(context, appId, new LYAdSdkController() {
                });

                long end = System.currentTimeMillis();
                // zyInitState is set to 1 only after LYAd.init has returned.
                AdConfig.zyInitState = 1;
                // The logged value is the SDK version and the time init took in milliseconds.
                AdLog.logVerbose("init-zy", "version-" + (new ZySdkVersion().getSdkVersion()) + ":" + (end - start));

            }
        });
    }

    /**
     * 原生消息
     */
    public void loadNativeExpress(Context context, String appId, String id, String contentId, int width, int height, ViewListener viewListener, EventListener listener) {
        // contentId is used as the posId for recording and reporting, while id is the SDK ad id
        // that the timer and log lines carry.
        this.listener = listener;
        this.posId = contentId;
        this.context = context;
        this.adTypeCode = AdStatus.NATIVE_EXPRESS;
        this.adType = "nativeExpress";
        if (bidding) {
            AdLog.logVerbose(adType + "-load" + "-bidding", "zy-" + id);
        } else {
            AdLog.logVerbose(adType + "-load", "zy-" + id);
        }
        RewardApi.recordRequest("zy", id, contentId);
        if (this.context == null) {
            RewardApi.recordError("zy", id, contentId, "context=null");
            AdLog.logVerbose(adType, "zy-" + id + "-context=null");
            if (listener != null) {
                listener.onMessage("zy", id);
            }
            return;
        }
        timeoutHandler.removeMessages(0);
        timedOut = false;
        Message msg = new Message();
        msg.obj = id;

        timeoutHandler.sendMessageDelayed(msg, 3000);
        nativeAd = new NativeAd(this.context, id, new NativeAdListener() {
            @Override
            public void onError(NativeAd nativeAd, int i, String s) {
                if (timedOut) {
                    return;
                }
                timedOut = true;
                AdLog.logVerbose(adType + "-onFail", "zy-" + id);
                if (bidding) {
                    notifyLoss(100, "");
                }
                RewardApi.recordError("zy", id, contentId, i + " " + s);
                listener.onMessage("zy", id);
                timeoutHandler.removeMessages(0);
            }

            @Override
            public void onLoad(List<NativeAdData> list) {
                if (timedOut) {
                    return;
                }
                timedOut = true;
                AdLog.logVerbose(adType + "-load-success", "zy-" + id);
                RewardApi.recordRequest("zy", id, contentId);
                // Only the first item of the returned list is used; a null or empty list is
                // treated as a failure and the timer is cancelled.
                NativeAdData adData = list == null || list.isEmpty() ? null : list.get(0);
                if (adData == null) {
                    RewardApi.recordError("zy", id, contentId, "list empty");
                    listener.onMessage("zy", id);
                    timeoutHandler.removeMessages(0);
                    return;
                }
                // The interaction callbacks read the expressView field when they fire, and by then
                // the code below has already set it.
                adData.setInteractionListener(new NativeAdData.NativeAdInteractionListener() {
                    @Override
                    public void onExposure(NativeAdData nativeAdData) {
                        AdLog.logVerbose(adType + "-show", "zy-" + id);
                        if (viewListener != null) {
                            viewListener.onViewAttached(expressView);
                        }
                    }

                    @Override
                    public void onClick(NativeAdData nativeAdData) {
                        AdLog.logVerbose(adType + "-click", "zy-" + id);
                        if (viewListener != null) {
                            viewListener.onClick(expressView);
                        }
                    }
                });

                if (adData != null) {
                    // The express view is taken from the ad data and kept in expressView, which
                    // callers read through getExpressView.
                    expressView = adData.getExpressAdView();
                    if (viewListener != null) {
                        int width = adData.getWidth();
                        int height = adData.getHeight();
                        // Layout params are applied only when the SDK reports a positive width and
                        // height, for example 600 by 400; a zero size reports onError to
                        // viewListener, but the load still goes on to report a fill below.
                        if (width > 0 && height > 0)
                            expressView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                        else
                            viewListener.onError("zy", id);
                    }
                }

                // As in the other loads, the eCPM string is parsed as a float and cut to an int; a
                // string that is not a number throws NumberFormatException out of this callback.
                List eCpmLevels = adData.getECpmLevels();
                if (eCpmLevels != null && eCpmLevels.size() > 0) {
                    bidPrice = (int) Float.parseFloat(adData.getECpmLevel());
                }
                reportFill(id);
                timeoutHandler.removeMessages(0);
            }
        });
        nativeAd.openAdInNativeBrowser(true);// true表示用系统自带浏览器打开落地页
        nativeAd.loadAd();
    }

    public void destroyNative() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * 缓存激励视频
     *
     * @param context        上下文
     * @param appId          聚合id
     * @param sdkId          广告id
     * @param posId          策略组id
     * @param clickCallBack  自定义的广告状态的回调
     * @param listener       聚合sdk内部各个广告sdk的状态回调
     */
    public void loadRewardVideo(Context context,
                                String appId,
                                String sdkId,
                                String posId,
                                RewardListener clickCallBack,
                                EventListener listener) {
        // Same flow as the other loads. The reward callbacks also pass on completion and reward
        // events, and the instance must keep rewardVideoAd for showRewardVideo.
        this.listener = listener;
        this.posId = posId;
        this.context = context;
        this.adTypeCode = AdStatus.REWARD_VIDEO;
        this.adType = "rewardVideo";
        if (bidding) {
            AdLog.logVerbose(adType + "-load" + "-bidding", "zy-" + sdkId);
        } else {
            AdLog.logVerbose(adType + "-load", "zy-" + sdkId);
        }

        RewardApi.recordRequest("zy", sdkId, posId);
        if (this.context == null) {
            RewardApi.recordError("zy", sdkId, posId, "context=null");
            AdLog.logVerbose(adType, "zy-" + sdkId + "-context=null");
            if (listener != null) {
                listener.onMessage("zy", sdkId);
            }
            return;
        }
        timeoutHandler.removeMessages(0);
        timedOut = false;
        Message msg = new Message();
        msg.obj = sdkId;

        timeoutHandler.sendMessageDelayed(msg, 3000);
        rewardVideoAd = new RewardVideoAd(context, sdkId, new RewardVideoAdListener() {
            @Override
            public void onError(RewardVideoAd rewardVideoAd, int i, String s) {
                if (timedOut) {
                    return;
                }
                timedOut = true;
                AdLog.logVerbose(adType + "-onFail", "zy-" + sdkId);
                if (bidding) {
                    notifyLoss(100, "");
                }
                RewardApi.recordError("zy", sdkId, posId, i + " " + s);
                listener.onMessage("zy", sdkId);
                timeoutHandler.removeMessages(0);
            }

            @Override
            public void onLoad(RewardVideoAd ad) {
                if (timedOut) {
                    return;
                }
                timedOut = true;
                AdLog.logVerbose(adType + "-load-success", "zy-" + sdkId);
                RewardApi.recordRequest("zy", sdkId, posId);
                List eCpmLevels = ad.getECpmLevels();
                if (eCpmLevels != null && eCpmLevels.size() > 0) {
                    bidPrice = (int) Float.parseFloat(ad.getECpmLevel());
                }
                reportFill(sdkId);
                if (clickCallBack != null) {
                    clickCallBack.onLoaded();
                }
                timeoutHandler.removeMessages(0);
            }

            @Override
            public void onExposure(RewardVideoAd rewardVideoAd) {
                AdLog.logVerbose(adType + "-show", "zy-" + sdkId);
                if (clickCallBack != null) {
                    clickCallBack.onShow();
                }
            }

            @Override
            public void onClick(RewardVideoAd rewardVideoAd) {
                AdLog.logVerbose(adType + "-click", "zy-" + sdkId);
                if (clickCallBack != null) {
                    clickCallBack.onClick();
                }
            }

            @Override
            public void onReward(RewardVideoAd rewardVideoAd) {
                AdLog.logVerbose(adType + "-reward", "zy-" + sdkId);
                if (clickCallBack != null) {
                    // The reward token passed on is the MD5 hex of posId followed by
                    // AdConfig.extractKey(), so a receiver can check it against the same inputs.
                    clickCallBack.onReward(AdSdkUtils.md5Hex(posId + AdConfig.extractKey()));
                }
            }

            @Override
            public void onVideoComplete(RewardVideoAd rewardVideoAd) {
                AdLog.logVerbose(adType + "-videoEnd", "zy-" + sdkId);
                if (clickCallBack != null) {
                    clickCallBack.onComplete();
                }
            }

            @Override
            public void onClose(RewardVideoAd rewardVideoAd) {
                AdLog.logVerbose(adType + "-close", "zy-" + sdkId);
                if (clickCallBack != null) {
                    clickCallBack.onClose();
                }
            }
        });
        rewardVideoAd.openAdInNativeBrowser(true);
        rewardVideoAd.loadAd();
    }

    /**
     * 销毁
     */
    public void destroyRewardVideo() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    /**
     * Does nothing unless a rewarded video has been created by loadRewardVideo.
     */
    public void showRewardVideo(Activity context) {
        if (rewardVideoAd != null) {
            rewardVideoAd.show(context);
        }
    }

    /**
     * 展示
     *
     * @param viewGroup 用于展示开屏的容器
     */
    public void showSplash(ViewGroup viewGroup) {
        // A countdown set through setCountDownTime is applied just before showing, so it must be
        // set before this call.
        if (splashAd != null) {
            if (countDownTime != 0) {
                splashAd.setCountDownTime(countDownTime);
            }
            splashAd.showAd(viewGroup);
        }
    }

    public AdLoader setLoadOnly(boolean loadOnly) {
        this.loadOnly = loadOnly;
        return this;
    }

    public AdLoader setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Sets the waterfall price; with bidding the SDK's eCPM level replaces it.
     */
    public AdLoader setPrice(int price) {
        this.price = price;
        return this;
    }

    /**
     * Reports a fill: the price, less the discount rate (width, in parts per 10000).
     */
    public void reportFill(String sdkId) {
        // With bidding, price is overwritten by bidPrice and keeps that value after the call.
        if (bidding) {
            price = bidPrice;
        }
        // For example, a price of 500 with width 1500 gives 500 × 0.85 = 425; the cast drops any
        // fraction, so 333 with width 100 gives 329.
        int fillPrice = (int) (price * ((10000 - width) / 10000.0));
        RewardApi.recordLoad("zy", fillPrice, width, sdkId, posId, "", "");
        if (listener != null) {
            // The mediation receives the discounted price, the same value that was recorded just
            // above.
            listener.onMessageWithCode("zy", sdkId, fillPrice);
        }
    }

    public AdLoader setWidth(int width) {
        this.width = width;
        return this;
    }

    public AdLoader setCountDownTime(int countDownTime) {
        this.countDownTime = countDownTime;
        return this;
    }

    /**
     * 销毁
     */
    public void destroySplash() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * Unlike the other loads, a missing context also changes sourceCode, and the SDK splash is
     * created only when shake is allowed.
     */
    public void loadSplash(Context context,
                           String appId,
                           String sdkId,
                           String posId,
                           AdStatusListener adStateCallBack,
                           EventListener listener) {
        this.listener = listener;
        this.posId = posId;
        this.context = context;
        this.adTypeCode = AdStatus.SPLASH;
        this.adType = "splash";
        if (bidding) {
            AdLog.logVerbose(adType + "-load" + "-bidding", "zy-" + sdkId);
        } else {
            AdLog.logVerbose(adType + "-load", "zy-" + sdkId);
        }

        RewardApi.recordRequest("zy", sdkId, posId);
        if (this.context == null) {
            RewardApi.recordError("zy", sdkId, posId, "context=null");
            AdLog.logVerbose(adType, "zy-" + sdkId + "-context=null");
            sourceCode = "1001";
            if (listener != null) {
                listener.onMessage("zy", sdkId);
            }
            return;
        }

        // The splash ad is created only when AdConfig.isShakeAllowed is set. Otherwise the load
        // is recorded as an error and reported to the listener at once, without arming the timer.
        if (AdConfig.isShakeAllowed) {
            timeoutHandler.removeMessages(0);
            timedOut = false;
            Message msg = new Message();
            msg.obj = sdkId;

            timeoutHandler.sendMessageDelayed(msg, 3000);
            splashAd = new SplashAd(context, sdkId, new SplashAdListener() {
                @Override
                public void onError(SplashAd splashAd, int i, String s) {
                    if (timedOut) {
                        return;
                    }
                    timedOut = true;
                    AdLog.logVerbose(adType + "-onFail", "zy-" + sdkId);
                    if (bidding) {
                        notifyLoss(100, "");
                    }
                    RewardApi.recordError("zy", sdkId, posId, i + " " + s);
                    listener.onMessage("zy", sdkId);
                    timeoutHandler.removeMessages(0);
                }

                @Override
                public void onLoad(SplashAd ad) {
                    // A load here reaches the mediation only through reportFill; adStateCallBack
                    // is told only about show, click and close.
                    if (timedOut) {
                        return;
                    }
                    timedOut = true;
                    AdLog.logVerbose(adType + "-load-success", "zy-" + sdkId);
                    RewardApi.recordRequest("zy", sdkId, posId);
                    List eCpmLevels = ad.getECpmLevels();
                    if (eCpmLevels != null && eCpmLevels.size() > 0) {
                        bidPrice = (int) Float.parseFloat(ad.getECpmLevel());
                    }
                    reportFill(sdkId);

                }

                @Override
                public void onExposure(SplashAd ad) {
                    AdLog.logVerbose(adType + "-show", "zy-" + sdkId);
                    if (adStateCallBack != null) {
                        adStateCallBack.onShow();
                    }
                }

                @Override
                public void onClick(SplashAd splashAd) {
                    AdLog.logVerbose(adType + "-click", "zy-" + sdkId);
                    if (adStateCallBack != null) {
                        adStateCallBack.onClick();
                    }
                }

                @Override
                public void onClose(SplashAd splashAd) {
                    AdLog.logVerbose(adType + "-topClose", "zy-" + sdkId);
                    if (adStateCallBack != null) {
                        adStateCallBack.onClose();
                    }
                }
            });
            // The ad is only loaded here; showing it needs a later call to showSplash with a
            // container.
            splashAd.loadAd();
        } else {
            RewardApi.recordError("zy", sdkId, posId, "shake=false,off");
            AdLog.logVerbose(adType, "zy-" + sdkId + "-shake=false,off");
            sourceCode = "1001";
            if (listener != null) {
                listener.onMessage("zy", sdkId);
            }
        }
    }
}
