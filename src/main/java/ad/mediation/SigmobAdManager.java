/*
 * Wraps the Sigmob SDK behind the same load, show, destroy and bidding-notice calls the other ad
 * networks use. A load call records the ad kind in adType, builds the matching Sigmob ad and arms
 * a 3-second main-thread timeout. The first of three outcomes settles the request through the
 * shared timedOut flag and reports once to the EventListener: a fill goes to onAdLoaded, an SDK
 * error to onAdError, and expiry to timeoutHandler. A fill reports a price, and a miss or timeout
 * reports a plain message. After the auction, notifyWin or notifyLoss forwards the result to
 * whichever ad adType names. One instance tracks one request at a time, because callback, slotId,
 * adType and the price fields are overwritten by each load.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sigmob.windad.OnInitializationListener;
import com.sigmob.windad.OnStartListener;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindCustomController;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import ad.callback.AdStateListener;
import ad.callback.AdStatusListener;
import ad.callback.RewardListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.AdStatus;
import ad.core.EventListener;
import ad.core.RewardApi;

/**
 * Sigmob 广告管理器：封装 Sigmob SDK，提供与各广告商统一的加载与展示接口。
 */
public class SigmobAdManager {
    public EventListener callback;
    public String slotId;
    public Context context;
    public String appId;
    public String requestId;
    public boolean disableAutoHide;
    /**
     * Despite the name, onAdLoaded treats this as a discount in parts per 10000 taken off the
     * reported price, and it is also passed through to the show and click reports.
     */
    public int fetchDelay;
    public boolean biddingEnabled;
    /**
     * Holds the floor sent to Sigmob before a load. After a bidding fill it is overwritten with
     * the returned eCPM and then discounted, so notifyWin later sends that final price as
     * AUCTION_PRICE.
     */
    public int bidFloor;
    /**
     * Set by an error, a timeout or a bid below the floor. notifyLoss reads it to pick between the
     * error and low-price loss reasons.
     */
    public boolean biddingFailed;
    /**
     * One of AdStatus.STATUS_1 (splash), STATUS_3 (interstitial) or STATUS_5 (reward), set by the
     * load call. It decides which ad object receives the win or loss notice.
     */
    public int adType;
    public String adTypeName;
    public WindRewardVideoAd rewardVideoAd;
    public WindSplashAD splashAd;
    /**
     * Assigned only when an interstitial load succeeds. Win and loss notices therefore reach an
     * interstitial only after it has filled.
     */
    public WindNewInterstitialAd interstitialAd;
    /**
     * Assigned as soon as loadInterstitial builds the request. The show and destroy calls use this
     * field.
     */
    public WindNewInterstitialAd newInterstitialAd;
    /**
     * Acts as a "request settled" flag. Whichever comes first (timeout, fill or error) sets it,
     * and the others then return early, so the EventListener hears about each load exactly once.
     */
    public boolean timedOut;

    /**
     * Handles the delayed message posted by each load on the main looper. msg.obj carries the
     * Sigmob placement id of that load.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String t = (String) msg.obj;
            // A fill or error arrived within the 3 seconds, so the request is already settled and
            // the expiry is ignored.
            if (isTimedOut()) {
                return;
            }
            // A timeout counts as a failed bid, so a later notifyLoss sends the error reason.
            setBiddingFailed(true);
            setTimedOut(true);
            AdLog.logVerbose(getAdTypeName(), "sig-" + t + "----timeOut");
            // getSlotId() returns the field, which holds the business ad name, while t is the
            // placement id.
            RewardApi.recordError("sig", t, getSlotId(), "timeOut");
            if (getCallback() != null) {
                getCallback().onMessage("sig", t);
            }
        }
    };

    private boolean isTimedOut() {
        return timedOut;
    }

    private void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    private void setBiddingFailed(boolean biddingFailed) {
        this.biddingFailed = biddingFailed;
    }

    private String getSlotId() {
        return slotId;
    }

    private EventListener getCallback() {
        return callback;
    }

    private String getAdTypeName() {
        return adTypeName;
    }

    /**
     * 设置 Sigmob 请求所需的 AppId 与 RequestId。
     */
    public SigmobAdManager setRequestInfo(String sigmobAppId, String sigmobRequestId) {
        this.appId = sigmobAppId;
        this.requestId = sigmobRequestId;
        return this;
    }


