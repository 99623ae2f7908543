package com.ptg.adsdk.lib;

import android.content.Context;
import android.text.TextUtils;

import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;

import java.util.function.Consumer;

import standin.AdPlaceholder;

/** Stand-in for the Ptg ad SDK (com.ptg.adsdk.lib): see standin.AdPlaceholder. */
public class PtgAdSdk {
    private static final PtgAdSdk INSTANCE = new PtgAdSdk();
    public static PtgSDKConfig config;
    static boolean sensor = true;

    /** init keeps the config; the sensor switch is kept too. */
    public static void init(Context context, PtgSDKConfig config) {
        PtgAdSdk.config = config;
    }

    public static void setSensorStatus(boolean on) {
        sensor = on;
    }

    public static PtgAdSdk get() {
        return INSTANCE;
    }

    /** Loads one placeholder ad for the slot; an empty slot id fails with code 40001. */
    private static void load(Context context, AdSlot slot, Consumer<PtgStandInAd> loaded, Consumer<AdError> failed) {
        AdPlaceholder.run(() -> {
            if (TextUtils.isEmpty(slot.slotId)) {
                failed.accept(new AdError(40001, "slot id is empty"));
            } else {
                loaded.accept(new PtgStandInAd(context, slot));
            }
        });
    }

    public void loadSplashAd(Context context, AdSlot slot, PtgAdNative.SplashAdListener listener) {
        load(context, slot, listener::onSplashAdLoad, listener::onError);
    }

    public void loadInteractionExpressAd(Context context, AdSlot slot, PtgAdNative.InteractionExpressAdListener listener) {
        load(context, slot, listener::onInteractionAdLoad, listener::onError);
    }

    public void loadRewardVideoAd(Context context, AdSlot slot, PtgAdNative.RewardVideoAdListener listener) {
        load(context, slot, listener::onRewardVideoAdLoad, listener::onError);
    }

    public void loadBannerExpressAd(Context context, AdSlot slot, PtgAdNative.NativeExpressAdListener listener) {
        loadNativeExpressAd(context, slot, listener);
    }

    public void loadNativeExpressAd(Context context, AdSlot slot, PtgAdNative.NativeExpressAdListener listener) {
        load(context, slot, listener::onNativeExpressAdLoad, listener::onError);
    }
}
