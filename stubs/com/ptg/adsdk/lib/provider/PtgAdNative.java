// Stand-in for the PTG ad SDK's ad loader: each load answers on the main looper with a placeholder
// ad (see PtgPlaceholderAd), or with an error when the slot id is empty.
package com.ptg.adsdk.lib.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;

public class PtgAdNative {
    public interface ErrorListener {
        void onError(AdError error);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(PtgSplashAd ad);
    }

    public interface InteractionExpressAdListener extends ErrorListener {
        void onInteractionAdLoad(PtgInteractionAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(PtgRewardVideoAd ad);
    }

    private void load(Context context, AdSlot slot, ErrorListener listener, java.util.function.Consumer<PtgPlaceholderAd> loaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.slotId == null || slot.slotId.isEmpty()) {
                listener.onError(new AdError(40001, "empty slot id"));
            } else {
                loaded.accept(new PtgPlaceholderAd(context, slot));
            }
        });
    }

    public void loadSplashAd(Context context, AdSlot slot, SplashAdListener l) {
        load(context, slot, l, l::onSplashAdLoad);
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, InteractionExpressAdListener l) {
        load(context, slot, l, l::onInteractionAdLoad);
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, NativeExpressAdListener l) {
        load(context, slot, l, l::onNativeExpressAdLoad);
    }

    public void loadBannerExpressAd(Context context, AdSlot slot, NativeExpressAdListener l) {
        load(context, slot, l, l::onNativeExpressAdLoad);
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, RewardVideoAdListener l) {
        load(context, slot, l, l::onRewardVideoAdLoad);
    }
}
