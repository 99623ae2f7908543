package com.zm.fissionsdk.api.interfaces;

import com.zm.fissionsdk.api.FissionSlot;

import java.util.List;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
public interface IFissionLoadManager {
    void loadSplash(FissionSlot slot, AsyncSplashLoadListener listener);
    void loadInterstitial(FissionSlot slot, InterstitialLoadListener listener);
    void loadRewardVideo(FissionSlot slot, RewardVideoLoadListener listener);
    void loadNative(FissionSlot slot, NativeLoadListener listener);

    interface AsyncSplashLoadListener {
        void onLoad(List<IFissionSplash> list);
        void onError(int code, String message);
        void onMaterialCached();
        void onMaterialCacheFailed(int code, String message);
    }

    interface InterstitialLoadListener {
        void onLoad(List<IFissionInterstitial> list);
        void onError(int code, String message);
        void onMaterialCached();
        void onMaterialCacheFailed(int code, String message);
    }

    interface RewardVideoLoadListener {
        void onLoad(List<IFissionRewardVideo> list);
        void onError(int code, String message);
        void onMaterialCached();
        void onMaterialCacheFailed(int code, String message);
    }

    interface NativeLoadListener {
        void onLoad(List<IFissionNative> list);
        void onError(int code, String message);
    }
}
