// Stand-in for a loaded Kuaishou ad of any kind: the placeholder view, its callbacks in the order
// show -> click -> close (reward before close), and the bidding notices (see standin.AdPlaceholder).
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.Collections;
import java.util.List;

import standin.AdPlaceholder;

class KsPlaceholderAd implements KsSplashScreenAd, KsInterstitialAd, KsRewardVideoAd, KsFeedAd, KsDrawAd,
        KsNativeAd, KsFullScreenVideoAd {
    private final String slotId;
    private KsInterstitialAd.AdInteractionListener interstitialListener;
    private RewardAdInteractionListener rewardListener;
    private KsFeedAd.AdInteractionListener feedListener;
    private KsDrawAd.AdInteractionListener drawListener;

    KsPlaceholderAd(long posId) {
        slotId = String.valueOf(posId);
    }

    /** The view; once on screen the given steps run. */
    private static View view(Context context, Runnable... onScreen) {
        View view = AdPlaceholder.view(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                AdPlaceholder.run(onScreen);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** Lays the view over the activity; the steps run, then it is removed and {@code closed} runs. */
    private static void overlay(Activity activity, Runnable closed, Runnable... steps) {
        View view = AdPlaceholder.view(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        AdPlaceholder.run(steps);
        AdPlaceholder.run(() -> {
            ((ViewGroup) view.getParent()).removeView(view);
            closed.run();
        });
    }

    @Override
    public int getECPM() {
        return AdPlaceholder.price(slotId);
    }

    @Override
    public void setBidEcpm(int floor, int winEcpm) {
        AdPlaceholder.notice("Ks", slotId, "win " + winEcpm + " floor " + floor);
    }

    @Override
    public void reportAdExposureFailed(int code, AdExposureFailedReason reason) {
        AdPlaceholder.notice("Ks", slotId, "loss " + code + " " + reason);
    }

    @Override
    public String getAdSource() {
        return "快手";
    }

    @Override
    public View getView(Context context, SplashScreenAdInteractionListener l) {
        return view(context, l::onAdShowStart, l::onAdClicked, l::onAdShowEnd);
    }

    @Override
    public void setAdInteractionListener(KsInterstitialAd.AdInteractionListener listener) {
        interstitialListener = listener;
    }

    /**
     * The sound switch is ignored here, unlike the SDK, which applies it to the interstitial's
     * video.
     */
    @Override
    public void setVideoSoundEnable(boolean on) {
    }

    @Override
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        KsInterstitialAd.AdInteractionListener l = interstitialListener;
        overlay(activity, () -> {
            l.onPageDismiss();
            l.onAdClosed();
        }, l::onAdShow, l::onVideoPlayStart, l::onAdClicked, l::onVideoPlayEnd);
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        RewardAdInteractionListener l = rewardListener;
        overlay(activity, l::onPageDismiss, l::onVideoPlayStart, l::onAdClicked, l::onVideoPlayEnd,
                l::onRewardVerify);
    }

    @Override
    public void setAdInteractionListener(KsFeedAd.AdInteractionListener listener) {
        feedListener = listener;
    }

    @Override
    public View getFeedView(Context context) {
        KsFeedAd.AdInteractionListener l = feedListener;
        return view(context, l::onAdShow, l::onAdClicked);
    }

    @Override
    public void setAdInteractionListener(KsDrawAd.AdInteractionListener listener) {
        drawListener = listener;
    }

    @Override
    public View getDrawView(Context context) {
        KsDrawAd.AdInteractionListener l = drawListener;
        return view(context, l::onAdShow, l::onVideoPlayStart, l::onAdClicked, l::onVideoPlayEnd);
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, KsNativeAd.AdInteractionListener l) {
        AdPlaceholder.run(() -> l.onAdShow(this), () -> l.onAdClicked(container, this));
    }

    /** A placeholder is an image ad: no video view. */
    @Override
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    /**
     * The listener is dropped, so no video-play callbacks ever arrive, unlike the SDK, where a
     * video native ad reports start, pause, resume, end and errors through it.
     */
    @Override
    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    @Override
    public String getAppName() {
        return "Ad";
    }

    @Override
    public List<String> getImageList() {
        return Collections.emptyList();
    }

    @Override
    public String getActionDescription() {
        return "查看详情";
    }
}
