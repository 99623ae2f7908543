package com.zm.fissionsdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zm.fissionsdk.api.interfaces.IFissionInterstitial;
import com.zm.fissionsdk.api.interfaces.IFissionNative;
import com.zm.fissionsdk.api.interfaces.IFissionRewardVideo;
import com.zm.fissionsdk.api.interfaces.IFissionSplash;

import java.util.Collections;
import java.util.List;

import standin.AdPlaceholder;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
class FissionStandInAd implements IFissionSplash, IFissionInterstitial, IFissionRewardVideo, IFissionNative {
    private final String slotId;
    private View view;
    private SplashInteractionListener splashListener;
    private InterstitialInteractionListener interstitialListener;
    private RewardVideoInteractionListener rewardListener;
    private NativeExpressInteractionListener expressListener;

    FissionStandInAd(Context context, String slotId) {
        this.slotId = slotId;
        this.view = AdPlaceholder.view(context);
    }

    @Override public int getECpm() { return AdPlaceholder.price(slotId); }
    @Override public void onBidSuccess(String price) { AdPlaceholder.notice("Fission", slotId, "win " + price); }
    @Override public void onBidFail(String winPrice, String reason) { AdPlaceholder.notice("Fission", slotId, "loss, win price " + winPrice); }
    @Override public void destroy() { view = null; }

    @Override public boolean isReady() { return view != null; }
    @Override public void setSplashInteractionListener(SplashInteractionListener l) { splashListener = l; }

    @Override
    public void showSplash(ViewGroup container) {
        container.addView(view);
        SplashInteractionListener l = splashListener;
        AdPlaceholder.run(l::onPresent, l::onShow, () -> l.onClick(view), l::onClose);
    }

    @Override public void setInterstitialInteractionListener(InterstitialInteractionListener l) { interstitialListener = l; }

    @Override
    public void showInterstitial(Context context) {
        InterstitialInteractionListener l = interstitialListener;
        if (!(context instanceof Activity)) {
            l.onShowFailed(20001, "not an activity");
            return;
        }
        ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(view);
        AdPlaceholder.run(l::onShow, () -> l.onClick(view), () -> {
            ((ViewGroup) view.getParent()).removeView(view);
            l.onClose();
        });
    }

    @Override public void setRewardInteractionListener(RewardVideoInteractionListener l) { rewardListener = l; }

    @Override
    public void showReward(Context context) {
        RewardVideoInteractionListener l = rewardListener;
        if (!(context instanceof Activity)) {
            l.onShowFailed(20001, "not an activity");
            return;
        }
        ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(view);
        AdPlaceholder.run(l::onShow, () -> l.onClick(view), l::onVideoComplete, () -> l.onRewardVerify(true, 1, null), () -> {
            ((ViewGroup) view.getParent()).removeView(view);
            l.onClose();
        });
    }

    /** The rendered ad; once it is attached it is shown, clicked and closed. */
    @Override
    public View getExpressView(Context context) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                NativeExpressInteractionListener l = expressListener;
                AdPlaceholder.run(l::onShow, () -> l.onClick(v), l::onClose);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    @Override public void setNativeExpressListener(NativeExpressInteractionListener l) { expressListener = l; }
    @Override public void setDislikeListener(DislikeListener l) { }

    /** The app's own views show the ad: it is shown, and clicked through them. */
    @Override
    public void setNativeInteractionListener(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                             View dislikeView, View closeView, NativeInteractionListener l) {
        AdPlaceholder.run(l::onShow, () -> l.onClick(container));
    }

    @Override public View getVideoView(Context context, FissionVideoOption option) { return null; }
    @Override public String getTitle() { return "Ad"; }
    @Override public String getDesc() { return "Ad"; }
    @Override public List<String> getImageList() { return Collections.emptyList(); }
    /** 1: a single image. */
    @Override public int getMaterialType() { return 1; }
    @Override public String getAppIcon() { return null; }
    @Override public String getAppName() { return null; }
    @Override public String getAppVersion() { return null; }
    @Override public String getDeveloperName() { return null; }
    @Override public String getFunctionDescUrl() { return null; }
    @Override public String getPackageName() { return null; }
    @Override public String getPermissionUrl() { return null; }
    @Override public String getPrivacyUrl() { return null; }
}
