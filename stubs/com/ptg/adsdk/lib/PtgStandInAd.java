package com.ptg.adsdk.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.interf.NativeAdvertData;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.interf.PtgVideoAdListener;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdSlot;

import java.util.List;
import java.util.Map;

import standin.AdPlaceholder;

/** Stand-in for the Ptg ad SDK (com.ptg.adsdk.lib): see standin.AdPlaceholder. */
class PtgStandInAd implements PtgSplashAd, PtgInteractionAd, PtgRewardVideoAd, PtgNativeExpressAd {
    private final AdSlot slot;
    private View view;
    private PtgSplashAd.AdInteractionListener splashListener;
    private PtgInteractionAd.AdInteractionListener interactionListener;
    private RewardAdInteractionListener rewardListener;
    private PtgNativeExpressAd.AdInteractionListener expressListener;

    PtgStandInAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.view = AdPlaceholder.view(context);
    }

    @Override
    public double getEcpm() {
        return AdPlaceholder.price(slot.slotId);
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        AdPlaceholder.notice("Ptg", slot.slotId, "win " + info);
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        AdPlaceholder.notice("Ptg", slot.slotId, "loss " + info);
    }

    @Override
    public void notifyBidWin(int winPrice, int secondPrice) {
        AdPlaceholder.notice("Ptg", slot.slotId, "win " + winPrice + " second " + secondPrice);
    }

    @Override
    public void notifyBidLoss(AdBidLossReason reason) {
        AdPlaceholder.notice("Ptg", slot.slotId, "loss " + reason);
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void setSplashInteractionListener(PtgSplashAd.AdInteractionListener listener) {
        splashListener = listener;
    }

    @Override
    public void showAd(ViewGroup container) {
        container.addView(view);
        PtgSplashAd.AdInteractionListener l = splashListener;
        AdPlaceholder.run(l::onRenderSuccess, l::onAdShow, l::onAdClicked, l::onAdTimeOver, () -> l.onDismiss(0));
    }

    @Override
    public void setAdInteractionListener(PtgInteractionAd.AdInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void showInteractionAd(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        PtgInteractionAd.AdInteractionListener l = interactionListener;
        AdPlaceholder.run(l::onAdShow, l::onAdClicked, () -> {
            ((ViewGroup) view.getParent()).removeView(view);
            l.onAdDismiss();
        });
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view);
        RewardAdInteractionListener l = rewardListener;
        AdPlaceholder.run(l::onAdShow, l::onVideoStart, l::onAdVideoBarClick, l::onVideoComplete,
                () -> l.onRewardVerify(true, null), () -> {
                    ((ViewGroup) view.getParent()).removeView(view);
                    l.onAdClose();
                });
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public boolean isSelfRender() {
        return slot.selfRender;
    }

    /** Renders the ad; once on screen it is shown and clicked. */
    @Override
    public void render() {
        PtgNativeExpressAd.AdInteractionListener l = expressListener;
        AdPlaceholder.run(() -> l.onRenderSuccess(view), l::onAdShow, l::onAdClicked);
    }

    @Override
    public void setExpressInteractionListener(PtgNativeExpressAd.AdInteractionListener listener) {
        expressListener = listener;
    }

    @Override
    public NativeAdvertData getAdvertData() {
        return new NativeAdvertData();
    }

    /** A placeholder is an image ad: there is no video to start. */
    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void setVideoAdListener(PtgVideoAdListener listener) {
    }

    @Override
    public View getMediaView() {
        return null;
    }

    /** The app's own views show the ad: it is shown, and clicked through them. */
    @Override
    public void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislike) {
        PtgNativeExpressAd.AdInteractionListener l = expressListener;
        AdPlaceholder.run(l::onAdShow, l::onAdClicked);
    }
}
