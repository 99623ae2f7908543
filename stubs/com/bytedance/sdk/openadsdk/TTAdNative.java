// Stand-in for the Pangle (CSJ) SDK's ad loader: each load answers on the main looper with a
// placeholder ad, or with an error when the code id is empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Every load answers on the next main-looper turn and fails only for an empty code id, with
     * 40006, whereas the SDK's loads go over the network and can fail in many ways.
     */
    private void post(AdSlot slot, Runnable loaded, Runnable failed) {
        new Handler(Looper.getMainLooper()).post(slot.codeId == null || slot.codeId.isEmpty() ? failed : loaded);
    }

    private void express(AdSlot slot, NativeExpressAdListener l) {
        post(slot, () -> l.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot))),
                () -> l.onError(40006, "empty code id"));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        express(slot, l);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener l) {
        express(slot, l);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
        express(slot, l);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        post(slot, () -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd(context, slot.codeId);
            l.onFullScreenVideoAdLoad(ad);
            l.onFullScreenVideoCached(ad);
        }, () -> l.onError(40006, "empty code id"));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener l) {
        post(slot, () -> {
            TTRewardVideoAd ad = new TTRewardVideoAd(context, slot.codeId);
            l.onRewardVideoAdLoad(ad);
            l.onRewardVideoCached(ad);
        }, () -> l.onError(40006, "empty code id"));
    }

    /**
     * The timeout is ignored here; in the SDK a splash load that exceeds it fails.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeout) {
        post(slot, () -> {
            CSJSplashAd ad = new CSJSplashAd(context, slot.codeId);
            l.onSplashLoadSuccess(ad);
            l.onSplashRenderSuccess(ad);
        }, () -> l.onSplashLoadFail(new CSJAdError(40006, "empty code id")));
    }
}
