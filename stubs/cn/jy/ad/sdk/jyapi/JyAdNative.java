// Stand-in for the JY (Qingyou) ad SDK's ad loader: each load answers on the main looper with a
// placeholder ad, or with an error when the slot id is empty.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jy.ad.sdk.model.AdCode;

import java.util.Collections;
import java.util.List;

public class JyAdNative {
    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface BannerAdLoadListener extends ErrorListener {
        void onBannerAdLoad(JyBanner ad);
    }

    public interface NativeExpressAdLoadListener extends ErrorListener {
        void onNativeExpressAdLoad(List<JyNativeExpress> ads);
    }

    public interface SplashAdLoadListener extends ErrorListener {
        void onSplashAdLoad(JySplash ad);
    }

    public interface InterstitialAdLoadListener extends ErrorListener {
        void onInterstitialAdLoad(JyInterstitial ad);
    }

    public interface RewardVideoAdLoadListener extends ErrorListener {
        void onRewardVideoAdLoad(JyRewardVideo ad);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    JyAdNative(Context context) {
        this.context = context;
    }

    private void load(AdCode code, ErrorListener listener, Runnable loaded) {
        main.post(() -> {
            if (code.codeId == null || code.codeId.isEmpty()) {
                listener.onError(40004, "empty code id");
            } else {
                loaded.run();
            }
        });
    }

    public void loadBannerAd(AdCode code, BannerAdLoadListener l) {
        load(code, l, () -> l.onBannerAdLoad(new JyBanner(context, code.codeId)));
    }

    public void loadNativeExpressAd(AdCode code, NativeExpressAdLoadListener l) {
        load(code, l, () -> l.onNativeExpressAdLoad(Collections.singletonList(new JyNativeExpress(context, code))));
    }

    public void loadSplashAd(AdCode code, SplashAdLoadListener l) {
        load(code, l, () -> l.onSplashAdLoad(new JySplash(context, code.codeId)));
    }

    public void loadInterstitialAd(AdCode code, InterstitialAdLoadListener l) {
        load(code, l, () -> l.onInterstitialAdLoad(new JyInterstitial(context, code.codeId)));
    }

    public void loadRewardVideoAd(AdCode code, RewardVideoAdLoadListener l) {
        load(code, l, () -> l.onRewardVideoAdLoad(new JyRewardVideo(context, code.codeId)));
    }
}
