/*
 * Loads and shows Sup interstitial, splash and reward-video ads. It forwards outcomes to the same
 * EventListener protocol used by the other managers, always with price 0. Each load replaces the
 * loader object for its kind, and the matching show call does nothing until a load has created it.
 * Reward videos use SupAdListener, which reads this manager's slot id, ad unit and reportEnabled
 * through the package-private getters. Those values should therefore be configured before
 * loadRewardVideo.
 */
package ad.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.concurrent.ExecutorService;

import ad.callback.AdStateListener;
import ad.callback.AdStatusListener;
import ad.callback.RewardListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;
import ad.reward.RewardVideoLoader;
import ad.splash.SplashAdLoader;
import ad.splash.SplashListener2;
import ad.splash2.SplashAd2;

/**
 * Sup 管理器：插屏/开屏/激励视频的加载与展示，支持上报。
 */
public class SupAdManager {
    public SplashAd2 splashAd;
    public RewardVideoLoader rewardVideoAd;
    public SplashAdLoader interstitialAd;
    /**
     * Handed to the reward loader's setVideoSound when loadRewardVideo runs. Later changes affect
     * only later loads.
     */
    public boolean autoShow = true;
    public String slotId;
    public int adPosition;
    /**
     * Switches reward verification between the delayed post after show and the immediate post on
     * ready, both in SupAdListener.
     */
    public boolean reportEnabled;
    public String adUnitId;

    /**
     * These getters are package-private because SupAdListener and DelayedReportTask read them
     * while their callbacks run.
     */
    String getSlotId() {
        return slotId;
    }

    boolean isReportEnabled() {
        return reportEnabled;
    }

    String getAdUnitId() {
        return adUnitId;
    }

    /**
     * 设置广告槽位展示位置（默认 0）。
     *
     * @param i 广告位置
     * @return this
     */
    public SupAdManager setAdPosition(int i) {
        this.adPosition = i;
        return this;
    }

    /**
     * Both values feed the reports and the reward verification. An empty or null slot id turns
     * verification off completely.
     */
    public SupAdManager setSlotAndAdUnit(String slotId, String adUnitId) {
        this.slotId = slotId;
        this.adUnitId = adUnitId;
        return this;
    }

    public SupAdManager setReportEnabled(boolean enabled) {
        this.reportEnabled = enabled;
        return this;
    }


    /**
     * 展示 Sup 插屏。
     */
    public void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    /**
     * 加载 Sup 插屏。
     *
     * @param context   上下文
     * @param adName    业务广告位名称
     * @param adUnitId  广告槽 ID
     * @param listener  广告状态回调
     * @param callback  事件回调
     */
    public void loadInterstitial(final Context context, final String adName, final String adUnitId, final AdStateListener listener, final EventListener callback) {
        // listener and callback are called here without null checks, so both must be non-null.
        interstitialAd = new SplashAdLoader();
        RewardApi.recordRequest("sup", "sup", adName);
        interstitialAd.loadAd(context, adUnitId, adName, new SplashListener2() {
            @Override
            public void onShow(int s2s, String biddingToken) {
                // Detail reports pass the manager's slot id and price fields of 0.
                RewardApi.reportAdDetail(context, adUnitId, "sup", "sup", 0, 0, getSlotId(), adName, "", "", "");
                listener.onShow();
                if (s2s == 3) {
                    ExecutorService service = AdConfig.workerPool;
                }
            }

            @Override
            public void onClick(int s2s, String biddingToken) {
                RewardApi.reportEvent(context, adUnitId, "sup", "sup", 0, 0, getSlotId(), adName);
                listener.onClick();
                if (s2s == 3) {
                    ExecutorService service = AdConfig.workerPool;
                }
            }

            @Override
            public void onClose() {
                listener.onClose();
            }

            @Override
            public void onError(String s, String s1) {
                // The first error string is recorded as the reason, and both strings are logged.
                RewardApi.recordError("sup", "sup", adName, s);
                AdLog.logVerbose("interstitial", "sup" + s + "---" + s1);
                callback.onMessage("sup", "sup");
            }

            @Override
            public void onLoaded() {
                RewardApi.recordLoad("sup", 0, 0, "sup", adName, "", "");
                // A successful load is reported with "sup" as its id and price 0.
                callback.onMessageWithCode("sup", "sup", 0);
            }
        });
    }

    /**
     * 加载 Sup 激励视频。
     */
    public void loadRewardVideo(Context context, String adUnitId, String slotId, RewardListener listener, EventListener callback) {
        RewardApi.recordRequest("sup", "sup", slotId);
        rewardVideoAd = new RewardVideoLoader();
        // The configured position goes to the loader before loading, and autoShow goes to
        // setVideoSound.
        rewardVideoAd.onVideoEvent(adPosition);
        rewardVideoAd.setVideoSound(autoShow);
        // Each load gets a new adapter that holds this manager, so reporting reads the manager's
        // current settings when the callbacks fire.
        rewardVideoAd.loadVideo(context, adUnitId, slotId, new SupAdListener(this, context, adUnitId, slotId, listener, callback));
    }

    /**
     * 加载 Sup 开屏。
     */
    public void loadSplash(final Context context, final String adUnitId, final String slotId, final AdStatusListener listener, final EventListener callback) {
        // Unlike the interstitial, every listener and callback call in this path is null-checked.
        splashAd = new SplashAd2();
        RewardApi.recordRequest("sup", "sup", slotId);
        splashAd.requestAd(context, adUnitId, slotId, new ad.splash2.SplashListener2() {
            @Override
            public void onShow(int s2s, String biddingToken) {
                RewardApi.reportAdDetail(context, adUnitId, "sup", "sup", 0, 0, getSlotId(), slotId, "", "", "");
                if (listener != null) {
                    listener.onShow();
                }
                if (s2s == 3) {
                    ExecutorService service = AdConfig.workerPool;
                }
            }

            @Override
            public void onClick(int s2s, String biddingToken) {
                RewardApi.reportEvent(context, adUnitId, "sup", "sup", 0, 0, getSlotId(), slotId);
                if (listener != null) {
                    listener.onClick();
                }
                if (s2s == 3) {
                    ExecutorService service = AdConfig.workerPool;
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public void onError(String s, String s1) {
                // Here the second error string is recorded as the reason, which is the reverse of
                // the interstitial path.
                RewardApi.recordError("sup", "sup", slotId, s1);
                AdLog.logVerbose("Splash", "sup" + s + "---" + s1);
                if (callback != null) {
                    callback.onMessage("sup", "");
                }
            }

            @Override
            public void onLoaded() {
                RewardApi.recordLoad("sup", 0, 0, "sup", slotId, "", "");
                if (callback != null) {
                    callback.onMessageWithCode("sup", "", 0);
                }
            }
        });
    }

    /**
     * 展示 Sup 开屏至容器。
     */
    public void showSplash(ViewGroup vg) {
        // Shows the splash from the latest loadSplash in the given container, if one exists.
        if (splashAd != null) {
            splashAd.showIn(vg);
        }
    }

    /**
     * 设置是否自动展示 Sup 广告。
     *
     * @param autoShow true=自动
     * @return this
     */
    public SupAdManager setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
        return this;
    }

    /**
     * 展示 Sup 激励视频。
     */
    public void showRewardVideo(Activity activity) {
        // Shows the video from the latest loadRewardVideo in the given activity, if one exists.
        if (rewardVideoAd != null) {
            rewardVideoAd.showVideo(activity);
        }
    }
}
