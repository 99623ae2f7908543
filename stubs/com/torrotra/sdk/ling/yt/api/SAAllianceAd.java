package com.torrotra.sdk.ling.yt.api;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAd;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.torrotra.sdk.ling.yt.api.expressfeed.SAExpressFeedAdLoadListener;
import com.torrotra.sdk.ling.yt.api.interstitial.SAInterstitialAd;
import com.torrotra.sdk.ling.yt.api.interstitial.SAInterstitialAdInteractionListener;
import com.torrotra.sdk.ling.yt.api.interstitial.SAInterstitialAdLoadListener;
import com.torrotra.sdk.ling.yt.api.reward.SARewardVideoAd;
import com.torrotra.sdk.ling.yt.api.reward.SARewardVideoAdInteractionListener;
import com.torrotra.sdk.ling.yt.api.reward.SARewardVideoAdLoadListener;
import com.torrotra.sdk.ling.yt.api.splash.SASplashAd;
import com.torrotra.sdk.ling.yt.api.splash.SASplashAdInteractionListener;
import com.torrotra.sdk.ling.yt.api.splash.SASplashAdLoadListener;
import com.torrotra.sdk.ling.yt.bean.RewardInfo;
import com.torrotra.sdk.ling.yt.event.AdnTypeEnum;
import com.torrotra.sdk.ling.yt.event.CurrencyEnum;
import com.torrotra.sdk.ling.yt.event.LoseReasonEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import standin.AdPlaceholder;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public class SAAllianceAd {
    private final Activity activity;
    private String posId;
    private Ad ad;

    SAAllianceAd(Activity activity) {
        this.activity = activity;
    }

    /** Loads the placeholder; before init or with an empty position id the load fails. */
    private void load(SAAllianceAdParams params, Runnable loaded, BiConsumer<Integer, String> failed) {
        posId = params.posId;
        AdPlaceholder.run(() -> {
            if (SAAllianceAdSdk.appId == null) {
                failed.accept(10001, "sdk not initialized");
            } else if (TextUtils.isEmpty(params.posId)) {
                failed.accept(40001, "position id is empty");
            } else {
                ad = new Ad();
                loaded.run();
            }
        });
    }

    public void notifyBiddingWin(int price, CurrencyEnum currency, AdnTypeEnum adn, Map<String, Object> extra) {
        AdPlaceholder.notice("SA", posId, "win " + price + " " + currency);
    }

    public void notifyBiddingLose(int price, CurrencyEnum currency, AdnTypeEnum adn, LoseReasonEnum reason, Map<String, Object> extra) {
        AdPlaceholder.notice("SA", posId, "loss " + reason + ", win price " + price + " " + currency);
    }

    public void loadSASplashAd(SAAllianceAdParams params, View skipView, int timeoutMs, SASplashAdLoadListener l) {
        load(params, () -> {
            l.onSplashAdLoad(ad);
            l.onResourceLoad();
        }, l::onError);
    }

    public void showSplash(ViewGroup container) {
        container.addView(ad.view);
        SASplashAdInteractionListener l = ad.splashListener;
        AdPlaceholder.run(l::onAdShow, l::onAdClick, l::onAdTimeOver);
    }

    public void loadSAInterstitialAd(SAAllianceAdParams params, SAInterstitialAdLoadListener l) {
        load(params, () -> {
            l.onInterstitialAdLoad(ad);
            l.onResourceLoad();
        }, l::onError);
    }

    public void showInterstitial(Activity activity) {
        Runnable off = ad.cover(activity);
        SAInterstitialAdInteractionListener l = ad.interstitialListener;
        AdPlaceholder.run(l::onAdShow, l::onAdClick, () -> {
            off.run();
            l.onAdDismiss();
        });
    }

    public void loadSARewardAd(SAAllianceAdParams params, SARewardVideoAdLoadListener l) {
        load(params, () -> {
            l.onRewardVideoAdLoad(ad);
            l.onResourceLoad();
        }, l::onError);
    }

    public void showRewardAd(Activity activity) {
        Runnable off = ad.cover(activity);
        SARewardVideoAdInteractionListener l = ad.rewardListener;
        AdPlaceholder.run(l::onAdShow, l::onAdClick, l::onVideoComplete, () -> l.onRewardVerify(new RewardInfo(true)), () -> {
            off.run();
            l.onAdClose();
        });
    }

    public void loadSAExpressFeedAd(SAAllianceAdParams params, ViewGroup container, SAExpressFeedAdLoadListener l) {
        load(params, () -> {
            List<SAExpressFeedAd> list = new ArrayList<>();
            list.add(ad);
            for (int i = 1; i < params.adCount; i++) {
                list.add(new Ad());
            }
            l.onExpressFeedAdLoad(list);
            l.onResourceLoad();
        }, l::onError);
    }

    private class Ad implements SASplashAd, SAInterstitialAd, SARewardVideoAd, SAExpressFeedAd {
        final View view = AdPlaceholder.view(activity);
        SASplashAdInteractionListener splashListener;
        SAInterstitialAdInteractionListener interstitialListener;
        SARewardVideoAdInteractionListener rewardListener;
        SAExpressFeedAdInteractionListener feedListener;

        @Override public String getECPM() { return String.valueOf(AdPlaceholder.price(posId)); }
        @Override public void destroy() { }
        @Override public void setSplashAdInteractionListener(SASplashAdInteractionListener l) { splashListener = l; }
        @Override public void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener l) { interstitialListener = l; }
        @Override public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener l) { rewardListener = l; }
        @Override public void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener l) { feedListener = l; }

        /** Renders the ad; once on screen it is shown, clicked and closed. */
        @Override
        public void render() {
            SAExpressFeedAdInteractionListener l = feedListener;
            AdPlaceholder.run(() -> l.onRenderSuccess(view), l::onAdShow, l::onAdClick, l::onAdClose);
        }

        Runnable cover(Activity activity) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(view);
            return () -> decor.removeView(view);
        }
    }
}