    /**
     * Does nothing unless bidding is on. It also does nothing when the ad object for the current
     * adType has not been created, or, for an interstitial, has not yet filled.
     */
    public void notifyWin(int winnerPrice) {
        if (biddingEnabled) {
            Map<String, Object> info = new HashMap<>();
            // bidFloor holds the discounted winning price computed in onAdLoaded, and winnerPrice
            // is sent as the highest losing price.
            info.put("AUCTION_PRICE", bidFloor);
            info.put("HIGHEST_LOSS_PRICE", winnerPrice);
            if (adType == AdStatus.STATUS_5) {
                if (rewardVideoAd != null) {
                    rewardVideoAd.sendWinNotificationWithInfo(info);
                }
            } else if (adType == AdStatus.STATUS_1) {
                if (splashAd != null) {
                    splashAd.sendWinNotificationWithInfo(info);
                }
            } else if (adType == AdStatus.STATUS_3) {
                if (interstitialAd != null) {
                    interstitialAd.sendWinNotificationWithInfo(info);
                }
            }
        }
    }

    /**
     * winner must be non-null, because a switch on a null String throws NullPointerException. The
     * winning network's price goes in as AUCTION_PRICE.
     */
    public void notifyLoss(int winnerPrice, String winner) {
        if (biddingEnabled) {
            Map<String, Object> info = new HashMap<>();
            info.put("AUCTION_PRICE", winnerPrice);
            // Maps the winning network's short code to the ADN_ID string sent to Sigmob. Any
            // unknown code maps to "10001".
            switch (winner) {
                case "sig":
                    info.put("ADN_ID", "1");
                    break;
                case "csj":
                    info.put("ADN_ID", "2");
                    break;
                case "gdt":
                    info.put("ADN_ID", "3");
                    break;
                case "ks":
                    info.put("ADN_ID", "4");
                    break;
                case "bd":
                    info.put("ADN_ID", "5");
                    break;
                default:
                    info.put("ADN_ID", "10001");
                    break;
            }
            // biddingFailed is set by errors, timeouts and under-floor bids. Only an on-time fill
            // at or above the floor leaves it false, which reports a low-price loss.
            if (biddingFailed) {
                info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_RETURN_ERROR);
            } else {
                info.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE);
            }
            // Like notifyWin, only the ad matching the current adType is notified, and only if
            // that object exists.
            if (adType == AdStatus.STATUS_5) {
                if (rewardVideoAd != null) {
                    rewardVideoAd.sendLossNotificationWithInfo(info);
                }
            } else if (adType == AdStatus.STATUS_1) {
                if (splashAd != null) {
                    splashAd.sendLossNotificationWithInfo(info);
                }
            } else if (adType == AdStatus.STATUS_3) {
                if (interstitialAd != null) {
                    interstitialAd.sendLossNotificationWithInfo(info);
                }
            }
        }
    }

    /**
     * 初始化 Sigmob SDK。
     *
     * @param context 上下文
     * @param appId   Sigmob App ID
     * @param appKey  Sigmob App Key
     */
    public void initSdk(final Context context, final String appId, final String appKey) {
        // Setup runs on the shared worker pool, so this call returns before init or start
        // finishes. Results appear only as log lines.
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                // The personalization switch is applied to the shared SDK instance before init, so
                // the first requests already carry the configured choice.
                setNonPersonalizedAds(AdConfig.isPersonalAdsLimited);
                long start = System.currentTimeMillis();
                WindAds ads = WindAds.sharedAds();
                WindAdOptions options = new WindAdOptions(appId, appKey);
                WindCustomController controller = new WindCustomController() {
                };
                options.setCustomController(controller);
                ads.setDebugEnable(true);
                ads.init(context, options, new OnInitializationListener() {
                    @Override
                    public void onInitializationSuccess() {
                    }

                    @Override
                    public void onInitializationFail(String error) {
                        AdLog.logVerbose("init-sig", "fail-" + error);
                    }
                });
                // start is called right after init without waiting for its callback. Both failures
                // are logged under the same "init-sig" tag.
                ads.start(new OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        // Logs the SDK version and the time in milliseconds from entering this
                        // task to a successful start.
                        AdLog.logVerbose("init-sig", "version-" + WindAds.getVersion() + ":" + (System.currentTimeMillis() - start));
                    }

                    @Override
                    public void onStartFail(String error) {
                        AdLog.logVerbose("init-sig", "fail-" + error);
                    }
                });
            }
        });
    }

    /**
     * 加载 Sigmob 插屏广告。
     */
    public void loadInterstitial(Context context, String adName, String slotId, String widthHeightRatio, AdStateListener listener, EventListener callback) {
        // Applied first so that a changed AdConfig app id is written into the shared SDK before
        // the new request is built.
        applyAdOptions();
        this.callback = callback;
        // The field takes the business ad name, while the slotId parameter is the Sigmob placement
        // id. Callbacks pass the placement id as pid, and error records use the field.
        this.slotId = adName;
        this.context = context;

        adType = AdStatus.STATUS_3;
        adTypeName = "interstitial";

        // The log tag reads "interstitial-load", or "interstitial-load-bidding" when bidding is
        // on.
        String loadType = adTypeName + "-load";
        if (biddingEnabled) {
            loadType += "-bidding";
        }
        AdLog.logVerbose(loadType, "sig-" + slotId);
        RewardApi.recordRequest("sig", slotId, adName);
        // A missing context ends the load immediately with a plain message, without arming the
        // timeout, so callers get a no-fill right away.
        if (context == null) {
            RewardApi.recordError("sig", slotId, adName, "context=null");
            AdLog.logVerbose(adTypeName, "sig-" + slotId + "-context=null");
            if (callback != null) {
                callback.onMessage("sig", slotId);
            }
            return;
        }
        // Clears any timer left over from an earlier load on this instance. Otherwise a stale
        // expiry could settle the new request.
        timeoutHandler.removeCallbacksAndMessages(null);
        setTimedOut(false);
        Message msg = new Message();
        msg.obj = slotId;
        // Armed before the request is built, giving the fill or error callback 3000 ms to arrive
        // before the handler reports a timeout.
        timeoutHandler.sendMessageDelayed(msg, 3000);
        WindNewInterstitialAdRequest adRequest = new WindNewInterstitialAdRequest(slotId, "", null);
        newInterstitialAd = new WindNewInterstitialAd(adRequest);
        //设置广告事件监听
        newInterstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // The interstitial becomes visible to notifyWin and notifyLoss only from this
                // point.
                interstitialAd = newInterstitialAd;
                onAdLoaded(slotId, newInterstitialAd.getEcpm());
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, String placementId) {
                onAdError(slotId, error);
            }

            @Override
            public void onInterstitialAdShow(String placementId) {
                if (listener != null) {
                    listener.onShow();
                }
                // Show reports pass the current bidFloor, the price settled by onAdLoaded, plus
                // fetchDelay, the discount used to compute it.
                RewardApi.reportAdDetail(context, widthHeightRatio, "sig", slotId, bidFloor, fetchDelay, "", adName, "", "", "");
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                if (listener != null) {
                    listener.onClick();
                }
                RewardApi.reportEvent(context, widthHeightRatio, "sig", slotId, bidFloor, fetchDelay, "", adName);
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        // The floor goes to Sigmob only in bidding mode. Without bidding, the preset bidFloor is
        // still discounted and reported on a fill.
        if (biddingEnabled) {
            newInterstitialAd.setBidFloor(bidFloor);
        }
        newInterstitialAd.loadAd();
    }

    /**
     * 加载 Sigmob 激励视频广告。
     */
    public void loadReward(Context context, String adName, String slotId, String widthHeightRatio, RewardListener listener, EventListener callback) {
        // Follows the same order as loadInterstitial. The difference is that the timeout is armed
        // after the listener is attached, just before loadAd.
        applyAdOptions();
        this.callback = callback;
        this.slotId = adName;
        this.context = context;

        adType = AdStatus.STATUS_5;
        adTypeName = "reward";
        String loadType = adTypeName + "-load";
        if (biddingEnabled) {
            loadType += "-bidding";
        }
        AdLog.logVerbose(loadType, "sig-" + slotId);
        RewardApi.recordRequest("sig", slotId, adName);
        if (this.context == null) {
            RewardApi.recordError("sig", slotId, adName, "context=null");
            AdLog.logVerbose(adTypeName, "sig-" + slotId + "-context=null");
            if (callback != null) {
                callback.onMessage("sig", slotId);
            }
            return;
        }

        // Cancels an earlier pending timeout and reopens the settled flag for this request.
        timeoutHandler.removeCallbacksAndMessages(null);
        setTimedOut(false);
        WindRewardAdRequest adRequest = new WindRewardAdRequest(slotId, "", null);
        rewardVideoAd = new WindRewardVideoAd(adRequest);
        //设置广告事件监听
        rewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                // The eCPM is read from the ad object that raised this callback. onAdLoaded parses
                // it as an integer when bidding is on.
                onAdLoaded(slotId, rewardVideoAd.getEcpm());
            }

            @Override
            public void onRewardAdLoadError(WindAdError error, String placementId) {
                onAdError(slotId, error);
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                if (listener != null) {
                    listener.onShow();
                    listener.onVideoStart();
                }
                RewardApi.reportAdDetail(context, widthHeightRatio, "sig", slotId, bidFloor, fetchDelay, "", adName, "", "", "");
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {
                if (listener != null) {
                    listener.onComplete();
                }
            }

            // The reward token given to the listener is the md5 of the business ad name followed
            // by the extracted key.
            @Override
            public void onRewardAdRewarded(String placementId) {
                if (listener != null) {
                    listener.onReward(AdSdkUtils.md5Hex(adName + AdConfig.extractKey()));
                }
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                if (listener != null) {
                    listener.onClick();
                }
                RewardApi.reportEvent(context, widthHeightRatio, "sig", slotId, bidFloor, fetchDelay, "", adName);
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        if (biddingEnabled) {
            rewardVideoAd.setBidFloor(bidFloor);
        }
        // Armed only after the listener and floor are in place, directly before loadAd, so the
        // 3-second window covers just the load.
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3000);
        rewardVideoAd.loadAd();
    }

    /**
     * 加载 Sigmob 开屏广告。
     */
    public void loadSplash(Context context, String widthHeightRatio, String adName, String slotId, AdStatusListener listener, EventListener callback) {
        // The argument order differs from the other loads: widthHeightRatio comes before adName
        // and slotId.
        applyAdOptions();
        this.callback = callback;
        this.slotId = adName;
        this.context = context;

        adType = AdStatus.STATUS_1;
        adTypeName = "splash";

        String loadType = adTypeName + "-load";
        if (biddingEnabled) {
            loadType += "-bidding";
        }
        AdLog.logVerbose(loadType, "sig-" + slotId);
        RewardApi.recordRequest("sig", slotId, adName);
        if (this.context == null) {
            RewardApi.recordError("sig", slotId, adName, "context=null");
            AdLog.logVerbose(adTypeName, "sig-" + slotId + "-context=null");
            if (callback != null) {
                callback.onMessage("sig", slotId);
            }
            return;
        }
        timeoutHandler.removeCallbacksAndMessages(null);
        setTimedOut(false);
        Message msg = new Message();
        msg.obj = slotId;
        timeoutHandler.sendMessageDelayed(msg, 3000);
        WindSplashAdRequest adRequest = new WindSplashAdRequest(slotId, "", null);
        //设置自定义的广告容忍超时时间
        adRequest.setDisableAutoHideAd(false);
        // The SDK's own fetch wait is 3000 ms, the same window the timeout handler gives the load.
        adRequest.setFetchDelay(3000);
        // The listener is passed to the constructor. The callbacks read the splashAd field, which
        // is assigned by the time a load result can arrive.
        splashAd = new WindSplashAD(adRequest, new WindSplashADListener() {
            @Override
            public void onSplashAdLoadSuccess(String placementId) {
                onAdLoaded(slotId, splashAd.getEcpm());
            }

            @Override
            public void onSplashAdLoadFail(WindAdError error, String placementId) {
                onAdError(slotId, error);
            }

            @Override
            public void onSplashAdShow(String placementId) {
                if (listener != null) {
                    listener.onShow();
                }
                RewardApi.reportAdDetail(context, widthHeightRatio, "sig", slotId, bidFloor, fetchDelay, "", adName, "", "", "");
            }

            @Override
            public void onSplashAdClick(String placementId) {
                if (listener != null) {
                    listener.onClick();
                }
                RewardApi.reportEvent(context, widthHeightRatio, "sig", slotId, bidFloor, fetchDelay, "", adName);
            }

            @Override
            public void onSplashAdClose(String placementId) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });

        if (biddingEnabled) {
            splashAd.setBidFloor(bidFloor);
        }
        // The ad is only fetched here. showSplash puts it on screen later in a caller-supplied
        // container.
        splashAd.loadAd();

    }

    /**
     * A fill ends the load: a bid under the floor fails it, otherwise the price, less the discount
     * rate (fetchDelay, in parts per 10000), is reported.
     */
    private void onAdLoaded(String pid, String eCpm) {
        // A timeout or error already settled this request, so a late fill is dropped without any
        // callback.
        if (isTimedOut()) {
            return;
        }
        setTimedOut(true);
        if (biddingEnabled) {
            // Sigmob returns the eCPM as a string. A non-numeric value throws
            // NumberFormatException out of this callback after the flag is already set.
            int price = Integer.parseInt(eCpm);
            // A bid below the configured floor is reported as a miss and marks the bid as failed,
            // so a later notifyLoss sends the error reason.
            if (price < bidFloor) {
                setBiddingFailed(true);
                RewardApi.recordError("sig", pid, slotId, "bidding-eCpm<后台设定");
                AdLog.logVerbose(adTypeName, "sig-" + pid + "-bidding-eCpm<后台设定");
                callback.onMessage("sig", pid);
                return;
            }
            // In bidding mode the reported price becomes Sigmob's bid rather than the floor.
            // Without bidding, the preset floor is used as the price.
            bidFloor = price;
        }
        // Example: a bid of 1500 with fetchDelay 500 gives 1500 × (9500 / 10000.0) = 1425.
        // fetchDelay 0 leaves the price unchanged, and the cast truncates any fraction.
        bidFloor = (int) (bidFloor * ((10000 - fetchDelay) / 10000.0));
        RewardApi.recordLoad("sig", bidFloor, fetchDelay, pid, slotId, "", "");
        // The discounted price is sent with the placement id so the caller can compare it against
        // other networks.
        callback.onMessageWithCode("sig", pid, bidFloor);
    }

    /**
     * Errors settle the request the same way a timeout does: the settled flag is set, the bid is
     * marked failed, and the caller gets a message without a price.
     */
    private void onAdError(String pid, WindAdError error) {
        if (isTimedOut()) {
            return;
        }
        setTimedOut(true);
        setBiddingFailed(true);
        AdLog.logVerbose(adTypeName, "sig-" + pid + "-" + error.getErrorCode() + "-" + error.getMessage());
        // pid is the placement id and slotId is the business ad name. The SDK error code is
        // recorded as the reason.
        RewardApi.recordError("sig", pid, slotId, error.getErrorCode());
        callback.onMessage("sig", pid);
    }

    /**
     * No-op until loadSplash has created the splash ad. The container must be supplied by the
     * caller.
     */
    public void showSplash(ViewGroup parent) {
        if (splashAd != null) {
            splashAd.show(parent);
        }
    }

    /**
     * 设置是否禁止个性化广告。
     *
     * @param nonPersonalizedAds true=禁止个性化
     */
    public void setNonPersonalizedAds(boolean nonPersonalizedAds) {
        // Inverts the flag for the SDK: true here turns personalized advertising off.
        WindAds.sharedAds().setPersonalizedAdvertisingOn(!nonPersonalizedAds);
    }

    /**
     * 设置开屏拉取延迟时间（ms）。
     */
    public SigmobAdManager setFetchDelay(int fetchDelay) {
        // onAdLoaded reads this value as a price discount in parts per 10000. It is not used as a
        // time in this class.
        this.fetchDelay = fetchDelay;
        return this;
    }

    /**
     * 是否启用 Sigmob 竞价。
     *
     * @param biddingEnabled true=启用
     * @return this
     */
    public SigmobAdManager setBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
        return this;
    }


    /**
     * 释放 Sigmob 插屏资源。
     */
    public void destroyInterstitial() {
        // Releases the object built by the latest loadInterstitial. Nothing happens if no
        // interstitial has been requested.
        if (newInterstitialAd != null) {
            newInterstitialAd.destroy();
        }
    }

    /**
     * 展示 Sigmob 插屏广告。
     */
    public void showInterstitial(Activity activity) {
        // Shows the most recently requested interstitial, even one whose load is not yet known to
        // have finished.
        if (newInterstitialAd != null) {
            newInterstitialAd.show(null);
        }
    }


    /**
     * 设置竞价底价。
     *
     * @param bidFloor 底价
     * @return this
     */
    public SigmobAdManager setBidFloor(int bidFloor) {
        this.bidFloor = bidFloor;
        return this;
    }

    /**
     * 设置是否禁用自动 Hide 广告容器。
     */
    public SigmobAdManager setDisableAutoHide(boolean disableAutoHide) {
        this.disableAutoHide = disableAutoHide;
        return this;
    }

    /**
     * 释放 Sigmob 激励视频资源。
     */
    public void destroyReward() {
        // Releases the reward video from the latest loadReward, if one exists.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }

    /**
     * 展示 Sigmob 激励视频广告。
     */
    public void showReward(Activity activity) {
        // Shows the reward video from the latest loadReward, if one exists.
        if (rewardVideoAd != null) {
            rewardVideoAd.show(null);
        }
    }

    /**
     * 释放 Sigmob 开屏资源。
     */
    public void destroySplash() {
        // Releases the splash ad from the latest loadSplash, if one exists.
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    /**
     * 应用 Sigmob 广告选项（反射修改 WindAdOptions）。
     */
    public void applyAdOptions() {
        // Acts only when AdConfig has a non-empty app id and the shared SDK already reports a
        // different, non-null one. An SDK with no app id yet is left untouched.
        if (AdConfig.sigmobAppId != null && !AdConfig.sigmobAppId.equals("")) {
            if (WindAds.sharedAds().getAppId() != null && !WindAds.sharedAds().getAppId().equals(AdConfig.sigmobAppId)) {
                try {
                    WindAdOptions options = new WindAdOptions(AdConfig.sigmobAppId, AdConfig.sigmobAppKey);
                    WindCustomController controller = new WindCustomController() {
                    };
                    options.setCustomController(controller);
                    // Every declared field of the shared instance's class whose type is exactly
                    // WindAdOptions is overwritten with options built from the configured id and
                    // key.
                    Class sharedAdsClass = (WindAds.sharedAds()).getClass();
                    Field[] declaredFields = sharedAdsClass.getDeclaredFields();
                    for (Field field : declaredFields) {
                        if (field.getGenericType().equals(WindAdOptions.class)) {
                            field.setAccessible(true);
                            field.set(WindAds.sharedAds(), options);
                        }
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }
}
