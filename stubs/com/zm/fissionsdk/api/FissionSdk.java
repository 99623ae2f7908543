package com.zm.fissionsdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

import java.util.ArrayList;
import java.util.List;

import standin.AdPlaceholder;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
public class FissionSdk {
    public static FissionConfig config;
    private static Context appContext;

    public interface InitCallback {
        void onSuccess();
        void onFailed(int code, String message);
    }

    /** Starts the SDK; an empty app id fails. */
    public static void init(Context context, FissionConfig fissionConfig, InitCallback callback) {
        AdPlaceholder.run(() -> {
            if (TextUtils.isEmpty(fissionConfig.appId)) {
                callback.onFailed(10001, "app id is empty");
                return;
            }
            config = fissionConfig;
            appContext = context;
            callback.onSuccess();
        });
    }

    public static IFissionLoadManager getLoadManager() {
        return new IFissionLoadManager() {
            @Override
            public void loadSplash(FissionSlot slot, AsyncSplashLoadListener l) {
                load(slot, l::onError, () -> {
                    l.onLoad(ads(slot));
                    l.onMaterialCached();
                });
            }

            @Override
            public void loadInterstitial(FissionSlot slot, InterstitialLoadListener l) {
                load(slot, l::onError, () -> {
                    l.onLoad(ads(slot));
                    l.onMaterialCached();
                });
            }

            @Override
            public void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener l) {
                load(slot, l::onError, () -> {
                    l.onLoad(ads(slot));
                    l.onMaterialCached();
                });
            }

            @Override
            public void loadNative(FissionSlot slot, NativeLoadListener l) {
                load(slot, l::onError, () -> l.onLoad(ads(slot)));
            }
        };
    }

    private interface Failure {
        void onError(int code, String message);
    }

    /** Loads placeholder ads; before init or with an empty slot id the load fails. */
    private static void load(FissionSlot slot, Failure failure, Runnable loaded) {
        AdPlaceholder.run(() -> {
            if (config == null) {
                failure.onError(10002, "sdk not initialized");
            } else if (TextUtils.isEmpty(slot.slotId)) {
                failure.onError(40001, "slot id is empty");
            } else {
                loaded.run();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> ads(FissionSlot slot) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.count); i++) {
            list.add((T) new FissionStandInAd(slot.context != null ? slot.context : appContext, slot.slotId));
        }
        return list;
    }
}
